/*
 * Wraps a list of ProfitPieChartBean entries in one field. The setter keeps the reference as
 * given, and the getter returns it unchanged.
 */
package com.galbevo.pos.entity;

import java.util.List;

public class ProfitPieChartResultBean {
    private List<ProfitPieChartBean> profitList;

    public List<ProfitPieChartBean> getProfitList() {
        return profitList;
    }

    public void setProfitList(List<ProfitPieChartBean> profitList) {
        this.profitList = profitList;
    }
}
