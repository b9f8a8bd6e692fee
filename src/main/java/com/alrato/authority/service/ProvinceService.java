/*
 * Service contract for reading the provinces that match a ProvinceExample.
 */
package com.alrato.authority.service;

import com.alrato.authority.model.Province;
import com.alrato.authority.model.ProvinceExample;

import java.util.List;

/**
 * 【省服务】
 */
public interface ProvinceService {

    List<Province> selectByExample(ProvinceExample example);
}
