/*
 * Implements user and user-role operations as a Spring service over two mappers: SysUserMapper for
 * user rows and lookups by account, role or id, and SysUserRolesMapper for the rows linking users
 * to roles. Most methods forward their arguments and return the mapper's result unchanged. The two
 * authorize methods build a SysUserRoles link themselves and reduce the affected-row count to a
 * boolean. No state is kept between calls beyond the injected mappers.
 */
package com.alrato.authority.service.impl;

import com.alrato.authority.dao.SysUserMapper;
import com.alrato.authority.dao.SysUserRolesMapper;
import com.alrato.authority.dto.SysUserBasicInfoDTO;
import com.alrato.authority.dto.SysUserDTO;
import com.alrato.authority.dto.UserRolesInfoDTO;
import com.alrato.authority.model.SysUser;
import com.alrato.authority.model.SysUserRoles;
import com.alrato.authority.service.SysUserService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;

/**
 * 用户接口实现
 */
@Service
public class SysUserServiceImpl implements SysUserService {

	@Autowired
	private SysUserMapper sysUserMapper;

	@Autowired
	private SysUserRolesMapper sysUserRolesMapper;

	@Override
	public String loadAccountRole(String account) {
		return sysUserMapper.selectUserRoles(account);
	}

	@Override
	public List<SysUserDTO> getUserList(Map<String, Object> map) {
		return sysUserMapper.selectUserList(map);
	}

	@Override
	public List<SysUser> getUserListByRoleId(String roleId) {
		return sysUserMapper.selectUserListByRoleId(roleId);
	}

	/**
	 * The account argument is stored as the link's user id, and create and update times come from
	 * two separate new Date() calls, so they can differ by a few milliseconds. The result is true
	 * only when the insert reports exactly one row.
	 */
	@Override
	public boolean authorityUserRole(String account, String roleId) {
		SysUserRoles sysUserRoles = new SysUserRoles();
		sysUserRoles.setRoleId(roleId);
		sysUserRoles.setUserId(account);
		sysUserRoles.setCreateTime(new Date());
		sysUserRoles.setUpdateTime(new Date());
		return sysUserRolesMapper.insert(sysUserRoles) == 1;
	}
	
	/**
	 * The link is matched by role id plus user id; the result is true only when exactly one row is
	 * removed, so a missing link (0 rows) or a duplicated one (2 rows) both give false.
	 */
	@Override
	public boolean deleteAuthorityUserRole(String uid, String roleId) {
		SysUserRoles sysUserRoles = new SysUserRoles();
		sysUserRoles.setRoleId(roleId);
		sysUserRoles.setUserId(uid);
		return sysUserRolesMapper.deleteByUniqueKey(sysUserRoles) == 1;
	}

	@Override
	public SysUserBasicInfoDTO getUserByAccount(String account) {
		return sysUserMapper.selectByAccount(account);
	}

	@Override
	public List<SysUser> getNotAuthorityUserListByRoleId(String roleId) {
		return sysUserMapper.selectUserListExtendByRoleId(roleId);
	}

	@Override
	public SysUser selectByPrimaryKey(String uid) {
		return sysUserMapper.selectByPrimaryKey(uid);
	}

	@Override
	public int insertSelective(SysUser record) {
		return sysUserMapper.insertSelective(record);
	}

	@Override
	public int updateByPrimaryKeySelective(SysUser record) {
		return sysUserMapper.updateByPrimaryKeySelective(record);
	}

	@Override
	public List<UserRolesInfoDTO> selectUserRolesInfoByUid(String userId) {
		return sysUserRolesMapper.selectUserRolesInfoByUid(userId);
	}

	/**
	 * Always inserts through insertSelective and never updates an existing row; the returned int
	 * is the mapper's count.
	 */
	@Override
	public int addOrEditUserRoles(SysUserRoles sysUserRoles) {
		return sysUserRolesMapper.insertSelective(sysUserRoles);
	}

	@Override
	public int deleteUserRolesById(String rid) {
		return sysUserRolesMapper.deleteByPrimaryKey(rid);
	}

	@Override
	public SysUserRoles selectUserRolesById(String id) {
		return sysUserRolesMapper.selectByPrimaryKey(id);
	}

	@Override
	public int updateByPrimaryKey(SysUser record) {
		return sysUserMapper.updateByPrimaryKey(record);
	}
	
	/**
	 * Removes every role link of the given user in one call and returns the mapper's count, so 0
	 * means the user had no links.
	 */
	@Override
	public int deleteUserRolesByUserId(String userId) {
		return sysUserRolesMapper.deleteUserRolesByUserId(userId);
	}

	/**
	 * Same as above but keyed by role, detaching every user from that role.
	 */
	@Override
	public int deleteRoleUsersByRoleId(String roleId) {
		return sysUserRolesMapper.deleteRoleUsersByRoleId(roleId);
	}

	@Override
	public List<SysUser> selectSysUser(String account) throws DataAccessException {
		return sysUserMapper.selectSysUser(account);
	}
}
