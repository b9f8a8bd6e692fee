/*
 * Service contract for system parameters. It covers the generic operations by id and by example,
 * and adds a lookup by name.
 */
package com.alrato.authority.service;

import com.alrato.authority.model.SysParam;
import com.alrato.authority.model.SysParamExample;

import java.util.List;

/**
 * 【系统参数服务】
 */
public interface SysParamService {

    int countByExample(SysParamExample example);

    int deleteByExample(SysParamExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SysParam record);

    int insertSelective(SysParam record);

    List<SysParam> selectByExample(SysParamExample example);

    SysParam selectByPrimaryKey(Integer id);

    /**
     * Updates the rows that match the example, using the values from the record.
     */
    int updateByExampleSelective(SysParam record, SysParamExample example);

    int updateByExample(SysParam record, SysParamExample example);

    int updateByPrimaryKeySelective(SysParam record);

    int updateByPrimaryKey(SysParam record);

    /**
     * Returns the parameter that has the given name.
     */
    SysParam selectByName(String name);
}
