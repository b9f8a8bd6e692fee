/*
 * A city as a node of the region tree, with its counties as its children.
 */
package com.alrato.authority.dto.vo;

import java.util.List;

import lombok.Data;

/**
 * 【市】
 */
@Data
public class CityInfoVO {
    private String id;
    private String fatherId;
    private String label;
    private String treeLevel;
    private List<CountyInfoVO> children;
}
