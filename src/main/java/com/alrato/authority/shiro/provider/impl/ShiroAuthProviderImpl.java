/*
 * Supplies the stored authentication record for an account by delegating to the user mapper and
 * returning its result unchanged, including null when the mapper finds nothing.
 */
package com.alrato.authority.shiro.provider.impl;

import com.alrato.authority.dao.SysUserMapper;
import com.alrato.authority.shiro.domain.AuthUserInfo;
import com.alrato.authority.shiro.provider.ShiroAuthProvider;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * shiro认证数据提供
 */
@Service
public class ShiroAuthProviderImpl implements ShiroAuthProvider {
    /**
     * Field-injected by Spring, so it is unset until the container has finished wiring this bean.
     */
    @Autowired
    private SysUserMapper sysUserMapper;

    @Override
    public AuthUserInfo loadAuthUserInfoByAccount(String account) {
        return sysUserMapper.loadAuthUserInfoByAccount(account);
    }
}
