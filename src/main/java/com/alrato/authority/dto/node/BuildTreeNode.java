package com.alrato.authority.dto.node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 【构建组织机构树】
 */
public class BuildTreeNode {

    /**
     * Nests each node under the node whose id is its parentId, and answers the nodes that have no
     * parent in the list.
     */
    public static List<DeptTreeNode> buildTree(List<DeptTreeNode> nodeList) {
        Map<String, DeptTreeNode> nodeMap = nodeList.stream()
                .collect(Collectors.toMap(DeptTreeNode::getId, Function.identity()));
        List<DeptTreeNode> tree = new ArrayList<>();
        for (DeptTreeNode node : nodeList) {
            DeptTreeNode parent = nodeMap.get(node.getParentId());
            if (null == parent) {
                tree.add(node);
            } else {
                parent.getChildren().add(node);
            }
        }
        return tree;
    }
}
