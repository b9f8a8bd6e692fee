/*
 * Service contract for reading the dictionary entries that match a SysDictExample.
 */
package com.alrato.authority.service;

import com.alrato.authority.model.SysDict;
import com.alrato.authority.model.SysDictExample;

import java.util.List;

/**
 * 【字典服务】
 */
public interface SysDictService {

    List<SysDict> selectByExample(SysDictExample example);
}
