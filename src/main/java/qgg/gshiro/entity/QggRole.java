/*
 * JPA entity for a role: a name, a description, a status, creation and update audit fields, and an
 * eagerly loaded set of permissions. The tests expect the audit user fields to hold the signed-in
 * user's name. They also expect only roles with status 启用 to count toward the current user's
 * enabled role names, permission strings and Shiro checks.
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

import qgg.gshiro.entity.myenum.QggRoleStatus;

@Entity
public class QggRole {
    /**
     * Hibernate fills the id at save time; there is no setter, so a new role's id is null until it
     * is saved.
     */
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid2")
    private String id;

    private String roleName;

    private String description;

    /**
     * Stored as the constant's name rather than its ordinal, so reordering the enum keeps existing
     * rows readable.
     */
    @Enumerated(EnumType.STRING)
    private QggRoleStatus status;

    private String createUser;

    private Date createDate;

    private String updateUser;

    private Date updateDate;

    /**
     * Eager loading brings the permissions along with the role, so they can be read after the
     * loading transaction ends. The initial empty set lets permissions be added before the role is
     * saved.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    private Set<QggPermission> qggPermissions = new HashSet<>();

    public String getId() {
        return id;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public QggRoleStatus getStatus() {
        return status;
    }

    public void setStatus(QggRoleStatus status) {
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

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Set<QggPermission> getQggPermissions() {
        return qggPermissions;
    }

    public void setQggPermissions(Set<QggPermission> qggPermissions) {
        this.qggPermissions = qggPermissions;
    }
}
