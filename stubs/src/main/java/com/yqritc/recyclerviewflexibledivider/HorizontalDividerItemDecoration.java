// Stand-in for recyclerview-flexibledivider's HorizontalDividerItemDecoration: draws a horizontal
// divider (a colour or a drawable, of the Builder's size, inset by its left/right margins) under
// every row of a vertical RecyclerView but the last.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_SIZE = 2;

    private final Paint paint;
    private final Drawable drawable;
    private final int size;
    private final int marginLeft;
    private final int marginRight;

    protected HorizontalDividerItemDecoration(Builder builder) {
        Drawable divider = builder.drawable;
        if (builder.color == null && divider == null) {
            TypedArray a = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            divider = a.getDrawable(0);
            a.recycle();
        }
        if (builder.color != null || divider == null) {
            paint = new Paint();
            paint.setColor(builder.color != null ? builder.color : 0xFFDDDDDD);
            drawable = null;
        } else {
            paint = null;
            drawable = divider;
        }
        int intrinsic = drawable != null ? drawable.getIntrinsicHeight() : -1;
        size = builder.size != null ? builder.size : intrinsic > 0 ? intrinsic : DEFAULT_SIZE;
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
    }

    /**
     * The last row never gets a divider here; the real Builder's showLastDivider draws one under
     * it too.
     */
    private static boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
            if (drawable != null) {
                drawable.setBounds(left, top, right, top + size);
                drawable.draw(c);
            } else {
                c.drawRect(left, top, right, top + size, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private Integer color;
        private Drawable drawable;
        private Integer size;
        private int marginLeft;
        private int marginRight;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder colorResId(int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public Builder drawable(int drawableId) {
            this.drawable = ContextCompat.getDrawable(context, drawableId);
            this.color = null;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder margin(int leftMargin, int rightMargin) {
            this.marginLeft = leftMargin;
            this.marginRight = rightMargin;
            return this;
        }

        public Builder margin(int horizontalMargin) {
            return margin(horizontalMargin, horizontalMargin);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
