/*
 * Returns the current user's permission URL strings, which RkRealm grants during authorization.
 */
package qgg.gshiro.service;

import java.util.Set;

public interface QggPermissionService {
     Set<String> queryEnablePermissionUrlByCurrentUser();
}
