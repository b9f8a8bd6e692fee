/*
 * The Shiro token for an account-and-password login that also carries a timestamp and the client
 * host. The account is the principal, and the password is the credential PasswordMatcher compares.
 * The password is the only field that stays mutable after construction.
 */
package com.alrato.authority.shiro.token;

import lombok.Getter;
import lombok.Setter;

import org.apache.shiro.authc.HostAuthenticationToken;

/**
 * 用户名密码登录凭证
 */
@Getter
public class PasswordToken implements HostAuthenticationToken {
    private final String account;
    /* PasswordRealm replaces it with the salted digest before the match */
    @Setter
    private String password;
    private final String timestamp;
    private final String host;

    public PasswordToken(String account, String password, String timestamp, String host) {
        this.account = account;
        this.password = password;
        this.timestamp = timestamp;
        this.host = host;
    }

    @Override
    public Object getPrincipal() {
        return account;
    }

    @Override
    public Object getCredentials() {
        return password;
    }
}
