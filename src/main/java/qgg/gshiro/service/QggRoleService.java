/*
 * Role service contract covering role maintenance and the current user's roles; RkRealm takes the
 * name set from queryEnableRoleNamesByCurrentUser as the subject's roles.
 */
package qgg.gshiro.service;

import java.util.List;
import java.util.Set;

import qgg.gshiro.entity.QggRole;

public interface QggRoleService {
    List<QggRole> queryAllRoles();

    QggRole get(String id);

    String addRole(String roleName,String roleDesc,String status);
    void updateRole(String id,String roleName,String roleDesc, String status);

    Set<QggRole> queryRolesByCurrentUser();

    Set<String> queryEnableRoleNamesByCurrentUser();
}
