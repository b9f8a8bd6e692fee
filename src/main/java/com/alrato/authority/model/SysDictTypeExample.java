/*
 * Query conditions for dictionary types. The only condition method matches the code exactly and
 * returns the criteria so calls can be chained.
 */
package com.alrato.authority.model;

/**
 * 【字典类型查询条件】
 */
public class SysDictTypeExample extends BaseExample<SysDictTypeExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseCriteria {

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value);
            return this;
        }
    }
}
