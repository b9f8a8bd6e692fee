/*
 * Builds the list of Shiro realms from the Spring-injected matchers and account provider. Each
 * call to initRealm creates fresh realm instances. The password realm gets the password matcher
 * and the provider, and the JWT realm that follows gets the JWT matcher. The caller receives a new
 * mutable list holding them in that order.
 */
package com.alrato.authority.shiro.realm;

import com.alrato.authority.shiro.matcher.JwtMatcher;
import com.alrato.authority.shiro.matcher.PasswordMatcher;
import com.alrato.authority.shiro.provider.ShiroAuthProvider;
import com.alrato.authority.shiro.token.JwtToken;
import com.alrato.authority.shiro.token.PasswordToken;

import java.util.LinkedList;
import java.util.List;

import org.apache.shiro.realm.Realm;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * shiro的realm管理器
 */
@Component
public class RealmManager {
    private PasswordMatcher passwordMatcher;

    private JwtMatcher jwtMatcher;

    private ShiroAuthProvider shiroAuthProvider;

    /**
     * Constructor injection means all three collaborators are set before initRealm can be called.
     */
    @Autowired
    public RealmManager(PasswordMatcher passwordMatcher, JwtMatcher jwtMatcher, ShiroAuthProvider shiroAuthProvider) {
        this.passwordMatcher = passwordMatcher;
        this.jwtMatcher = jwtMatcher;
        this.shiroAuthProvider = shiroAuthProvider;
    }

    public List<Realm> initRealm() {
        List<Realm> realmList = new LinkedList<>();
        PasswordRealm passwordRealm = new PasswordRealm();
        passwordRealm.setCredentialsMatcher(passwordMatcher);
        // The password realm loads stored passwords and salts through this provider, so without it
        // each login would fail on a null reference.
        passwordRealm.setShiroAuthProvider(shiroAuthProvider);
        passwordRealm.setAuthenticationTokenClass(PasswordToken.class);
        realmList.add(passwordRealm);
        // The JWT realm gets only its matcher and token class, with no account provider.
        JwtRealm jwtRealm = new JwtRealm();
        jwtRealm.setCredentialsMatcher(jwtMatcher);
        jwtRealm.setAuthenticationTokenClass(JwtToken.class);
        realmList.add(jwtRealm);
        return realmList;
    }
}
