/*
 * Query conditions for departments. Each method adds one column test to the criteria, the tests
 * are joined with AND, and each method returns the criteria so calls can be chained.
 */
package com.alrato.authority.model;

/**
 * 【组织机构查询条件】
 */
public class SysDeptExample extends BaseExample<SysDeptExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseCriteria {

        public Criteria andStatusEqualTo(String value) {
            addCriterion("status =", value);
            return this;
        }

        public Criteria andFullNameLike(String value) {
            // The value is used exactly as given, so the caller must add its own % wildcards to
            // match part of a name.
            addCriterion("full_name like", value);
            return this;
        }

        public Criteria andParentIdEqualTo(Integer value) {
            addCriterion("parent_id =", value);
            return this;
        }

        public Criteria andParentIdsLike(String value) {
            // A pattern that contains one department's entry in the ancestor chain matches the
            // departments below it.
            addCriterion("parent_ids like", value);
            return this;
        }
    }
}
