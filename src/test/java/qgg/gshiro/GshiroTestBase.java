/*
 * Shared setup for the integration tests, running on the Spring context from gshiro.xml. Each test
 * gets a Shiro subject bound to its thread before it runs and unbound after. Helpers create
 * uniquely named users and roles. DAO work outside the services runs in a programmatic
 * transaction, because the DAOs use the transaction's current session.
 */
package qgg.gshiro;

import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import qgg.gshiro.dao.QggPermissionDao;
import qgg.gshiro.dao.QggRoleDao;
import qgg.gshiro.dao.QggUserDao;
import qgg.gshiro.dao.QggUserloingHistoryDao;
import qgg.gshiro.entity.QggPermission;
import qgg.gshiro.entity.QggRole;
import qgg.gshiro.entity.QggUser;
import qgg.gshiro.entity.QggUserloingHistory;
import qgg.gshiro.entity.myenum.QggUserStatus;
import qgg.gshiro.example.Example;
import qgg.gshiro.service.QggRoleService;
import qgg.gshiro.service.QggUserService;

/** Tests run through the shipped configuration, with a Shiro subject bound as the example binds one. */
@RunWith(SpringRunner.class)
@ContextConfiguration("classpath:gshiro.xml")
public abstract class GshiroTestBase {
    /**
     * Client host that every bound subject reports; the tests expect it back as the stored login
     * IP.
     */
    protected static final String HOST = "127.0.0.1";

    @Resource
    protected SecurityManager securityManager;
    @Resource
    protected QggUserService users;
    @Resource
    protected QggRoleService roles;
    @Resource
    protected QggUserDao userDao;
    @Resource
    protected QggRoleDao roleDao;
    @Resource
    protected QggPermissionDao permissionDao;
    @Resource
    protected QggUserloingHistoryDao historyDao;
    @Resource
    private PlatformTransactionManager transactionManager;

    protected Subject subject;

    @Before
    public void bindSubject() {
        // Set statically so that code calling SecurityUtils.getSubject finds this manager.
        SecurityUtils.setSecurityManager(securityManager);
        subject = Example.bindSubject(securityManager, HOST);
    }

    @After
    public void unbindSubject() {
        // Without this, the next test on the same thread would inherit the previous subject and
        // its sign-in.
        ThreadContext.unbindSubject();
    }

    protected static String unique(String prefix) {
        // Appends the first eight characters of a random UUID, so the prefix u gives something
        // like u3f2a9c1e; names then don't collide across tests and runs.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    protected void inTransaction(Runnable work) {
        // Runs the work in one transaction, so the DAOs can get a session, and commits at the end.
        new TransactionTemplate(transactionManager).executeWithoutResult(status -> work.run());
    }

    protected List<QggUserloingHistory> allHistory() {
        return new TransactionTemplate(transactionManager).execute(status -> historyDao.queryAll());
    }

    /** Signs in a new user (on the bound subject) who may add roles; returns its name. */
    protected String signInNewUser() {
        QggUser user = new QggUser();
        user.setUserName(unique("u"));
        // The code is the name plus -code, which the sign-in-by-code test relies on.
        user.setUserCode(user.getUserName() + "-code");
        user.setUserPassword("pw");
        user.setStatus(QggUserStatus.普通用户);
        users.addQggUser(user);
        String name = user.getUserName();
        users.loginIn(name, "pw");
        return name;
    }

    /** Adds a role with the given permissions and gives it to the user; returns the role's id. */
    protected String grantRole(String userName, String status, String... permissionUrls) {
        // The service adds the role; it is then reloaded here so that it and the user are managed
        // in one transaction. Their collection changes are written at commit without an explicit
        // update, and with no URLs the role gets no permissions.
        String roleId = roles.addRole(unique("r"), "test role", status);
        inTransaction(() -> {
            QggRole role = roleDao.findById(roleId);
            for (String url : permissionUrls) {
                QggPermission permission = new QggPermission();
                permission.setPermissionUrl(url);
                permissionDao.save(permission);
                role.getQggPermissions().add(permission);
            }
            userDao.getByUsername(userName).getQggRoles().add(role);
        });
        return roleId;
    }
}
