/*
 * Builds a bottom sheet in code: a bar with Cancel and Finish above two non-cyclic wheels, each
 * backed by a ListAdapter over the list the caller set. Turning the province wheel only reports
 * the choice; the caller loads the matching cities through setCities. Finish reads both wheel
 * positions, maps them to items with itemAt, hands them on and dismisses the dialog.
 */
package com.galbevo.commonbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.galbevo.commonbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with two wheels, provinces and cities. Selecting a province tells the item-selected
 * listener (so the caller can load its cities with setCities); finish hands both picks to the
 * options listener.
 */
public class CityPickerDialog extends Dialog {

    public interface OnItemSelectedListener {
        void onItemSelected(int index, Object item);
    }

    public interface OnOptionsSelectedListener {
        void onOptionsSelected(int options1, Object item1, int options2, Object item2);
    }

    public interface LabelFormatter {
        String format(Object item);
    }

    public WheelView provinceWheel;
    public WheelView cityWheel;
    public List<?> provinces = new ArrayList<>();
    public List<?> cities = new ArrayList<>();
    public OnItemSelectedListener itemSelectedListener;
    public OnOptionsSelectedListener optionsSelectedListener;
    public LabelFormatter labelFormatter;

    public CityPickerDialog(Context context) {
        super(context, R.style.dialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.common_bg_white);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setId(R.id.tv_cancel);
        cancel.setText("取消");
        // Padding is in raw pixels, not dp.
        cancel.setPadding(40, 30, 40, 30);
        cancel.setOnClickListener(v -> dismiss());
        TextView finish = new TextView(context);
        finish.setId(R.id.tv_finish);
        finish.setText("完成");
        finish.setGravity(Gravity.END);
        finish.setPadding(40, 30, 40, 30);
        // Dismisses even when no options listener is set, so Finish then behaves like Cancel.
        finish.setOnClickListener(v -> {
            if (optionsSelectedListener != null) {
                int p = provinceWheel.getCurrentItem();
                int c = cityWheel.getCurrentItem();
                // itemAt turns an index outside the list into null; e.g. position 0 on an empty
                // city list gives c 0 and item2 null.
                optionsSelectedListener.onOptionsSelected(p, itemAt(provinces, p), c, itemAt(cities, c));
            }
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(finish, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = new WheelView(context);
        provinceWheel.setCyclic(false);
        cityWheel = new WheelView(context);
        cityWheel.setCyclic(false);
        // Only the province wheel reports turns; the city wheel has no listener, so its choice is
        // read only when Finish is tapped.
        provinceWheel.setOnItemSelectedListener(index -> {
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(index, itemAt(provinces, index));
            }
        });
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        setContentView(root);

        // getWindow can return null; when a window is present, the dialog is pinned to the bottom
        // at full width.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setProvinces(List<?> provinces) {
        // A null list becomes an empty one, so the adapter and itemAt never see null.
        this.provinces = provinces == null ? new ArrayList<>() : provinces;
        // Setting provinces leaves the cities alone, so the city wheel keeps the previous
        // province's cities until setCities is called.
        provinceWheel.setAdapter(new ListAdapter(this.provinces));
        provinceWheel.setCurrentItem(0);
    }

    public void setCities(List<?> cities) {
        this.cities = cities == null ? new ArrayList<>() : cities;
        cityWheel.setAdapter(new ListAdapter(this.cities));
        cityWheel.setCurrentItem(0);
    }

    /**
     * The province the wheel shows, or null while there are none.
     */
    public Object getSelectedProvince() {
        return itemAt(provinces, provinceWheel.getCurrentItem());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    public void setOnOptionsSelectedListener(OnOptionsSelectedListener listener) {
        optionsSelectedListener = listener;
    }

    public void setLabelFormatter(LabelFormatter formatter) {
        // The formatter is read on every getItem call, so setting it later changes what getItem
        // returns from then on, with no new adapter needed.
        labelFormatter = formatter;
    }

    /**
     * Bounds-checked lookup shared by the listeners, getSelectedProvince and ListAdapter; indexes
     * out of range, including -1, give null.
     */
    private static Object itemAt(List<?> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private class ListAdapter implements WheelAdapter<Object> {
        private final List<?> items;

        ListAdapter(List<?> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            Object item = itemAt(items, index);
            // The listeners still receive the raw items from the lists; only what the wheel shows
            // goes through the formatter.
            return labelFormatter != null && item != null ? labelFormatter.format(item) : item;
        }

        @Override
        public int indexOf(Object o) {
            // Searches the raw items, so it matches list elements, not the formatted strings that
            // getItem returns.
            return items.indexOf(o);
        }
    }
}
