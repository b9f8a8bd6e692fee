/*
 * A Lombok-generated bean that pairs a url pattern with the roles allowed to reach it.
 */
package com.alrato.authority.shiro.domain;

import lombok.Data;

/**
 * 角色权限规则：资源url及准入的角色
 */
@Data
public class RolePermRule {
    private String url;
    /* 角色ID，逗号分隔 */
    private String roles;
}
