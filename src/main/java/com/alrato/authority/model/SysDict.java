/*
 * A dictionary entry, where dictTypeId ties it to its SysDictType.
 */
package com.alrato.authority.model;

import lombok.Data;

/**
 * 【字典】
 */
@Data
public class SysDict {
    private String id;
    private String dictTypeId;
    private String name;
    private String value;
}
