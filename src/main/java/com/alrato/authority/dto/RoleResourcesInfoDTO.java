/*
 * One resource granted to a role. childList nests the child resources, so a role's resources can
 * form a tree.
 */
package com.alrato.authority.dto;

import java.util.List;

import lombok.Data;

/**
 * 【角色资源】
 */
@Data
public class RoleResourcesInfoDTO {
    private String rid;
    private String roleId;
    private String resourceId;
    private String parentId;
    private String resourceName;
    private String resourceType;
    private String url;
    private String sort;
    private List<RoleResourcesInfoDTO> childList;
}
