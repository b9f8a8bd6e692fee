/*
 * MyBatis mapper for users. It looks users up by account for login and profile data, lists them
 * with filters, lists who has or lacks a role, and inserts and updates by uid.
 */
package com.alrato.authority.dao;

import com.alrato.authority.dto.SysUserBasicInfoDTO;
import com.alrato.authority.dto.SysUserDTO;
import com.alrato.authority.model.SysUser;
import com.alrato.authority.shiro.domain.AuthUserInfo;

import java.util.List;
import java.util.Map;

/**
 * 【用户】statements in mapper/SysUserMapper.xml
 */
public interface SysUserMapper {

    /** 帐号的角色ID，逗号分隔 */
    String selectUserRoles(String account);

    /**
     * Loads the data that authentication needs for an account, returned as the Shiro domain type
     * AuthUserInfo.
     */
    AuthUserInfo loadAuthUserInfoByAccount(String account);

    SysUserBasicInfoDTO selectByAccount(String account);

    /**
     * The filters arrive as a map whose keys the caller sets and the XML statement reads.
     */
    List<SysUserDTO> selectUserList(Map<String, Object> map);

    List<SysUser> selectUserListByRoleId(String roleId);

    /** 没有该角色的用户 */
    List<SysUser> selectUserListExtendByRoleId(String roleId);

    List<SysUser> selectSysUser(String account);

    SysUser selectByPrimaryKey(String uid);

    int insertSelective(SysUser record);

    int updateByPrimaryKeySelective(SysUser record);

    int updateByPrimaryKey(SysUser record);
}
