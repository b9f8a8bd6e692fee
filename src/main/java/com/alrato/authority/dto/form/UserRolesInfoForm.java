/*
 * Request body that assigns a role to a user; both ids must be present and not blank.
 */
package com.alrato.authority.dto.form;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 【用户角色表单】
 */
@Data
public class UserRolesInfoForm {
    @NotBlank(message = "用户ID不能为空")
    private String userId;
    @NotBlank(message = "角色ID不能为空")
    private String roleId;
}
