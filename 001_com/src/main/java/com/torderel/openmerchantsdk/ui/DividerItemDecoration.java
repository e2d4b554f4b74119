/*
 * Draws a divider after RecyclerView items and reserves room for it, using the theme's
 * android:listDivider drawable. The constructor reads that drawable and validates the orientation.
 * getItemOffsets() adds the divider's size below each item in vertical mode or to its right in
 * horizontal mode, and onDraw() paints the divider into that space through drawVertical() or
 * drawHorizontal().
 */
package com.torderel.openmerchantsdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @decs: 画RecyclerView的分区线, {@link RecyclerView.o}通过该类装饰的view会有item分区线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {


    public static final int HORIZONTAL_LIST = 0;

    public static final int VERTICAL_LIST = 1;

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable mDivider;

    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {

        // Reads android:listDivider from the context's theme; the TypedArray is recycled once the
        // drawable has been taken.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);

        mDivider = a.getDrawable(0);

        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {

        // Only the two constants are accepted; any other value, such as 2, throws.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {

        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    public void drawVertical(Canvas c, RecyclerView parent) {

        //可绘制区域的位置
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Stops one short of the child count, so the last visible child gets no line, although
        // getItemOffsets() still reserves space below it.
        for (int i = 0; i < childCount - 1; i++) {
            //获取矩形区域位置
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //分割线所在位置
            final int top = child.getBottom() + params.bottomMargin;
            // The divider starts just below the child's bottom margin and spans the parent's width
            // between its paddings. For example, child bottom 200, margin 8 and a 2px divider give
            // top 208 and bottom 210.
            final int bottom = top + mDivider.getIntrinsicHeight();

            //设置分割线绘制区域
            mDivider.setBounds(left, top, right, bottom);

            mDivider.draw(c);
        }
    }

    /*
     * 画水平方向的分区线
     */

    public void drawHorizontal(Canvas c, RecyclerView parent) {

        //可绘制区域的位置
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Unlike drawVertical(), this gives every child, including the last, a divider to its
        // right, spanning the parent's height between its top and bottom padding.
        for (int i = 0; i < childCount; i++) {

            //获取矩形区（child）位置

            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //分割线所在位置

            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicHeight();

            //设置分割线绘制区域
            mDivider.setBounds(left, top, right, bottom);

            mDivider.draw(c);
        }

    }

    /*
     * 为item的view设置绘制区域
     */

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

        if (mOrientation == VERTICAL_LIST) {

            // Only the bottom edge (vertical) or the right edge (horizontal) gets an offset,
            // matching where the draw methods paint.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
