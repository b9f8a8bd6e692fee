/*
 * Holds one duty contact row: the person, their phone and their department's name.
 */
package com.alrato.authority.dto;

import lombok.Data;

/**
 * 【值守通讯录】
 */
@Data
public class DutyContactsDTO {
    private String userName;
    private String phone;
    private String deptName;
}
