// Stand-in for MPAndroidChart's Chart (a chart library not served here): the base chart view. It
// keeps the data, components and settings the callers give it, draws a plain picture of the data
// (or the no-data text), selects the value under a tap and draws the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Keeps the data and settings its subclasses draw from, and turns a tap into a selection through
 * the subclass's highlight lookup and draw-position hooks. Unlike MPAndroidChart's Chart, it has
 * no animator and no selection listener, and it handles taps itself in onTouchEvent, where
 * MPAndroidChart leaves touch handling to a separate chart touch listener.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData = null;
    protected XAxis mXAxis = new XAxis();
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected IMarker mMarker;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected Highlight[] mIndicesToHighlight;
    protected boolean mTouchEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected boolean mUnbind = false;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected float mExtraLeftOffset = 0f;
    protected float mExtraTopOffset = 0f;
    protected float mExtraRightOffset = 0f;
    protected float mExtraBottomOffset = 0f;
    private String mNoDataText = "No chart data available.";
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mDownX;
    protected float mDownY;
    protected float mLastX;
    protected boolean mMovedSinceDown;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets new data and works out the axes for it; null clears the chart. */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) {
            notifyDataSetChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Takes up changes made to the data after it was set. */
    public abstract void notifyDataSetChanged();

    protected abstract void calculateOffsets();

    /** The value under a touch point, or null where there is none. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Records where the highlighted entry is drawn, for the marker. */
    protected abstract void updateDrawPosition(Highlight h, Entry e);

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarkerView(IMarker v) {
        setMarker(v);
    }

    public IMarker getMarkerView() {
        return getMarker();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    public void setDragDecelerationFrictionCoef(float newValue) {
        // The value is clamped as in MPAndroidChart, but nothing in this stub reads it, so a drag
        // never decelerates after the finger lifts; MPAndroidChart uses it to slow a fling.
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, newValue));
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    public void setUnbindEnabled(boolean enabled) {
        // The flag is only stored here; MPAndroidChart unbinds the view's drawables when the chart
        // is detached from its window with this enabled.
        mUnbind = enabled;
    }

    /** Extra room around the chart in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    /** No real animation here: the chart is simply drawn in its final state. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** Selects the given values, or none for null or an empty array. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /**
     * Selects one value, or none for null or a value not in the data; the marker is filled in for
     * the value straight away.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        // callListener is ignored because this stub has no selection listener; MPAndroidChart
        // reports the new selection, or that nothing is selected, to its
        // OnChartValueSelectedListener when it is true.
        Entry e = null;
        if (high != null && mData != null) {
            e = mData.getEntryForHighlight(high);
        }
        if (e == null) {
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new Highlight[]{high};
            updateDrawPosition(high, e);
            if (mMarker != null) {
                mMarker.refreshContent(e, high);
            }
        }
        invalidate();
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The new size goes to the viewport handler even when it is zero; MPAndroidChart sets the
        // chart dimensions only when width and height are both positive.
        mViewPortHandler.setChartDimens(w, h);
        if (mData != null) {
            notifyDataSetChanged();
        } else {
            calculateOffsets();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
        }
    }

    /** Draws the marker at each selected value. */
    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !valuesToHighlight() || mData == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) {
                continue;
            }
            updateDrawPosition(h, e);
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, h.getDrawX(), h.getDrawY());
        }
    }

    protected boolean isHighlighted(int dataIndex, int dataSetIndex, Entry e) {
        if (!valuesToHighlight()) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h.getDataSetIndex() == dataSetIndex && (h.getDataIndex() < 0 || h.getDataIndex() == dataIndex)
                    && mData.getEntryForHighlight(h) == e) {
                return true;
            }
        }
        return false;
    }

    /** Height the legend takes when drawn in a row above or below the chart. */
    protected float legendRowHeight() {
        mLegendPaint.setTextSize(mLegend.getTextSize());
        Paint.FontMetrics fm = mLegendPaint.getFontMetrics();
        return fm.descent - fm.ascent + 2 * mLegend.getYOffset();
    }

    /** Width the legend takes when drawn as a column beside the chart. */
    protected float legendColumnWidth(List<String> labels) {
        mLegendPaint.setTextSize(mLegend.getTextSize());
        float max = 0f;
        for (String label : labels) {
            max = Math.max(max, mLegendPaint.measureText(label == null ? "" : label));
        }
        return max + Utils.convertDpToPixel(mLegend.getFormSize() + 5f) + 2 * mLegend.getXOffset();
    }

    /** Draws a colour key and label for each item, in a row or a column as the legend says. */
    protected void drawLegend(Canvas c, List<String> labels, List<Integer> colors) {
        if (!mLegend.isEnabled() || labels.isEmpty()) {
            return;
        }
        mLegendPaint.setTextSize(mLegend.getTextSize());
        mLegendPaint.setColor(mLegend.getTextColor());
        mLegendPaint.setTypeface(mLegend.getTypeface());
        mLegendPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mLegendPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
        float gap = Utils.convertDpToPixel(5f);
        float[] widths = new float[labels.size()];
        float totalWidth = 0f;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            widths[i] = formSize + gap + mLegendPaint.measureText(label);
            totalWidth += widths[i] + (i > 0 ? 2 * gap : 0);
        }
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float blockWidth = totalWidth;
        float blockHeight = lineHeight;
        if (vertical) {
            blockWidth = 0f;
            for (float w : widths) {
                blockWidth = Math.max(blockWidth, w);
            }
            blockHeight = lineHeight * labels.size();
        }
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT:
                x = getWidth() - mLegend.getXOffset() - blockWidth;
                break;
            case CENTER:
                x = (getWidth() - blockWidth) / 2f;
                break;
            default:
                x = mLegend.getXOffset();
        }
        float y;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                y = mLegend.getYOffset();
                break;
            case CENTER:
                y = (getHeight() - blockHeight) / 2f;
                break;
            default:
                y = getHeight() - mLegend.getYOffset() - blockHeight;
        }
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            Integer color = i < colors.size() ? colors.get(i) : null;
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(color == null ? Color.BLACK : color);
            float cy = y + lineHeight / 2f;
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                c.drawCircle(x + formSize / 2f, cy, formSize / 2f, mRenderPaint);
            } else if (mLegend.getForm() != Legend.LegendForm.NONE && mLegend.getForm() != Legend.LegendForm.EMPTY) {
                c.drawRect(x, cy - formSize / 2f, x + formSize, cy + formSize / 2f, mRenderPaint);
            }
            c.drawText(label, x + formSize + gap, y - fm.ascent, mLegendPaint);
            if (vertical) {
                y += lineHeight;
            } else {
                x += widths[i] + 2 * gap;
            }
        }
    }

    /** A tap selects the value under it, or clears the selection when it hits the same value. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mLastX = mDownX;
                mMovedSinceDown = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) > slop || Math.abs(event.getY() - mDownY) > slop) {
                    mMovedSinceDown = true;
                }
                onDrag(event.getX() - mLastX);
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMovedSinceDown && mHighLightPerTapEnabled) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h == null || (valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
                        highlightValue(null, true);
                    } else {
                        highlightValue(h, true);
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Called while a finger moves by dx pixels; charts that scroll override it. */
    protected void onDrag(float dx) {
    }
}
