/*
 * MyBatis mapper for the table that links roles to resources. It reads a role's resources in two
 * shapes, one for role administration and one for a user's menu, and it adds or clears links.
 */
package com.alrato.authority.dao;

import com.alrato.authority.dto.RoleResourcesInfoDTO;
import com.alrato.authority.dto.UserRoleMenuInfoDTO;
import com.alrato.authority.model.SysRoleResources;

import java.util.List;
import java.util.Map;

/**
 * 【角色资源关联】statements in mapper/SysRoleResourcesMapper.xml
 */
public interface SysRoleResourcesMapper {

    /** map: roleId, resourceType */
    List<RoleResourcesInfoDTO> selectRoleResourcesByRoleId(Map<String, Object> map);

    /** map: roleId, resourceType */
    List<UserRoleMenuInfoDTO> selectUserRoleMenuByRoleId(Map<String, Object> map);

    int insert(SysRoleResources record);

    /**
     * Removes every link the role has, so a role's resources can be replaced by deleting them all
     * and inserting the new set.
     */
    int deleteByRoleId(String roleId);
}
