/*
 * The Shiro token for a JWT request, carrying the caller's principal, host and device info. Its
 * credential is the JWT itself, which JwtRealm and JwtMatcher work on.
 */
package com.alrato.authority.shiro.token;

import lombok.Getter;

import org.apache.shiro.authc.HostAuthenticationToken;

/**
 * jwt登录凭证
 */
@Getter
public class JwtToken implements HostAuthenticationToken {
    private final String principal;
    private final String host;
    private final String deviceInfo;
    private final String jwt;

    public JwtToken(String principal, String host, String deviceInfo, String jwt) {
        this.principal = principal;
        this.host = host;
        this.deviceInfo = deviceInfo;
        this.jwt = jwt;
    }

    @Override
    public Object getCredentials() {
        return jwt;
    }
}
