/*
 * Builds random strings with SecureRandom over an alphabet that leaves out look-alikes such as I,
 * O, l, 0 and 1. A length of 0 gives an empty string.
 */
package com.alrato.common.utils;

import java.security.SecureRandom;

/**
 * 【随机字符串】
 */
public class RandomValidateCode {
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getRandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
