/*
 * User account service built on Shiro and two DAOs. Login hands the credentials to the current
 * Shiro Subject, turns an authentication failure into a QAccountExcrption, and then records a
 * login history entry. Later calls and the other services read the current user and user name back
 * from the Subject's principal. Creating users, changing passwords and looking up by password all
 * pass the plain text through CryptographyUtil.encMD5 with the same "qgg" argument, while loginIn
 * hands the raw password to Shiro.
 */
package qgg.gshiro.service.imp;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.subject.Subject;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import qgg.gshiro.dao.QggRoleDao;
import qgg.gshiro.dao.QggUserDao;
import qgg.gshiro.entity.QggRole;
import qgg.gshiro.entity.QggUser;
import qgg.gshiro.entity.myenum.QggUserStatus;
import qgg.gshiro.exception.QAccountExcrption;
import qgg.gshiro.service.QggUserService;
import qgg.gshiro.service.QggUserloingHistoryService;
import qgg.gshiro.utils.CryptographyUtil;

/**
 * The type Qgg user service imp.
 */
@Service
public class QggUserServiceImp implements QggUserService {

    private Logger logger= LogManager.getLogger(QggUserServiceImp.class.getCanonicalName());

    @Resource
    private QggUserDao qggUserDao;

    @Resource
    private QggRoleDao qggRoleDao;

    @Resource
    private QggUserloingHistoryService qggUserloingHistoryService;

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public QggUser getQggUser(String username, String password) {
        // The password is encoded the same way as when it was stored, so the DAO matches on the
        // encoded value and not on the plain text.
        return qggUserDao.getByUsernameAndPassword(username, CryptographyUtil.encMD5(password,"qgg"));
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void loginIn(String username, String password) {

        logger.debug(username+"  开始登录  .... ===============");

        // The history entry reads this Subject's principal and session, so it can only be written
        // after login succeeds; a failed login throws before that point is reached.
        Subject subject = SecurityUtils.getSubject();
        UsernamePasswordToken token = new UsernamePasswordToken(username, password);
        try {
            // Any AuthenticationException, whatever its subtype, becomes one QAccountExcrption
            // with a single message, so callers cannot tell an unknown user from a wrong password.
            subject.login(token);
        } catch (AuthenticationException e) {
            throw new QAccountExcrption("用户名或密码出错");
        }

        //登录完成就需要将登录时间等加入到对应的数据库中
        qggUserloingHistoryService.addLoginHistory();

        logger.debug(username+"  完成登录  .... ===============");
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public QggUser getQggUser(String userName) {
        return qggUserDao.getByUsername(userName);
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public String addQggUser(QggUser vo) {
        // Encodes in place, so the caller's object holds the encoded password after this returns.
        vo.setUserPassword(CryptographyUtil.encMD5(vo.getUserPassword(),"qgg"));
        return (String)qggUserDao.save(vo);
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public String addQggUser(String userName, String userCode, String userPassword, String status) {
        QggUser vo=new QggUser();
        vo.setCreateDate(new Date());
        // Requires a logged-in subject, because the creator name comes from the Shiro principal.
        vo.setCreateUser(getCurrentUserName());
        vo.setUserName(userName);
        vo.setUserCode(userCode);
        vo.setUserPassword(CryptographyUtil.encMD5(userPassword,"qgg"));
        // valueOf throws IllegalArgumentException when status is not the exact name of a
        // QggUserStatus constant.
        vo.setStatus(QggUserStatus.valueOf(status));
        return (String)qggUserDao.save(vo);
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public String addQggUser(String userName, String userCode, String userPassword, String status, String roleName) {
        QggUser vo=new QggUser();
        vo.setCreateDate(new Date());
        vo.setCreateUser(getCurrentUserName());
        vo.setUserName(userName);
        vo.setUserCode(userCode);
        vo.setUserPassword(CryptographyUtil.encMD5(userPassword,"qgg"));
        vo.setStatus(QggUserStatus.valueOf(status));
        Set<QggRole> qggRoles= new HashSet<>(1);
        // The new user gets a one-element role set holding whatever the DAO returns for roleName.
        qggRoles.add( qggRoleDao.getByRoleName(roleName));
        vo.setQggRoles(qggRoles);
        return (String)qggUserDao.save(vo);
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void logout() {
        Subject subject = SecurityUtils.getSubject();
        subject.logout();

    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public String getCurrentUserName() {
        // Delegates to getCurrentQggUser, so it depends on the principal being a QggUser.
        return getCurrentQggUser().getUserName();
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void removeQggUser(String userName) {
        QggUser entity=qggUserDao.getByUsername(userName);
        // Removing an unknown name does nothing and raises no error.
        if(entity!=null){
            qggUserDao.remove(entity);
        }
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void changePwdByUserName(String userName, String pwd) {
        QggUser entity=qggUserDao.getByUsername(userName);
        // The new password is stored encoded as in addQggUser, so getQggUser(username, password)
        // matches it afterwards.
        entity.setUserPassword(CryptographyUtil.encMD5(pwd,"qgg"));
        qggUserDao.update(entity);
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void changeCodeByName(String userName, String code) {
        // Null arguments or an unknown user leave the data unchanged and raise no error.
        if(userName==null||code==null)
            return;
        QggUser entity=qggUserDao.getByUsername(userName);

        if(entity!=null){
            entity.setUserCode(code);
            qggUserDao.update(entity);
        }
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public List<QggUser> queryAll() {

        return qggUserDao.queryAll();
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public QggUser getQggUserById(String id) {
        return qggUserDao.findById(id);
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void update(QggUser user) {
        // Writes the object as given, with no password encoding here, so its password field must
        // already hold an encoded value.
        qggUserDao.update(user);
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public QggUser getCurrentQggUser() {
        Subject subject = SecurityUtils.getSubject();
        // Returns null when no Subject is available; otherwise the principal is cast to QggUser,
        // which works only if login stored a QggUser as the principal.
        if(subject==null)
            return null;

        return (QggUser)subject.getPrincipal();
    }

}
