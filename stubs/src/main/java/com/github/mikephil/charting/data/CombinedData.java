// Stand-in for MPAndroidChart's CombinedData (a chart library not served here): bar and line data
// shown in one chart; its data sets are those of both.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends BarLineScatterCandleBubbleData<IDataSet<? extends Entry>> {

    private BarData mBarData;
    private LineData mLineData;

    public CombinedData() {
        super();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public BarData getBarData() {
        return mBarData;
    }

    public LineData getLineData() {
        return mLineData;
    }

    /** The data objects set, bar data first; a highlight's data index counts in this list. */
    public List<BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>> getAllData() {
        // This stub lists bar data first, unlike MPAndroidChart, which lists line data before bar
        // data, so with both set a highlight's data index 0 means the bars here but the lines
        // there.
        List<BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>> all = new ArrayList<>();
        if (mBarData != null) {
            all.add(mBarData);
        }
        if (mLineData != null) {
            all.add(mLineData);
        }
        return all;
    }

    @Override
    public void notifyDataChanged() {
        mDataSets = new ArrayList<>();
        for (BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>> data : getAllData()) {
            data.notifyDataChanged();
            mDataSets.addAll(data.getDataSets());
        }
        calcMinMax();
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        List<BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>> all = getAllData();
        if (highlight.getDataIndex() < 0 || highlight.getDataIndex() >= all.size()) {
            return null;
        }
        return all.get(highlight.getDataIndex()).getEntryForHighlight(highlight);
    }
}
