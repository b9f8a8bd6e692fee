/*
 * Query conditions for system parameters. Its Criteria defines no condition methods of its own, so
 * only ordering is set here.
 */
package com.alrato.authority.model;

/**
 * 【系统参数查询条件】
 */
public class SysParamExample extends BaseExample<SysParamExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseCriteria {
    }
}
