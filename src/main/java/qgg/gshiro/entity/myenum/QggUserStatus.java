/*
 * User status values; RkRealm refuses authentication for any user whose status is 停用.
 */
package qgg.gshiro.entity.myenum;

public enum QggUserStatus {
	停用, 管理员, 普通用户
}
