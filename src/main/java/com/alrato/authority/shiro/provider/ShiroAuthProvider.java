package com.alrato.authority.shiro.provider;

import com.alrato.authority.shiro.domain.AuthUserInfo;

/**
 * 认证数据提供
 */
public interface ShiroAuthProvider {

    /**
     * 加载认证信息
     *
     * @param account 帐号
     * @return AuthUserInfo 认证用户信息
     */
    AuthUserInfo loadAuthUserInfoByAccount(String account);

}
