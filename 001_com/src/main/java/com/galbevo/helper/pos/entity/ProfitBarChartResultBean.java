/*
 * Wraps a list of ProfitBarChartBean entries; the setter stores the caller's list reference and
 * the getter returns it, null until set.
 */
package com.galbevo.helper.pos.entity;

import java.util.List;

public class ProfitBarChartResultBean {
    private List<ProfitBarChartBean> profitList;

    public List <ProfitBarChartBean> getProfitList() {
        return profitList;
    }

    public void setProfitList(List <ProfitBarChartBean> profitList) {
        this.profitList = profitList;
    }
}
