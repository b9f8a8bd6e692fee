/*
 * A city row, where provinceid refers to the province it belongs to.
 */
package com.alrato.authority.model;

import lombok.Data;

/**
 * 【市】
 */
@Data
public class City {
    private String id;
    private String name;
    private String provinceid;
}
