// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view): up to three
// linked wheels (the second shows the list for the first's choice, the third for the second's);
// returnData() hands the three selected indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView[] wheels;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        View layout = initLayout(this::returnData);
        wheels = initWheels(layout, 3, "optionspicker");
        for (WheelView wheel : wheels) {
            styleWheel(wheel);
        }
        wheels[0].setOnItemSelectedListener(index -> {
            fillSecond();
            fillThird();
        });
        wheels[1].setOnItemSelectedListener(index -> fillThird());
        if (options.customListener != null) {
            options.customListener.customLayout(layout);
        }
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels[0].setAdapter(new ArrayWheelAdapter<>(options1Items != null ? options1Items : Collections.emptyList()));
        wheels[1].setVisibility(options2Items != null ? View.VISIBLE : View.GONE);
        wheels[2].setVisibility(options3Items != null ? View.VISIBLE : View.GONE);
        fillSecond();
        fillThird();
    }

    /** Hands the selected indexes to the OnOptionsSelectListener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(),
                    wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), clickView);
        }
    }

    private void fillSecond() {
        int first = wheels[0].getCurrentItem();
        List<T> items = options2Items != null && first < options2Items.size() ? options2Items.get(first) : null;
        wheels[1].setAdapter(new ArrayWheelAdapter<>(items != null ? items : Collections.emptyList()));
    }

    private void fillThird() {
        int first = wheels[0].getCurrentItem();
        int second = wheels[1].getCurrentItem();
        List<List<T>> lists = options3Items != null && first < options3Items.size() ? options3Items.get(first) : null;
        List<T> items = lists != null && second < lists.size() ? lists.get(second) : null;
        wheels[2].setAdapter(new ArrayWheelAdapter<>(items != null ? items : Collections.emptyList()));
    }
}
