package com.alrato.authority.dto.form;

import lombok.Data;

/**
 * 【角色表单】
 */
@Data
public class SysRoleForm {
    private String id;
    private String roleName;
}
