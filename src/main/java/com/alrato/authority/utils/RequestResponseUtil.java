/*
 * Servlet helpers used by the request filters. They read a JSON request body into a String map,
 * copy the request headers into a map, and write a JSON reply with UTF-8 encoding.
 */
package com.alrato.authority.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StreamUtils;
import org.springframework.util.StringUtils;

/**
 * 【请求与响应辅助】
 */
public class RequestResponseUtil {
    private static final Logger log = LoggerFactory.getLogger(RequestResponseUtil.class);

    /**
     * 请求体JSON转为Map，没有请求体时为空Map
     */
    public static Map<String, String> getRequestBodyMap(ServletRequest request) {
        try {
            // Reads the whole input stream, so the body cannot be read again later from the same
            // request.
            String body = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
            // An empty or whitespace-only body returns an immutable empty map without trying to
            // parse it.
            if (!StringUtils.hasText(body)) {
                return Collections.emptyMap();
            }
            // The type reference makes fastjson convert each value to a String.
            return JSON.parseObject(body, new TypeReference<Map<String, String>>() {
            });
        } catch (IOException e) {
            // Only read errors are caught here; malformed JSON is not caught, so it propagates as
            // fastjson's runtime exception.
            log.error("读取请求体出错:{}", e.getMessage());
            return Collections.emptyMap();
        }
    }

    /**
     * 请求头转为Map
     */
    public static Map<String, String> getRequestHeaders(ServletRequest request) {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        Map<String, String> headers = new HashMap<>();
        // A header name is listed once, and getHeader gives only its first value, so the other
        // values of a repeated header are dropped.
        Collections.list(httpRequest.getHeaderNames()).forEach(name -> headers.put(name, httpRequest.getHeader(name)));
        return headers;
    }

    /**
     * 以JSON写出响应
     */
    public static void responseWrite(String json, ServletResponse response) {
        // The encoding is set before getWriter is called, which the servlet API needs for the
        // encoding to take effect.
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/json;charset=UTF-8");
        // try-with-resources closes the writer, which commits the response, so nothing can be
        // written to it afterwards.
        try (PrintWriter writer = response.getWriter()) {
            writer.write(json);
        } catch (IOException e) {
            log.error("写出响应出错:{}", e.getMessage());
        }
    }
}
