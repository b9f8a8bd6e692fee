/*
 * Request body for creating or editing a system resource; parentId gives its place in the tree.
 */
package com.alrato.authority.dto.form;

import lombok.Data;

/**
 * 【系统资源表单】
 */
@Data
public class SysResourcesForm {
    private String id;
    private String parentId;
    private String resourceName;
    private String resourceType;
    private String url;
    private String sort;
}
