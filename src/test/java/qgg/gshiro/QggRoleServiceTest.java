/*
 * Tests the role, permission and login-history services against the current signed-in user. It
 * checks audit fields on add and update, and which roles and permission strings count as enabled.
 * It also checks what Shiro grants from those permissions, and that history comes newest first
 * with a size limit.
 */
package qgg.gshiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;

import qgg.gshiro.entity.QggRole;
import qgg.gshiro.entity.QggUserloingHistory;
import qgg.gshiro.entity.myenum.QggRoleStatus;
import qgg.gshiro.service.QggPermissionService;
import qgg.gshiro.service.QggUserloingHistoryService;

public class QggRoleServiceTest extends GshiroTestBase {
    @Resource
    private QggPermissionService permissions;
    @Resource
    private QggUserloingHistoryService history;

    @Test
    public void addAndUpdateRole() {
        String creator = signInNewUser();
        String roleName = unique("r");
        String id = roles.addRole(roleName, "first", "启用");
        QggRole role = roles.get(id);
        assertEquals(roleName, role.getRoleName());
        assertEquals(QggRoleStatus.启用, role.getStatus());
        assertEquals(creator, role.getCreateUser());
        assertNotNull(role.getCreateDate());

        // The status strings map to the role status constants, and the update is expected to
        // record the signed-in user as updater.
        roles.updateRole(id, roleName + "2", "second", "停用");
        role = roles.get(id);
        assertEquals(roleName + "2", role.getRoleName());
        assertEquals("second", role.getDescription());
        assertEquals(QggRoleStatus.停用, role.getStatus());
        assertEquals(creator, role.getUpdateUser());
        assertNotNull(role.getUpdateDate());
        assertTrue(roles.queryAllRoles().stream().anyMatch(r -> r.getId().equals(id)));
    }

    @Test
    public void currentUsersRolesPermissionUrlsAndAuthorization() {
        String name = signInNewUser();
        String enabled = roles.get(grantRole(name, "启用", "/doc/[0-9]+", "report:*")).getRoleName();
        String disabled = roles.get(grantRole(name, "停用", "/secret/.*")).getRoleName();

        // This query returns roles of either status, so all three URLs appear; the enabled-only
        // queries below drop the 停用 role's /secret/.* pattern.
        Set<QggRole> all = roles.queryRolesByCurrentUser();
        Set<String> allUrls = all.stream().flatMap(role -> role.getQggPermissions().stream())
                .map(permission -> permission.getPermissionUrl()).collect(Collectors.toSet());
        assertEquals(Set.of("/doc/[0-9]+", "report:*", "/secret/.*"), allUrls);
        assertEquals(Set.of(enabled), roles.queryEnableRoleNamesByCurrentUser());
        assertEquals(Set.of("/doc/[0-9]+", "report:*"), permissions.queryEnablePermissionUrlByCurrentUser());

        assertTrue(subject.hasRole(enabled));
        assertFalse(subject.hasRole(disabled));
        assertTrue(subject.isPermitted("/doc/12"));
        // Patterns must match the whole string: /doc/[0-9]+ allows /doc/12 but not /doc/12/edit.
        assertFalse(subject.isPermitted("/doc/12/edit"));
        assertFalse(subject.isPermitted("/secret/x"));
        // report:* permits report:view, while article:view, which no stored string matches, is
        // denied.
        assertTrue(subject.isPermitted("report:view"));
        assertFalse(subject.isPermitted("article:view"));
    }

    @Test
    public void historyIsNewestFirstAndCutAtTop() {
        signInNewUser();
        String userId = users.getCurrentQggUser().getId();
        inTransaction(() -> {
            // The times are stored out of order, so the result depends on sorting; the sign-in
            // row, stamped with the current time, is newer than all three.
            for (String time : new String[] {"2020-01-02 10:00", "2020-01-03 10:00", "2020-01-01 10:00"}) {
                QggUserloingHistory row = new QggUserloingHistory();
                row.setUserId(userId);
                row.setLoginTime(time);
                historyDao.persist(row);
            }
        });
        // Four rows exist and the limit is 3. The sign-in row, carrying HOST, comes first, then
        // the two later inserted times, and the earliest inserted time is cut.
        List<QggUserloingHistory> rows = history.queryByCurrentUser(3);
        assertEquals(3, rows.size());
        assertEquals(HOST, rows.get(0).getLoginIp());
        assertEquals("2020-01-03 10:00", rows.get(1).getLoginTime());
        assertEquals("2020-01-02 10:00", rows.get(2).getLoginTime());
    }
}
