/*
 * A Spring service that answers city queries by passing the criteria object straight to the
 * injected mapper and returning its rows unchanged, with no filtering of its own.
 */
package com.alrato.authority.service.impl;

import com.alrato.authority.dao.CityMapper;
import com.alrato.authority.model.City;
import com.alrato.authority.model.CityExample;
import com.alrato.authority.service.CityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 【市服务实现】
 */
@Service
public class CityServiceImpl implements CityService {

    @Autowired
    private CityMapper cityMapper;

    @Override
    public List<City> selectByExample(CityExample example) {
        return cityMapper.selectByExample(example);
    }
}
