/*
 * Makes a set of CheckBoxes behave like radio buttons: checking one unchecks the others, and every
 * click notifies an optional listener. The constructor copies the boxes and binds both listeners
 * at once, replacing any listeners already set on them.
 */
package com.galbevo.commonbase.util;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxGroup {

    public List<CheckBox> checkBoxes = new ArrayList<>();

    public OnChoiceListener listener;

    public CheckBoxGroup(CheckBox... checkBoxes) {
        for (int i = 0; i < checkBoxes.length; i++) {
            this.checkBoxes.add(checkBoxes[i]);
        }
        bindListeners();
    }

    /**
     * Returns the view id of the first checked box in constructor order, or 0 when none is
     * checked.
     */
    public int getCheckedId() {
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                return checkBoxes.get(i).getId();
            }
        }

        return 0;
    }

    public final void bindListeners() {
        if (checkBoxes != null) {
            for (int i = 0; i < checkBoxes.size(); i++) {
                final CheckBox checkBox = checkBoxes.get(i);
                checkBox.setOnCheckedChangeListener(new CheckedChangeListener());
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so setListener may be called
                        // after construction.
                        if (listener != null) {
                            listener.onSelected();
                        }
                    }
                });
            }
        }
    }

    public void setSelectable(boolean selectable) {

    }

    public void setListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    public interface OnChoiceListener {

        void onSelected();
    }

    public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the others re-enters this listener with isChecked false, which does
            // nothing, so there is no loop. Unchecking the only checked box is allowed and leaves
            // none selected.
            if (isChecked) {
                for (int i = 0; i < checkBoxes.size(); i++) {
                    if (checkBoxes.get(i) != buttonView) {
                        checkBoxes.get(i).setChecked(false);
                    }
                }
            }
        }
    }
}
