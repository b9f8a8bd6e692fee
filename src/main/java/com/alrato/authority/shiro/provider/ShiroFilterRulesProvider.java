package com.alrato.authority.shiro.provider;

import com.alrato.authority.shiro.domain.RolePermRule;

import java.util.List;

/**
 * 过滤规则数据提供
 */
public interface ShiroFilterRulesProvider {

    /**
     * 加载过滤规则数据
     *
     * @return RolePermRule 角色权限规则
     */
    List<RolePermRule> loadRolePermRules();

}
