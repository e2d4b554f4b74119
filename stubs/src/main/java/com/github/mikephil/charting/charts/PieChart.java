// Stand-in for MPAndroidChart's PieChart (a chart library not served here): draws plain slices,
// the hole and the values, and selects the slice under a tap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends PieRadarChartBase<PieData> {

    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    /**
     * This flag is only stored: the stub has no center text and never draws one, while
     * MPAndroidChart's PieChart draws its center text whenever this flag is on.
     */
    private boolean mDrawCenterText = true;
    private boolean mDrawEntryLabels = true;
    private float mMinAngleForSlices = 0f;
    private final RectF mCircleBox = new RectF();
    private float[] mDrawAngles = new float[0];
    private float[] mAbsoluteAngles = new float[0];

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    /** Smallest angle a slice is drawn with; kept at 180 or less. */
    public void setMinAngleForSlices(float minAngle) {
        mMinAngleForSlices = Math.max(0f, Math.min(180f, minAngle));
    }

    public float getMinAngleForSlices() {
        return mMinAngleForSlices;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcAngles();
        calculateOffsets();
        invalidate();
    }

    /**
     * Each slice gets its share of 360 degrees; slices smaller than the minimum angle are widened
     * to it and the others narrowed in proportion, when that fits.
     */
    private void calcAngles() {
        IPieDataSet set = mData.getDataSet();
        int count = set == null ? 0 : set.getEntryCount();
        mDrawAngles = new float[count];
        mAbsoluteAngles = new float[count];
        float sum = mData.getYValueSum();
        for (int i = 0; i < count; i++) {
            mDrawAngles[i] = sum == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f;
        }
        if (mMinAngleForSlices > 0f && mMinAngleForSlices * count <= 360f) {
            float raised = 0f;
            float rest = 0f;
            for (float a : mDrawAngles) {
                if (a < mMinAngleForSlices) {
                    raised += mMinAngleForSlices;
                } else {
                    rest += a;
                }
            }
            float scale = rest == 0f ? 0f : (360f - raised) / rest;
            for (int i = 0; i < count; i++) {
                mDrawAngles[i] = mDrawAngles[i] < mMinAngleForSlices ? mMinAngleForSlices : mDrawAngles[i] * scale;
            }
        }
        float total = 0f;
        for (int i = 0; i < count; i++) {
            total += mDrawAngles[i];
            mAbsoluteAngles[i] = total;
        }
    }

    @Override
    protected void calculateOffsets() {
        float left = mExtraLeftOffset;
        float top = mExtraTopOffset;
        float right = mExtraRightOffset;
        float bottom = mExtraBottomOffset;
        if (mLegend.isEnabled() && !mLegend.isDrawInsideEnabled() && mData != null) {
            if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                float w = legendColumnWidth(entryLabels());
                if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                    right += w;
                } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                    left += w;
                }
            } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += legendRowHeight();
            } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom += legendRowHeight();
            }
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        float shift = 0f;
        if (mData != null && mData.getDataSet() != null) {
            shift = mData.getDataSet().getSelectionShift();
        }
        float cx = (mViewPortHandler.contentLeft() + mViewPortHandler.contentRight()) / 2f;
        float cy = (mViewPortHandler.contentTop() + mViewPortHandler.contentBottom()) / 2f;
        float radius = Math.max(0f, Math.min(mViewPortHandler.contentWidth(), mViewPortHandler.contentHeight()) / 2f - shift);
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    private List<String> entryLabels() {
        List<String> labels = new ArrayList<>();
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
        }
        return labels;
    }

    private List<Integer> entryColors() {
        List<Integer> colors = new ArrayList<>();
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
        }
        return colors;
    }

    /** The slice under the touch point, by angle; none in the hole or outside the pie. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSet() == null || mCircleBox.width() <= 0f) {
            return null;
        }
        float dx = x - mCircleBox.centerX();
        float dy = y - mCircleBox.centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        float radius = mCircleBox.width() / 2f;
        if (distance > radius || (mDrawHole && distance < radius * mHoleRadiusPercent / 100f)) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - getRotationAngle()) % 360f + 360f) % 360f;
        for (int i = 0; i < mAbsoluteAngles.length; i++) {
            if (mAbsoluteAngles[i] > angle) {
                PieEntry e = mData.getDataSet().getEntryForIndex(i);
                return new Highlight(i, e.getY(), 0);
            }
        }
        return null;
    }

    /** The marker goes at the middle of the slice's outer half. */
    @Override
    protected void updateDrawPosition(Highlight h, Entry e) {
        int index = (int) h.getX();
        if (index < 0 || index >= mDrawAngles.length) {
            h.setDraw(mCircleBox.centerX(), mCircleBox.centerY());
            return;
        }
        float mid = getRotationAngle() + mAbsoluteAngles[index] - mDrawAngles[index] / 2f;
        float r = mCircleBox.width() / 2f * 0.75f;
        double rad = Math.toRadians(mid);
        h.setDraw((float) (mCircleBox.centerX() + r * Math.cos(rad)), (float) (mCircleBox.centerY() + r * Math.sin(rad)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSet() == null) {
            return;
        }
        if (mDrawAngles.length != mData.getDataSet().getEntryCount()) {
            calcAngles();
        }
        IPieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float radius = mCircleBox.width() / 2f;
        float start = getRotationAngle();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = mDrawAngles[i];
            RectF box = new RectF(mCircleBox);
            if (isHighlighted(-1, 0, set.getEntryForIndex(i))) {
                double mid = Math.toRadians(start + sweep / 2f);
                float shift = set.getSelectionShift();
                box.offset((float) (shift * Math.cos(mid)), (float) (shift * Math.sin(mid)));
            }
            mRenderPaint.setColor(set.getColor(i));
            canvas.drawArc(box, start, Math.max(0f, sweep - (set.getEntryCount() > 1 ? angleFor(set.getSliceSpace(), radius) : 0f)), true, mRenderPaint);
            start += sweep;
        }
        // The transparent circle is always drawn with the hole here, while MPAndroidChart draws it
        // only when its radius is larger than the hole radius and its alpha is above zero.
        if (mDrawHole) {
            mRenderPaint.setColor(mTransparentCircleColor);
            mRenderPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(mCircleBox.centerX(), mCircleBox.centerY(), radius * mTransparentCircleRadiusPercent / 100f, mRenderPaint);
            mRenderPaint.setColor(mHoleColor);
            canvas.drawCircle(mCircleBox.centerX(), mCircleBox.centerY(), radius * mHoleRadiusPercent / 100f, mRenderPaint);
        }
        drawValues(canvas, set, sum, radius);
        drawLegend(canvas, entryLabels(), entryColors());
        drawMarkers(canvas);
    }

    private static float angleFor(float arcLength, float radius) {
        return radius <= 0f ? 0f : (float) Math.toDegrees(arcLength / radius);
    }

    private void drawValues(Canvas canvas, IPieDataSet set, float sum, float radius) {
        boolean outside = set instanceof PieDataSet
                && ((PieDataSet) set).getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float hole = mDrawHole ? mHoleRadiusPercent / 100f : 0f;
        float r = outside ? radius * 1.1f : radius * (1f + hole) / 2f;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        float start = getRotationAngle();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(start + mDrawAngles[i] / 2f);
            start += mDrawAngles[i];
            float x = (float) (mCircleBox.centerX() + r * Math.cos(mid));
            float y = (float) (mCircleBox.centerY() + r * Math.sin(mid));
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues && sum != 0f ? e.getY() / sum * 100f : e.getY();
                String text = set.getValueFormatter().getPieLabel(value, e);
                mValuePaint.setTextSize(set.getValueTextSize());
                mValuePaint.setColor(set.getValueTextColor());
                if (text != null) {
                    canvas.drawText(text, x, y, mValuePaint);
                }
            }
            if (mDrawEntryLabels && e.getLabel() != null) {
                // Entry labels use a fixed white 10 dp text here with no setter, while
                // MPAndroidChart takes their colour and size from setEntryLabelColor and
                // setEntryLabelTextSize.
                mValuePaint.setTextSize(Utils.convertDpToPixel(10f));
                mValuePaint.setColor(Color.WHITE);
                canvas.drawText(e.getLabel(), x, y + mValuePaint.getTextSize(), mValuePaint);
            }
        }
    }
}
