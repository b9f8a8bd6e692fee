/*
 * Login request body: the account, the password and a timestamp string.
 */
package com.alrato.authority.dto.form;

import lombok.Data;

/**
 * 【登录表单】
 */
@Data
public class LoginForm {
    private String account;
    private String password;
    private String timestamp;
}
