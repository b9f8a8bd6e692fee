/*
 * A Spring service that answers dictionary type queries by passing the criteria object straight to
 * the injected mapper and returning the matching rows unchanged, with nothing added on top.
 */
package com.alrato.authority.service.impl;

import com.alrato.authority.dao.SysDictTypeMapper;
import com.alrato.authority.model.SysDictType;
import com.alrato.authority.model.SysDictTypeExample;
import com.alrato.authority.service.SysDictTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 【字典类型服务实现】
 */
@Service
public class SysDictTypeServiceImpl implements SysDictTypeService {

    @Autowired
    private SysDictTypeMapper sysDictTypeMapper;

    @Override
    public List<SysDictType> selectByExample(SysDictTypeExample example) {
        return sysDictTypeMapper.selectByExample(example);
    }
}
