/*
 * Role service that reads and writes roles through QggRoleDao and stamps the creator, updater and
 * timestamps on writes, taking the acting user's name from QggUserService. Status arguments arrive
 * as strings and are turned into QggRoleStatus constants. Two queries start from the current
 * user's stored roles: one returns them as they are, and the other reduces them to the names of
 * roles whose status is not 停用.
 */
package qgg.gshiro.service.imp;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import qgg.gshiro.dao.QggRoleDao;
import qgg.gshiro.entity.QggRole;
import qgg.gshiro.entity.QggUser;
import qgg.gshiro.entity.myenum.QggRoleStatus;
import qgg.gshiro.service.QggRoleService;
import qgg.gshiro.service.QggUserService;

/**
 * The type Qgg role service imp.
 */
@Service
public class QggRoleServiceImp implements QggRoleService {
    @Resource
    private QggRoleDao qggRoleDao;

    @Resource
    private QggUserService qggUserService;

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public List<QggRole> queryAllRoles() {
        return qggRoleDao.queryAll();
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public QggRole get(String roleId) {
        return qggRoleDao.findById(roleId);
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public String addRole(String roleName, String description, String status) {
        QggRole role=new QggRole();
        role.setCreateUser(qggUserService.getCurrentUserName());
        role.setCreateDate(new Date());
        role.setRoleName(roleName);
        role.setDescription(description);
        // Enum valueOf needs the exact constant name, so any other string, including one that
        // differs only in case, throws IllegalArgumentException before anything is saved.
        role.setStatus(QggRoleStatus.valueOf(status));

        // Returns whatever the DAO's save produces, cast to String.
        return (String)qggRoleDao.save(role);
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void updateRole(String roleId, String roleName, String description, String status) {
        // The existing entity is loaded first, so fields not set here, such as the creation
        // stamps, keep their loaded values when update writes it back.
        QggRole entity=qggRoleDao.findById(roleId);
        entity.setUpdateDate(new Date());
        entity.setRoleName(roleName);
        entity.setDescription(description);
        entity.setStatus(QggRoleStatus.valueOf(status));
        entity.setUpdateUser(qggUserService.getCurrentUserName());
        qggRoleDao.update(entity);
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public Set<QggRole> queryRolesByCurrentUser() {
        String userName=qggUserService.getCurrentUserName();
        // Returns all of the user's roles, including those whose status is 停用.
        return qggUserService.getQggUser(userName).getQggRoles();
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public Set<String> queryEnableRoleNamesByCurrentUser() {
        String userName=qggUserService.getCurrentUserName();
        QggUser entity=qggUserService.getQggUser(userName);
        Set<QggRole> roles=entity.getQggRoles();
        // Names go into a HashSet, so two active roles that share a name collapse to one entry.
        Set<String> roleStr= new HashSet<>();
        for (QggRole role:roles) {
            if(role.getStatus()==QggRoleStatus.停用)
                continue;
            roleStr.add(role.getRoleName());
        }

        return roleStr;
    }
}
