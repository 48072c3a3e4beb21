/*
 * Shiro path filter that authorizes each request by treating its application-relative path as a
 * permission string for the current subject.
 */
package qgg.gshiro.filter;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.web.filter.PathMatchingFilter;
import org.apache.shiro.web.util.WebUtils;

public class MyPathMatchingFilter extends PathMatchingFilter {

    @Override
    protected boolean onPreHandle(ServletRequest request, ServletResponse response, Object mappedValue) throws Exception {
        if (SecurityUtils.getSubject().isPermitted(getPathWithinApplication(request))) {
            return true;
        }
        // A denied path gets HTTP 401, and returning false stops the filter chain, so the request
        // never reaches its target.
        WebUtils.toHttp(response).sendError(HttpServletResponse.SC_UNAUTHORIZED);
        return false;
    }
}
