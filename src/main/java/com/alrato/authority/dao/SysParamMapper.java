/*
 * MyBatis mapper that looks up one system parameter by its name.
 */
package com.alrato.authority.dao;

import com.alrato.authority.model.SysParam;

/**
 * 【系统参数】statements in mapper/SysParamMapper.xml
 */
public interface SysParamMapper {

    SysParam selectByName(String name);
}
