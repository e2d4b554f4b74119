/*
 * Wraps a list of ProfitPieChartBean entries, a type imported from the com.galbevo.pos.entity
 * package; the list reference is stored and returned as is, null until set.
 */
package com.galbevo.helper.pos.entity;

import com.galbevo.pos.entity.ProfitPieChartBean;
import java.util.List;

public class ProfitPieChartResultBean {
    private List<ProfitPieChartBean> profitList;

    public List <ProfitPieChartBean> getProfitList() {
        return profitList;
    }

    public void setProfitList(List <ProfitPieChartBean> profitList) {
        this.profitList = profitList;
    }
}
