/*
 * Serves a /dict lookup that returns the dictionary entries belonging to a dictionary type named
 * by its code. The code is first resolved to a type id through SysDictTypeService, and that id
 * then selects the entries through SysDictService. The second query needs the result of the first,
 * so they run in that order.
 */
package com.alrato.authority.controller;

import com.alrato.authority.exception.AuthException;
import com.alrato.authority.model.SysDict;
import com.alrato.authority.model.SysDictExample;
import com.alrato.authority.model.SysDictType;
import com.alrato.authority.model.SysDictTypeExample;
import com.alrato.authority.service.SysDictService;
import com.alrato.authority.service.SysDictTypeService;
import com.alrato.common.enums.ResultEnum;
import com.alrato.common.utils.ResultVOUtil;
import com.alrato.common.vo.ResultVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 字典信息表(SysDict)
 *
 */
@Api(value = "系统资源管理API")
@RestController
@RequestMapping(value = "/dict")
public class SysDictController {

    private static final Logger log = LoggerFactory.getLogger(SysDictController.class);

    @Autowired
    private SysDictService sysDictService;

    @Autowired
    private SysDictTypeService sysDictTypeService;

    /**
     * 根据dictTypeId获取字典信息
     *
     * @param dictTypeCode
     * @return
     */
    @ApiOperation(value = "根据dictTypeId获取字典信息")
    @GetMapping("/getSysDictByDictTypeCode/{dictTypeCode}")
    public ResultVO<Object> getSysDictByDictTypeCode(@PathVariable  String dictTypeCode){
        // Rejects a null or empty code with the PARAM_ERROR code and message before any query
        // runs.
        if(StringUtils.isEmpty(dictTypeCode)){
            throw new AuthException(ResultEnum.PARAM_ERROR.getCode(),ResultEnum.PARAM_ERROR.getMessage());
        }

        // 先通过code查ID
        SysDictTypeExample dictTypeExample = new SysDictTypeExample();
        SysDictTypeExample.Criteria dictTypeCriteria = dictTypeExample.createCriteria();
        dictTypeCriteria.andCodeEqualTo(dictTypeCode);
        List<SysDictType> typeDicts =  sysDictTypeService.selectByExample(dictTypeExample);
        if(typeDicts.isEmpty()){
            throw new AuthException(ResultEnum.NOT_EXIST);
        }

        SysDictExample example = new SysDictExample();
        SysDictExample.Criteria criteria = example.createCriteria();
        // Only the first matching type is used, and any other types sharing the code are ignored.
        // A code that matches no type was answered NOT_EXIST above.
        criteria.andDictTypeIdEqualTo(typeDicts.get(0).getDictTypeId());
        List<SysDict> sysDictList = sysDictService.selectByExample(example);
        return ResultVOUtil.success(sysDictList);
    }

}
