/*
 * MyBatis mapper for departments: it queries by criteria or by id, inserts, and updates a whole
 * row by id. Departments are keyed by an Integer id, while the region tables use String ids.
 */
package com.alrato.authority.dao;

import com.alrato.authority.model.SysDept;
import com.alrato.authority.model.SysDeptExample;

import java.util.List;

/**
 * 【组织机构】statements in mapper/SysDeptMapper.xml
 */
public interface SysDeptMapper {

    List<SysDept> selectByExample(SysDeptExample example);

    SysDept selectByPrimaryKey(Integer id);

    /** 插入后id由数据库生成 */
    int insertSelective(SysDept record);

    int updateByPrimaryKey(SysDept record);
}
