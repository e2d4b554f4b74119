/*
 * Wraps a list of ProfitBarChartBean entries. The list is stored and returned as the same
 * reference and is null until set.
 */
package com.galbevo.pos.entity;

import java.util.List;

public class ProfitBarChartResultBean {

    private List<ProfitBarChartBean> profitList;

    public List<ProfitBarChartBean> getProfitList() {
        return profitList;
    }

    public void setProfitList(List<ProfitBarChartBean> profitList) {
        this.profitList = profitList;
    }
}
