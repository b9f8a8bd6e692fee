/*
 * Starts the authority service as a Spring Boot application and registers the MyBatis mapper
 * interfaces found in the dao package.
 */
package com.alrato.authority;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 【权限服务启动类】
 */
@SpringBootApplication
@MapperScan("com.alrato.authority.dao")
public class AuthorityApplication {

    public static void main(String[] args) {
        SpringApplication.run(AuthorityApplication.class, args);
    }
}
