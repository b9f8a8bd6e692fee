/*
 * Handles login. It loads the account's roles and basic info, then builds a two-level menu tree
 * for the user's role. It issues an HS256-signed JWT and caches both the token and the user info
 * in Redis for the configured number of hours. The token and user info go back together in one
 * map. Any exception along the way is logged and turned into a LOGIN_FAIL AuthException.
 */
package com.alrato.authority.controller;

import com.alrato.authority.config.JwtConfig;
import com.alrato.authority.dto.SysUserBasicInfoDTO;
import com.alrato.authority.dto.UserRoleMenuInfoDTO;
import com.alrato.authority.dto.form.LoginForm;
import com.alrato.authority.exception.AuthException;
import com.alrato.authority.service.SysRoleService;
import com.alrato.authority.service.SysUserService;
import com.alrato.authority.utils.JsonWebTokenUtil;
import com.alrato.common.enums.ResultEnum;
import com.alrato.common.utils.ResultVOUtil;
import com.alrato.common.vo.ResultVO;

import io.jsonwebtoken.SignatureAlgorithm;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.ui.ModelMap;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【登录认证相关接口】
 *
*/
@Api(value = "登录认证API")
@RestController
@RequestMapping("/account")
public class AccountController {
    private static final Logger log = LoggerFactory.getLogger(AccountController.class);

    /**
     * The string template stores the token under a prefixed key, while redisTemplate below stores
     * the whole user DTO under the bare account name.
     */
    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private SysUserService sysUserService;

    @Autowired
    private SysRoleService sysRoleService;

    @Autowired
    private JwtConfig jwtConfig;

    /**
     * 【用户登录】
     * @param loginForm
     * @return
     */
    @ApiOperation(value = "用户登录")
    @PostMapping("/login")
    public ResultVO<Object> accountLogin(@RequestBody LoginForm loginForm){
        // Collects the "token" and "userInfo" entries that form the response body.
        ModelMap map = new ModelMap();

        try {
            /**加载帐号的角色*/
            String roles = sysUserService.loadAccountRole(loginForm.getAccount());

            /**根据用户账号获取用户相关信息*/
            SysUserBasicInfoDTO sysUserBasicInfoDTO = sysUserService.getUserByAccount(loginForm.getAccount());

            /** 查找角色所对应的菜单目录 子集树形处理*/
            List<UserRoleMenuInfoDTO> resTree = new ArrayList<>();
            // The menu tree is built only for an existing user with a non-empty roleId; otherwise
            // resTree stays an empty list.
            if(null != sysUserBasicInfoDTO && !StringUtils.isEmpty(sysUserBasicInfoDTO.getRoleId())){
                Map<String,Object> mapParam = new HashMap<>();
                mapParam.put("roleId",sysUserBasicInfoDTO.getRoleId());
                mapParam.put("resourceType","MENU");
                List<UserRoleMenuInfoDTO> dtoList = sysRoleService.selectUserRoleMenuByRoleId(mapParam);
                //获取父级菜单目录
                for (UserRoleMenuInfoDTO dto:dtoList) {
                    // Roots are the menu entries whose parentId is the string "0"; entries with an
                    // empty parentId are never roots or children.
                    if(!StringUtils.isEmpty(dto.getParentId()) && dto.getParentId().equals("0")){
                        resTree.add(dto);
                    }
                }

                //获取子级菜单目录
                for (UserRoleMenuInfoDTO pTree:resTree) {
                    // Only one level is nested: each root gets the entries whose parentId equals
                    // its resourceId. Example: root A (id 10), B (parent 10), C (parent B's id)
                    // gives A with children [B], and C is attached nowhere.
                    List<UserRoleMenuInfoDTO> childTree = new ArrayList<>();
                    for (UserRoleMenuInfoDTO dto:dtoList) {
                        if(!StringUtils.isEmpty(dto.getParentId()) && dto.getParentId().equals(pTree.getResourceId())){
                            childTree.add(dto);
                        }
                    }
                    pTree.setChildren(childTree);
                }
            }
            // When no user was found this call throws, and the catch below reports it as a login
            // failure.
            sysUserBasicInfoDTO.setRoleMenuList(resTree);
            /**生成token,设置单包含签发人*/
            String jwt= JsonWebTokenUtil.issueJWT(
                    UUID.randomUUID().toString(),
                    sysUserBasicInfoDTO.getUid(),
                    loginForm.getAccount(),
                    jwtConfig.getIssuer(),
                    jwtConfig.getPeriod(),
                    roles,
                    null,
                    SignatureAlgorithm.HS256);

            //redis存储token到key,有效期jwtConfig.getPeriod()小时
            stringRedisTemplate.opsForValue().set("DC-JWT-SESSION-"+loginForm.getAccount(),jwt,jwtConfig.getPeriod(), TimeUnit.HOURS);

            //redis存储用户基础数据到key,有效期jwtConfig.getPeriod()小时
            redisTemplate.opsForValue().set(loginForm.getAccount(),sysUserBasicInfoDTO,jwtConfig.getPeriod(),TimeUnit.HOURS);

            /**返回封装*/
            map.put("token",jwt);
            map.put("userInfo",sysUserBasicInfoDTO);

        } catch (Exception e) {
            e.printStackTrace();
            log.error("【用户登录】操作出错,error={}",e.getMessage());
            throw new AuthException(ResultEnum.LOGIN_FAIL);
        }
        return ResultVOUtil.success(map);
    }
}
