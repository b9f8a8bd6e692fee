/*
 * A Lombok-generated bean that carries an account, its salted password and its salt for the
 * password check.
 */
package com.alrato.authority.shiro.domain;

import lombok.Data;

/**
 * 认证用户信息
 */
@Data
public class AuthUserInfo {
    private String account;
    /* 加盐后的密码 */
    private String password;
    private String salt;
}
