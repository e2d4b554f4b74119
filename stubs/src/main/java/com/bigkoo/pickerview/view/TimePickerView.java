// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): six wheels (year,
// month, day, hour, minute, second; setType hides some) kept inside the range of setRangDate, each
// lower wheel's choices following the higher ones (a month's days, the range's ends).
// returnData() hands the picked date to the OnTimeSelectListener; every wheel move goes to the
// OnTimeSelectChangeListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] MIN = {0, 1, 1, 0, 0, 0};
    private static final int[] MAX = {0, 12, 31, 23, 59, 59};

    private final WheelView[] wheels;
    private final int[] lows = new int[6];
    private final int[] start;
    private final int[] end;

    public TimePickerView(PickerOptions options) {
        super(options);
        View layout = initLayout(this::returnData);
        wheels = initWheels(layout, 6, "timepicker");
        for (int i = 0; i < 6; i++) {
            styleWheel(wheels[i]);
            wheels[i].setLabel(options.labels[i]);
            wheels[i].setVisibility(options.type.length > i && options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemSelectedListener(index -> {
                fill(selected());
                if (mPickerOptions.timeSelectChangeListener != null) {
                    mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
                }
            });
        }
        start = options.startDate != null ? units(options.startDate) : new int[]{1900, 1, 1, 0, 0, 0};
        end = options.endDate != null ? units(options.endDate) : new int[]{2100, 12, 31, 23, 59, 59};
        setDate(options.date != null ? options.date : Calendar.getInstance());
        if (options.customListener != null) {
            options.customListener.customLayout(layout);
        }
    }

    /** Moves the wheels to date (a date outside the range goes to the range's nearer end). */
    public void setDate(Calendar date) {
        int[] sel = units(date);
        fill(compare(sel, start) < 0 ? start.clone() : compare(sel, end) > 0 ? end.clone() : sel);
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return Integer.compare(a[i], b[i]);
            }
        }
        return 0;
    }

    /** Hands the wheels' date to the OnTimeSelectListener. */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }

    private Date getTime() {
        int[] u = selected();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(u[0], u[1] - 1, u[2], u[3], u[4], u[5]);
        return c.getTime();
    }

    private static int[] units(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    private int[] selected() {
        int[] u = new int[6];
        for (int i = 0; i < 6; i++) {
            u[i] = lows[i] + wheels[i].getCurrentItem();
        }
        return u;
    }

    /** Rebuilds each wheel's choices for the higher wheels' values and selects sel (clamped). */
    private void fill(int[] sel) {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int max = i == 2 ? daysInMonth(sel[0], sel[1]) : MAX[i];
            int low = i == 0 || atStart ? start[i] : MIN[i];
            int high = i == 0 || atEnd ? end[i] : max;
            high = Math.max(low, Math.min(high, i == 0 ? high : max));
            int value = Math.max(low, Math.min(sel[i], high));
            List<Integer> items = new ArrayList<>();
            for (int v = low; v <= high; v++) {
                items.add(v);
            }
            lows[i] = low;
            wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[i].setCurrentItem(value - low);
            sel[i] = value;
            atStart &= value == start[i];
            atEnd &= value == end[i];
        }
    }

    private static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
