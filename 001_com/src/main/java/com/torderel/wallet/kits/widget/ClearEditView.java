/*
 * EditText that shows its right compound drawable as a clear icon only while the field is focused,
 * enabled and non-empty. A finger release on that icon erases the text. Focus and text changes
 * both go through updateClearDrawable. The overridden setCompoundDrawables keeps the last non-null
 * right drawable, so hiding the icon with nulls does not lose it. A ClearClickListener, if set,
 * sees the text just before it is erased.
 */
package com.torderel.wallet.kits.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * @description: 输入框清除文字
 */

public class ClearEditView extends EditText {

    public Drawable clearDrawable;

    public ClearClickListener clearClickListener;

    public ClearEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateClearDrawable(getText().toString(), false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void updateClearDrawable(String string, boolean isFocused) {
        try {
            // Both branches go through the overridden setCompoundDrawables, and passing null on
            // the right leaves clearDrawable untouched.
            if (isFocused && isEnabled() && string != null && string.length() > 0) {
                setCompoundDrawables(null, null, clearDrawable, null);
            } else {
                setCompoundDrawables(null, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Uses the focused argument rather than isFocused(), so the icon follows the focus state
        // being entered.
        updateClearDrawable(getText().toString(), focused);
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearDrawable(text.toString(), isFocused());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Checking getCompoundDrawables()[2] limits the hit test to times when the icon is
            // shown; only the finger-up event counts.
            if (isEnabled() && clearDrawable != null && getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
                Rect rect = clearDrawable.getBounds();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // The hit area runs the icon's width inward from the right padding and covers the
                // height between top and bottom padding. For example, width 300, right padding 10
                // and a 40 px icon give x from 250 to 290.
                if (x >= getWidth() - getPaddingRight() - rect.width() && x <= getWidth() - getPaddingRight() && y >= getPaddingTop() && y <= getHeight() - getPaddingBottom()) {
                    if (clearClickListener != null) {
                        clearClickListener.onClear(getText());
                    }
                    setText("");
                    // Turning the event into a cancel before super handles it keeps the base view
                    // from treating the release as an ordinary tap.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    public void setClearClickListener(ClearClickListener clearClickListener) {
        this.clearClickListener = clearClickListener;
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (right != null){
            clearDrawable = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    public interface ClearClickListener{
        void onClear(CharSequence text);
    }
}
