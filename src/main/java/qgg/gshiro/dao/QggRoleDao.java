/*
 * Role persistence contract: the BaseDao operations plus a lookup of one role by its name.
 */
package qgg.gshiro.dao;

import qgg.gshiro.entity.QggRole;
import qgg.hbbase.dao.BaseDao;

public interface QggRoleDao extends BaseDao<QggRole> {
	public QggRole getByRoleName(String roleName);
}
