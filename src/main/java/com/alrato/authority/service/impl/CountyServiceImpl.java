/*
 * Exposes county records as a Spring service whose every method passes its arguments unchanged to
 * the injected CountyMapper and returns the mapper's result as is. The example object carries the
 * selection criteria for the count, select, delete and update-by-example calls, while the
 * primary-key calls take a string id. No state is kept beyond the mapper, and the calls need no
 * particular order.
 */
package com.alrato.authority.service.impl;

import com.alrato.authority.dao.CountyMapper;
import com.alrato.authority.model.County;
import com.alrato.authority.model.CountyExample;
import com.alrato.authority.service.CountyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CountyServiceImpl implements CountyService {

    /**
     * Filled in by Spring, so the service only works as a container-managed bean; an instance
     * built with new leaves this null and every method throws NullPointerException.
     */
    @Autowired
    private CountyMapper countyMapper;

    @Override
    public int countByExample(CountyExample example) {
        return countyMapper.countByExample(example);
    }

    @Override
    public int deleteByExample(CountyExample example) {
        return countyMapper.deleteByExample(example);
    }

    @Override
    public int deleteByPrimaryKey(String id) {
        return countyMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(County record) {
        return countyMapper.insert(record);
    }

    @Override
    public int insertSelective(County record) {
        return countyMapper.insertSelective(record);
    }

    @Override
    public List<County> selectByExample(CountyExample example) {
        return countyMapper.selectByExample(example);
    }

    @Override
    public County selectByPrimaryKey(String id) {
        return countyMapper.selectByPrimaryKey(id);
    }

    /**
     * The record supplies the new values and the example chooses the rows; both reach the mapper
     * untouched, so the returned int is exactly the mapper's figure.
     */
    @Override
    public int updateByExampleSelective(County record, CountyExample example) {
        return countyMapper.updateByExampleSelective(record, example);
    }

    @Override
    public int updateByExample(County record, CountyExample example) {
        return countyMapper.updateByExample(record, example);
    }

    @Override
    public int updateByPrimaryKeySelective(County record) {
        return countyMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public int updateByPrimaryKey(County record) {
        return countyMapper.updateByPrimaryKey(record);
    }
}
