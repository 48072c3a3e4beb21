/*
 * Checks the path filter end to end. A signed-in user whose enabled role has a matching pattern
 * gets through with 200. An unmatched path or a signed-out user gets 401, and the chain is not
 * called.
 */
package qgg.gshiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import qgg.gshiro.filter.MyPathMatchingFilter;

public class MyPathMatchingFilterTest extends GshiroTestBase {

    /** Runs a request for the path through the filter, mapped to every path as in a Shiro filter chain. */
    private MockFilterChain request(String path, MockHttpServletResponse response) throws Exception {
        MyPathMatchingFilter filter = new MyPathMatchingFilter();
        filter.processPathConfig("/**", null);
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app" + path);
        request.setContextPath("/app");
        // With the context path /app stripped, the path matched against permissions is the servlet
        // path, such as /doc/7.
        request.setServletPath(path);
        // The mock chain remembers a request only when the filter passes it on, so a null
        // getRequest means the request was stopped.
        MockFilterChain chain = new MockFilterChain();
        filter.doFilter(request, response, chain);
        return chain;
    }

    @Test
    public void permittedPathGoesOnOthersAre401() throws Exception {
        String name = signInNewUser();
        grantRole(name, "启用", "/doc/[0-9]+");

        MockHttpServletResponse response = new MockHttpServletResponse();
        assertNotNull(request("/doc/7", response).getRequest());
        assertEquals(200, response.getStatus());

        response = new MockHttpServletResponse();
        assertNull(request("/admin", response).getRequest());
        assertEquals(401, response.getStatus());

        users.logout();
        response = new MockHttpServletResponse();
        assertNull(request("/doc/7", response).getRequest());
        assertEquals(401, response.getStatus());
    }
}
