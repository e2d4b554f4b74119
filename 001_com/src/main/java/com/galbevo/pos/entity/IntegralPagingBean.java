/*
 * Extends PagingBean with the bean account summary that comes with each page of records: the
 * current balance and the received and spent totals, all as long values with getters only.
 */
package com.galbevo.pos.entity;

import com.galbevo.commonbase.entity.PagingBean;

/**
 * A page of bean (合豆) account records with the balance and the totals received and spent.
 */
public class IntegralPagingBean<T> extends PagingBean<T> {
    private long integralAmount;
    private long incomeAmt;
    private long expensesAmt;

    public long getIntegralAmount() {
        return integralAmount;
    }

    public long getIncomeAmt() {
        return incomeAmt;
    }

    public long getExpensesAmt() {
        return expensesAmt;
    }
}
