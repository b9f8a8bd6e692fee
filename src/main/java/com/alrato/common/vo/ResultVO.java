package com.alrato.common.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 【统一返回结果】code, msg and data; a null data is left out by Spring's JSON as by fastjson's.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResultVO<T> {
    private Integer code;
    private String msg;
    private T data;
}
