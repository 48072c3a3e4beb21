/*
 * User service contract covering login and logout, account maintenance, and lookups by name, id or
 * the current session. RkRealm calls the single-argument getQggUser during authentication to load
 * the account whose stored password Shiro then checks.
 */
package qgg.gshiro.service;

import java.util.List;

import qgg.gshiro.entity.QggUser;

public interface QggUserService {
    String getCurrentUserName();

    QggUser getQggUser(String userName, String password);

    void loginIn(String userName, String password);

    QggUser getQggUser(String userName);

    String addQggUser(QggUser entity);

    void logout();

    String addQggUser(String userName, String userCode, String userPwd, String status);

    String addQggUser(String userName, String userCode, String userPwd, String status, String roleName);

    void removeQggUser(String userName);

    void changePwdByUserName(String userName, String newPwd);

    void changeCodeByName(String userName, String userCode);

    List<QggUser> queryAll();

    QggUser getQggUserById(String id);

    void update(QggUser qggUser);

    QggUser getCurrentQggUser();
}
