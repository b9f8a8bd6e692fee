/*
 * Builds the Shiro security manager over the realms that RealmManager supplies, and registers a
 * Shiro filter for all URLs. Session storage is switched off, so no subject state carries over
 * from one request to the next. The casts to DefaultSubjectDAO and DefaultSessionStorageEvaluator
 * rely on the defaults that DefaultWebSecurityManager creates. The filter takes its chain resolver
 * from ShiroFilterChainManager, and Shiro uses that resolver to pick the filters for each request
 * path.
 */
package com.alrato.authority.config;

import com.alrato.authority.shiro.filter.ShiroFilterChainManager;
import com.alrato.authority.shiro.realm.RealmManager;

import org.apache.shiro.mgt.DefaultSessionStorageEvaluator;
import org.apache.shiro.mgt.DefaultSubjectDAO;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.apache.shiro.web.servlet.AbstractShiroFilter;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 【Shiro配置】a stateless security manager over the realms, and the Shiro filter for every path,
 * after RepeatlyReadFilter.
 */
@Configuration
public class ShiroConfig {

    @Bean
    public FilterRegistrationBean<AbstractShiroFilter> shiroFilter(RealmManager realmManager,
                                                                   ShiroFilterChainManager shiroFilterChainManager) {
        DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager(realmManager.initRealm());
        /* 不保存会话，每个请求的subject都是新的 */
        DefaultSubjectDAO subjectDAO = (DefaultSubjectDAO) securityManager.getSubjectDAO();
        ((DefaultSessionStorageEvaluator) subjectDAO.getSessionStorageEvaluator()).setSessionStorageEnabled(false);

        // AbstractShiroFilter is abstract but needs no overrides, so an empty anonymous subclass
        // is enough.
        AbstractShiroFilter shiroFilter = new AbstractShiroFilter() {
        };
        shiroFilter.setSecurityManager(securityManager);
        shiroFilter.setFilterChainResolver(shiroFilterChainManager.getFilterChainResolver());
        FilterRegistrationBean<AbstractShiroFilter> registrationBean = new FilterRegistrationBean<>(shiroFilter);
        registrationBean.addUrlPatterns("/*");
        return registrationBean;
    }
}
