/*
 * Filters and paging for the user list. If the request doesn't set them, page is 1 and size is 10.
 */
package com.alrato.authority.dto.query;

import lombok.Data;

/**
 * 【用户列表查询】
 */
@Data
public class UserInfoQuery {
    private int page = 1;
    private int size = 10;
    private String userName;
    private String account;
    private String deptId;
    private String accountType;
}
