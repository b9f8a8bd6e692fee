/*
 * A link between a user and a role, together with the role's name.
 */
package com.alrato.authority.dto;

import lombok.Data;

/**
 * 【用户角色】
 */
@Data
public class UserRolesInfoDTO {
    private String rid;
    private String userId;
    private String roleId;
    private String roleName;
}
