/*
 * A user's profile with their department, one role and that role's menu tree. The class is
 * Serializable, and so is each UserRoleMenuInfoDTO in the list, so the whole object graph can be
 * serialized for caching.
 */
package com.alrato.authority.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 【用户基础信息】kept in Redis under the account at login
 */
@Data
public class SysUserBasicInfoDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String uid;
    private String account;
    private String userName;
    private String phone;
    private String deptId;
    private String deptName;
    private String accountType;
    private String roleId;
    private String roleName;
    /* 角色菜单树 */
    private List<UserRoleMenuInfoDTO> roleMenuList;
}
