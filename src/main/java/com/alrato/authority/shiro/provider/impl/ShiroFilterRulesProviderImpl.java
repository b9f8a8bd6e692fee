/*
 * Supplies the role and permission filter rules by returning the mapper's role-rule result
 * unchanged; nothing is cached here, so each call goes to the mapper.
 */
package com.alrato.authority.shiro.provider.impl;

import com.alrato.authority.dao.SysResourcesMapper;
import com.alrato.authority.shiro.domain.RolePermRule;
import com.alrato.authority.shiro.provider.ShiroFilterRulesProvider;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 过滤规则数据提供
 */
@Service
public class ShiroFilterRulesProviderImpl implements ShiroFilterRulesProvider {
    /**
     * Field-injected by Spring and unset until wiring completes.
     */
    @Autowired
    private SysResourcesMapper sysResourcesMapper;

    @Override
    public List<RolePermRule> loadRolePermRules() {
        return sysResourcesMapper.selectRoleRules();
    }
}
