/*
 * Builds its three children in code and routes every change through the EditText: the buttons read
 * with getEtNum and write with setEtNum, and the TextWatcher passes each new text to the listener.
 * The bounds apply only to the buttons and to setMaxNum; numbers typed by hand are not checked.
 */
package com.galbevo.commonbase.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity stepper: "-", the number (editable) and "+". The number stays within minNum and
 * maxNum when stepped; every change of the text is reported to the NumChangeListener.
 */
public class AddMinusNumView extends LinearLayout {

    public interface NumChangeListener {
        void onNumChanged(String numStr);
    }

    private final TextView minusView;
    private final EditText numView;
    private final TextView addView;
    private int minNum = 1;
    private int maxNum = 9999;
    private NumChangeListener listener;

    public AddMinusNumView(Context context) {
        this(context, null);
    }

    public AddMinusNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddMinusNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 28 dp in pixels, e.g. 84 at density 3; the buttons are that size square and the field is
        // at least twice as wide.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        minusView = new TextView(context);
        minusView.setText("-");
        minusView.setGravity(Gravity.CENTER);
        addView(minusView, new LayoutParams(size, size));
        numView = new EditText(context);
        numView.setInputType(InputType.TYPE_CLASS_NUMBER);
        numView.setGravity(Gravity.CENTER);
        numView.setMinWidth(size * 2);
        // Starts at minNum, which is 1, before any listener is set, so this first value is never
        // reported.
        numView.setText(String.valueOf(minNum));
        addView(numView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView = new TextView(context);
        addView.setText("+");
        addView.setGravity(Gravity.CENTER);
        addView(addView, new LayoutParams(size, size));

        minusView.setOnClickListener(v -> {
            // Minus does nothing at or below minNum, e.g. with a minimum of 1 and 1 shown; an
            // empty field reads as 0 and stays empty.
            if (getEtNum() > minNum) {
                setEtNum(String.valueOf(getEtNum() - 1));
            }
        });
        addView.setOnClickListener(v -> {
            // Plus stops at maxNum, e.g. 9999 shown stays 9999; from an empty field it writes 1.
            if (getEtNum() < maxNum) {
                setEtNum(String.valueOf(getEtNum() + 1));
            }
        });
        numView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Receives the raw text, which may be empty, for button steps, typing and setter
                // calls alike.
                if (listener != null) {
                    listener.onNumChanged(s.toString());
                }
            }
        });
    }

    public void setOnNumChangeListener(NumChangeListener listener) {
        this.listener = listener;
    }

    /** The number shown; 0 while the field is empty. */
    public int getEtNum() {
        String text = numView.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // Digits too long for an int land here: "99999999999" reads as Integer.MAX_VALUE, so
            // plus does nothing and minus writes 2147483646; a leading minus sign gives
            // Integer.MIN_VALUE instead.
            return text.startsWith("-") ? Integer.MIN_VALUE : Integer.MAX_VALUE;
        }
    }

    public void setEtNum(String num) {
        numView.setText(num);
        // Moves the cursor to the end. setText fires the TextWatcher, so every call here reaches
        // the listener.
        numView.setSelection(numView.getText().length());
    }

    public int getMinNum() {
        return minNum;
    }

    /** Sets the lowest quantity and shows it as the quantity. */
    public void setMinNum(int minNum) {
        this.minNum = minNum;
        // Always overwrites the shown number, and so always notifies the listener, even when the
        // number was already in range.
        setEtNum(String.valueOf(minNum));
    }

    /** Sets the lowest quantity only; the quantity shown stays. */
    public void setNewMinNum(int minNum) {
        // A number already shown below the new minimum stays as it is; minus then does nothing
        // until the number rises above minNum again.
        this.minNum = minNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    /** Sets the highest quantity; a larger quantity shown is brought down to it. */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        // The text is rewritten, and the listener notified, only when the new maximum is below the
        // shown number.
        if (getEtNum() > maxNum) {
            setEtNum(String.valueOf(maxNum));
        }
    }
}
