/*
 * JPA entity recording one sign-in: the user's id, the client host and the time as text.
 */
package qgg.gshiro.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.annotations.GenericGenerator;

@Entity
public class QggUserloingHistory {
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid2")
    private String id;

    /**
     * Plain id of a QggUser rather than a mapped relation, so no join or cascade ties the row to
     * the user.
     */
    private String userId;

    /**
     * Host of the subject that signed in; the tests expect the host given when the subject was
     * built.
     */
    private String loginIp;

    /** yyyy-MM-dd HH:mm */
    private String loginTime;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
