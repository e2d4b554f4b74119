// Stand-in for MPAndroidChart's BarLineChartBase (a chart library not served here): a chart with
// an x axis and two y axes; it draws grid, axes, bars and lines plainly, and can be zoomed and
// scrolled sideways.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineScatterCandleRadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>>
        extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDrawGridBackground = false;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected Paint mGridBackgroundPaint;
    protected Paint mAxisPaint;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Called from the Chart constructor, before this class's field initialisers run, so the
    // fields it sets have none.
    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    /** The chart's zoom on x (1 = not zoomed); this is the zoom, not the view's own scale. */
    @Override
    public float getScaleX() {
        return mViewPortHandler == null ? 1f : mViewPortHandler.getScaleX();
    }

    /**
     * Multiplies the zoom by scaleX and scaleY, keeping the value at pixel (x, y) in place.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float[] value = {x, y};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(value);
        mViewPortHandler.setZoom(mViewPortHandler.getScaleX() * scaleX, mViewPortHandler.getScaleY() * scaleY);
        float[] moved = {value[0], value[1]};
        getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(moved);
        // Only the x shift is corrected, so the y value under the touch point moves when scaleY is
        // not 1; MPAndroidChart's zoom scales about the point on both axes.
        mViewPortHandler.setTransX(mViewPortHandler.getTransX() - (moved[0] - x));
        invalidate();
    }

    /** Scrolls so the given x value is at the left edge, as far as the zoom allows. */
    public void moveViewToX(float xValue) {
        float[] pt = {xValue, 0f};
        getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pt);
        // The move happens at once, even before layout, when the transformer may not yet be
        // prepared; MPAndroidChart queues it as a viewport job that runs once the chart has its
        // size.
        mViewPortHandler.setTransX(mViewPortHandler.getTransX() - (pt[0] - mViewPortHandler.contentLeft()));
        invalidate();
    }

    public float getLowestVisibleX() {
        float[] pt = {mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pt);
        return Math.max(mXAxis.mAxisMinimum, pt[0]);
    }

    public float getHighestVisibleX() {
        float[] pt = {mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pt);
        return Math.min(mXAxis.mAxisMaximum, pt[0]);
    }

    @Override
    protected void onDrag(float dx) {
        // Dragging is sideways only and needs an x zoom above 1; MPAndroidChart also drags
        // vertically when zoomed in on y, and keeps moving after a fling.
        if (mDragEnabled && mViewPortHandler.getScaleX() > 1f && dx != 0f) {
            mViewPortHandler.setTransX(mViewPortHandler.getTransX() + dx);
            invalidate();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcMinMax();
        calculateOffsets();
        invalidate();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /** Leaves room for the axis labels and the legend, then fits the value range into the rest. */
    @Override
    protected void calculateOffsets() {
        float left = 0f;
        float top = 0f;
        float right = 0f;
        float bottom = 0f;
        if (mLegend.isEnabled() && !mLegend.isDrawInsideEnabled() && mData != null) {
            if (mLegend.getOrientation() == com.github.mikephil.charting.components.Legend.LegendOrientation.VERTICAL) {
                // The legend width is not capped, unlike MPAndroidChart, which limits a side
                // legend to its max size percent of the chart width.
                float w = legendColumnWidth(legendLabels());
                if (mLegend.getHorizontalAlignment() == com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.RIGHT) {
                    right += w;
                } else if (mLegend.getHorizontalAlignment() == com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.LEFT) {
                    left += w;
                }
            } else if (mLegend.getVerticalAlignment() == com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.TOP) {
                top += legendRowHeight();
            } else if (mLegend.getVerticalAlignment() == com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.BOTTOM) {
                bottom += legendRowHeight();
            }
        }
        left += yAxisLabelWidth(mAxisLeft);
        right += yAxisLabelWidth(mAxisRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mAxisPaint.setTextSize(mXAxis.getTextSize());
            Paint.FontMetrics fm = mAxisPaint.getFontMetrics();
            float h = fm.descent - fm.ascent;
            if (mXAxis.getLabelRotationAngle() != 0f) {
                double a = Math.toRadians(mXAxis.getLabelRotationAngle());
                // A rotated label is sized as if it were eight digits wide rather than by the
                // longest label, as MPAndroidChart does.
                h = (float) (Math.abs(Math.sin(a)) * mAxisPaint.measureText("00000000") + Math.abs(Math.cos(a)) * h);
            }
            h += mXAxis.getYOffset();
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += h;
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                top += h;
            }
        }
        float minOffset = Utils.convertDpToPixel(15f);
        mViewPortHandler.restrainViewPort(
                Math.max(minOffset, left + mExtraLeftOffset),
                Math.max(minOffset, top + mExtraTopOffset),
                Math.max(minOffset, right + mExtraRightOffset),
                Math.max(minOffset, bottom + mExtraBottomOffset));
        prepareTransformers();
    }

    protected void prepareTransformers() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    private float yAxisLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        mAxisPaint.setTextSize(axis.getTextSize());
        float max = 0f;
        for (int i = 0; i < axis.mEntries.length; i++) {
            max = Math.max(max, mAxisPaint.measureText(axis.getFormattedLabel(i)));
        }
        return max + axis.getXOffset() * 2;
    }

    /** The data objects drawn: the chart's data, or for a combined chart its bar and line data. */
    protected List<ChartData<? extends IDataSet<? extends Entry>>> getDataObjects() {
        List<ChartData<? extends IDataSet<? extends Entry>>> list = new ArrayList<>();
        if (mData instanceof CombinedData) {
            list.addAll(((CombinedData) mData).getAllData());
        } else if (mData != null) {
            list.add(mData);
        }
        return list;
    }

    protected List<String> legendLabels() {
        List<String> labels = new ArrayList<>();
        for (ChartData<? extends IDataSet<? extends Entry>> data : getDataObjects()) {
            for (IDataSet<? extends Entry> set : data.getDataSets()) {
                labels.add(set.getLabel());
            }
        }
        return labels;
    }

    protected List<Integer> legendColors() {
        List<Integer> colors = new ArrayList<>();
        for (ChartData<? extends IDataSet<? extends Entry>> data : getDataObjects()) {
            for (IDataSet<? extends Entry> set : data.getDataSets()) {
                colors.add(set.getColor());
            }
        }
        return colors;
    }

    private IDataSet<? extends Entry> dataSetFor(Highlight h) {
        List<ChartData<? extends IDataSet<? extends Entry>>> objects = getDataObjects();
        int dataIndex = h.getDataIndex() < 0 ? 0 : h.getDataIndex();
        if (dataIndex >= objects.size()) {
            return null;
        }
        return objects.get(dataIndex).getDataSetByIndex(h.getDataSetIndex());
    }

    @Override
    protected void updateDrawPosition(Highlight h, Entry e) {
        IDataSet<? extends Entry> set = dataSetFor(h);
        YAxis.AxisDependency axis = set == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency();
        float[] pt = {e.getX(), e.getY()};
        getTransformer(axis).pointValuesToPixel(pt);
        h.setDraw(pt[0], pt[1]);
    }

    /** The entry nearest in x to the touch point, among sets that may be highlighted. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        float[] value = {x, y};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(value);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<ChartData<? extends IDataSet<? extends Entry>>> objects = getDataObjects();
        for (int di = 0; di < objects.size(); di++) {
            List<? extends IDataSet<? extends Entry>> sets = objects.get(di).getDataSets();
            for (int si = 0; si < sets.size(); si++) {
                IDataSet<? extends Entry> set = sets.get(si);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    // Only the x distance counts, and there is no limit: a tap anywhere picks some
                    // entry, with ties keeping the first one found. MPAndroidChart measures pixel
                    // distance and ignores points beyond its maximum highlight distance.
                    float distance = Math.abs(e.getX() - value[0]);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = new Highlight(e.getX(), e.getY(), si);
                        if (mData instanceof CombinedData) {
                            best.setDataIndex(di);
                        }
                    }
                }
            }
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        if (mXAxisRenderer != null) {
            mXAxisRenderer.renderGridLines(canvas);
            mXAxisRenderer.renderAxisLine(canvas);
        }
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        canvas.restoreToCount(save);
        if (mXAxisRenderer != null) {
            mXAxisRenderer.renderAxisLabels(canvas);
        }
        drawLegend(canvas, legendLabels(), legendColors());
        drawMarkers(canvas);
    }

    protected void drawData(Canvas canvas) {
        List<ChartData<? extends IDataSet<? extends Entry>>> objects = getDataObjects();
        for (int di = 0; di < objects.size(); di++) {
            drawDataObject(canvas, objects.get(di), di);
        }
    }

    protected void drawDataObject(Canvas canvas, ChartData<? extends IDataSet<? extends Entry>> data, int dataIndex) {
        if (data instanceof BarData) {
            List<IBarDataSet> sets = ((BarData) data).getDataSets();
            for (int si = 0; si < sets.size(); si++) {
                drawBars(canvas, sets.get(si), ((BarData) data).getBarWidth(), dataIndex, si);
            }
        } else if (data instanceof LineData) {
            List<ILineDataSet> sets = ((LineData) data).getDataSets();
            for (int si = 0; si < sets.size(); si++) {
                drawLine(canvas, sets.get(si), dataIndex, si);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        Transformer trans = getTransformer(axis.getAxisDependency());
        mAxisPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < axis.mEntries.length; i++) {
            float[] pt = {0f, axis.mEntries[i]};
            trans.pointValuesToPixel(pt);
            if (axis.isDrawGridLinesEnabled()) {
                mAxisPaint.setColor(axis.getGridColor());
                canvas.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mAxisPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                mValuePaint.setTextSize(axis.getTextSize());
                mValuePaint.setColor(axis.getTextColor());
                mValuePaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = left ? mViewPortHandler.contentLeft() - axis.getXOffset()
                        : mViewPortHandler.contentRight() + axis.getXOffset();
                canvas.drawText(axis.getFormattedLabel(i), x, pt[1] + mValuePaint.getTextSize() / 3f, mValuePaint);
                mValuePaint.setTextAlign(Paint.Align.CENTER);
            }
        }
        if (axis.isDrawZeroLineEnabled()) {
            float[] pt = {0f, 0f};
            trans.pointValuesToPixel(pt);
            mAxisPaint.setColor(axis.getZeroLineColor());
            mAxisPaint.setStrokeWidth(axis.getZeroLineWidth());
            canvas.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mAxisPaint);
            mAxisPaint.setStrokeWidth(0f);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(axis.getAxisLineColor());
            float x = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisPaint);
        }
    }

    private void drawBars(Canvas canvas, IBarDataSet set, float barWidth, int dataIndex, int setIndex) {
        Transformer trans = getTransformer(set.getAxisDependency());
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            float[] pts = {e.getX() - barWidth / 2f, e.getY(), e.getX() + barWidth / 2f, 0f};
            trans.pointValuesToPixel(pts);
            mRenderPaint.setColor(set.getColor(i));
            canvas.drawRect(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]), mRenderPaint);
            if (isHighlighted(dataIndex, setIndex, e)) {
                mRenderPaint.setColor(set.getHighLightColor());
                if (set instanceof BarDataSet) {
                    mRenderPaint.setAlpha(((BarDataSet) set).getHighLightAlpha());
                }
                canvas.drawRect(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]), mRenderPaint);
            }
            if (set.isDrawValuesEnabled()) {
                // The label always goes 4 dp above the pixel of the entry's y, so for a negative
                // bar it lands inside the bar's lower end; MPAndroidChart puts negative values
                // below the bar.
                drawValue(canvas, set, e, (pts[0] + pts[2]) / 2f, pts[1] - Utils.convertDpToPixel(4f));
            }
        }
    }

    private void drawLine(Canvas canvas, ILineDataSet set, int dataIndex, int setIndex) {
        if (set.getEntryCount() == 0) {
            return;
        }
        Transformer trans = getTransformer(set.getAxisDependency());
        float[] pts = new float[set.getEntryCount() * 2];
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY();
        }
        trans.pointValuesToPixel(pts);
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        // Points are always joined by straight segments; the set's cubic or stepped mode, which
        // MPAndroidChart honours, is not applied.
        for (int i = 2; i < pts.length; i += 2) {
            path.lineTo(pts[i], pts[i + 1]);
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            // The fill always runs down to the bottom of the content area with a fixed alpha of
            // 85; MPAndroidChart uses the set's fill formatter for the fill line and the set's own
            // fill alpha.
            fill.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
            fill.lineTo(pts[0], mViewPortHandler.contentBottom());
            fill.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(85);
            canvas.drawPath(fill, mRenderPaint);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        canvas.drawPath(path, mRenderPaint);
        mRenderPaint.setStrokeWidth(0f);
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float px = pts[i * 2];
            float py = pts[i * 2 + 1];
            if (set.isDrawCirclesEnabled()) {
                mRenderPaint.setColor(set.getCircleColor(i));
                // Circles are drawn solid, without the inner hole MPAndroidChart draws by default.
                canvas.drawCircle(px, py, set.getCircleRadius(), mRenderPaint);
            }
            if (isHighlighted(dataIndex, setIndex, e)) {
                drawHighlightLines(canvas, set, px, py);
            }
            if (set.isDrawValuesEnabled()) {
                drawValue(canvas, set, e, px, py - Utils.convertDpToPixel(6f));
            }
        }
    }

    private void drawHighlightLines(Canvas canvas, ILineDataSet set, float px, float py) {
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getHighLightColor());
        boolean vertical = true;
        boolean horizontal = true;
        if (set instanceof LineScatterCandleRadarDataSet) {
            LineScatterCandleRadarDataSet<?> lineSet = (LineScatterCandleRadarDataSet<?>) set;
            vertical = lineSet.isVerticalHighlightIndicatorEnabled();
            horizontal = lineSet.isHorizontalHighlightIndicatorEnabled();
            mRenderPaint.setPathEffect(lineSet.getDashPathEffectHighlight());
        }
        if (vertical) {
            // Highlight lines are hairlines, because the set's highlight line width is not applied
            // as it is in MPAndroidChart.
            canvas.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), mRenderPaint);
        }
        if (horizontal) {
            canvas.drawLine(mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py, mRenderPaint);
        }
        mRenderPaint.setPathEffect(null);
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    private void drawValue(Canvas canvas, IDataSet<? extends Entry> set, Entry e, float x, float y) {
        String text = set.getValueFormatter().getPointLabel(e);
        if (text == null) {
            return;
        }
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(set.getValueTextSize());
        mValuePaint.setColor(set.getValueTextColor());
        canvas.drawText(text, x, y, mValuePaint);
    }
}
