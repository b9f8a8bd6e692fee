/*
 * Service contract for reading the cities that match a CityExample.
 */
package com.alrato.authority.service;

import com.alrato.authority.model.City;
import com.alrato.authority.model.CityExample;

import java.util.List;

/**
 * 【市服务】
 */
public interface CityService {

    List<City> selectByExample(CityExample example);
}
