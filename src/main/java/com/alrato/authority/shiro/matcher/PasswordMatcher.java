/*
 * The Shiro credentials check for password logins. It returns true only when the token carries a
 * password that equals the stored credential, so a null submission never matches.
 */
package com.alrato.authority.shiro.matcher;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.credential.CredentialsMatcher;
import org.springframework.stereotype.Component;

/**
 * 密码匹配：the token's password, which PasswordRealm salted, against the stored one
 */
@Component
public class PasswordMatcher implements CredentialsMatcher {

    @Override
    public boolean doCredentialsMatch(AuthenticationToken token, AuthenticationInfo info) {
        return null != token.getCredentials() && token.getCredentials().equals(info.getCredentials());
    }
}
