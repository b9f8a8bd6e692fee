/*
 * Serves the /role REST endpoints. It lists roles (all live ones, or a page filtered by name),
 * looks up a role by id, creates or updates a role, soft-deletes a role, and reads or replaces the
 * resources granted to a role. Role rows go through SysRoleService and user links through
 * SysUserService. Every change to a role's resource set ends with
 * ShiroFilterChainManager.reloadFilterChain, after the data writes. Role status '0' marks a live
 * role and '1' a deleted one. An AuthException thrown inside a try block reaches the caller as it
 * is; other errors there are logged and rethrown as AuthException with OPERATION_FAIL.
 */
package com.alrato.authority.controller;

import com.alrato.authority.dto.RoleResourcesInfoDTO;
import com.alrato.authority.dto.form.RoleResourcesForm;
import com.alrato.authority.dto.form.SysRoleForm;
import com.alrato.authority.exception.AuthException;
import com.alrato.authority.model.SysRole;
import com.alrato.authority.model.SysRoleExample;
import com.alrato.authority.model.SysRoleResources;
import com.alrato.authority.service.SysRoleService;
import com.alrato.authority.service.SysUserService;
import com.alrato.authority.shiro.filter.ShiroFilterChainManager;
import com.alrato.common.enums.ResultEnum;
import com.alrato.common.utils.BeanCopyUtil;
import com.alrato.common.utils.KeyUtil;
import com.alrato.common.utils.ResultVOUtil;
import com.alrato.common.vo.ResultVO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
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
 * 角色管理控制器
 *
 */
@Api(value = "角色管理API")
@RestController
@RequestMapping(value = "/role")
public class SysRoleController {

    private static final Logger log = LoggerFactory.getLogger(SysRoleController.class);

    @Autowired
    private SysRoleService sysRoleService;

    @Autowired
    private SysUserService sysUserService;

    @Autowired
    private ShiroFilterChainManager shiroFilterChainManager;

    /**
     * 获取所有的角色列表
     *
     * @return
     */
    @ApiOperation(value = "获取所有的角色列表")
    @GetMapping("/getAllRoles")
    public ResultVO<Object> getAllRoles() {

        SysRoleExample example = new SysRoleExample();
        SysRoleExample.Criteria criteria = example.createCriteria();
        // Only live roles (status '0') are returned, all at once with no paging.
        criteria.andRoleStatusEqualTo("0");
        List<SysRole> sysRoleList = sysRoleService.selectByExample(example);
        return ResultVOUtil.success(sysRoleList);
    }

    /**
     * 查询角色列表
     *
     * @return
     */
    @ApiOperation(value = "查询角色列表")
    @GetMapping("/getRoleList")
    public ResultVO<Object> getRoleList(@RequestParam(required = false,defaultValue = "") String roleName,
                                         @RequestParam(required = false, defaultValue = "1")int page,@RequestParam(required = false, defaultValue = "10")int size){
        ModelMap modelMap = new ModelMap();
        // PageHelper applies the page to the next query run on this thread, so startPage must stay
        // right before selectByExample with no other query in between. Page 2 with size 10 returns
        // rows 11 to 20.
        PageHelper.startPage(page,size);

        SysRoleExample example = new SysRoleExample();
        SysRoleExample.Criteria criteria = example.createCriteria();
        // With no name given, the criteria stay empty. Unlike getAllRoles, no status filter is
        // added, so roles marked '1' are listed too.
        if(!StringUtils.isEmpty(roleName)){
            criteria.andRoleNameLike("%"+roleName+"%");
        }
        List<SysRole> sysRoleList = sysRoleService.selectByExample(example);
        // PageInfo reads the paging data carried by the returned list. getList gives the current
        // page, and getTotal gives the count across all pages.
        PageInfo<SysRole> pageInfo = new PageInfo<>(sysRoleList);
        modelMap.put("pageData",pageInfo.getList());
        modelMap.put("total",pageInfo.getTotal());

        return ResultVOUtil.success(modelMap);
    }

    /**
     * 根据id获取角色详情
     *
     * @return
     */
    @ApiOperation(value = "根据id获取角色详情")
    @GetMapping("/getRoleInfoById/{id}")
    public ResultVO<Object> getRoleInfoById(@PathVariable String id){
        // There is no existence check. An unknown id whose lookup returns null yields a success
        // result with null data.
        SysRole sysRole = sysRoleService.selectByPrimaryKey(id);
        return ResultVOUtil.success(sysRole);
    }

    /**
     * 新增编辑角色
     *
     * @return
     */
    @ApiOperation(value = "新增编辑角色")
    @PostMapping("/addOrEditRoleInfo")
    public ResultVO<Object> addOrEditRoleInfo(@Valid @RequestBody SysRoleForm sysRoleForm, BindingResult bindingResult){
        if (bindingResult.hasErrors()){
            log.error("【新增编辑角色信息】参数不正确,sysRoleForm={}",sysRoleForm);
            throw new AuthException(ResultEnum.PARAM_ERROR.getCode(),bindingResult.getFieldError().getDefaultMessage());
        }

        SysRole sysRole = null;
        try{
            if(StringUtils.isEmpty(sysRoleForm.getId())){ // 新增角色信息
                sysRole = new SysRole();
                // The id is assigned after the copy so an empty id from the form never reaches the
                // insert.
                BeanUtils.copyProperties(sysRoleForm,sysRole,BeanCopyUtil.getNullOrIgnorePropertyNames(sysRoleForm,null));
                sysRole.setId(KeyUtil.getUUIDKey());
                sysRoleService.insertSelective(sysRole);
            }else{  // 编辑角色信息
                // Editing loads the stored role and copies the form over it, so properties the
                // copy skips keep their stored values.
                sysRole = sysRoleService.selectByPrimaryKey(sysRoleForm.getId());
                if(null==sysRole){
                    log.error("【编辑角色信息】操作出错,记录不存在,sysRole={},sysRoleForm={}",sysRole,sysRoleForm);
                    // Passed through the catch below, so the caller gets NOT_EXIST.
                    throw new AuthException(ResultEnum.NOT_EXIST);
                }
                BeanUtils.copyProperties(sysRoleForm,sysRole, BeanCopyUtil.getNullOrIgnorePropertyNames(sysRoleForm,null));
                // Set after the copy so the form cannot supply the update time.
                sysRole.setUpdateTime(new Date());
                sysRoleService.updateByPrimaryKey(sysRole);
            }
        }catch (AuthException e){
            throw e;
        }catch (Exception e){
            e.printStackTrace();
            log.error("【新增编辑用户信息】操作出错,error={},sysRoleForm={}",e.getMessage(),sysRoleForm);
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success(sysRole);
    }

    /**
     * 删除角色
     *
     * @param id
     * @return
     */
    @ApiOperation(value = "删除角色")
    @GetMapping("/delRoleInfoById/{id}")
    public ResultVO<Object> delRoleInfoById(@PathVariable String id){
        try{
            //把状态改成删除
            SysRole sysRole = sysRoleService.selectByPrimaryKey(id);
            if(null==sysRole){
                log.error("【删除角色信息】操作出错,记录不存在,roleId={}",id);
                throw new AuthException(ResultEnum.NOT_EXIST);
            }
            // Soft delete: status '1' hides the role from getAllRoles while the row itself stays.
            sysRole.setRoleStatus("1");
            sysRole.setUpdateTime(new Date());
            // After the status change, the role's user links and resource grants are removed. The
            // filter chain is reloaded last, once the role holds no resources.
            sysRoleService.updateByPrimaryKeySelective(sysRole);

            // 移除角色与用户的关联
            sysUserService.deleteRoleUsersByRoleId(id);

            // 移除角色资源
            sysRoleService.deleteRoleResourcesByRoleId(id);

            // 更新资源权限信息
            shiroFilterChainManager.reloadFilterChain();
        }catch (AuthException e){
            throw e;
        }catch (Exception e){
            e.printStackTrace();
            log.error("【删除角色信息】操作出错,error={}",e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success();
    }


    /**
     * 查询角色资源
     *
     * @param roleId 角色ID
     * @return
     */
    @ApiOperation(value = "查询角色资源")
    @GetMapping("/getRoleResourcesByRoleId/{roleId}")
    public ResultVO<Object> getRoleResourcesByRoleId(@PathVariable String roleId,@RequestParam String resourceType){
        // Holds only the root entries. Children hang off them through setChildList.
        List<RoleResourcesInfoDTO> resTree = new ArrayList<>();
        try{
            Map<String,Object> map = new HashMap<>();
            map.put("roleId",roleId);
            map.put("resourceType",resourceType);

            // The map keys roleId and resourceType are the parameters handed to the service query.
            // Each returned DTO carries a parentId and a resourceId.
            List<RoleResourcesInfoDTO> dtoList = sysRoleService.selectRoleResourcesByRoleId(map);

            for(RoleResourcesInfoDTO dto: dtoList){
                // Roots are entries whose parentId is the string '0'. The isEmpty check keeps a
                // null parentId from being compared.
                if(!StringUtils.isEmpty(dto.getParentId()) && "0".equals(dto.getParentId())){
                    resTree.add(dto);
                }
            }

            // Children are matched on resourceId and are the same DTO objects taken from dtoList,
            // not copies. With root R (resourceId r), X (parent r) and Y (parent x), R gets [X]
            // and Y appears nowhere.
            for(RoleResourcesInfoDTO pTree:resTree){
                List<RoleResourcesInfoDTO> childTree = new ArrayList<>();
                for(RoleResourcesInfoDTO dto: dtoList){
                    if(!StringUtils.isEmpty(dto.getParentId()) && dto.getParentId().equals(pTree.getResourceId())){
                        childTree.add(dto);
                    }
                }
                pTree.setChildList(childTree);
            }

        }catch (Exception e){
            e.printStackTrace();
            log.error("【查询角色资源信息】操作出错,error={}",e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success(resTree);
    }

    /**
     * 新增编辑角色资源
     * @param roleResourcesFormList
     * @param bindingResult
     * @return
     */
    @Transactional
    @ApiOperation(value = "新增编辑角色资源")
    @PostMapping("/addOrEditRoleResources")
    public ResultVO<Object> addOrEditRoleResources(@RequestBody List<RoleResourcesForm> roleResourcesFormList,BindingResult bindingResult){
        if (bindingResult.hasErrors()){
            log.error("【新增编辑角色资源】参数不正确,roleResourcesFormList={}",roleResourcesFormList);
            throw new AuthException(ResultEnum.PARAM_ERROR.getCode(),bindingResult.getFieldError().getDefaultMessage());
        }
        try{
            // The method is declared @Transactional, so this delete and the inserts below run in
            // one transaction. Every grant of the first form's role is removed and then each form
            // is inserted, so the list replaces that role's whole set, on the assumption that all
            // forms name the same role. An empty list makes get(0) throw, and the catch turns that
            // into OPERATION_FAIL.
            sysRoleService.deleteRoleResourcesByRoleId(roleResourcesFormList.get(0).getRoleId());
            for(RoleResourcesForm form:roleResourcesFormList){
                SysRoleResources sysRoleResources = new SysRoleResources();
                BeanUtils.copyProperties(form,sysRoleResources, BeanCopyUtil.getNullOrIgnorePropertyNames(form,null));
                // An empty rid gets a new UUID. A given rid is kept as the row id, and this role's
                // old rows were already deleted above.
                if(StringUtils.isEmpty(form.getRid())){ // 新增角色资源信息
                    sysRoleResources.setId(KeyUtil.getUUIDKey());
                }else{
                    sysRoleResources.setId(form.getRid());
                }
                sysRoleService.addRoleResources(sysRoleResources);
            }
            // Reloaded only after every insert has run, so the reload reads the complete new set.
            shiroFilterChainManager.reloadFilterChain();
        }catch (Exception e){
            e.printStackTrace();
            log.error("【新增编辑角色资源】操作出错,error={}",e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success();
    }

}
