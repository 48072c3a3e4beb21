/*
 * Hibernate-backed role repository that finds a role by exact name through the inherited criteria.
 */
package qgg.gshiro.dao.imp;

import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

import qgg.gshiro.dao.QggRoleDao;
import qgg.gshiro.entity.QggRole;
import qgg.hbbase.dao.imp.BaseDaoImp;

@Repository
public class QggRoleDaoImp extends BaseDaoImp<QggRole> implements QggRoleDao {

	@Override
	public QggRole getByRoleName(String roleName) {
		// uniqueResult gives null when no role has this name and throws if more than one role
		// does.
		return  (QggRole)getCriteria().add(Restrictions.eq("roleName",roleName)).uniqueResult();
	}
}
