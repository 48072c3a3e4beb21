/*
 * JPA entity for a user account: name, code, password, status, creation audit fields and an
 * eagerly loaded role set. Each role in turn loads its permissions eagerly. Reading one user
 * therefore brings the whole user, role and permission graph at once.
 */
package qgg.gshiro.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;

import org.hibernate.annotations.GenericGenerator;

import qgg.gshiro.entity.myenum.QggUserStatus;

@Entity
public class QggUser {
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid2")
    private String id;

    private String userName;

    /**
     * Sign-in and the one-argument getQggUser accept this code in place of the name, as the tests
     * show.
     */
    private String userCode;

    private String userPassword;

    /**
     * Stored by constant name; the tests expect a user whose status is set to 停用 to be refused at
     * sign-in.
     */
    @Enumerated(EnumType.STRING)
    private QggUserStatus status;

    private String createUser;

    private Date createDate;

    /**
     * The initial empty set lets roles be added to a user before it is saved; no cascade is
     * declared, so the roles must already be saved.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    private Set<QggRole> qggRoles = new HashSet<>();

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public QggUserStatus getStatus() {
        return status;
    }

    public void setStatus(QggUserStatus status) {
        this.status = status;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Set<QggRole> getQggRoles() {
        return qggRoles;
    }

    public void setQggRoles(Set<QggRole> qggRoles) {
        this.qggRoles = qggRoles;
    }
}
