package com.alrato.common.utils;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * 【字符串加密】
 */
public class StrEncryptUtil {

    /** The MD5 digest of the text, as lower-case hex. */
    public static String md5(String str) {
        return DigestUtils.md5DigestAsHex(str.getBytes(StandardCharsets.UTF_8));
    }

    /** A random salt of the given length. */
    public static String salt(int length) {
        return RandomValidateCode.getRandomString(length);
    }
}
