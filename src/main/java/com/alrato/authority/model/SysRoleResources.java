/*
 * One link that grants a resource to a role.
 */
package com.alrato.authority.model;

import lombok.Data;

/**
 * 【角色资源关联】
 */
@Data
public class SysRoleResources {
    private String id;
    private String roleId;
    private String resourceId;
}
