/*
 * A Spring service that implements the role interface by splitting it over two injected mappers.
 * Role records go to the role mapper, and the links between roles and resources go to the
 * role-resource mapper. Each method is one mapper call, and none of them combines calls. A caller
 * that replaces a role's resources therefore has to delete the old links first and then add each
 * new link in its own call.
 */
package com.alrato.authority.service.impl;

import com.alrato.authority.dao.SysRoleMapper;
import com.alrato.authority.dao.SysRoleResourcesMapper;
import com.alrato.authority.dto.RoleResourcesInfoDTO;
import com.alrato.authority.dto.UserRoleMenuInfoDTO;
import com.alrato.authority.model.SysRole;
import com.alrato.authority.model.SysRoleExample;
import com.alrato.authority.model.SysRoleResources;
import com.alrato.authority.service.SysRoleService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 【角色服务实现】
 */
@Service
public class SysRoleServiceImpl implements SysRoleService {

    @Autowired
    private SysRoleMapper sysRoleMapper;

    /**
     * Handles the role-to-resource link rows, and is used only by the last four methods.
     */
    @Autowired
    private SysRoleResourcesMapper sysRoleResourcesMapper;

    @Override
    public List<SysRole> selectByExample(SysRoleExample example) {
        return sysRoleMapper.selectByExample(example);
    }

    @Override
    public SysRole selectByPrimaryKey(String id) {
        return sysRoleMapper.selectByPrimaryKey(id);
    }

    @Override
    public int insertSelective(SysRole record) {
        return sysRoleMapper.insertSelective(record);
    }

    @Override
    public int updateByPrimaryKey(SysRole record) {
        return sysRoleMapper.updateByPrimaryKey(record);
    }

    @Override
    public int updateByPrimaryKeySelective(SysRole record) {
        return sysRoleMapper.updateByPrimaryKeySelective(record);
    }

    /**
     * Removes every link of the given role in one mapper call and returns the mapper's count
     * unchanged.
     */
    @Override
    public int deleteRoleResourcesByRoleId(String roleId) {
        return sysRoleResourcesMapper.deleteByRoleId(roleId);
    }

    /**
     * The map is handed over untouched, so its keys must be exactly the ones the mapper's query
     * reads, here roleId and resourceType.
     */
    @Override
    public List<RoleResourcesInfoDTO> selectRoleResourcesByRoleId(Map<String, Object> map) {
        return sysRoleResourcesMapper.selectRoleResourcesByRoleId(map);
    }

    /**
     * Calls the mapper's plain insert rather than the insertSelective that role records use.
     */
    @Override
    public int addRoleResources(SysRoleResources record) {
        return sysRoleResourcesMapper.insert(record);
    }

    @Override
    public List<UserRoleMenuInfoDTO> selectUserRoleMenuByRoleId(Map<String, Object> map) {
        return sysRoleResourcesMapper.selectUserRoleMenuByRoleId(map);
    }
}
