/*
 * Service contract for departments: it queries by criteria or by id, inserts, and updates a whole
 * row by the Integer id.
 */
package com.alrato.authority.service;

import com.alrato.authority.model.SysDept;
import com.alrato.authority.model.SysDeptExample;

import java.util.List;

/**
 * 【组织机构服务】
 */
public interface SysDeptService {

    List<SysDept> selectByExample(SysDeptExample example);

    SysDept selectByPrimaryKey(Integer id);

    int insertSelective(SysDept record);

    int updateByPrimaryKey(SysDept record);
}
