/*
 * Result codes and messages for API replies, grouped by thousands: 0 means success, 1xxx are
 * general request errors, 2xxx are account and login errors, and 3xxx are token and permission
 * errors.
 */
package com.alrato.common.enums;

import lombok.Getter;

/**
 * 【返回结果代码】
 */
@Getter
public enum ResultEnum {
    SUCCESS(0, "成功"),
    OPERATION_FAIL(1001, "操作失败"),
    PARAM_ERROR(1002, "参数不正确"),
    NOT_EXIST(1003, "记录不存在"),
    LOGIN_FAIL(2001, "登录失败"),
    ACCOUNT_EXIST(2002, "帐号已存在"),
    ACCOUNT_NO(2003, "帐号不存在"),
    ACCOUNT_OLD_PWD_ERROR(2004, "旧密码错误"),
    ACCOUNT_PWD_ERROR(2005, "帐号或密码错误"),
    ACCOUNT_PWD_EMPTY(2006, "帐号或密码为空"),
    ERROR_JWT(3001, "JWT无效或已过期，请重新登录"),
    ERROR_PERMISSION(3002, "没有访问权限");

    private final Integer code;
    private final String message;

    ResultEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }
}
