/*
 * A system resource row. parentId places it in the resource tree, and status marks it as deleted
 * instead of removing the row.
 */
package com.alrato.authority.model;

import java.util.Date;

import lombok.Data;

/**
 * 【系统资源】
 */
@Data
public class SysResources {
    private String id;
    private String parentId;
    private String resourceName;
    /* MENU等 */
    private String resourceType;
    private String url;
    private String sort;
    /* 0正常 1删除 */
    private String status;
    private Date createTime;
    private Date updateTime;
}
