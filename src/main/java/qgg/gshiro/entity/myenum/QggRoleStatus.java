/*
 * Role status values 停用 and 启用, declared in that order, so their ordinals are 0 and 1.
 */
package qgg.gshiro.entity.myenum;

public enum QggRoleStatus {
	停用, 启用
}
