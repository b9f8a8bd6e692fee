/*
 * The Shiro credentials check for JWT requests. It accepts the stored credential exactly when that
 * credential parses under the shared key, which rejects a bad signature or an expired token.
 */
package com.alrato.authority.shiro.matcher;

import com.alrato.authority.utils.JsonWebTokenUtil;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.credential.CredentialsMatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * jwt匹配：the signature and the expiry
 */
@Component
public class JwtMatcher implements CredentialsMatcher {
    private static final Logger log = LoggerFactory.getLogger(JwtMatcher.class);

    @Override
    public boolean doCredentialsMatch(AuthenticationToken token, AuthenticationInfo info) {
        try {
            // JwtRealm stores the token string itself as the credential; the parsed claims are
            // discarded, and only whether an exception is thrown matters.
            JsonWebTokenUtil.parseJwt((String) info.getCredentials(), JsonWebTokenUtil.SECRET_KEY);
            return true;
        } catch (Exception e) {
            // Any parse failure, including a malformed string, is logged and turned into a refusal
            // instead of being propagated.
            log.error("jwt无效:{}", e.getMessage());
            return false;
        }
    }
}
