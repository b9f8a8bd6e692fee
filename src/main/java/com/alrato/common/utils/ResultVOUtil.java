/*
 * Builds ResultVO reply bodies. Success carries code 0 and the given data, while error carries a
 * ResultEnum's code and message, or an explicit pair, with null data. Every overload ends in
 * build, so code, message and data are always set together.
 */
package com.alrato.common.utils;

import com.alrato.common.enums.ResultEnum;
import com.alrato.common.vo.ResultVO;

/**
 * 【返回结果封装】
 */
public class ResultVOUtil {

    public static ResultVO<Object> success(Object data) {
        return build(ResultEnum.SUCCESS.getCode(), ResultEnum.SUCCESS.getMessage(), data);
    }

    public static ResultVO<Object> success() {
        // Data stays null, so the JSON reply carries only the code and message.
        return success(null);
    }

    public static ResultVO<Object> error(ResultEnum resultEnum) {
        return error(resultEnum.getCode(), resultEnum.getMessage());
    }

    public static ResultVO<Object> error(Integer code, String msg) {
        return build(code, msg, null);
    }

    private static ResultVO<Object> build(Integer code, String msg, Object data) {
        ResultVO<Object> resultVO = new ResultVO<>();
        resultVO.setCode(code);
        resultVO.setMsg(msg);
        resultVO.setData(data);
        return resultVO;
    }
}
