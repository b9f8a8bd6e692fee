/*
 * A Spring service for organisation units that passes every call through to the injected mapper.
 * It lists units by criteria, fetches one by its Integer key, inserts with the selective insert
 * and updates a whole record by key. Each int result is returned exactly as the mapper gives it.
 */
package com.alrato.authority.service.impl;

import com.alrato.authority.dao.SysDeptMapper;
import com.alrato.authority.model.SysDept;
import com.alrato.authority.model.SysDeptExample;
import com.alrato.authority.service.SysDeptService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 【组织机构服务实现】
 */
@Service
public class SysDeptServiceImpl implements SysDeptService {

    @Autowired
    private SysDeptMapper sysDeptMapper;

    @Override
    public List<SysDept> selectByExample(SysDeptExample example) {
        return sysDeptMapper.selectByExample(example);
    }

    @Override
    public SysDept selectByPrimaryKey(Integer id) {
        return sysDeptMapper.selectByPrimaryKey(id);
    }

    @Override
    public int insertSelective(SysDept record) {
        return sysDeptMapper.insertSelective(record);
    }

    @Override
    public int updateByPrimaryKey(SysDept record) {
        return sysDeptMapper.updateByPrimaryKey(record);
    }
}
