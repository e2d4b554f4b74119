/*
 * Bottom-anchored dialog with a non-cyclic WheelView for picking one string. Each wheel selection
 * is stored in selectedIndex. The finish button passes that index to OnPickListener and dismisses,
 * while cancel dismisses without a callback. setItems installs an ArrayWheelAdapter over the given
 * array, and show() stretches the window across the full width at the bottom of the screen.
 */
package com.galbevo.commonbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.galbevo.commonbase.R;

import java.util.Arrays;
import java.util.List;

public class WheelPickerDialog extends Dialog {

    public WheelView wheelView;
    public List<String> items;
    /**
     * Starts at 0 and changes only when the wheel fires onItemSelected, so finishing without
     * scrolling reports 0. setItems does not reset it.
     */
    public int selectedIndex;

    public OnPickListener listener;

    public WheelPickerDialog(Context context){
        super(context, R.style.dialog);
        initViews();
    }

    public final void initViews(){

        setContentView(R.layout.custom_pick_view);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The listener is optional; the dialog is dismissed either way.
                    listener.onPick(selectedIndex);
                }
                dismiss();
            }
        });

        wheelView = (WheelView)findViewById(R.id.wheelview);
        // Non-cyclic, so the selected index stays between 0 and the item count minus one.
        wheelView.setCyclic(false);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(int index) {
                selectedIndex = index;
            }
        });

        TextView titleTV = (TextView)findViewById(R.id.tvTitle);
    }

    public void setOnPickListener(OnPickListener listener){
        this.listener = listener;
    }

    public void setItems(String[] periods){
        items = Arrays.asList(periods);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(items);
        wheelView.setAdapter(adapter);
    }

    @Override
    public void show()
    {
        super.show();
        // As with the content, the window attributes are changed after super.show() and take
        // effect through setAttributes below.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(wl);
    }

    public static interface OnPickListener{

        /**
         * selectedIndex indexes the array last passed to setItems.
         */
        public void onPick(int selectedIndex);
    }
}
