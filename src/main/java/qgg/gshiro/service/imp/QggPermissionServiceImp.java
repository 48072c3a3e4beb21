/*
 * Collects the permission URLs available to the logged-in user. It resolves the current user name
 * through QggUserService, loads that user, and merges the permission URLs of every role whose
 * status is not 停用 into one set. The whole walk runs inside one transaction, joining the caller's
 * transaction if there is one.
 */
package qgg.gshiro.service.imp;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import qgg.gshiro.entity.QggPermission;
import qgg.gshiro.entity.QggRole;
import qgg.gshiro.entity.QggUser;
import qgg.gshiro.entity.myenum.QggRoleStatus;
import qgg.gshiro.service.QggPermissionService;
import qgg.gshiro.service.QggUserService;

/**
 * The type Qgg permission service imp.
 */
@Service
public class QggPermissionServiceImp implements QggPermissionService{

    @Resource
    private QggUserService qggUserService;

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public Set<String> queryEnablePermissionUrlByCurrentUser() {
        String userName=qggUserService.getCurrentUserName();
        QggUser entity=qggUserService.getQggUser(userName);
        Set<QggRole> roles=entity.getQggRoles();
        // A HashSet merges duplicates, so a URL granted by two active roles appears once, and a
        // user with no roles yields an empty set.
        Set<String> permisionsStr= new HashSet<>();
        for (QggRole role:roles) {
            if(role.getStatus()==QggRoleStatus.停用)
                continue;
            for (QggPermission permiss:role.getQggPermissions()) {
                permisionsStr.add(permiss.getPermissionUrl());

            }
        }

        return permisionsStr;
    }
}
