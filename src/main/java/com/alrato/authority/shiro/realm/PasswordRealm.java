/*
 * Authenticates account-and-password logins for Shiro. The realm loads the account's stored
 * password and salt through the provider. It then overwrites the submitted password in the token
 * with the MD5 of password plus salt and returns the stored password, so the configured
 * credentials matcher compares the two. The realm grants no authorization data, and the provider
 * must be set before the first login because it is used without a null check.
 */
package com.alrato.authority.shiro.realm;

import com.alrato.authority.shiro.domain.AuthUserInfo;
import com.alrato.authority.shiro.provider.ShiroAuthProvider;
import com.alrato.authority.shiro.token.PasswordToken;
import com.alrato.common.utils.StrEncryptUtil;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;

/**
 * 用户名密码验证
 */
public class PasswordRealm extends AuthorizingRealm {
    private ShiroAuthProvider shiroAuthProvider;

    /**
     * Shiro's supports check tests tokens against this class, so this realm only accepts
     * PasswordToken or its subclasses.
     */
    @Override
    public Class<?> getAuthenticationTokenClass() {
        // 只支持 PasswordToken 类型.
        return PasswordToken.class;
    }

    /**
     * Supplies no roles or permissions from this realm.
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        return null;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        // Any other token type yields no authentication info from this realm.
        if (!(token instanceof PasswordToken)) {
            return null;
        }
        //校验密码非空
        if (null == token.getPrincipal() || null == token.getCredentials()) {
            // A missing account or password is reported as an unknown account rather than as a
            // credential mismatch.
            throw new UnknownAccountException();
        }
        // The principal must be a String account, or this cast throws.
        String account = (String) token.getPrincipal();
        //根据用户名查询用户认证信息
        AuthUserInfo authUserInfo = shiroAuthProvider.loadAuthUserInfoByAccount(account);
        // The token's password is overwritten in place, e.g. password "abc" with salt "xy" becomes
        // md5("abcxy"), and the matcher sees this hash rather than the plain text.
        if (null != authUserInfo) {
            //加盐处理
            ((PasswordToken) token).setPassword(StrEncryptUtil.md5(((PasswordToken) token).getPassword() + authUserInfo.getSalt()));
            //由认证器进行密码验证
            return new SimpleAuthenticationInfo(account, authUserInfo.getPassword(), getName());
        }
        // For an unknown account an empty stored password is returned instead of null, so the
        // credentials matcher still runs and decides the outcome.
        return new SimpleAuthenticationInfo(account, "", getName());
    }

    public void setShiroAuthProvider(ShiroAuthProvider shiroAuthProvider) {
        this.shiroAuthProvider = shiroAuthProvider;
    }
}
