/*
 * Spring repository for QggPermission that inherits the generic BaseDaoImp operations and adds no
 * queries of its own.
 */
package qgg.gshiro.dao.imp;

import org.springframework.stereotype.Repository;

import qgg.gshiro.dao.QggPermissionDao;
import qgg.gshiro.entity.QggPermission;
import qgg.hbbase.dao.imp.BaseDaoImp;

@Repository
public class QggPermissionDaoImp extends BaseDaoImp<QggPermission> implements QggPermissionDao {
}
