/*
 * Hibernate-backed login-history repository that returns a user's newest entries first.
 */
package qgg.gshiro.dao.imp;

import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

import qgg.gshiro.dao.QggUserloingHistoryDao;
import qgg.gshiro.entity.QggUserloingHistory;
import qgg.hbbase.dao.imp.BaseDaoImp;

@Repository
public class QggUserloingHistoryDaoImp extends BaseDaoImp<QggUserloingHistory> implements QggUserloingHistoryDao {
    @Override
    public List<QggUserloingHistory> queryTop(String userId, int top) {
        // Filters by userId, sorts by loginTime descending and caps the list at top rows, so top =
        // 5 gives that user's five latest logins.
        return getCriteria().add(Restrictions.eq("userId",userId)).addOrder(Order.desc("loginTime")).setMaxResults(top).list();
    }
}
