/*
 * MyBatis mapper that reads the dictionary types matching a SysDictTypeExample, for example the
 * one with a given code.
 */
package com.alrato.authority.dao;

import com.alrato.authority.model.SysDictType;
import com.alrato.authority.model.SysDictTypeExample;

import java.util.List;

/**
 * 【字典类型】statements in mapper/SysDictTypeMapper.xml
 */
public interface SysDictTypeMapper {

    List<SysDictType> selectByExample(SysDictTypeExample example);
}
