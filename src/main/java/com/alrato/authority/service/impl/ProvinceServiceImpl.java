/*
 * A Spring service that answers province queries by passing the criteria object straight to the
 * injected mapper and returning its rows as they come back, adding nothing of its own.
 */
package com.alrato.authority.service.impl;

import com.alrato.authority.dao.ProvinceMapper;
import com.alrato.authority.model.Province;
import com.alrato.authority.model.ProvinceExample;
import com.alrato.authority.service.ProvinceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 【省服务实现】
 */
@Service
public class ProvinceServiceImpl implements ProvinceService {

    @Autowired
    private ProvinceMapper provinceMapper;

    @Override
    public List<Province> selectByExample(ProvinceExample example) {
        return provinceMapper.selectByExample(example);
    }
}
