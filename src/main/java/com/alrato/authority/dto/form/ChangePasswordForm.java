/*
 * Request body for changing a password. Bean validation rejects a null, empty or whitespace-only
 * value in either field.
 */
package com.alrato.authority.dto.form;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 【修改密码表单】
 */
@Data
public class ChangePasswordForm {
    @NotBlank(message = "旧密码不能为空")
    private String oldPassword;
    @NotBlank(message = "新密码不能为空")
    private String newPassword;
}
