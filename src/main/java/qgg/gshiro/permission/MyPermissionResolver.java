/*
 * Resolves Shiro permission strings: a string starting with a slash becomes a MyUrlPermission URL
 * pattern, and any other string falls back to Shiro's WildcardPermission syntax.
 */
package qgg.gshiro.permission;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authz.Permission;
import org.apache.shiro.authz.permission.PermissionResolver;
import org.apache.shiro.authz.permission.WildcardPermission;

public class MyPermissionResolver implements PermissionResolver {
    private static Logger logger = LogManager.getLogger(MyPermissionResolver.class.getCanonicalName());

    @Override
    public Permission resolvePermission(String permissionString) {
        // 判断? 如不同类型权限则返回不同类型权限解析处理 则分别自定义权限 解析器
        if (permissionString.startsWith("/")){ //url permission
            logger.debug("   将调用自定义 MyUrlPermission  来验证权限================");
            return new MyUrlPermission(permissionString);
        }
        // So "user:edit" becomes a WildcardPermission, while "/admin/.*" becomes a MyUrlPermission
        // that is matched by regex.
        return new WildcardPermission(permissionString);
    }
}
