/*
 * Shows an embedding application's flow on the Spring context from gshiro.xml. It installs the
 * security manager, binds a subject, and adds and signs in an admin. It then adds an enabled role
 * linked to one permission pattern and a second user holding that role. That user signs in by code
 * on a new subject, and the program prints its roles, permission strings, authorization checks and
 * login history before signing out.
 */
package qgg.gshiro.example;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import qgg.gshiro.dao.QggPermissionDao;
import qgg.gshiro.dao.QggRoleDao;
import qgg.gshiro.entity.QggPermission;
import qgg.gshiro.entity.QggUser;
import qgg.gshiro.entity.QggUserloingHistory;
import qgg.gshiro.entity.myenum.QggUserStatus;
import qgg.gshiro.service.QggPermissionService;
import qgg.gshiro.service.QggRoleService;
import qgg.gshiro.service.QggUserService;
import qgg.gshiro.service.QggUserloingHistoryService;

/** The caller's part: what an application embedding gshiro does. */
public class Example {

    /** Binds a new subject with a client host and a session, as a web container's Shiro filter does a request. */
    public static Subject bindSubject(SecurityManager securityManager, String host) {
        // The host given here is what sign-in records as the login IP.
        Subject subject = new Subject.Builder(securityManager).host(host).buildSubject();
        subject.getSession();
        // After binding, SecurityUtils.getSubject on this thread returns this subject until it is
        // unbound or replaced.
        ThreadContext.bind(subject);
        return subject;
    }

    public static void main(String[] args) {
        // Try-with-resources closes the context and its beans when main ends.
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("gshiro.xml")) {
            SecurityManager securityManager = context.getBean(SecurityManager.class);
            SecurityUtils.setSecurityManager(securityManager);
            QggUserService users = context.getBean(QggUserService.class);
            QggRoleService roles = context.getBean(QggRoleService.class);

            bindSubject(securityManager, "127.0.0.1");
            QggUser admin = new QggUser();
            admin.setUserName("admin");
            admin.setUserCode("A001");
            admin.setUserPassword("secret");
            admin.setStatus(QggUserStatus.管理员);
            System.out.println("added admin, id " + users.addQggUser(admin));
            // The admin signs in before the role and the second user are added, so they have a
            // signed-in creator.
            users.loginIn("admin", "secret");
            System.out.println("signed in: " + users.getCurrentUserName());

            String roleId = roles.addRole("editor", "edits articles", "启用");
            System.out.println("added role editor, id " + roleId);
            // DAO calls need a transaction; the role loaded in it is managed, so adding the saved
            // permission to its set is written at commit.
            new TransactionTemplate(context.getBean(HibernateTransactionManager.class)).executeWithoutResult(status -> {
                QggPermission permission = new QggPermission();
                permission.setPermissionUrl("/article/.*");
                context.getBean(QggPermissionDao.class).save(permission);
                context.getBean(QggRoleDao.class).findById(roleId).getQggPermissions().add(permission);
            });
            System.out.println("linked permission /article/.* to editor");
            // The last argument names the role to give the new user.
            System.out.println("added alice, id " + users.addQggUser("alice", "A002", "pw", "普通用户", "editor"));
            users.logout();

            // A new subject, so alice does not reuse the admin's signed-out one.
            Subject alice = bindSubject(securityManager, "127.0.0.1");
            // Signs in with the code A002 rather than the name.
            users.loginIn("A002", "pw");
            System.out.println("signed in: " + users.getCurrentUserName());
            System.out.println("enabled roles: " + roles.queryEnableRoleNamesByCurrentUser());
            System.out.println("permission URLs: "
                    + context.getBean(QggPermissionService.class).queryEnablePermissionUrlByCurrentUser());
            System.out.println("hasRole(editor): " + alice.hasRole("editor"));
            // The pattern /article/.* matches /article/42 but not /admin/users.
            System.out.println("isPermitted(/article/42): " + alice.isPermitted("/article/42"));
            System.out.println("isPermitted(/admin/users): " + alice.isPermitted("/admin/users"));
            // At most five rows, newest first.
            for (QggUserloingHistory row : context.getBean(QggUserloingHistoryService.class).queryByCurrentUser(5)) {
                System.out.println("login history: " + row.getLoginIp() + " at " + row.getLoginTime());
            }
            users.logout();
            System.out.println("signed out, authenticated: " + alice.isAuthenticated());
        }
    }
}
