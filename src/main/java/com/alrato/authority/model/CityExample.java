/*
 * Query conditions for cities. Its Criteria defines no condition methods of its own, so only
 * ordering is set here.
 */
package com.alrato.authority.model;

/**
 * 【市查询条件】
 */
public class CityExample extends BaseExample<CityExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseCriteria {
    }
}
