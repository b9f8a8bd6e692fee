/*
 * Query conditions for provinces. Its Criteria defines no condition methods of its own, so only
 * ordering is set here.
 */
package com.alrato.authority.model;

/**
 * 【省查询条件】
 */
public class ProvinceExample extends BaseExample<ProvinceExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseCriteria {
    }
}
