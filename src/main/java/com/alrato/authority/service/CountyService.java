/*
 * Service contract that mirrors CountyMapper: it counts, inserts, selects, updates and deletes
 * counties, by id or by CountyExample.
 */
package com.alrato.authority.service;

import com.alrato.authority.model.County;
import com.alrato.authority.model.CountyExample;

import java.util.List;

/**
 * 【区县服务】
 */
public interface CountyService {

    /**
     * Counts the rows that match the example without loading them.
     */
    int countByExample(CountyExample example);

    int deleteByExample(CountyExample example);

    int deleteByPrimaryKey(String id);

    int insert(County record);

    int insertSelective(County record);

    List<County> selectByExample(CountyExample example);

    County selectByPrimaryKey(String id);

    int updateByExampleSelective(County record, CountyExample example);

    int updateByExample(County record, CountyExample example);

    int updateByPrimaryKeySelective(County record);

    int updateByPrimaryKey(County record);
}
