/*
 * Binds the properties under the jwtset prefix that set token lifetime and issuer.
 */
package com.alrato.authority.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 【JWT配置】
 *
*/
@Data
@ConfigurationProperties(prefix = "jwtset")
@Component
public class JwtConfig {
    /**
     * Also used as the Redis expiry for login data, in hours.
     */
    public int period;//单位小时
    public String issuer;
}
