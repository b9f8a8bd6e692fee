/*
 * Request body that links one resource to one role.
 */
package com.alrato.authority.dto.form;

import lombok.Data;

/**
 * 【角色资源表单】
 */
@Data
public class RoleResourcesForm {
    private String rid;
    private String roleId;
    private String resourceId;
}
