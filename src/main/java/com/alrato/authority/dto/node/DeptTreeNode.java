/*
 * A department tree node. children starts as an empty list, so a tree builder can add to it
 * directly without a null check.
 */
package com.alrato.authority.dto.node;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 【组织机构树节点】
 */
@Data
public class DeptTreeNode {
    private String id;
    private String parentId;
    private String parentIds;
    private String fullName;
    private List<DeptTreeNode> children = new ArrayList<>();
}
