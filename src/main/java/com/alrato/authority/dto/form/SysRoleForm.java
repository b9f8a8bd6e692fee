/*
 * Request body for a role, where only the name is checked to be not blank.
 */
package com.alrato.authority.dto.form;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 【角色表单】
 */
@Data
public class SysRoleForm {
    private String id;
    @NotBlank(message = "角色名称不能为空")
    private String roleName;
}
