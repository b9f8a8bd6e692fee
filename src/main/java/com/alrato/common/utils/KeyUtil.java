/*
 * Makes a 32-character hex key from a random UUID with its dashes removed.
 */
package com.alrato.common.utils;

import java.util.UUID;

/**
 * 【主键生成】
 */
public class KeyUtil {

    public static String getUUIDKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
