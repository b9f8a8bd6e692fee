/*
 * Handles account-and-password login as a Shiro access control filter. A subject that is already
 * authenticated passes straight through. Otherwise a POST whose body carries account and password
 * is turned into a PasswordToken and used to log the subject in. Success lets the request continue
 * down the filter chain, and every failure writes a JSON error body and stops it.
 */
package com.alrato.authority.shiro.filter;

import com.alibaba.fastjson.JSON;
import com.alrato.authority.dto.form.LoginForm;
import com.alrato.authority.shiro.token.PasswordToken;
import com.alrato.authority.utils.RequestResponseUtil;
import com.alrato.common.enums.ResultEnum;
import com.alrato.common.utils.ResultVOUtil;
import com.alrato.logging.util.IpUtil;

import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.filter.AccessControlFilter;
import org.apache.shiro.web.util.WebUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 密码校验登录过滤器
 */
public class PasswordFilter extends AccessControlFilter {

    private static final Logger log = LoggerFactory.getLogger(PasswordFilter.class);

    /**
     * Shiro's AccessControlFilter calls onAccessDenied only when this returns false, so a subject
     * already logged in skips all of the body parsing below.
     */
    @Override
    protected boolean isAccessAllowed(ServletRequest request,
                                      ServletResponse response,
                                      Object mappedValue) {
        /* 判断用户是否已经登录 */
        Subject subject = this.getSubject(request, response);
        return (null != subject) && subject.isAuthenticated();
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) {
        /* 判断用户登录请求方式 */
        if (isPasswordLoginPost(request)) {
            /* 用户账号密码登录凭证 */
            AuthenticationToken authenticationToken = null;
            try {
                /* 创建用户账号密码登录凭证 */
                authenticationToken = createPasswordToken(request);
                /* 开始登录验证 */
                Subject subject = this.getSubject(request, response);
                // A wrong account or password surfaces as AuthenticationException. Any other
                // exception, including one thrown while building the token, gets the same
                // account/password error code, and the principal is logged only when the token was
                // built.
                subject.login(authenticationToken);
                /* 登录成功，用户身份已被验证，下一安全过滤器处理 */
                return true;
            } catch (AuthenticationException e) {
                log.error("{}::{}",null == authenticationToken ? null : authenticationToken.getPrincipal(),e.getMessage());
                RequestResponseUtil.responseWrite(
                        JSON.toJSONString(ResultVOUtil.error(ResultEnum.ACCOUNT_PWD_ERROR)),response);
                return false;
            } catch (Exception e) {
                log.error("{}::认证异常::{}",null == authenticationToken ? null : authenticationToken.getPrincipal(),e.getMessage());
                RequestResponseUtil.responseWrite(
                        JSON.toJSONString(ResultVOUtil.error(ResultEnum.ACCOUNT_PWD_ERROR)),response);
                return false;
            }
        } else {/* 不是账号密码登录请求 */
            // Requests that are not a POST carrying both fields get the empty-credentials code
            // rather than the wrong-credentials one.
            log.error("===无效的登录请求====");
            RequestResponseUtil.responseWrite(
                    JSON.toJSONString(ResultVOUtil.error(ResultEnum.ACCOUNT_PWD_EMPTY)),response);
            return false;
        }

    }

    /**
     * 通过判断请求是否有账号和密码，以及请求方式，判断用户是否是账号密码登录请求
     *
     * @param : ServletRequest request
     * @return
     * @throws : Exception
     */
    private boolean isPasswordLoginPost(ServletRequest request) {
        // Both keys only need to be present, so an empty string passes this test, and the method
        // is upper-cased, so "post" is accepted as well. The body map is read here and read again
        // in createPasswordToken.
        Map<String, String> map = RequestResponseUtil.getRequestBodyMap(request);
        String password = map.get("password");
        String account = map.get("account");
        return (request instanceof HttpServletRequest)
                && "POST".equals(((HttpServletRequest) request).getMethod().toUpperCase())
                && null != password && null != account;
    }

    /**
     * 创建用户账号密码登录凭证
     *
     * @param : ServletRequest request
     * @return
     * @throws : Exception
     */
    private AuthenticationToken createPasswordToken(ServletRequest request) throws Exception {
        // The body map is serialized to JSON and parsed back into LoginForm to bind its fields,
        // and the host comes from IpUtil rather than from getRemoteAddr.
        LoginForm loginForm = JSON.parseObject(JSON.toJSONString(RequestResponseUtil.getRequestBodyMap(request)), LoginForm.class);
        String host =IpUtil.getIpFromRequest(WebUtils.toHttp(request));
        if (null == loginForm)
            return null;
        return new PasswordToken(loginForm.getAccount(), loginForm.getPassword(), loginForm.getTimestamp(),host);
    }
}
