/*
 * Hibernate-backed user repository whose lookups accept either the userName or the userCode
 * property as the login identifier.
 */
package qgg.gshiro.dao.imp;

import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

import qgg.gshiro.dao.QggUserDao;
import qgg.gshiro.entity.QggUser;
import qgg.hbbase.dao.imp.BaseDaoImp;

@Repository
public class QggUserDaoImp extends BaseDaoImp<QggUser> implements QggUserDao {

	@Override
	public QggUser getByUsernameAndPassword(String username, String pwd) {
		// Matches a row when the value equals userName or userCode and the stored userPassword
		// equals pwd exactly; it returns null when no row matches, and Hibernate throws if several
		// do.
		return (QggUser) getCriteria().add(Restrictions.or(Restrictions.eq("userName", username), 
				Restrictions.eq("userCode", username))).add(Restrictions.eq("userPassword", pwd)).uniqueResult();
	}

	@Override
	public QggUser getByUsername(String userName) {
		// Uses the same identifier match as above but does not check the password.
		return (QggUser) getCriteria().add(Restrictions.or(Restrictions.eq("userName", userName), 
				Restrictions.eq("userCode", userName))).uniqueResult();
	}
}
