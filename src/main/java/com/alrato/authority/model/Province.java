/*
 * A province row with its id and its name.
 */
package com.alrato.authority.model;

import lombok.Data;

/**
 * 【省】
 */
@Data
public class Province {
    private String id;
    private String name;
}
