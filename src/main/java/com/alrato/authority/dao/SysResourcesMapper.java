/*
 * MyBatis mapper for system resources. It queries by criteria or by id, inserts and updates, and
 * also reads the role rules as RolePermRule objects for the Shiro side.
 */
package com.alrato.authority.dao;

import com.alrato.authority.model.SysResources;
import com.alrato.authority.model.SysResourcesExample;
import com.alrato.authority.shiro.domain.RolePermRule;

import java.util.List;

/**
 * 【系统资源】statements in mapper/SysResourcesMapper.xml
 */
public interface SysResourcesMapper {

    List<SysResources> selectByExample(SysResourcesExample example);

    SysResources selectByPrimaryKey(String id);

    /** 每个有url的有效资源及授予它的角色 */
    List<RolePermRule> selectRoleRules();

    /**
     * Updates come in two forms, a selective one and a full one, and both are keyed by the
     * record's id.
     */
    int insertSelective(SysResources record);

    int updateByPrimaryKeySelective(SysResources record);

    int updateByPrimaryKey(SysResources record);
}
