/*
 * Registers RepeatlyReadFilter for every request path, placed first among ordered servlet filters.
 */
package com.alrato.authority.config;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;

@Configuration
public class ServletRequestConfiguration {

    @Bean
    public FilterRegistrationBean requestFilter() {
        FilterRegistrationBean registrationBean = new FilterRegistrationBean();
        registrationBean.setFilter(new RepeatlyReadFilter());
        registrationBean.addUrlPatterns("/*");
        registrationBean.setName("repeatlyReadFilter");
        registrationBean.setOrder(Ordered.HIGHEST_PRECEDENCE);
        return registrationBean;
    }
}
