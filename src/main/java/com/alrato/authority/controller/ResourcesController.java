/*
 * Serves the /resource REST endpoints for system resources: a two-level tree listing, lookup by
 * id, create-or-update from a form, and a soft delete. Every read and write goes through
 * SysResourcesService using example criteria objects. Results are wrapped by ResultVOUtil.success.
 * An AuthException thrown inside a try block reaches the caller as it is; other failures there are
 * logged and rethrown as AuthException with OPERATION_FAIL.
 * Status '0' marks a live row and the delete endpoint sets '1', so the listing, which filters on
 * '0', stops returning deleted rows.
 */
package com.alrato.authority.controller;

import com.alrato.authority.dto.SysResourcesDTO;
import com.alrato.authority.dto.form.SysResourcesForm;
import com.alrato.authority.exception.AuthException;
import com.alrato.authority.model.SysResources;
import com.alrato.authority.model.SysResourcesExample;
import com.alrato.authority.service.SysResourcesService;
import com.alrato.common.enums.ResultEnum;
import com.alrato.common.utils.BeanCopyUtil;
import com.alrato.common.utils.KeyUtil;
import com.alrato.common.utils.ResultVOUtil;
import com.alrato.common.vo.ResultVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统资源管理控制器
 *
 */
@Api(value = "系统资源管理API")
@RestController
@RequestMapping(value = "/resource")
public class ResourcesController {

    private static final Logger log = LoggerFactory.getLogger(ResourcesController.class);

    @Autowired
    private SysResourcesService sysResourcesService;

    /**
     * 获取系统资源列表
     *
     * @return
     */
    @ApiOperation(value = "获取系统资源列表")
    @GetMapping("/getResourcesList/{resourceType}")
    public ResultVO<Object> getResourcesList( @PathVariable String resourceType,
                                              @RequestParam(required = false, defaultValue = "")String resourceName) {
        // Declared outside the try so the return after the catch can use it. It holds only
        // top-level entries, with their children attached below them.
        List<SysResourcesDTO> parentTreeList = new ArrayList<>();
        try{
            SysResourcesExample example = new SysResourcesExample();
            SysResourcesExample.Criteria criteria = example.createCriteria();
            // Only rows with status '0' and the requested type are loaded. The whole two-level
            // tree below is built in memory from this one query.
            criteria.andStatusEqualTo("0").andResourceTypeEqualTo(resourceType);
            // The name filter narrows that same query, so a child whose parent does not match is
            // lost along with its parent. Searching 'user' returns a child named 'user list' only
            // if its parent's name also contains 'user'.
            if(!StringUtils.isEmpty(resourceName)){
                criteria.andResourceNameLike("%"+resourceName+"%");
            }
            // Adding 0 makes sort compare as a number, so values '2' and '10' order as 2 before 10
            // rather than as text.
            example.setOrderByClause(" sort+0 ASC ");
            List<SysResources> sysResourcesList = sysResourcesService.selectByExample(example);

            // 获取父类菜单树
            SysResourcesDTO parentDTO = null;
            for(SysResources sysResources:sysResourcesList){
                // Roots are rows whose parentId is the string '0'. The isEmpty check keeps a null
                // parentId from reaching equals.
                if(!StringUtils.isEmpty(sysResources.getParentId()) && sysResources.getParentId().equals("0")){
                    parentDTO = new SysResourcesDTO();
                    BeanUtils.copyProperties(sysResources,parentDTO, BeanCopyUtil.getNullOrIgnorePropertyNames(sysResources,null));
                    parentTreeList.add(parentDTO);
                }
            }

            // Children are matched by parentId against each root's copied id, giving exactly two
            // levels. With A (id a, parent 0), B (parent a) and C (parent b), the result is A with
            // childList [B], and C is left out. Each root scans the full list, so the cost is
            // roots times rows.
            for(SysResourcesDTO dto:parentTreeList){
                List<SysResourcesDTO> childTreeList = new ArrayList<>();
                for(SysResources sysResources:sysResourcesList){
                    SysResourcesDTO childDTO = null;
                    if(!StringUtils.isEmpty(sysResources.getParentId()) && sysResources.getParentId().equals(dto.getId())){
                        childDTO = new SysResourcesDTO();
                        // Children are fresh copies whose own childList is never set here.
                        BeanUtils.copyProperties(sysResources,childDTO, BeanCopyUtil.getNullOrIgnorePropertyNames(sysResources,null));
                        childTreeList.add(childDTO);
                    }
                }
                dto.setChildList(childTreeList);
            }
        }catch(Exception e){
            log.error("【获取系统资源列表】操作失败,e={}",e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success(parentTreeList);
    }

    /**
     * 根据id获取资源详情
     *
     * @return
     */
    @ApiOperation(value = "根据id获取资源详情")
    @GetMapping("/getResourceInfoById/{id}")
    public ResultVO<Object> getResourceInfoById(@PathVariable String id){
        // There is no existence check here. If the service returns null for an unknown id, that
        // null is sent as the success payload.
        SysResources sysResources = sysResourcesService.selectByPrimaryKey(id);
        return ResultVOUtil.success(sysResources);
    }

    /**
     * 新增编辑系统资源
     *
     * @return
     */
    @ApiOperation(value = "新增编辑系统资源")
    @PostMapping("/addOrEditResourcesInfo")
    public ResultVO<Object> addOrEditResourcesInfo(@RequestBody SysResourcesForm sysResourcesForm, BindingResult bindingResult){
        if (bindingResult.hasErrors()){
            log.error("【新增编辑系统资源信息】参数不正确,sysResourcesForm={}",sysResourcesForm);
            throw new AuthException(ResultEnum.PARAM_ERROR.getCode(),bindingResult.getFieldError().getDefaultMessage());
        }

        SysResources sysResources = null;
        try{
            if(StringUtils.isEmpty(sysResourcesForm.getId())){ // 新增资源信息
                sysResources = new SysResources();
                // The third argument of copyProperties names properties to leave untouched. The id
                // is set after the copy so a blank id coming from the form never reaches the
                // insert.
                BeanUtils.copyProperties(sysResourcesForm,sysResources,BeanCopyUtil.getNullOrIgnorePropertyNames(sysResourcesForm,null));
                sysResources.setId(KeyUtil.getUUIDKey());
                sysResourcesService.insertSelective(sysResources);
            }else{  // 编辑资源信息
                // Editing loads the stored row first and copies the form over it, so any property
                // the copy skips keeps its stored value in the full-row update.
                sysResources = sysResourcesService.selectByPrimaryKey(sysResourcesForm.getId());
                if(null==sysResources){
                    log.error("【编辑系统资源】操作出错,记录不存在,sysResources={},sysResourcesForm={}",sysResources,sysResourcesForm);
                    // Passed through the catch below, so the caller gets NOT_EXIST.
                    throw new AuthException(ResultEnum.NOT_EXIST);
                }
                BeanUtils.copyProperties(sysResourcesForm,sysResources,BeanCopyUtil.getNullOrIgnorePropertyNames(sysResourcesForm,null));
                // Set after the copy so the form cannot supply the update time.
                sysResources.setUpdateTime(new Date());
                sysResourcesService.updateByPrimaryKey(sysResources);
            }
        }catch (AuthException e){
            throw e;
        }catch (Exception e){
            e.printStackTrace();
            log.error("【新增编辑系统资源】操作出错,error={},sysResourcesForm={}",e.getMessage(),sysResourcesForm);
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success(sysResources);
    }

    @ApiOperation(value = "删除系统资源")
    @GetMapping("/delResourcesById/{id}")
    public ResultVO<Object> delResourcesById(@PathVariable String id){
        try{
            //把状态改成删除
            SysResources sysResources = sysResourcesService.selectByPrimaryKey(id);
            if(null==sysResources){
                log.error("【删除系统资源】操作出错,记录不存在,id={}",id);
                throw new AuthException(ResultEnum.NOT_EXIST);
            }
            // Deletion is only a status change to '1'. The row stays in place and drops out of the
            // listing because that query keeps status '0'.
            sysResources.setStatus("1");
            sysResources.setUpdateTime(new Date());
            sysResourcesService.updateByPrimaryKeySelective(sysResources);
        }catch (AuthException e){
            throw e;
        }catch (Exception e){
            e.printStackTrace();
            log.error("【删除系统资源】操作出错,error={}",e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success();
    }

}
