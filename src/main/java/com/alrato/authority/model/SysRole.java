/*
 * A role row, where roleStatus marks the role as deleted instead of removing the row.
 */
package com.alrato.authority.model;

import java.util.Date;

import lombok.Data;

/**
 * 【角色】
 */
@Data
public class SysRole {
    private String id;
    private String roleName;
    /* 0正常 1删除 */
    private String roleStatus;
    private Date createTime;
    private Date updateTime;
}
