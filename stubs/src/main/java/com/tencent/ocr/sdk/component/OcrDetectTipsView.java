// Stand-in for the Tencent OCR SDK's tips label over the camera preview: a text on an optional
// rounded dark background.
package com.tencent.ocr.sdk.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class OcrDetectTipsView extends TextView {
    public OcrDetectTipsView(Context context) {
        super(context);
        setShowBackground(true);
    }

    public OcrDetectTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowBackground(true);
    }

    public void setShowText(String text) {
        setText(text);
    }

    public void setShowBackground(boolean show) {
        if (show) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0x99000000);
            background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            setBackground(background);
        } else {
            setBackground(null);
        }
    }

    /** A small dot before the text marks it as a tip. */
    public void setShowIcon(boolean show) {
        CharSequence text = getText();
        String plain = text == null ? "" : text.toString().replaceFirst("^\u25CF ", "");
        setText(show ? "\u25CF " + plain : plain);
    }

    public void setShowTextColor(int color) {
        setTextColor(color == -2 ? Color.WHITE : color);
    }

    public void setShowTextSize(int size) {
        if (size > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }
}
