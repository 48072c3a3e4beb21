/*
 * Login-history persistence contract that adds a query for a user's most recent entries, capped by
 * a count.
 */
package qgg.gshiro.dao;

import java.util.List;

import qgg.gshiro.entity.QggUserloingHistory;
import qgg.hbbase.dao.BaseDao;

public interface QggUserloingHistoryDao extends BaseDao<QggUserloingHistory> {
	public List<QggUserloingHistory> queryTop(String userId, int top);
}
