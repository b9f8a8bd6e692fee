/*
 * A dictionary type, identified by dictTypeId and looked up by its code.
 */
package com.alrato.authority.model;

import lombok.Data;

/**
 * 【字典类型】
 */
@Data
public class SysDictType {
    private String dictTypeId;
    private String code;
    private String name;
}
