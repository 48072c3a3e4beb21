/*
 * Tests the user service through sign-in. It covers history stored on success only, and sign-in by
 * name or code. It checks refusal of wrong passwords, unknown users and 停用 users, the three ways
 * to add a user, lookups, changes to password, code and status, and removal. Each sign-in attempt
 * binds a fresh subject, so an earlier authentication cannot leak into the result.
 */
package qgg.gshiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import qgg.gshiro.entity.QggUser;
import qgg.gshiro.entity.QggUserloingHistory;
import qgg.gshiro.entity.myenum.QggUserStatus;
import qgg.gshiro.example.Example;
import qgg.gshiro.exception.QAccountExcrption;

public class QggUserServiceTest extends GshiroTestBase {

    private List<QggUserloingHistory> historyOf(String userId) {
        // Reads every history row in its own transaction and filters in memory, so only this
        // user's rows are counted.
        return allHistory().stream().filter(row -> row.getUserId().equals(userId)).collect(Collectors.toList());
    }

    /** Signs in on a fresh subject, as a new request would; false when refused. */
    private boolean signsIn(String nameOrCode, String password) {
        // Rebinding also replaces the field, so later assertions on subject look at this attempt's
        // subject.
        subject = Example.bindSubject(securityManager, HOST);
        try {
            users.loginIn(nameOrCode, password);
            // A refusal may surface as the exception or as an unauthenticated subject; both give
            // false.
            return subject.isAuthenticated();
        } catch (QAccountExcrption e) {
            return false;
        }
    }

    @Test
    public void signInStoresHistoryAndCurrentUserThenSignOut() {
        String name = signInNewUser();
        assertTrue(subject.isAuthenticated());
        QggUser current = users.getCurrentQggUser();
        assertEquals(name, current.getUserName());
        assertEquals(name, users.getCurrentUserName());
        List<QggUserloingHistory> rows = historyOf(current.getId());
        assertEquals(1, rows.size());
        assertEquals(HOST, rows.get(0).getLoginIp());
        // The stored time is checked by its yyyy-MM-dd HH:mm shape rather than by its value.
        assertTrue(rows.get(0).getLoginTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

        String roleName = roles.get(grantRole(name, "启用", "/doc/.*", "doc:read")).getRoleName();
        assertTrue(subject.hasRole(roleName));
        // After logout, the same subject object must lose its roles and permissions as well as its
        // authenticated flag.
        users.logout();
        assertFalse(subject.isAuthenticated());
        assertFalse(subject.isPermitted("/doc/1"));
        assertFalse(subject.isPermitted("doc:read"));
        assertFalse(subject.hasRole(roleName));
    }

    @Test
    public void signInByCodeAndRefusalsStoreNothing() {
        String name = signInNewUser();
        // A second user with status 停用, used below to check that a disabled account is refused.
        users.addQggUser("off" + name, "off-code" + name, "pw", "停用");
        users.logout();
        assertTrue(signsIn(name + "-code", "pw"));
        // Counted after the successful code sign-in, so the three refused attempts below must
        // leave the count unchanged.
        int stored = allHistory().size();
        assertFalse(signsIn(name, "wrong"));
        assertFalse(signsIn(unique("nobody"), "pw"));
        assertFalse(signsIn("off" + name, "pw"));
        assertEquals(stored, allHistory().size());
    }

    @Test
    public void addUserInEachForm() {
        String creator = signInNewUser();
        // A role with no permissions, only so that a role name exists to pass to the five-argument
        // add.
        String roleName = roles.get(grantRole(creator, "启用")).getRoleName();

        // An entity with only name and password set, leaving code and status empty, is still
        // expected to sign in.
        QggUser entity = new QggUser();
        entity.setUserName(unique("e"));
        entity.setUserPassword("pw1");
        String entityId = users.addQggUser(entity);
        String fieldsId = users.addQggUser(unique("f"), unique("fc"), "pw2", "管理员");
        String withRole = unique("w");
        users.addQggUser(withRole, unique("wc"), "pw3", "普通用户", roleName);

        QggUser fields = users.getQggUserById(fieldsId);
        assertEquals(creator, fields.getCreateUser());
        assertNotNull(fields.getCreateDate());
        assertEquals(QggUserStatus.管理员, fields.getStatus());
        assertEquals(roleName, users.getQggUser(withRole).getQggRoles().iterator().next().getRoleName());
        assertTrue(signsIn(entity.getUserName(), "pw1"));
        assertTrue(signsIn(fields.getUserName(), "pw2"));
        assertTrue(signsIn(withRole, "pw3"));
        assertEquals(entityId, users.getQggUser(entity.getUserName()).getId());
    }

    @Test
    public void findUsers() {
        String name = signInNewUser();
        QggUser byName = users.getQggUser(name);
        // The one-argument lookup takes a name or a code; the two-argument one returns null on a
        // wrong password.
        assertEquals(byName.getId(), users.getQggUser(name + "-code").getId());
        assertEquals(byName.getId(), users.getQggUser(name, "pw").getId());
        assertNull(users.getQggUser(name, "wrong"));
        assertEquals(name, users.getQggUserById(byName.getId()).getUserName());
        assertTrue(users.queryAll().stream().anyMatch(user -> user.getUserName().equals(name)));
    }

    @Test
    public void changeUser() {
        String name = signInNewUser();
        users.changePwdByUserName(name, "new");
        assertFalse(signsIn(name, "pw"));
        assertTrue(signsIn(name, "new"));

        users.changeCodeByName(name, name + "-new");
        assertEquals(name, users.getQggUser(name + "-new").getUserName());

        QggUser user = users.getQggUser(name);
        // Setting 停用 through update is enough to block the next sign-in with the current password.
        user.setStatus(QggUserStatus.停用);
        users.update(user);
        assertEquals(QggUserStatus.停用, users.getQggUserById(user.getId()).getStatus());
        assertFalse(signsIn(name, "new"));
    }

    @Test
    public void removeUser() {
        String name = signInNewUser();
        // The user gets a role first, so removal is checked with a role link in place.
        grantRole(name, "启用");
        int before = users.queryAll().size();
        // Removing an unknown name is expected to change nothing rather than throw.
        users.removeQggUser(unique("nobody"));
        assertEquals(before, users.queryAll().size());
        users.removeQggUser(name);
        assertNull(users.getQggUser(name));
        assertEquals(before - 1, users.queryAll().size());
    }
}
