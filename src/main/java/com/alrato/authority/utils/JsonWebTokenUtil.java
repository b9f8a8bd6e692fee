/*
 * Issues and reads the signed JWTs that carry a user's identity and roles. Both directions use the
 * UTF-8 bytes of one static key, so a token parses only if it was signed with that key. Parsing
 * also enforces the expiry set at issue.
 */
package com.alrato.authority.utils;

import com.alrato.authority.dto.JwtDTO;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 【JWT签发与解析】
 */
public class JsonWebTokenUtil {

    /** The key that JwtFilter hands parseJwt; every token is signed with it. */
    public static final String SECRET_KEY = "<jwt-secret-key>";

    /**
     * 签发JWT
     *
     * @param id          令牌ID
     * @param uid         用户ID
     * @param account     帐号
     * @param issuer      签发人
     * @param period      有效期（小时）
     * @param roles       角色，逗号分隔
     * @param permissions 权限，逗号分隔，可为空
     */
    public static String issueJWT(String id, String uid, String account, String issuer, int period,
                                  String roles, String permissions, SignatureAlgorithm algorithm) {
        // Issue time and expiry come from a single clock reading; for example, a period of 2 sets
        // the expiry 7,200,000 ms after issue.
        long now = System.currentTimeMillis();
        // The account goes in the subject, and uid, roles and perms go in as custom claims.
        JwtBuilder builder = Jwts.builder()
                .setId(id)
                .setSubject(account)
                .setIssuer(issuer)
                .setIssuedAt(new Date(now))
                .setExpiration(new Date(now + TimeUnit.HOURS.toMillis(period)))
                .claim("uid", uid)
                .claim("roles", roles)
                .claim("perms", permissions);
        // The caller chooses the algorithm, but the key is always SECRET_KEY, so parseJwt must be
        // given the same key string for the signature to verify.
        return builder.signWith(algorithm, SECRET_KEY.getBytes(StandardCharsets.UTF_8)).compact();
    }

    /**
     * 解析JWT，签名不符或已过期时抛出异常
     */
    public static JwtDTO parseJwt(String jwt, String key) {
        // parseClaimsJws checks the signature and the expiry and throws on failure. JwtMatcher
        // relies on that exception to refuse a token, and JwtRealm lets it propagate.
        Claims claims = Jwts.parser()
                .setSigningKey(key.getBytes(StandardCharsets.UTF_8))
                .parseClaimsJws(jwt)
                .getBody();
        // Copies the id, uid, account (the subject), issuer and roles; the perms claim is not
        // carried over.
        JwtDTO jwtDTO = new JwtDTO();
        jwtDTO.setTokenId(claims.getId());
        jwtDTO.setUid(claims.get("uid", String.class));
        jwtDTO.setAccount(claims.getSubject());
        jwtDTO.setIssuer(claims.getIssuer());
        jwtDTO.setRoles(claims.get("roles", String.class));
        return jwtDTO;
    }
}
