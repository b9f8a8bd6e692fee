/*
 * Exposes department endpoints built on SysDeptService: a tree of active departments, a paged and
 * filtered list, lookup by id, insert-or-update, and soft delete. Active rows have status "0".
 * Delete sets status "1" instead of removing the row, so the tree and list queries stop showing
 * it. In the edit and delete methods, AuthExceptions are rethrown unchanged and any other
 * exception becomes OPERATION_FAIL.
 */
package com.alrato.authority.controller;

import com.alrato.authority.dto.form.SysDeptForm;
import com.alrato.authority.dto.node.BuildTreeNode;
import com.alrato.authority.dto.node.DeptTreeNode;
import com.alrato.authority.exception.AuthException;
import com.alrato.authority.model.SysDept;
import com.alrato.authority.model.SysDeptExample;
import com.alrato.authority.service.SysDeptService;
import com.alrato.common.enums.ResultEnum;
import com.alrato.common.utils.BeanCopyUtil;
import com.alrato.common.utils.ResultVOUtil;
import com.alrato.common.vo.ResultVO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ui.ModelMap;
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
 * 【机构单位相关API】
 *
*/
@Api(value = "机构单位API")
@RestController
@RequestMapping("/dept")
public class OrgController {
    private static final Logger log = LoggerFactory.getLogger(OrgController.class);

    @Autowired
    private SysDeptService sysDeptService;

    /**
     * 【获取组织机构树】
     * @return
     */
    @ApiOperation(value = "获取组织机构树")
    @GetMapping("/getDeptInfoTree")
    public ResultVO<Object> getDeptInfoTree(){
        SysDeptExample sysDeptExample = new SysDeptExample();
        // Only status "0" rows enter the tree. The query runs outside the try, so a failure here
        // is not mapped to OPERATION_FAIL.
        sysDeptExample.createCriteria().andStatusEqualTo("0");

        List<SysDept> sysDeptList = sysDeptService.selectByExample(sysDeptExample);
        List<DeptTreeNode> deptTree=null;

        try {
            List<DeptTreeNode> treeNodeList = new ArrayList<>();
            DeptTreeNode treeNode = null;
            for (SysDept sysDept:sysDeptList) {
                treeNode = new DeptTreeNode();
                // The third argument of copyProperties lists the property names to skip, as
                // returned by getNullOrIgnorePropertyNames.
                BeanUtils.copyProperties(sysDept,treeNode, BeanCopyUtil.getNullOrIgnorePropertyNames(sysDept,null));
                // Tree nodes use string ids, so the numeric id and parentId are turned into text
                // before BuildTreeNode links them.
                treeNode.setId(sysDept.getId()+"");
                treeNode.setParentId(sysDept.getParentId()+"");
                treeNodeList.add(treeNode);
            }
            deptTree = BuildTreeNode.buildTree(treeNodeList);
        } catch (Exception e) {
            log.error("【获取组织机构树】操作失败,e={}",e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }

        return ResultVOUtil.success(deptTree);
    }

    /**
     * 【获取组织机构列表】
     * @param deptId
     * @param deptName
     * @param page
     * @param size
     * @return
     */
    @ApiOperation(value = "获取组织机构列表")
    @GetMapping("/getSysDeptList")
    public ResultVO<Object> getSysDeptList(
            @RequestParam(required = false,defaultValue = "") String deptId,
            @RequestParam(required = false,defaultValue = "") String deptName,
            @RequestParam(required = false, defaultValue = "1") int page,
            @RequestParam(required = false, defaultValue = "10") int size){
        ModelMap modelMap = new ModelMap();
        try {
            // PageHelper applies the page and size to the next MyBatis select only, so this call
            // must come right before selectByExample; PageInfo then reads the total from that
            // list.
            PageHelper.startPage(page,size);

            SysDeptExample sysDeptExample = new SysDeptExample();
            SysDeptExample.Criteria criteria =sysDeptExample.createCriteria();
            // Both groups get the same status and name filters. The first createCriteria becomes
            // the example's first OR group, and the second is joined only through or() when deptId
            // is given.
            SysDeptExample.Criteria orCriteria =sysDeptExample.createCriteria();
            criteria.andStatusEqualTo("0");
            orCriteria.andStatusEqualTo("0");

            if(!StringUtils.isEmpty(deptName)){
                criteria.andFullNameLike("%"+deptName+"%");
                orCriteria.andFullNameLike("%"+deptName+"%");
            }
            if(!StringUtils.isEmpty(deptId)){
                // With deptId 5 the query matches rows with parentId = 5 OR parentIds LIKE
                // '%[5]%', that is, direct children or any row whose parentIds text holds "[5]". A
                // non-numeric deptId makes parseInt throw, which ends in OPERATION_FAIL.
                criteria.andParentIdEqualTo(Integer.parseInt(deptId));
                orCriteria.andParentIdsLike("%["+deptId+"]%");
                sysDeptExample.or(orCriteria);
            }

            List<SysDept> sysDeptList = sysDeptService.selectByExample(sysDeptExample);
            PageInfo<SysDept> pageInfo = new PageInfo<>(sysDeptList);
            modelMap.put("pageData",pageInfo.getList());
            modelMap.put("total",pageInfo.getTotal());
        } catch (Exception e) {
            log.error("【获取组织结构列表】操作失败,e={}",e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }

        return ResultVOUtil.success(modelMap);
    }

    /**
     * 【根据id获取组织机构信息】
     * @param id
     * @return
     */
    @ApiOperation(value = "根据id获取组织机构信息")
    @GetMapping("/getDeptInfoById/{id}")
    public ResultVO<Object> getDeptInfoById(@PathVariable Integer id){
        // There is no existence check: a missing id returns success with a null body.
        SysDept sysDept = sysDeptService.selectByPrimaryKey(id);

        return ResultVOUtil.success(sysDept);
    }

    /**
     * 【新增编辑组织机构信息】
     * @param sysDeptForm
     * @param bindingResult
     * @return
     */
    @ApiOperation(value = "新增编辑组织机构信息")
    @PostMapping("/addOrEditDeptInfo")
    public ResultVO<Object> addOrEditDeptInfo(@RequestBody SysDeptForm sysDeptForm, BindingResult bindingResult){
        // Field errors end the request with PARAM_ERROR and the first field error's default
        // message.
        if(bindingResult.hasErrors()){
            log.error("【新增编辑组织机构信息】参数不正确,sysDeptForm={}",sysDeptForm);
            throw new AuthException(ResultEnum.PARAM_ERROR.getCode(),
                    bindingResult.getFieldError().getDefaultMessage());
        }

        SysDept sysDept = null;
        try {
            // An empty id means insert; otherwise the stored row is loaded and the form's
            // properties are copied over it.
            if(StringUtils.isEmpty(sysDeptForm.getId())){
                sysDept = new SysDept();
                BeanUtils.copyProperties(sysDeptForm,sysDept,BeanCopyUtil.getNullOrIgnorePropertyNames(sysDeptForm,null));
                sysDeptService.insertSelective(sysDept);
            }else {
                sysDept = sysDeptService.selectByPrimaryKey(sysDeptForm.getId());
                if(null == sysDept){
                    log.error("【编辑组织机构信息】操作出错,记录不存在,sysDept={},sysDeptForm={}",sysDept,sysDeptForm);
                    throw new AuthException(ResultEnum.NOT_EXIST);
                }
                BeanUtils.copyProperties(sysDeptForm,sysDept,BeanCopyUtil.getNullOrIgnorePropertyNames(sysDeptForm,null));
                sysDept.setUpdateTime(new Date());
                // updateByPrimaryKey writes every column, so the loaded row serves as the base and
                // keeps any values the copy skipped.
                sysDeptService.updateByPrimaryKey(sysDept);
            }
        } catch (AuthException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【新增编辑组织机构信息】操作出错,error={},sysDeptForm={}",e.getMessage(),sysDeptForm);
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }

        return ResultVOUtil.success(sysDept);
    }

    /**
     * 【删除组织机构】
     * @param id
     * @return
     */
    @ApiOperation(value = "删除组织机构")
    @GetMapping("/delDeptInfoById/{id}")
    public ResultVO<Object> delDeptInfoById(@PathVariable Integer id){
        try {
            SysDept sysDept = sysDeptService.selectByPrimaryKey(id);
            if(null == sysDept){
                log.error("【删除组织机构】操作出错,记录不存在,id={}",id);
                throw new AuthException(ResultEnum.NOT_EXIST);
            }
            sysDept.setStatus("1");
            sysDept.setUpdateTime(new Date());

            //更新操作
            sysDeptService.updateByPrimaryKey(sysDept);

        } catch (AuthException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【删除组织机构】操作出错,error={},id={}",e.getMessage(),id);
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }

        return ResultVOUtil.success();
    }
}
