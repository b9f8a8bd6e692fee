package com.alrato.authority.dto.vo;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 【省】the controller adds its cities to children
 */
@Data
public class DistrictInfoVO {
    private String id;
    private String fatherId;
    private String label;
    private String treeLevel;
    private List<CityInfoVO> children = new ArrayList<>();
}
