/*
 * The base class for the HTTP tests. Before each test it logs in as admin and stores the resulting
 * token. Its helpers then send JSON with or without that token and parse each reply with fastjson.
 * Subclasses can call post, get or call freely once that login has run.
 */
package com.alrato.authority;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrato.authority.constant.Const;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Calls the started server over HTTP, through the real Shiro filter chain, MariaDB (the database
 * security_test) and Redis, with the token of the administrator's login.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.datasource.url=jdbc:mariadb://localhost:3306/security_test")
public abstract class ApiTestBase {
    @Autowired
    protected TestRestTemplate rest;
    @Autowired
    protected JdbcTemplate jdbc;
    /**
     * Replaced before every test, so each test starts from a fresh admin login.
     */
    protected String token;

    @BeforeEach
    void loginAsAdmin() {
        // If the login is refused, the error reply has no data object, so this line fails with a
        // NullPointerException rather than a clear message.
        token = login("admin", Const.INIT_ACCOUNT_PWD).getJSONObject("data").getString("token");
    }

    protected JSONObject login(String account, String password) {
        Map<String, String> body = new HashMap<>();
        body.put("account", account);
        body.put("password", password);
        // Sends no token, since the login path is routed to the password filter rather than the
        // JWT filter.
        return JSON.parseObject(call(HttpMethod.POST, "/account/login", body, null).getBody());
    }

    protected ResponseEntity<String> call(HttpMethod method, String path, Object body, String jwt) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The token goes into the authorization header as it is, with no scheme prefix.
        if (jwt != null) {
            headers.set("authorization", jwt);
        }
        // fastjson serialises the body to a String first, so the server receives fastjson's JSON;
        // a null body sends no content.
        return rest.exchange(path, method, new HttpEntity<>(body == null ? null : JSON.toJSONString(body), headers), String.class);
    }

    protected JSONObject get(String path) {
        // Both helpers use the admin token and parse the reply body even when the HTTP status is
        // an error.
        return JSON.parseObject(call(HttpMethod.GET, path, null, token).getBody());
    }

    protected JSONObject post(String path, Object body) {
        return JSON.parseObject(call(HttpMethod.POST, path, body, token).getBody());
    }
}
