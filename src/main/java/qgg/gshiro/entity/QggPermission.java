/*
 * JPA entity for one permission string with a Hibernate-generated UUID key; roles link to it, and
 * the tests store both path patterns such as /doc/[0-9]+ and strings such as report:* in it.
 */
package qgg.gshiro.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.annotations.GenericGenerator;

@Entity
public class QggPermission {
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid2")
    private String id;

    private String permissionUrl;

    public String getId() {
        return id;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }
}
