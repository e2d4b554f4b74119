/*
 * Draws one combined bar and line chart per list row, both plotting the same statistic series.
 * convert sets the row's title and hands the row's data list to initChart. initChart styles the
 * chart and reads the unit from the first item's text. It then builds the bar data and the line
 * data through createBarData and createLineData and joins them into one CombinedData. Each helper
 * reverses the list so that the last item plots at x = 1, and the x-axis formatter undoes that
 * reversal to find each label.
 */
package com.galbevo.helper.pos.adapter;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.galbevo.helper.pos.R;
import com.galbevo.pos.entity.AnalyseBean;
import com.galbevo.helper.pos.widget.AnalyseMarkerView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AnalyseListAdapter extends BaseQuickAdapter<AnalyseBean.ChartListBean, BaseViewHolder>
{
    /**
     * Picks the x-axis labels: 1 shows tradeDate without its first four characters, and any other
     * value shows tradeMonth unchanged.
     */
    public int statType;

    public AnalyseListAdapter(int statType)
    {
        super(R.layout.helper_pos_item_analyse_chart);
        this.statType = statType;
    }

    @Override
    public void convert(BaseViewHolder helper, AnalyseBean.ChartListBean item)
    {
        CombinedChart chart = (CombinedChart) helper.getView(R.id.combined_chart);
        List<AnalyseBean.ChartListBean.ChartDataListBean> chartDataList = item.getChartDataList();
        helper.setText(R.id.tv_content, item.getChartName());
        initChart(chart, chartDataList);
    }

    /**
     * Plots one bar per item at x = 1..n. The unit only appears in the legend label.
     */
    public final com.github.mikephil.charting.data.BarData createBarData(List<AnalyseBean.ChartListBean.ChartDataListBean> chartDataList, String unit)
    {
        com.github.mikephil.charting.data.BarData d = new com.github.mikephil.charting.data.BarData();
        float barWidth = 0.65f;
        ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
        int index = 0;
        for (int i = 0; i < chartDataList.size(); i++)
        {
            // Walks the list backwards, so with n = 3 the item at list index 2 gets x = 1.
            AnalyseBean.ChartListBean.ChartDataListBean bean = chartDataList.get(chartDataList.size() - i - 1);
            String title = bean.getStatNumMsg();
            // Drops the last character (the unit) and parses the rest, so "36户" gives 36f. Text
            // that is not a number throws NumberFormatException.
            title = title.substring(0, title.length() - 1);
            barEntries.add(new BarEntry(++index, Float.parseFloat(title), bean));
        }
        com.github.mikephil.charting.data.BarDataSet set = new com.github.mikephil.charting.data.BarDataSet(barEntries, "柱状图（单位 " + unit + ")");
        set.setColor(Color.parseColor("#DEEAFF"));
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Bars can't be highlighted, so taps only highlight line points and open the marker on
        // those.
        set.setHighlightEnabled(false);
        d.addDataSet(set);
        // A width of 0.65 of one x step leaves a gap between neighbouring bars.
        d.setBarWidth(barWidth);
        return d;
    }

    /**
     * Uses the same reversed x positions as createBarData, so each point sits above its bar.
     */
    public final LineData createLineData(List<AnalyseBean.ChartListBean.ChartDataListBean> chartDataList, String unit)
    {
        LineData d = new LineData();
        int index = 0;
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < chartDataList.size(); i++)
        {
            AnalyseBean.ChartListBean.ChartDataListBean bean = chartDataList.get(chartDataList.size() - i - 1);
            String title = bean.getStatNumMsg();
            title = title.substring(0, title.length() - 1);
            yValues.add(new Entry(++index, Float.parseFloat(title), bean));
        }
        LineDataSet set = new LineDataSet(yValues, "线形图（单位 " + unit + ")");
        int color = ContextCompat.getColor(mContext, R.color.common_nav_blue);
        set.setColor(color);
        set.setLineWidth(2.5f);
        set.setCircleColor(color);
        set.setCircleRadius(5f);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(true);
        set.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter()
        {
            @Override
            public String getFormattedValue(float value)
            {
                // "户" values are cut to whole numbers. "元" values above ten thousand are scaled,
                // and any other unit uses the default label.
                if (unit.equals("户"))
                {
                    return (int) value + "";
                } else if (unit.equals("元"))
                {
                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setMaximumFractionDigits(2);//设置最多两位小数位
                    decimalFormat.setGroupingSize(0);//设置不采用分组方式
                    decimalFormat.setRoundingMode(RoundingMode.FLOOR);//设置舍入模式,向下取整
                    // The scale is rounded down to at most two decimals with no grouping, so
                    // 123456 becomes 12.34万. Values of 10000 or less fall through to the default.
                    if (value > 100000000)
                    {
                        return decimalFormat.format(value / 100000000) + "亿";
                    } else if (value > 10000)
                    {
                        return decimalFormat.format(value / 10000) + "万";
                    }
                    return super.getFormattedValue(value);
                }
                return super.getFormattedValue(value);
            }
        });
        set.setValueTextSize(10f);
        set.setValueTextColor(color);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        return d;
    }

    /**
     * Needs a non-empty list whose texts end in a one-character unit, because get(0) and the
     * parsing in the helpers depend on it.
     */
    public final void initChart(CombinedChart combinedChart, List<AnalyseBean.ChartListBean.ChartDataListBean> chartDataList)
    {
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_white));
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);
        combinedChart.setHighlightFullBarEnabled(false);
        combinedChart.setScaleXEnabled(false);
        combinedChart.setScaleYEnabled(false);
        Legend legend = combinedChart.getLegend();
        legend.setTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color));
        // draw marker view
        MarkerView mv = new AnalyseMarkerView(mContext, R.layout.helper_pos_custom_marker_view);
        mv.setChartView(combinedChart);

        combinedChart.setMarker(mv);
        // Bars are drawn first, so the line and its values paint on top.
        CombinedChart.DrawOrder[] order = new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE};
        combinedChart.setDrawOrder(order);
        String unit = chartDataList.get(0).getStatNumMsg();
        // Keeps only the last character, so "1200元" gives "元".
        unit = unit.substring(unit.length() - 1, unit.length());
        YAxis rightAxis = combinedChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        // Both y axes start at 0, keep 22% headroom above the top value, and show blank labels.
        rightAxis.setAxisMinimum(0f);
        rightAxis.setGranularity(1f);
        rightAxis.setSpaceTop(22f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter()
        {
            @Override
            public String getFormattedValue(float value)
            {
                return "";
            }
        });
        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(1f);
        leftAxis.setSpaceTop(22f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter()
        {
            @Override
            public String getFormattedValue(float value)
            {
                return "";
            }
        });
        // Only the left axis stays active, and both data sets are bound to it.
        rightAxis.setEnabled(false);
        XAxis xAxis = combinedChart.getXAxis();
        // The later BOTTOM call overrides this position.
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisMinimum(0.5f);
        // With n = 3 the range 0.5..3.5 puts x = 1..3 in the middle with half a step of margin on
        // each side.
        xAxis.setAxisMaximum(0.5f + chartDataList.size());
        xAxis.setGranularity(1f);
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.custom_mid_txt_color));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setXOffset(10f);
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter()
        {
            @Override
            public String getFormattedValue(float value)
            {
                int tmpIndex = (int) value;
                // Undoes the reversal: index = n - x, so x = 1 with n = 3 reads list index 2.
                int index = chartDataList.size() - (tmpIndex - 1) - 1;
                String tradeDate = chartDataList.get(index).getTradeDate();
                String tradeMonth = chartDataList.get(index).getTradeMonth();
                if (statType == 1)
                {
                    return tradeDate.substring(4, tradeDate.length());
                } else
                {
                    return tradeMonth;
                }
            }
        });
        com.github.mikephil.charting.data.CombinedData cd = new com.github.mikephil.charting.data.CombinedData();
        com.github.mikephil.charting.data.BarData barData = createBarData(chartDataList, unit);
        cd.setData(barData);
        LineData lineData = createLineData(chartDataList, unit);
        cd.setData(lineData);
        // Replaces any earlier data on a recycled chart, and invalidate redraws it.
        combinedChart.setData(cd);
        combinedChart.invalidate();
    }
}
