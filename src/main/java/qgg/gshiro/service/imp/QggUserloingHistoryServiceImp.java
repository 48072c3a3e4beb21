/*
 * Writes and reads login history rows for the user held as the Shiro principal. addLoginHistory is
 * called right after a successful login and captures the session host and the current time.
 * queryByCurrentUser passes that user's id and a record count to the DAO's queryTop.
 */
package qgg.gshiro.service.imp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import qgg.gshiro.dao.QggUserloingHistoryDao;
import qgg.gshiro.entity.QggUser;
import qgg.gshiro.entity.QggUserloingHistory;
import qgg.gshiro.service.QggUserloingHistoryService;

/**
 * The type Qgg userloing history service imp.
 */
@Service
public class QggUserloingHistoryServiceImp implements QggUserloingHistoryService {

    @Resource
    private QggUserloingHistoryDao qggUserloingHistoryDao;

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void addLoginHistory() {
        Subject subject = SecurityUtils.getSubject();
        // Needs an authenticated subject whose principal is a QggUser, and the entry stores only
        // that user's id.
        QggUser user=(QggUser)subject.getPrincipal();
        QggUserloingHistory entity=new QggUserloingHistory();
        entity.setLoginIp(subject.getSession().getHost());
        // The time is stored as text to the minute, so a login at 14:05:59 gets the time part
        // "14:05" and two logins in the same minute share a timestamp.
        entity.setLoginTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        entity.setUserId(user.getId());
        qggUserloingHistoryDao.persist(entity);
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public List<QggUserloingHistory> queryByCurrentUser(int totalrec) {
        Subject subject = SecurityUtils.getSubject();
        QggUser user=(QggUser)subject.getPrincipal();

        return qggUserloingHistoryDao.queryTop(user.getId(),totalrec);
    }
}
