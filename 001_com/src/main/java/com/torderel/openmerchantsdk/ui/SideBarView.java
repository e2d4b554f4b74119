/*
 * Draws the letters A to Z in equal slots down its height and maps a touch to one letter by the
 * same slots. While a finger is down, the letter shows in the TextView from setTextView and the
 * ListView from setListView jumps to that letter's first row. Lifting or cancelling hides the
 * letter again. Both views are optional.
 */
package com.torderel.openmerchantsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * Letter bar beside a list: touching a letter shows it in the overlay text and scrolls the list to
 * the first row of that letter (the adapter's SectionIndexer, asked with the letter itself).
 */
public class SideBarView extends View {
    private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView mListView;
    private TextView mTextView;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 11 scaled pixels, so the letters follow the user's font size setting.
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets height / 26; with a height of 520 the slot is 20, "A" sits on baseline
        // 15 and "B" on 35.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, cell * (i + 1) - cell / 4, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // y / height * 26 picks the slot, clamped so drags above or below the bar stay on A or Z:
        // y 100 of 520 gives 5, which is "F".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        char letter = LETTERS[index];
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mTextView != null) {
                mTextView.setVisibility(View.GONE);
            }
            return true;
        }
        if (mTextView != null) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(String.valueOf(letter));
        }
        if (mListView != null) {
            ListAdapter adapter = mListView.getAdapter();
            if (adapter instanceof SectionIndexer) {
                // The letter's char code is passed as the section, 65 for "A", so the adapter must
                // map sections by character and not by 0 to 25; a negative answer leaves the list
                // where it is.
                int position = ((SectionIndexer) adapter).getPositionForSection(letter);
                if (position >= 0) {
                    mListView.setSelection(position);
                }
            }
        }
        // Returning true keeps the gesture's move events coming to this view, even without a list
        // or text view.
        return true;
    }
}
