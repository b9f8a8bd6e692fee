/*
 * Catches any AuthException that a controller throws and answers with an error ResultVO, so the
 * client gets the usual result body with the exception's code and message.
 */
package com.alrato.authority.exception;

import com.alrato.common.utils.ResultVOUtil;
import com.alrato.common.vo.ResultVO;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 【异常处理】
 */
@RestControllerAdvice
public class AuthExceptionHandler {

    @ExceptionHandler(AuthException.class)
    public ResultVO<Object> handleAuthException(AuthException e) {
        return ResultVOUtil.error(e.getCode(), e.getMessage());
    }
}
