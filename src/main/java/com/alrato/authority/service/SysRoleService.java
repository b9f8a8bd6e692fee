/*
 * Declares the role operations. Role records are read by example or by primary key, inserted, and
 * updated in full or selectively. A role's links to resources can be deleted all at once or added
 * one at a time. They can also be listed, with resource details or with menu details, filtered by
 * a map of roleId and resourceType.
 */
package com.alrato.authority.service;

import com.alrato.authority.dto.RoleResourcesInfoDTO;
import com.alrato.authority.dto.UserRoleMenuInfoDTO;
import com.alrato.authority.model.SysRole;
import com.alrato.authority.model.SysRoleExample;
import com.alrato.authority.model.SysRoleResources;

import java.util.List;
import java.util.Map;

/**
 * 【角色服务】
 */
public interface SysRoleService {

    List<SysRole> selectByExample(SysRoleExample example);

    SysRole selectByPrimaryKey(String id);

    int insertSelective(SysRole record);

    int updateByPrimaryKey(SysRole record);

    int updateByPrimaryKeySelective(SysRole record);

    int deleteRoleResourcesByRoleId(String roleId);

    /** map: roleId, resourceType */
    List<RoleResourcesInfoDTO> selectRoleResourcesByRoleId(Map<String, Object> map);

    int addRoleResources(SysRoleResources record);

    /** map: roleId, resourceType */
    List<UserRoleMenuInfoDTO> selectUserRoleMenuByRoleId(Map<String, Object> map);
}
