/*
 * One link that gives a role to a user, with its creation and update times.
 */
package com.alrato.authority.model;

import java.util.Date;

import lombok.Data;

/**
 * 【用户角色关联】
 */
@Data
public class SysUserRoles {
    private String id;
    private String userId;
    private String roleId;
    private Date createTime;
    private Date updateTime;
}
