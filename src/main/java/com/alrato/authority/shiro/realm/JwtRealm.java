/*
 * The Shiro realm for token requests. Authentication hands the raw JWT back as both principal and
 * credential, and JwtMatcher then checks it. Authorization reads the roles claim again from that
 * same principal, so no database lookup takes part in either step.
 */
package com.alrato.authority.shiro.realm;

import com.alrato.authority.shiro.token.JwtToken;
import com.alrato.authority.utils.JsonWebTokenUtil;

import java.util.Arrays;
import java.util.HashSet;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.util.StringUtils;

/**
 * jwt验证：the token itself is the principal, JwtMatcher checks it and its roles authorize
 */
public class JwtRealm extends AuthorizingRealm {

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // Parses the token again, so an expired or forged principal throws here rather than
        // yielding empty roles.
        String roles = JsonWebTokenUtil.parseJwt((String) principals.getPrimaryPrincipal(), JsonWebTokenUtil.SECRET_KEY).getRoles();
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        // Blank roles leave the role set empty, so any role check fails. For example, "1,2" gives
        // {"1","2"}. Parts are not trimmed, so "1, 2" gives " 2".
        if (StringUtils.hasText(roles)) {
            info.setRoles(new HashSet<>(Arrays.asList(roles.split(","))));
        }
        return info;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        String jwt = ((JwtToken) token).getJwt();
        // No lookup is done; passing the realm name lets Shiro tie this info to this realm.
        return new SimpleAuthenticationInfo(jwt, jwt, getName());
    }
}
