/*
 * A county row, where cityid refers to the city it belongs to.
 */
package com.alrato.authority.model;

import lombok.Data;

/**
 * 【区县】
 */
@Data
public class County {
    private String id;
    private String name;
    private String cityid;
}
