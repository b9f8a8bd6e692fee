/*
 * MyBatis mapper for the table that links users to roles. It reads a user's roles together with
 * their names. It inserts links and deletes them by link id, by user and role, by user, or by
 * role.
 */
package com.alrato.authority.dao;

import com.alrato.authority.dto.UserRolesInfoDTO;
import com.alrato.authority.model.SysUserRoles;

import java.util.List;

/**
 * 【用户角色关联】statements in mapper/SysUserRolesMapper.xml
 */
public interface SysUserRolesMapper {

    List<UserRolesInfoDTO> selectUserRolesInfoByUid(String userId);

    SysUserRoles selectByPrimaryKey(String id);

    int insert(SysUserRoles record);

    int insertSelective(SysUserRoles record);

    int deleteByPrimaryKey(String id);

    /** 按用户ID与角色ID删除 */
    int deleteByUniqueKey(SysUserRoles record);

    int deleteUserRolesByUserId(String userId);

    /**
     * Deleting by role takes that role away from every user who holds it.
     */
    int deleteRoleUsersByRoleId(String roleId);
}
