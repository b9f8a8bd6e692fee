/*
 * An unchecked exception that carries a result code along with its message. It can be built from a
 * ResultEnum or from a code and a message given directly.
 */
package com.alrato.authority.exception;

import com.alrato.common.enums.ResultEnum;

import lombok.Getter;

/**
 * 【权限服务异常】AuthExceptionHandler answers it with its code and message.
 */
@Getter
public class AuthException extends RuntimeException {
    private final Integer code;

    public AuthException(ResultEnum resultEnum) {
        this(resultEnum.getCode(), resultEnum.getMessage());
    }

    public AuthException(Integer code, String message) {
        super(message);
        this.code = code;
    }
}
