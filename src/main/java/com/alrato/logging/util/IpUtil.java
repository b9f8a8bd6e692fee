package com.alrato.logging.util;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StringUtils;

/**
 * 【客户端IP】
 */
public class IpUtil {
    private static final String[] FORWARD_HEADERS = {"X-Forwarded-For", "X-Real-IP", "Proxy-Client-IP", "WL-Proxy-Client-IP"};

    /** The client's address from the first forwarding header that names one, else the remote address. */
    public static String getIpFromRequest(HttpServletRequest request) {
        for (String header : FORWARD_HEADERS) {
            String ip = request.getHeader(header);
            if (StringUtils.hasText(ip) && !"unknown".equalsIgnoreCase(ip)) {
                return ip.split(",")[0].trim();
            }
        }
        return request.getRemoteAddr();
    }
}
