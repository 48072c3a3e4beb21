/*
 * User persistence contract that adds lookups by login identifier, with or without a password
 * match.
 */
package qgg.gshiro.dao;

import qgg.gshiro.entity.QggUser;
import qgg.hbbase.dao.BaseDao;

public interface QggUserDao extends BaseDao<QggUser> {
	public QggUser getByUsernameAndPassword(String username, String pwd);

	public QggUser getByUsername(String userName);
}
