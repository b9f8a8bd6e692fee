/*
 * Query conditions for roles, by status or by a name pattern. The tests are chained and joined
 * with AND.
 */
package com.alrato.authority.model;

/**
 * 【角色查询条件】
 */
public class SysRoleExample extends BaseExample<SysRoleExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseCriteria {

        public Criteria andRoleStatusEqualTo(String value) {
            addCriterion("role_status =", value);
            return this;
        }

        public Criteria andRoleNameLike(String value) {
            // The pattern is used exactly as given, so include % to match part of a name.
            addCriterion("role_name like", value);
            return this;
        }
    }
}
