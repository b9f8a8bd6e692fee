/*
 * Holds a shared string constant for initial account passwords.
 */
package com.alrato.authority.constant;

public class Const {

    /**
     * 【初始化账号密码】
     */
    public final static String INIT_ACCOUNT_PWD = "66668888";
}
