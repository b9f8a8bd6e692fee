/*
 * Holds the claims read from a JWT: the token id, user id, account, issuer and roles.
 */
package com.alrato.authority.dto;

import lombok.Data;

/**
 * 【JWT解析结果】
 */
@Data
public class JwtDTO {
    private String tokenId;
    private String uid;
    private String account;
    private String issuer;
    /* 角色ID，逗号分隔 */
    private String roles;
}
