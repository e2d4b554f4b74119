/*
 * Draws each chart item of a trade-statistics list as a combined bar and line chart of one series.
 * convert sets the item's title and passes its data list to setupChart. setupChart styles the
 * chart and axes, takes the unit from the last character of the first statNumMsg, and merges the
 * output of createBarData and createLineData. Both builders plot the list in reverse at x
 * positions 1 to n, and the x-axis formatter undoes that reversal to label each point by date or
 * month according to chartType.
 */
package com.galbevo.pos.adapter;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.AnalyseBean;
import com.galbevo.pos.widget.AnalyseMarkerView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 交易统计列表适配器
 */
public class AnalyseListAdapter extends BaseQuickAdapter<AnalyseBean.ChartListBean, BaseViewHolder>
{

    /**
     * Chooses the x-axis labels in setupChart: 1 shows tradeDate without its first four
     * characters, and any other value shows tradeMonth.
     */
    public int chartType;

    public AnalyseListAdapter(int chartType) {
        super( R.layout.pos_item_analyse_chart );
        this.chartType = chartType;
    }

    @Override
    public void convert( BaseViewHolder helper, AnalyseBean.ChartListBean item )
    {
        CombinedChart mCombinedChart = helper.getView( R.id.combined_chart );
        List<AnalyseBean.ChartListBean.ChartDataListBean> chartDataListBeans = item.getChartDataList();

        helper.setText( R.id.tv_content, item.getChartName() );
        setupChart( mCombinedChart, chartDataListBeans );

    }

    /**
     * Builds the bar layer: each statNumMsg loses its last character (the unit) and the rest is
     * parsed as a float, so "1234.5元" plots 1234.5; a remainder that is not a number throws
     * NumberFormatException.
     */
    public final BarData createBarData( List<AnalyseBean.ChartListBean.ChartDataListBean> chartDataListBeans, String unit )
    {

        List<BarEntry> entries = new ArrayList<>();

        for ( int index = 0; index < chartDataListBeans.size(); index++ )
        {
            // Reads from the end so the last list element lands at x = 1; with 7 items, index 0
            // reads element 6.
            AnalyseBean.ChartListBean.ChartDataListBean chartDataListBean = chartDataListBeans.get( chartDataListBeans.size() - index - 1 );
            String statNumMsg = chartDataListBean.getStatNumMsg();
            statNumMsg = statNumMsg.substring( 0, statNumMsg.length() - 1 );
            // The source bean is attached as entry data so highlight handling can reach it.
            entries.add( new BarEntry( index + 1, Float.parseFloat( statNumMsg ), chartDataListBean ) );
        }

        BarDataSet barDataSet = new BarDataSet( entries, "柱状图（单位 " + unit + ")" );

        barDataSet.setColor( Color.parseColor( "#DEEAFF" ) );
        barDataSet.setDrawValues( false );
        barDataSet.setAxisDependency( YAxis.AxisDependency.LEFT );
        // Bars cannot be highlighted, so taps select only the line's points, which the chart's
        // marker view then shows.
        barDataSet.setHighlightEnabled( false );

        BarData barData = new BarData();
        // Bar width is 0.65 of the one-unit x spacing, leaving gaps between neighbouring bars.
        barData.setBarWidth( 0.65f );
        barData.addDataSet( barDataSet );

        return barData;
    }

    /**
     * Builds the line layer from the same reversed points as createBarData, so bars and line share
     * x positions; its value labels are formatted according to the unit.
     */
    public final LineData createLineData( List<AnalyseBean.ChartListBean.ChartDataListBean> chartDataListBeans, String unit )
    {
        LineData lineData = new LineData();

        List<Entry> entries = new ArrayList<>();

        for ( int index = 0; index < chartDataListBeans.size(); index++ )
        {
            AnalyseBean.ChartListBean.ChartDataListBean chartDataListBean = chartDataListBeans.get( chartDataListBeans.size() - index - 1 );
            String statNumMsg = chartDataListBean.getStatNumMsg();
            statNumMsg = statNumMsg.substring( 0, statNumMsg.length() - 1 );
            entries.add( new Entry( index + 1, Float.parseFloat( statNumMsg ), chartDataListBean ) );
        }

        LineDataSet dataSet = new LineDataSet( entries, "线形图（单位 " + unit + ")" );
        int color = ContextCompat.getColor( mContext, R.color.common_nav_blue );
        dataSet.setColor( color );
        dataSet.setLineWidth( 2.5f );
        dataSet.setCircleColor( color );
        dataSet.setCircleRadius( 5f );
        dataSet.setMode( LineDataSet.Mode.HORIZONTAL_BEZIER );
        dataSet.setDrawValues( true );
        dataSet.setValueFormatter( new ValueFormatter()
        {
            @Override
            public String getFormattedValue( float value )
            {
                // For 户 the value is truncated to an int, so 3.9 prints as 3.
                if ( unit.equals( "户" ) )
                {
                    return "" + (int) value;
                }
                else if ( unit.equals( "元" ) )
                {
                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setMaximumFractionDigits( 2 ); //设置小数位数
                    // Grouping size 0 turns off thousands separators, and FLOOR rounding cuts
                    // rather than rounds, keeping at most two decimals.
                    decimalFormat.setGroupingSize( 0 );
                    decimalFormat.setRoundingMode( RoundingMode.FLOOR ); //设置舍入模式
                    // The thresholds are strict: 123456789 shows as 1.23亿, 25000 as 2.5万, and
                    // exactly 10000 falls through to the default formatting below.
                    if ( value > 100000000 )
                    {
                        return decimalFormat.format( value / 100000000 ) + "亿";
                    }
                    else if ( value > 10000 )
                    {
                        return decimalFormat.format( value / 10000 ) + "万";
                    }
                }
                // Any other unit, and 元 values up to 10000, use the library's default value text.
                return super.getFormattedValue( value );
            }
        } );

        dataSet.setValueTextSize( 10f );
        dataSet.setValueTextColor( color );

        dataSet.setAxisDependency( YAxis.AxisDependency.LEFT );

        lineData.addDataSet( dataSet );

        return lineData;
    }

    /**
     * Requires a non-empty list whose first statNumMsg ends in the unit character, since an empty
     * list throws on get(0). The unit found here drives both layers' legend labels and the line's
     * value formatter.
     */
    public final void setupChart( CombinedChart chart, final List<AnalyseBean.ChartListBean.ChartDataListBean> chartDataListBeans )
    {
        chart.getDescription().setEnabled( false );

        chart.setBackgroundColor( ContextCompat.getColor( mContext, R.color.common_bg_white ) );
        chart.setDrawGridBackground( false );
        chart.setDrawBarShadow( false );
        chart.setHighlightFullBarEnabled( false );

        chart.setScaleXEnabled( false );
        chart.setScaleYEnabled( false );

        chart.getLegend().setTextColor( ContextCompat.getColor( mContext, R.color.custom_txt_color ) );

        AnalyseMarkerView analyseMarkerView = new AnalyseMarkerView( mContext, R.layout.pos_custom_marker_view );
        analyseMarkerView.setChartView( chart );
        chart.setMarker( analyseMarkerView );

        // Bars are drawn before the line so the line and its value labels stay on top.
        chart.setDrawOrder( new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        } );

        String statNumMsg = chartDataListBeans.get( 0 ).getStatNumMsg();
        String unit = statNumMsg.substring( statNumMsg.length() - 1, statNumMsg.length() );

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines( false );
        // Both y-axes start at 0 with 22 percent of the range as head room above the highest
        // value, and their labels are blanked by formatters that return empty strings.
        rightAxis.setAxisMinimum( 0f );
        rightAxis.setGranularity( 1.f );
        rightAxis.setSpaceTop( 22f );
        rightAxis.setDrawAxisLine( false );

        // 右侧坐标使用空显示
        rightAxis.setValueFormatter( new ValueFormatter()
        {
            @Override
            public String getFormattedValue( float value )
            {
                return "";
            }
        } );

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(  false);
        leftAxis.setAxisMinimum( 0f );
        leftAxis.setGranularity( 1.f );
        leftAxis.setSpaceTop( 22f );
        leftAxis.setDrawAxisLine( false );
        // 左侧坐标使用空显示
        leftAxis.setValueFormatter( new ValueFormatter()
        {
            @Override
            public String getFormattedValue( float value )
            {
                return "";
            }
        } );

        // The right axis is configured but then hidden, leaving the left axis as the dependency
        // for both data sets.
        rightAxis.setEnabled( false );

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition( XAxis.XAxisPosition.BOTH_SIDED );
        // Half-unit margins centre the points at 1 to n: with 7 items the axis runs from 0.5 to
        // 7.5.
        xAxis.setAxisMinimum( 0.5f );
        xAxis.setAxisMaximum( chartDataListBeans.size() + 0.5f );
        xAxis.setGranularity( 1.f );
        // 控制字体颜色
        xAxis.setTextColor( ContextCompat.getColor( mContext, R.color.custom_mid_txt_color ) );
        // This later call overrides the BOTH_SIDED position set above, so labels appear only at
        // the bottom.
        xAxis.setPosition( XAxis.XAxisPosition.BOTTOM );
        xAxis.setDrawGridLines( false );
        xAxis.setXOffset( 10f );

        xAxis.setValueFormatter( new ValueFormatter()
        {
            @Override
            public String getFormattedValue( float value )
            {
                // Maps x back to the list index, undoing the reversal: with 7 items, x = 1 gives
                // index 6 and x = 7 gives index 0.
                int index = chartDataListBeans.size() - ((int) value - 1) - 1;
                String tradeDate = chartDataListBeans.get( index ).getTradeDate();
                String tradeMonth = chartDataListBeans.get( index ).getTradeMonth();
                if ( chartType == 1 )
                {
                    // Drops the first four characters of tradeDate; a string shorter than four
                    // characters throws StringIndexOutOfBoundsException.
                    return tradeDate.substring( 4, tradeDate.length() );
                }
                else
                {
                    return tradeMonth;
                }
            }
        } );

        CombinedData data = new CombinedData();
        data.setData( createBarData( chartDataListBeans, unit ) );
        data.setData( createLineData( chartDataListBeans, unit ) );

        chart.setData( data );
        // invalidate redraws the recycled chart view with the new data.
        chart.invalidate();
    }
}
