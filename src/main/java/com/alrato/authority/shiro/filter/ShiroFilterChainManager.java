/*
 * Builds the Shiro filter chains that decide which filter guards each request path, and keeps them
 * in one resolver that the running filter reads. The chains are rebuilt from the rules provider at
 * startup and again on each later call to reloadFilterChain. Each reload swaps in a whole new
 * manager instead of editing the old one.
 */
package com.alrato.authority.shiro.filter;

import com.alrato.authority.config.JwtConfig;
import com.alrato.authority.service.SysUserService;
import com.alrato.authority.shiro.domain.RolePermRule;
import com.alrato.authority.shiro.provider.ShiroFilterRulesProvider;

import javax.annotation.PostConstruct;

import org.apache.shiro.web.filter.mgt.DefaultFilterChainManager;
import org.apache.shiro.web.filter.mgt.PathMatchingFilterChainResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * shiro过滤链管理：/account/login to PasswordFilter, each rule's url to JwtFilter with its roles,
 * every other path to JwtFilter with no role.
 */
@Component
public class ShiroFilterChainManager {
    /**
     * Created once and kept for the life of the bean, so anyone holding it sees each reload
     * through the swapped-in manager.
     */
    private final PathMatchingFilterChainResolver filterChainResolver = new PathMatchingFilterChainResolver();

    @Autowired
    private ShiroFilterRulesProvider shiroFilterRulesProvider;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Autowired
    private SysUserService sysUserService;

    @Autowired
    private JwtConfig jwtConfig;

    /**
     * 运行中的shiro过滤器所用的过滤链解析器
     */
    public PathMatchingFilterChainResolver getFilterChainResolver() {
        // Returns the same resolver instance every time; only the manager inside it changes.
        return filterChainResolver;
    }

    /**
     * 加载过滤链，启动时及角色授权变更后：new filters and chains from the current rules replace the
     * running ones
     */
    @PostConstruct
    public synchronized void reloadFilterChain() {
        // A fresh manager on each load means chains for rules that have since been removed
        // disappear instead of lingering.
        DefaultFilterChainManager manager = new DefaultFilterChainManager();
        manager.addFilter("auth", new PasswordFilter());
        // The JWT filter is made with new and so is not a Spring bean; its Redis template, user
        // service and JWT settings have to be set by hand here.
        JwtFilter jwtFilter = new JwtFilter();
        jwtFilter.setRedisTemplate(stringRedisTemplate);
        jwtFilter.setSysUserService(sysUserService);
        jwtFilter.setJwtConfig(jwtConfig);
        manager.addFilter("jwt", jwtFilter);

        manager.createChain("/account/login", "auth");
        for (RolePermRule rule : shiroFilterRulesProvider.loadRolePermRules()) {
            // A rule with roles becomes a config such as jwt[1,2], and that bracket text is what
            // the JWT filter receives as the allowed roles; a rule with blank roles only needs a
            // valid token.
            manager.createChain(rule.getUrl(), StringUtils.hasText(rule.getRoles()) ? "jwt[" + rule.getRoles() + "]" : "jwt");
        }
        // Any path not matched above still needs a valid token, but no particular role.
        manager.createChain("/**", "jwt");
        // The manager is set only once it is complete, and the method is synchronized, so two
        // reloads cannot interleave while building.
        filterChainResolver.setFilterChainManager(manager);
    }
}
