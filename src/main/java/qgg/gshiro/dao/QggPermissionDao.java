/*
 * Persistence interface for QggPermission entities; it adds nothing to the generic BaseDao
 * operations.
 */
package qgg.gshiro.dao;

import qgg.gshiro.entity.QggPermission;
import qgg.hbbase.dao.BaseDao;

public interface QggPermissionDao extends BaseDao<QggPermission> {
}
