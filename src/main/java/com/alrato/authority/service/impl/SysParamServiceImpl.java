/*
 * Serves system parameters by name: selectByName forwards the name to the injected SysParamMapper
 * and returns what it finds. The other interface operations return a fixed 0 or null and never
 * reach the mapper, so callers get parameter data only through the name lookup.
 */
package com.alrato.authority.service.impl;

import com.alrato.authority.dao.SysParamMapper;
import com.alrato.authority.model.SysParam;
import com.alrato.authority.model.SysParamExample;
import com.alrato.authority.service.SysParamService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysParamServiceImpl implements SysParamService {

    /**
     * Injected by Spring; selectByName is the only method that reads it.
     */
    @Autowired
    private SysParamMapper sysParamMapper;

    @Override
    public int countByExample(SysParamExample example) {
        return 0;
    }

    @Override
    public int deleteByExample(SysParamExample example) {
        return 0;
    }

    @Override
    public int deleteByPrimaryKey(Integer id) {
        return 0;
    }

    @Override
    public int insert(SysParam record) {
        return 0;
    }

    @Override
    public int insertSelective(SysParam record) {
        return 0;
    }

    @Override
    public List<SysParam> selectByExample(SysParamExample example) {
        return null;
    }

    @Override
    public SysParam selectByPrimaryKey(Integer id) {
        return null;
    }

    @Override
    public int updateByExampleSelective(SysParam record, SysParamExample example) {
        return 0;
    }

    @Override
    public int updateByExample(SysParam record, SysParamExample example) {
        return 0;
    }

    @Override
    public int updateByPrimaryKeySelective(SysParam record) {
        return 0;
    }

    @Override
    public int updateByPrimaryKey(SysParam record) {
        return 0;
    }

    /**
     * The result comes straight from the mapper with no default applied here, so a name with no
     * matching row yields whatever the mapper returns for a miss.
     */
    @Override
    public SysParam selectByName(String name) {
        return sysParamMapper.selectByName(name);
    }
}
