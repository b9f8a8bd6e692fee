/*
 * A department row in the organization tree. parentId is the direct parent, and status marks a row
 * as deleted instead of removing it.
 */
package com.alrato.authority.model;

import java.util.Date;

import lombok.Data;

/**
 * 【组织机构】
 */
@Data
public class SysDept {
    private Integer id;
    private Integer parentId;
    /* 上级链，如 [0],[3] */
    private String parentIds;
    private String fullName;
    /* 0正常 1删除 */
    private String status;
    private Date createTime;
    private Date updateTime;
}
