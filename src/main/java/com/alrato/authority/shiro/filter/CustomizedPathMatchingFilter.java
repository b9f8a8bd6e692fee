package com.alrato.authority.shiro.filter;

import org.apache.shiro.web.filter.AccessControlFilter;

/**
 * 路径匹配过滤器基类：PathMatchingFilter hands each request the roles that its path's rule names,
 * as a String[], for isAccessAllowed; onAccessDenied runs when that refuses.
 */
public abstract class CustomizedPathMatchingFilter extends AccessControlFilter {
}
