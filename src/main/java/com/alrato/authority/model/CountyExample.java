/*
 * Query conditions for counties. Its Criteria defines no condition methods of its own, so only
 * ordering is set here.
 */
package com.alrato.authority.model;

/**
 * 【区县查询条件】
 */
public class CountyExample extends BaseExample<CountyExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseCriteria {
    }
}
