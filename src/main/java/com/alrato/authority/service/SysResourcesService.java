/*
 * Service contract for system resources: it queries by criteria or by id, inserts, and updates by
 * id, either in full or selectively.
 */
package com.alrato.authority.service;

import com.alrato.authority.model.SysResources;
import com.alrato.authority.model.SysResourcesExample;

import java.util.List;

/**
 * 【系统资源服务】
 */
public interface SysResourcesService {

    List<SysResources> selectByExample(SysResourcesExample example);

    SysResources selectByPrimaryKey(String id);

    int insertSelective(SysResources record);

    int updateByPrimaryKey(SysResources record);

    int updateByPrimaryKeySelective(SysResources record);
}
