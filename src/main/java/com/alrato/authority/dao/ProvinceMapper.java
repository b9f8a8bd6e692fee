/*
 * MyBatis mapper that reads the provinces matching a ProvinceExample's criteria and ordering.
 */
package com.alrato.authority.dao;

import com.alrato.authority.model.Province;
import com.alrato.authority.model.ProvinceExample;

import java.util.List;

/**
 * 【省】statements in mapper/ProvinceMapper.xml
 */
public interface ProvinceMapper {

    List<Province> selectByExample(ProvinceExample example);
}
