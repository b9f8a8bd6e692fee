/*
 * MyBatis mapper that reads the cities matching a CityExample's criteria and ordering.
 */
package com.alrato.authority.dao;

import com.alrato.authority.model.City;
import com.alrato.authority.model.CityExample;

import java.util.List;

/**
 * 【市】statements in mapper/CityMapper.xml
 */
public interface CityMapper {

    List<City> selectByExample(CityExample example);
}
