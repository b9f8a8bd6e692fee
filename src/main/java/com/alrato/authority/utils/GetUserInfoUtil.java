/*
 * Gives static code access to Spring beans and to the cached profile of the user making a request.
 * When Spring creates this component, it calls setApplicationContext, which stores the context in
 * a static field. getBean and getUserInfo depend on that having happened, because until then the
 * context is null.
 */
package com.alrato.authority.utils;

import com.alrato.authority.dto.JwtDTO;
import com.alrato.authority.dto.SysUserBasicInfoDTO;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class GetUserInfoUtil implements ApplicationContextAware {

    /**
     * Shared by every caller of the static methods, and it stays null until Spring has created
     * this component.
     */
    private static ApplicationContext context = null;

    // 设置applicationContext
    public void setApplicationContext(ApplicationContext contextIn) throws BeansException {
        context = contextIn;
    }

    // 同步静态方法getBean
    public static synchronized Object getBean(String beanName) {
        return context.getBean(beanName);
    }

    /**
     * Reads the JWT from the authorization header and parses it with the shared secret key. It
     * then uses the account inside as the Redis key, and if nothing is cached under that account,
     * Redis returns null and so does this method.
     */
    public static SysUserBasicInfoDTO getUserInfo(ServletRequest servletRequest) {
        String jwt = ((HttpServletRequest) servletRequest).getHeader("authorization");
        JwtDTO jwtDTO = JsonWebTokenUtil.parseJwt(jwt, JsonWebTokenUtil.SECRET_KEY);
        // The template is looked up by bean name on every call because a static method cannot
        // receive injected fields.
        RedisTemplate<String,SysUserBasicInfoDTO> redisTemplate = (RedisTemplate<String, SysUserBasicInfoDTO>) getBean("redisTemplate");
        return redisTemplate.opsForValue().get(jwtDTO.getAccount());
    }
}
