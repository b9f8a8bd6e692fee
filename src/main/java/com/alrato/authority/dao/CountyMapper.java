/*
 * MyBatis mapper for counties. It counts, inserts, selects, updates and deletes, either by primary
 * key or by CountyExample criteria.
 */
package com.alrato.authority.dao;

import com.alrato.authority.model.County;
import com.alrato.authority.model.CountyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 【区县】statements in mapper/CountyMapper.xml
 */
public interface CountyMapper {

    int countByExample(CountyExample example);

    int deleteByExample(CountyExample example);

    /**
     * Like every int method here, it returns the number of rows affected.
     */
    int deleteByPrimaryKey(String id);

    int insert(County record);

    int insertSelective(County record);

    List<County> selectByExample(CountyExample example);

    County selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") County record, @Param("example") CountyExample example);

    int updateByExample(@Param("record") County record, @Param("example") CountyExample example);

    int updateByPrimaryKeySelective(County record);

    int updateByPrimaryKey(County record);
}
