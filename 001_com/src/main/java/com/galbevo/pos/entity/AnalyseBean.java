/*
 * Read-only model of the business analysis response. The top object lists charts, each chart has a
 * name and its ordered points, and every point holds its display text plus the day or month it
 * belongs to. Only getters exist, and nothing in these classes assigns a field.
 */
package com.galbevo.pos.entity;

import java.util.List;

/**
 * Business analysis: one chart per statistic, each a list of daily or monthly values whose text
 * ends with its one-character unit (e.g. "1200.00元", "3户").
 */
public class AnalyseBean {
    private List<ChartListBean> chartList;

    public List<ChartListBean> getChartList() {
        return chartList;
    }

    public static class ChartListBean {
        private String chartName;
        private List<ChartDataListBean> chartDataList;

        public String getChartName() {
            return chartName;
        }

        public List<ChartDataListBean> getChartDataList() {
            return chartDataList;
        }

        public static class ChartDataListBean {
            /**
             * Holds the number and its unit as one string, so a numeric value has to be parsed
             * from everything but the last character.
             */
            private String statNumMsg;
            private String tradeDate;
            private String tradeMonth;

            public String getStatNumMsg() {
                return statNumMsg;
            }

            public String getTradeDate() {
                return tradeDate;
            }

            public String getTradeMonth() {
                return tradeMonth;
            }
        }
    }
}
