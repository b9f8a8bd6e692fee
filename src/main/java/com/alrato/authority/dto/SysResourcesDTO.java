/*
 * A resource as a tree node. It carries the same fields as SysResources, plus childList for the
 * node's children.
 */
package com.alrato.authority.dto;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 【系统资源树节点】
 */
@Data
public class SysResourcesDTO {
    private String id;
    private String parentId;
    private String resourceName;
    private String resourceType;
    private String url;
    private String sort;
    private String status;
    private Date createTime;
    private Date updateTime;
    private List<SysResourcesDTO> childList;
}
