/*
 * Exposes user-account administration as REST endpoints under /user that return ResultVO envelopes
 * built by ResultVOUtil. Every handler delegates persistence to SysUserService and turns
 * unexpected exceptions into an AuthException with OPERATION_FAIL, while AuthExceptions raised on
 * purpose (missing record, wrong old password) are rethrown unchanged. Passwords are stored as
 * StrEncryptUtil.md5 of the plain text followed by a per-user 8-character salt, so creation, reset
 * and change must always write the salt and the hash together. A password change also deletes a
 * Redis entry keyed by the account name, and account status changes are written as string codes on
 * the user row.
 */
package com.alrato.authority.controller;

import com.alrato.authority.dto.DutyContactsDTO;
import com.alrato.authority.dto.SysUserBasicInfoDTO;
import com.alrato.authority.dto.SysUserDTO;
import com.alrato.authority.dto.UserRolesInfoDTO;
import com.alrato.authority.dto.form.ChangePasswordForm;
import com.alrato.authority.dto.form.SysUserInfoForm;
import com.alrato.authority.dto.form.UserRolesInfoForm;
import com.alrato.authority.dto.query.UserInfoQuery;
import com.alrato.authority.exception.AuthException;
import com.alrato.authority.model.SysUser;
import com.alrato.authority.model.SysUserRoles;
import com.alrato.authority.service.SysUserService;
import com.alrato.common.enums.ResultEnum;
import com.alrato.common.utils.BeanCopyUtil;
import com.alrato.common.utils.KeyUtil;
import com.alrato.common.utils.RandomValidateCode;
import com.alrato.common.utils.ResultVOUtil;
import com.alrato.common.utils.StrEncryptUtil;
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
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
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

@Api("用户管理API")
@RestController
@RequestMapping("/user")
public class UserController {
    /**
     * Used by every handler's failure path alongside printStackTrace; messages carry a bracketed
     * operation label.
     */
    private static final Logger log = LoggerFactory.getLogger(UserController.class);


    /**
     * Single data-access entry point for users and user-role links; no handler talks to a mapper
     * directly.
     */
    @Autowired
    private SysUserService sysUserService;

    /**
     * Only used by modifyPassword to delete one string key after a successful change.
     */
    @Autowired
    private  StringRedisTemplate stringRedisTemplate;

    /** 新建用户与重置密码所用的初始密码 */
    @Value("${authority.init-password}")
    private String initPassword;

    /**
     * Inverted check: success means the account name is free, and ACCOUNT_EXIST is returned as an
     * error when a user with that account is found.
     */
    @ApiOperation("查询用户帐号是否存在")
    @PostMapping(value = "/findUserByAccount/{account}")
    public ResultVO<Object> findUserByAccount(@PathVariable String account) {
        SysUserBasicInfoDTO dto = sysUserService.getUserByAccount(account);
        if(null==dto){
            return ResultVOUtil.success();
        }
        return ResultVOUtil.error(ResultEnum.ACCOUNT_EXIST);
    }


    @ApiOperation("获取系统用户列表")
    @PostMapping(value = "/getUserList")
    public ResultVO<Object> getUserList(@RequestBody UserInfoQuery userInfoQuery) {
        // Holds pageData (the current page's rows) and total (the row count across all pages) for
        // the response body.
        ModelMap modelMap = new ModelMap();
        try {
            // PageHelper applies paging to the next query run on this thread, so startPage must
            // stay immediately before getUserList with no other query in between.
            PageHelper.startPage(userInfoQuery.getPage(), userInfoQuery.getSize());
            // Each filter is put even when null; how a null value is treated is up to the
            // service's query.
            Map<String,Object> params=new HashMap<>();
            params.put("userName",userInfoQuery.getUserName());
            params.put("account",userInfoQuery.getAccount());
            params.put("deptId",userInfoQuery.getDeptId());
            params.put("accountType",userInfoQuery.getAccountType());
            List<SysUserDTO> sysUserList = sysUserService.getUserList(params);
            // Wrapping the returned list lets PageInfo read the total count that PageHelper
            // attached to it, rather than just the size of this page.
            PageInfo<SysUserDTO> pageInfo = new PageInfo<>(sysUserList);
            modelMap.put("pageData",pageInfo.getList());
            modelMap.put("total", pageInfo.getTotal());
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【获取系统用户列表】操作出错,error={}", e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success(modelMap);
    }

    @ApiOperation("根据用户id查询用户详情")
    @GetMapping(value = "/getUserInfoByUid/{uid}")
    public ResultVO<Object> getUserInfoByUid(@PathVariable String uid) {
        SysUser sysUser=sysUserService.selectByPrimaryKey(uid);
        if(null==sysUser){
            log.error("【查询用户详情】记录不存在,uid={}", uid);
            throw new AuthException(ResultEnum.NOT_EXIST);
        }
        // Password hash and salt are cleared only on the in-memory object so they are not
        // serialised into the response; nothing is written back.
        sysUser.setAccountPwd(null);
        sysUser.setSalt(null);
        return ResultVOUtil.success(sysUser);
    }

    @ApiOperation("新增编辑用户")
    @PostMapping(value = "/addorEditUserInfo")
    public ResultVO<Object> addorEditUserInfo(@RequestBody SysUserInfoForm sysUserInfoForm, BindingResult bindingResult) {
        // No @Valid is on the form here, so bindingResult only reports binding errors from the
        // request body conversion.
        if (bindingResult.hasErrors()) {
            log.error("【新增编辑用户信息】参数不正确,sysUserInfoForm={}", sysUserInfoForm);
            throw new AuthException(ResultEnum.PARAM_ERROR.getCode(), bindingResult.getFieldError().getDefaultMessage());
        }
        SysUser sysUser=null;
        try {
            // An empty or null uid selects the create path; any non-empty uid is treated as an
            // edit of an existing row.
            if(StringUtils.isEmpty(sysUserInfoForm.getUid())){ //新增
                sysUser = new SysUser();
                // Properties whose names BeanCopyUtil.getNullOrIgnorePropertyNames returns for the
                // form are excluded from the copy, so the target keeps its own value for them.
                BeanUtils.copyProperties(sysUserInfoForm,sysUser, BeanCopyUtil.getNullOrIgnorePropertyNames(sysUserInfoForm,null));
                sysUser.setUid(KeyUtil.getUUIDKey());
                // The salt is set before the hash line because the hash reads it back through
                // getSalt; for example, initPassword "abc" and salt "k3Jd9QzP" are hashed as
                // md5("abck3Jd9QzP").
                sysUser.setSalt(RandomValidateCode.getRandomString(8));
                sysUser.setAccountPwd(StrEncryptUtil.md5(initPassword+sysUser.getSalt())); //新建密码；
                sysUserService.insertSelective(sysUser);

            }else{ //编辑
                // Loading the stored row first means fields excluded from the copy keep their
                // database values, including the existing hash and salt.
                sysUser=sysUserService.selectByPrimaryKey(sysUserInfoForm.getUid());
                if(null==sysUser){
                    log.error("【编辑用户信息】操作出错,记录不存在,sysUser={},sysUserInfoForm={}", sysUser,sysUserInfoForm);
                    throw new AuthException(ResultEnum.NOT_EXIST);
                }
                BeanUtils.copyProperties(sysUserInfoForm,sysUser,BeanCopyUtil.getNullOrIgnorePropertyNames(sysUserInfoForm,null));
                sysUser.setUpdateTime(new Date());
                // Unlike the status and password handlers, this uses the non-selective update, so
                // every column of the merged object is written.
                sysUserService.updateByPrimaryKey(sysUser);
            }
            // Cleared only after insert or update so the response omits them; moving these lines
            // earlier would persist null password and salt.
            sysUser.setAccountPwd(null);
            sysUser.setSalt(null);
        } catch (AuthException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【新增编辑用户信息】操作出错,error={},sysUserInfoForm={}", e.getMessage(), sysUserInfoForm);
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success(sysUser);
    }

    @ApiOperation("删除用户")
    @GetMapping(value = "/delSysUserInfoByUid/{uid}")
    public ResultVO<Object> delSysUserInfoByUid(@PathVariable String uid) {
        try {
            SysUser sysUser = sysUserService.selectByPrimaryKey(uid);
            if (null == sysUser) {
                log.error("【删除用户信息】操作出错,记录不存在,uid={}", uid);
                throw new AuthException(ResultEnum.NOT_EXIST);
            }
            // Deletion is a status change to "1" on the row, not a row removal; lock uses "2" and
            // unlock uses "0".
            sysUser.setAccountStatus("1");
            sysUser.setUpdateTime(new Date());
            // The selective update writes only the non-null fields of the loaded object.
            sysUserService.updateByPrimaryKeySelective(sysUser);
        } catch (AuthException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【删除用户信息】操作出错,error={}", e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success();
    }

    @ApiOperation("锁定用户")
    @GetMapping(value = "/lockSysUserByUid/{uid}")
    public ResultVO<Object> lockSysUserByUid(@PathVariable String uid) {
        try {
            SysUser sysUser = sysUserService.selectByPrimaryKey(uid);
            if (null == sysUser) {
                log.error("【删除用户信息】操作出错,记录不存在,uid={}", uid);
                throw new AuthException(ResultEnum.NOT_EXIST);
            }
            // Same load-modify-update sequence as deletion, differing only in the status code
            // written.
            sysUser.setAccountStatus("2");
            sysUser.setUpdateTime(new Date());
            sysUserService.updateByPrimaryKeySelective(sysUser);
        } catch (AuthException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【删除用户信息】操作出错,error={}", e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success();
    }

    @ApiOperation("解锁用户")
    @GetMapping(value = "/unLockSysUserByUid/{uid}")
    public ResultVO<Object> unLockSysUserByUid(@PathVariable String uid) {
        try {
            SysUser sysUser = sysUserService.selectByPrimaryKey(uid);
            if (null == sysUser) {
                log.error("【删除用户信息】操作出错,记录不存在,uid={}", uid);
                throw new AuthException(ResultEnum.NOT_EXIST);
            }
            // Setting "0" is done regardless of the current status, so unlocking a deleted user
            // also sets it to "0".
            sysUser.setAccountStatus("0");
            sysUser.setUpdateTime(new Date());
            sysUserService.updateByPrimaryKeySelective(sysUser);
        } catch (AuthException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【删除用户信息】操作出错,error={}", e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success();
    }

    @ApiOperation("查询用户角色列表")
    @GetMapping(value = "/getUserRolesByUid/{uid}")
    public ResultVO<Object> getUserRolesByUid(@PathVariable String uid) {
        List<UserRolesInfoDTO> userRolesList=null;
        UserRolesInfoDTO dto=null;
        try {
            // The service may return several role rows; only the first is sent back, and an empty
            // list yields a success with a null body.
            userRolesList=sysUserService.selectUserRolesInfoByUid(uid);
            if(userRolesList.size()>0){
                dto=userRolesList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【查询用户角色列表】操作出错,error={}", e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success(dto);
    }


    @ApiOperation("新增编辑用户角色")
    @PostMapping(value = "/addOrEditUserRolesInfo")
    public ResultVO<Object> addOrEditUserRolesInfo(@Valid @RequestBody UserRolesInfoForm userRolesInfoForm, BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            log.error("【新增编辑用户角色】参数不正确,userRolesInfoForm={}", userRolesInfoForm);
            throw new AuthException(ResultEnum.PARAM_ERROR.getCode(), bindingResult.getFieldError().getDefaultMessage());
        }
        SysUserRoles sysUserRoles=new SysUserRoles();
        try {
            // Copies the form's userId and role fields onto a new link record, which then gets a
            // fresh UUID key.
            BeanUtils.copyProperties(userRolesInfoForm,sysUserRoles,BeanCopyUtil.getNullOrIgnorePropertyNames(userRolesInfoForm,null));
            sysUserRoles.setId(KeyUtil.getUUIDKey());
            // All existing role links for the user are removed before the single new link is
            // added, so after this call the user has exactly the one link built here.
            sysUserService.deleteUserRolesByUserId(userRolesInfoForm.getUserId());
            sysUserService.addOrEditUserRoles(sysUserRoles);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【新增编辑用户角色】操作出错,error={},userRolesInfoForm={}", e.getMessage(), userRolesInfoForm);
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        // Returns the saved link including its generated id.
        return ResultVOUtil.success(sysUserRoles);
    }

    @ApiOperation("删除用户已有角色")
    @GetMapping(value = "/deleteUserRolesByRid/{rid}")
    public ResultVO<Object> deleteUserRolesByRid(@PathVariable String rid) {
        try {
            // Deletes one link by its own id, not by user id; a nonexistent id is not checked
            // here.
            sysUserService.deleteUserRolesById(rid);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【删除用户角色】操作出错,rid={}", e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success();
    }

    @ApiOperation("重置登录密码")
    @GetMapping(value = "/resetUserPwd/{uid}")
    public ResultVO<Object> resetUserPwd(@PathVariable String uid) {
        try {
            SysUser sysUser = sysUserService.selectByPrimaryKey(uid);
            if (null == sysUser) {
                log.error("【重置登录密码】操作出错,记录不存在,uid={}", uid);
                throw new AuthException(ResultEnum.NOT_EXIST);
            }
            // A new salt is drawn on each reset, so the stored hash changes even when initPassword
            // is unchanged.
            sysUser.setSalt(RandomValidateCode.getRandomString(8));
            sysUser.setAccountPwd(StrEncryptUtil.md5(initPassword+sysUser.getSalt()));
            sysUser.setUpdateTime(new Date());
            sysUserService.updateByPrimaryKeySelective(sysUser);
        } catch (AuthException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【重置登录密码】操作出错,error={}", e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        // The configured initial password is included in the success message text.
        return ResultVOUtil.success("系统初始密码："+initPassword);
    }

    @ApiOperation("用户修改登录密码")
    @PostMapping("/modifyPassword/{userId}")
    public ResultVO<Object> modifyPassword(@PathVariable String userId, @Valid @RequestBody ChangePasswordForm changePasswordForm, BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            log.error("【用户密码修改】参数不正确,userId={}", userId);
            throw new AuthException(ResultEnum.PARAM_ERROR.getCode(), bindingResult.getFieldError().getDefaultMessage());
        }
        try {
            // A missing user yields ACCOUNT_NO here rather than the NOT_EXIST used by the other
            // handlers.
            SysUser sysUser = sysUserService.selectByPrimaryKey(userId);
            if (null == sysUser) {
                log.error("【用户密码修改】用户不存在,userId={}", userId);
                throw new AuthException(ResultEnum.ACCOUNT_NO);
            }
            // The old password is checked against the stored salt before that salt is replaced; a
            // user row with a null hash would throw here and surface as OPERATION_FAIL.
            if (!sysUser.getAccountPwd().equals(StrEncryptUtil.md5(changePasswordForm.getOldPassword()+sysUser.getSalt()))) {
                log.error("【用户密码修改】旧密码错误,userId={}", userId);
                throw new AuthException(ResultEnum.ACCOUNT_OLD_PWD_ERROR);
            }
            // The new salt comes from StrEncryptUtil.salt rather than the RandomValidateCode
            // generator used on create and reset, and is hashed as newPassword followed by salt.
            String saltStr = StrEncryptUtil.salt(8);
            sysUser.setAccountPwd(StrEncryptUtil.md5(changePasswordForm.getNewPassword() + saltStr));
            sysUser.setSalt(saltStr);
            sysUser.setUpdateTime(new Date());
            sysUserService.updateByPrimaryKeySelective(sysUser);

            // The key is the fixed prefix joined to the account name, not the path's userId, and
            // it is deleted only after the database update has run.
            stringRedisTemplate.delete("DC-JWT-SESSION-"+sysUser.getAccount());//密码修改成功后，清空情缓存，强制退出登录
        } catch (AuthException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【用户修改登录密码】操作出错,error={}", e.getMessage());
            throw new AuthException(ResultEnum.OPERATION_FAIL);
        }
        return ResultVOUtil.success();
    }

    @ApiOperation("获取值守通讯录")
    @GetMapping(value = "/getDutyContactsList")
    public ResultVO<Object> getDutyContactsList(@RequestParam(required = false,defaultValue = "") String deptId) {
        // Only deptId is put, so the other filters used by getUserList are absent from the map.
        Map<String,Object> map=new HashMap<>();
        map.put("deptId",deptId);
        // No PageHelper.startPage precedes this query, so the full matching list is returned
        // unpaged.
        List<SysUserDTO> sysUserList = sysUserService.getUserList(map);
        List<DutyContactsDTO> dtoList=new ArrayList<>();
        DutyContactsDTO dto=null;
            for(SysUserDTO sysUserDTO :sysUserList){
                dto=new DutyContactsDTO();
                // Each user row is copied onto a contact DTO, with the names returned by
                // BeanCopyUtil.getNullOrIgnorePropertyNames for that row excluded from the copy.
                BeanUtils.copyProperties(sysUserDTO,dto,BeanCopyUtil.getNullOrIgnorePropertyNames(sysUserDTO,null));
                dtoList.add(dto);
            }

        // An empty result gives a success carrying an empty list.
        return ResultVOUtil.success(dtoList);
    }





}
