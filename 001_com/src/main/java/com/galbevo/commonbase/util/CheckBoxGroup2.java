/*
 * Keeps checkedIndex and the boxes' checked states in step: check() rewrites every box, and each
 * box's click listener calls check() and then tells the listener, which is why programmatic
 * check() calls stay silent.
 */
package com.galbevo.commonbase.util;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Check boxes that act as one choice: a tap checks the tapped box and clears the others (tapping
 * the checked box keeps it checked). The listener hears only the user's taps, not check().
 */
public class CheckBoxGroup2 {

    public interface OnCheckChangeListener {
        void onCheckChanged();
    }

    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private int checkedIndex;
    private OnCheckChangeListener listener;

    public CheckBoxGroup2(int checkedIndex, CheckBox... boxes) {
        for (int i = 0; i < boxes.length; i++) {
            final int index = i;
            checkBoxes.add(boxes[i]);
            // A CheckBox toggles itself before its click listener runs, so tapping the checked box
            // first unchecks it and check(index) then checks it again; the listener still fires
            // even though nothing changed.
            boxes[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(index);
                    if (listener != null) {
                        listener.onCheckChanged();
                    }
                }
            });
        }
        // This runs before any listener can be set, so the starting choice is never reported. An
        // index outside the boxes leaves them all unchecked, and getCheckedId then throws
        // IndexOutOfBoundsException.
        check(checkedIndex);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    /** Checks the box at index and clears the others. */
    public void check(int index) {
        checkedIndex = index;
        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setChecked(i == index);
        }
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    /** The view id of the checked box. */
    public int getCheckedId() {
        return checkBoxes.get(checkedIndex).getId();
    }
}
