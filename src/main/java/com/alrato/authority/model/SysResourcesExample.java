/*
 * Query conditions for resources by status, type and name. Each method adds one column test, the
 * tests are joined with AND, and each method returns the criteria so calls can be chained.
 */
package com.alrato.authority.model;

/**
 * 【系统资源查询条件】
 */
public class SysResourcesExample extends BaseExample<SysResourcesExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseCriteria {

        public Criteria andStatusEqualTo(String value) {
            addCriterion("status =", value);
            return this;
        }

        public Criteria andResourceTypeEqualTo(String value) {
            addCriterion("resource_type =", value);
            return this;
        }

        public Criteria andResourceNameLike(String value) {
            // No wildcards are added here, so pass a pattern such as %text% to match part of a
            // name.
            addCriterion("resource_name like", value);
            return this;
        }
    }
}
