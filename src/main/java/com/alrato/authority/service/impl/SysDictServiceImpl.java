/*
 * A Spring service that answers dictionary entry queries by passing the criteria object straight
 * to the injected mapper and returning the matching rows unchanged, with no extra logic.
 */
package com.alrato.authority.service.impl;

import com.alrato.authority.dao.SysDictMapper;
import com.alrato.authority.model.SysDict;
import com.alrato.authority.model.SysDictExample;
import com.alrato.authority.service.SysDictService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 【字典服务实现】
 */
@Service
public class SysDictServiceImpl implements SysDictService {

    @Autowired
    private SysDictMapper sysDictMapper;

    @Override
    public List<SysDict> selectByExample(SysDictExample example) {
        return sysDictMapper.selectByExample(example);
    }
}
