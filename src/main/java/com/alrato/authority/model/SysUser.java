/*
 * A user row, including the stored password and its salt. accountStatus marks a user as deleted or
 * locked without removing the row.
 */
package com.alrato.authority.model;

import java.util.Date;

import lombok.Data;

/**
 * 【系统用户】
 */
@Data
public class SysUser {
    private String uid;
    private String account;
    private String accountPwd;
    private String salt;
    private String userName;
    private String phone;
    private String deptId;
    private String accountType;
    /* 0正常 1删除 2锁定 */
    private String accountStatus;
    private Date createTime;
    private Date updateTime;
}
