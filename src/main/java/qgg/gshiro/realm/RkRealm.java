/*
 * Shiro realm that authenticates users through the user service and authorizes them with role
 * names and permission URLs. Authentication loads the account by login name, rejects status 停用,
 * and passes the stored password with a fixed salt to Shiro's credentials matcher; the QggUser
 * object itself becomes the primary principal. Authorization runs when Shiro needs roles or
 * permissions. It casts that principal back to QggUser only for logging, and fetches roles and
 * permissions through the services' current-user queries.
 */
package qgg.gshiro.realm;

import java.util.Set;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.ByteSource;

import qgg.gshiro.entity.QggUser;
import qgg.gshiro.entity.myenum.QggUserStatus;
import qgg.gshiro.exception.QAccountExcrption;
import qgg.gshiro.service.QggPermissionService;
import qgg.gshiro.service.QggRoleService;
import qgg.gshiro.service.QggUserService;

/*
    需要在：
    1 当用户登陆时
    2 当拦截器中有需要角色检验的
    3 jst标签中使用shiro自带函数
    调用
 */


public class RkRealm extends AuthorizingRealm {
    private static Logger logger = LogManager.getLogger(RkRealm.class.getCanonicalName());
    @Resource
    private QggUserService qggUserService;
    @Resource
    private QggRoleService qggRoleService;
    @Resource
    private QggPermissionService qggPermissionService;


    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principalCollection) {

        QggUser user = (QggUser) principalCollection.getPrimaryPrincipal();
        logger.debug(user.getUserName() + " 开始授权  .... ================");
        // Roles and permissions come from current-user queries rather than from the principal
        // argument, so the result reflects whichever subject the services see as logged in.
        Set<String> roles = qggRoleService.queryEnableRoleNamesByCurrentUser();
        Set<String> permisions = qggPermissionService.queryEnablePermissionUrlByCurrentUser();
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        info.setRoles(roles);
        // Strings beginning with "/" become MyUrlPermission when MyPermissionResolver is the
        // resolver in use.
        info.setStringPermissions(permisions);
        logger.debug(user.getUserName() + " 结束授权  .... ================");
        return info;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        // 这里的 token 就是 login 中 Subject.login(token) 传入的 token
        String userName = authenticationToken.getPrincipal().toString();
        logger.debug(userName + " 开始认证  .... ================");
        QggUser user = qggUserService.getQggUser(userName);
        // Users with status 停用 are refused before any password comparison takes place.
        if (user.getStatus() == QggUserStatus.停用) {
            throw new QAccountExcrption("用户已停用");
        }
        // Shiro's credentials matcher checks the submitted password against this stored value, and
        // the user object stored here is the principal that doGetAuthorizationInfo reads back.
        SimpleAuthenticationInfo info = new SimpleAuthenticationInfo(user, user.getUserPassword(), getName());
        // One literal salt is shared by all users rather than kept per account; a salt-aware
        // credentials matcher combines it with the submitted password.
        info.setCredentialsSalt(ByteSource.Util.bytes("qgg")); // 盐
        logger.debug(userName + " 结束认证  .... ================");
        return info;
    }
}
