/*
 * URL permission compared by regular expression: a permission the user holds implies a requested
 * one when the held url, read as a regex, matches the requested url. It implies only other
 * MyUrlPermission instances, so a wildcard permission and a URL permission never match each other.
 */
package qgg.gshiro.permission;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authz.Permission;
import org.apache.shiro.util.PatternMatcher;
import org.apache.shiro.util.RegExPatternMatcher;

/**
 * url权限匹配
 */
public class MyUrlPermission implements Permission {
    private static Logger logger = LogManager.getLogger(MyUrlPermission.class.getCanonicalName());
    /**
     * Holds a regex pattern when the user owns the permission and a plain path when it is built
     * from a request; it stays null after the no-arg constructor until setUrl is called.
     */
    private String url;
    public MyUrlPermission() {
        super();
    }
    public MyUrlPermission(String url) {
        this.url=url;
    }
    @Override
    public boolean implies(Permission permission) {
        logger.debug("  将验证  "+url+"  权限       ===================");
        if (permission instanceof MyUrlPermission) {
            MyUrlPermission myp = (MyUrlPermission) permission;
           PatternMatcher patternMatcher = new RegExPatternMatcher();
            logger.debug("  MyUrlPermission  将验证 "+this.getUrl()+ "   比较  "+myp.getUrl());
            // RegEx
            return  patternMatcher.matches(this.getUrl(),myp.getUrl());
        }
        return false;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
