package com.alrato.authority.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 【查询条件基类】the criteria joined by OR and the order by, which the mapper XML
 * (BaseExample.Where_Clause) turns into the where clause and the order by.
 */
public abstract class BaseExample<C extends BaseExample.BaseCriteria> {
    private String orderByClause;
    private final List<C> oredCriteria = new ArrayList<>();

    /**
     * A new criteria; the first one joins the OR list, later ones only through or(criteria).
     */
    public C createCriteria() {
        C criteria = newCriteria();
        if (oredCriteria.isEmpty()) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    public void or(C criteria) {
        oredCriteria.add(criteria);
    }

    protected abstract C newCriteria();

    public List<C> getOredCriteria() {
        return oredCriteria;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    /**
     * Conditions joined by AND: each a column with its operator, and the value bound as a parameter.
     */
    public abstract static class BaseCriteria {
        private final List<Criterion> criteria = new ArrayList<>();

        protected void addCriterion(String condition, Object value) {
            criteria.add(new Criterion(condition, value));
        }

        public boolean isValid() {
            return !criteria.isEmpty();
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }
    }

    public static class Criterion {
        private final String condition;
        private final Object value;

        Criterion(String condition, Object value) {
            this.condition = condition;
            this.value = value;
        }

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }
    }
}
