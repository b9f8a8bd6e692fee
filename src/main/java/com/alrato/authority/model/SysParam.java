/*
 * A named system parameter and its string value.
 */
package com.alrato.authority.model;

import lombok.Data;

/**
 * 【系统参数】
 */
@Data
public class SysParam {
    private Integer id;
    private String name;
    private String value;
}
