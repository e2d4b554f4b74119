package com.galbevo.commonbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that can colour every occurrence of a search text in what it shows.
 */
public class ColorTextView extends AppCompatTextView {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF3B7CFF");

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colours each occurrence of key in the current text; an empty key leaves it plain. */
    public void highlightText(String key) {
        String text = getText().toString();
        SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(key)) {
            int from = text.indexOf(key);
            while (from >= 0) {
                span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), from, from + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = text.indexOf(key, from + key.length());
            }
        }
        setText(span);
    }
}
