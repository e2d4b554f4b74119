// Stand-in for CalendarView (com.haibin.calendarview): a week bar over one month at a time, drawn
// by the MonthView class named by the layout's month_view attribute (read by name; else a plain
// one). Moves month by month inside setRange, telling the OnMonthChangeListener, and marks the
// days given to addSchemeDate. The selected day is today.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    private final Calendar today = new Calendar();
    private final Map<Calendar, Calendar> schemes = new HashMap<>();
    private final MonthView monthView;
    private int shownYear;
    private int shownMonth;
    private int minMonthKey = 1971 * 12;
    private int maxMonthKey = 2055 * 12 + 11;
    private OnMonthChangeListener onMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        today.setCurrentMonth(true);
        shownYear = today.getYear();
        shownMonth = today.getMonth();

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        // The week bar always starts on Sunday; the library's week_start_with attribute, which can
        // start it on Monday or Saturday, is not read.
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView week = new TextView(context);
            week.setText(name);
            week.setGravity(Gravity.CENTER);
            weekBar.addView(week, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        column.addView(weekBar);
        monthView = createMonthView(context, attrs);
        monthView.calendarView = this;
        column.addView(monthView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column);
    }

    private static MonthView createMonthView(Context context, AttributeSet attrs) {
        String className = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                className = attrs.getAttributeValue(i);
            }
        }
        if (className == null || className.isEmpty()) {
            return new DefaultMonthView(context);
        }
        try {
            return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view " + className, e);
        }
    }

    /** Today's year. */
    public int getCurYear() {
        return today.getYear();
    }

    /** Today's month (1-12). */
    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    /** The months that can be shown (days are not used). */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minMonthKey = minYear * 12 + minYearMonth - 1;
        maxMonthKey = maxYear * 12 + maxYearMonth - 1;
        monthView.invalidate();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void scrollToPre() {
        showMonth(shownYear * 12 + shownMonth - 2);
    }

    public void scrollToNext() {
        showMonth(shownYear * 12 + shownMonth);
    }

    public void scrollToCurrent() {
        showMonth(today.getYear() * 12 + today.getMonth() - 1);
    }

    /** Marks a day; its scheme is passed to the MonthView's hooks. */
    public void addSchemeDate(Calendar calendar) {
        schemes.put(calendar, calendar);
        monthView.invalidate();
    }

    private void showMonth(int monthKey) {
        if (monthKey < minMonthKey || monthKey > maxMonthKey || monthKey == shownYear * 12 + shownMonth - 1) {
            return;
        }
        shownYear = monthKey / 12;
        shownMonth = monthKey % 12 + 1;
        monthView.invalidate();
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(shownYear, shownMonth);
        }
    }

    int shownYear() {
        return shownYear;
    }

    int shownMonth() {
        return shownMonth;
    }

    Calendar today() {
        return today;
    }

    Calendar scheme(Calendar day) {
        return schemes.get(day);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** Used when the layout names no month_view: day numbers, a dot under marked days. */
    private static final class DefaultMonthView extends MonthView {
        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DefaultMonthView(Context context) {
            super(context);
            dotPaint.setColor(0xFF1E7CFC);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.8f, mItemHeight / 16f, dotPaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            mSelectTextPaint.setColor(calendar.isCurrentMonth() ? 0xFF333333 : 0xFFBBBBBB);
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, mSelectTextPaint);
        }
    }
}
