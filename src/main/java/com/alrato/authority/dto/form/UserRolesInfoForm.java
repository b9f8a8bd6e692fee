package com.alrato.authority.dto.form;

import lombok.Data;

/**
 * 【用户角色表单】
 */
@Data
public class UserRolesInfoForm {
    private String userId;
    private String roleId;
}
