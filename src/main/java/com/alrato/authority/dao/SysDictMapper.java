/*
 * MyBatis mapper that reads the dictionary entries matching a SysDictExample, for example all
 * entries of one dictionary type.
 */
package com.alrato.authority.dao;

import com.alrato.authority.model.SysDict;
import com.alrato.authority.model.SysDictExample;

import java.util.List;

/**
 * 【字典】statements in mapper/SysDictMapper.xml
 */
public interface SysDictMapper {

    List<SysDict> selectByExample(SysDictExample example);
}
