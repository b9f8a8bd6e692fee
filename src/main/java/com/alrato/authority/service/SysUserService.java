/*
 * Declares the user operations: looking up accounts, listing users by a filter map or by role, and
 * reading and writing user records. It also manages the rows that link users to roles, which can
 * be granted, revoked, edited, or removed per link, per user or per role. One method gives an
 * account's role IDs as a single comma-separated string.
 */
package com.alrato.authority.service;

import com.alrato.authority.dto.SysUserBasicInfoDTO;
import com.alrato.authority.dto.SysUserDTO;
import com.alrato.authority.dto.UserRolesInfoDTO;
import com.alrato.authority.model.SysUser;
import com.alrato.authority.model.SysUserRoles;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

/**
 * 【用户服务】
 */
public interface SysUserService {

    /** 帐号的角色ID，逗号分隔 */
    String loadAccountRole(String account);

    List<SysUserDTO> getUserList(Map<String, Object> map);

    List<SysUser> getUserListByRoleId(String roleId);

    boolean authorityUserRole(String account, String roleId);

    boolean deleteAuthorityUserRole(String uid, String roleId);

    SysUserBasicInfoDTO getUserByAccount(String account);

    List<SysUser> getNotAuthorityUserListByRoleId(String roleId);

    SysUser selectByPrimaryKey(String uid);

    int insertSelective(SysUser record);

    int updateByPrimaryKeySelective(SysUser record);

    List<UserRolesInfoDTO> selectUserRolesInfoByUid(String userId);

    int addOrEditUserRoles(SysUserRoles sysUserRoles);

    int deleteUserRolesById(String rid);

    SysUserRoles selectUserRolesById(String id);

    int updateByPrimaryKey(SysUser record);

    int deleteUserRolesByUserId(String userId);

    int deleteRoleUsersByRoleId(String roleId);

    /**
     * DataAccessException is Spring's unchecked exception, so callers can let database failures
     * propagate without catching them.
     */
    List<SysUser> selectSysUser(String account) throws DataAccessException;
}
