/*
 * Service contract for reading the dictionary types that match a SysDictTypeExample.
 */
package com.alrato.authority.service;

import com.alrato.authority.model.SysDictType;
import com.alrato.authority.model.SysDictTypeExample;

import java.util.List;

/**
 * 【字典类型服务】
 */
public interface SysDictTypeService {

    List<SysDictType> selectByExample(SysDictTypeExample example);
}
