/*
 * MyBatis mapper for roles. It selects by criteria or by id, inserts, and updates by id, either
 * selectively or in full.
 */
package com.alrato.authority.dao;

import com.alrato.authority.model.SysRole;
import com.alrato.authority.model.SysRoleExample;

import java.util.List;

/**
 * 【角色】statements in mapper/SysRoleMapper.xml
 */
public interface SysRoleMapper {

    List<SysRole> selectByExample(SysRoleExample example);

    SysRole selectByPrimaryKey(String id);

    int insertSelective(SysRole record);

    int updateByPrimaryKeySelective(SysRole record);

    int updateByPrimaryKey(SysRole record);
}
