/*
 * One row of the user list: the user's fields joined with the department and role names, without
 * the password or salt.
 */
package com.alrato.authority.dto;

import java.util.Date;

import lombok.Data;

/**
 * 【用户列表行】
 */
@Data
public class SysUserDTO {
    private String uid;
    private String account;
    private String userName;
    private String phone;
    private String deptId;
    private String deptName;
    private String roleName;
    private String accountType;
    private String accountStatus;
    private Date createTime;
}
