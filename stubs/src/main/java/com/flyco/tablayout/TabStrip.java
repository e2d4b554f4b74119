// Part of the FlycoTabLayout stand-in (not a library class): the row of tab title views shared by
// SlidingTabLayout, CommonTabLayout and SegmentTabLayout; marks the selected tab (an underline,
// or a filled segment) and reports taps.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.List;

final class TabStrip extends LinearLayout {

    interface OnTabClick {
        void onTabClick(int position);
    }

    private static final int ACCENT = 0xFF1E7CFC;
    private static final int SELECTED = 0xFF222222;
    private static final int UNSELECTED = 0xFF888888;

    private final OnTabClick onTabClick;
    private final boolean segment;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private List<? extends CustomTabEntity> entities;
    private boolean spaceEqual;
    private int current;

    TabStrip(Context context, boolean segment, boolean spaceEqual, OnTabClick onTabClick) {
        super(context);
        this.segment = segment;
        this.spaceEqual = spaceEqual;
        this.onTabClick = onTabClick;
        density = context.getResources().getDisplayMetrics().density;
        indicatorPaint.setColor(ACCENT);
        setWillNotDraw(false);
        if (segment) {
            GradientDrawable border = new GradientDrawable();
            border.setStroke(Math.max(1, (int) density), ACCENT);
            border.setCornerRadius(4 * density);
            setBackground(border);
        }
    }

    /** Replaces the tabs; entities (or null) give the icons. */
    void setTabs(List<? extends CharSequence> titles, List<? extends CustomTabEntity> entities) {
        this.entities = entities;
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) (12 * density);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick.onTabClick(position));
            addView(tab);
        }
        applyWidths();
        setCurrent(Math.min(current, Math.max(0, titles.size() - 1)));
    }

    void setSpaceEqual(boolean spaceEqual) {
        this.spaceEqual = spaceEqual;
        applyWidths();
    }

    private void applyWidths() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(spaceEqual
                    ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    TextView getTitleView(int position) {
        return (TextView) getChildAt(position);
    }

    int getCurrent() {
        return current;
    }

    void setCurrent(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = getTitleView(i);
            boolean selected = i == position;
            if (segment) {
                tab.setBackgroundColor(selected ? ACCENT : 0);
                tab.setTextColor(selected ? 0xFFFFFFFF : ACCENT);
            } else {
                tab.setTextColor(selected ? SELECTED : UNSELECTED);
            }
            if (entities != null && i < entities.size()) {
                CustomTabEntity entity = entities.get(i);
                int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
                tab.setCompoundDrawablesWithIntrinsicBounds(null,
                        icon == 0 ? null : ContextCompat.getDrawable(getContext(), icon), null, null);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(current);
        if (!segment && tab != null) {
            float inset = tab.getWidth() / 4f;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - 2 * density, tab.getRight() - inset, getHeight(),
                    indicatorPaint);
        }
    }
}
