/*
 * A Spring service for system resources in which each method is a single call to the injected
 * mapper. It lists resources by criteria, fetches one by its String key, inserts selectively, and
 * offers both the full and the selective update by key, returning the mapper's results as they
 * are.
 */
package com.alrato.authority.service.impl;

import com.alrato.authority.dao.SysResourcesMapper;
import com.alrato.authority.model.SysResources;
import com.alrato.authority.model.SysResourcesExample;
import com.alrato.authority.service.SysResourcesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 【系统资源服务实现】
 */
@Service
public class SysResourcesServiceImpl implements SysResourcesService {

    @Autowired
    private SysResourcesMapper sysResourcesMapper;

    @Override
    public List<SysResources> selectByExample(SysResourcesExample example) {
        return sysResourcesMapper.selectByExample(example);
    }

    @Override
    public SysResources selectByPrimaryKey(String id) {
        return sysResourcesMapper.selectByPrimaryKey(id);
    }

    @Override
    public int insertSelective(SysResources record) {
        return sysResourcesMapper.insertSelective(record);
    }

    @Override
    public int updateByPrimaryKey(SysResources record) {
        return sysResourcesMapper.updateByPrimaryKey(record);
    }

    /**
     * Both update forms are exposed side by side, and this class never picks between them; the
     * caller chooses which mapper method runs.
     */
    @Override
    public int updateByPrimaryKeySelective(SysResources record) {
        return sysResourcesMapper.updateByPrimaryKeySelective(record);
    }
}
