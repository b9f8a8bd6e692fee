/*
 * Query conditions for dictionary entries. The only condition offered limits the entries to one
 * dictionary type id, and it returns the criteria so further conditions can be chained.
 */
package com.alrato.authority.model;

/**
 * 【字典查询条件】
 */
public class SysDictExample extends BaseExample<SysDictExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseCriteria {

        public Criteria andDictTypeIdEqualTo(String value) {
            addCriterion("dict_type_id =", value);
            return this;
        }
    }
}
