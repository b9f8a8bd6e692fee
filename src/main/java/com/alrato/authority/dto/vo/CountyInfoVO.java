/*
 * A county as a leaf node of the region tree.
 */
package com.alrato.authority.dto.vo;

import lombok.Data;

/**
 * 【区县】
 */
@Data
public class CountyInfoVO {
    private String id;
    private String fatherId;
    private String label;
    private String treeLevel;
}
