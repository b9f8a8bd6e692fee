/*
 * Request body for creating or editing a user's profile; it carries no password.
 */
package com.alrato.authority.dto.form;

import lombok.Data;

/**
 * 【用户表单】
 */
@Data
public class SysUserInfoForm {
    private String uid;
    private String account;
    private String userName;
    private String phone;
    private String deptId;
    private String accountType;
}
