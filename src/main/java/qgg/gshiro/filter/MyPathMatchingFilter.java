package qgg.gshiro.filter;

import org.apache.shiro.web.filter.PathMatchingFilter;

public class MyPathMatchingFilter extends PathMatchingFilter {
}
