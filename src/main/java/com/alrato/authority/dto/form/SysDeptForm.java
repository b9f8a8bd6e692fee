/*
 * Request body for creating or editing a department.
 */
package com.alrato.authority.dto.form;

import lombok.Data;

/**
 * 【组织机构表单】
 */
@Data
public class SysDeptForm {
    private Integer id;
    private Integer parentId;
    private String parentIds;
    private String fullName;
}
