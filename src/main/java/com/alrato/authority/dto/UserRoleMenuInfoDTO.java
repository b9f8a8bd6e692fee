/*
 * One menu entry of a user's role, with children holding its sub-menus. It is Serializable so that
 * it can be stored inside SysUserBasicInfoDTO.
 */
package com.alrato.authority.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 【用户角色菜单】
 */
@Data
public class UserRoleMenuInfoDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String resourceId;
    private String parentId;
    private String resourceName;
    private String url;
    private String sort;
    private List<UserRoleMenuInfoDTO> children;
}
