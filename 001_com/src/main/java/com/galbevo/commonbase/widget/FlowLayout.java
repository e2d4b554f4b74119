package com.galbevo.commonbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tag flow widgets: FlowItemView lays children out in rows, TagFlowLayout fills itself from a
 * FlowAdapter and keeps which tags are selected.
 */
public final class FlowLayout {

    private FlowLayout() {
    }

    /**
     * Places its children left to right and starts a new row when the next child does not fit.
     */
    public static class FlowItemView extends ViewGroup {

        public FlowItemView(Context context) {
            this(context, null);
        }

        public FlowItemView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public FlowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                    : widthSize - getPaddingLeft() - getPaddingRight();
            int lineWidth = 0;
            int lineHeight = 0;
            int width = 0;
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                    lineWidth = 0;
                    lineHeight = 0;
                }
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
            height += lineHeight + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(width, widthMode == MeasureSpec.AT_MOST ? widthSize : width),
                    resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int maxRight = r - l - getPaddingRight();
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                if (left > getPaddingLeft() && left + childWidth > maxRight) {
                    left = getPaddingLeft();
                    top += lineHeight;
                    lineHeight = 0;
                }
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }

        @Override
        public LayoutParams generateLayoutParams(AttributeSet attrs) {
            return new MarginLayoutParams(getContext(), attrs);
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected LayoutParams generateLayoutParams(LayoutParams p) {
            return new MarginLayoutParams(p);
        }

        @Override
        protected boolean checkLayoutParams(LayoutParams p) {
            return p instanceof MarginLayoutParams;
        }
    }

    /**
     * The checkable frame TagFlowLayout puts around each tag view the adapter returns.
     */
    public static class TagView extends FrameLayout implements Checkable {

        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        public TagView(Context context) {
            super(context);
        }

        public View getTagView() {
            return getChildAt(0);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked()) {
                mergeDrawableStates(states, CHECKED_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }

    /**
     * Supplies the tag views and the positions that start out selected. Changing the selection
     * here rebuilds the layout the adapter is set on.
     */
    public abstract static class FlowAdapter<T> {

        private final List<T> datas;
        private final Set<Integer> checkedPositions = new HashSet<>();
        private TagFlowLayout host;

        public FlowAdapter(List<T> datas) {
            this.datas = datas == null ? new ArrayList<T>() : datas;
        }

        public int getCount() {
            return datas.size();
        }

        public T getItem(int position) {
            return datas.get(position);
        }

        public abstract View getView(FlowItemView parent, int position, T t);

        public void onSelected(int position, View view) {
        }

        public void unSelected(int position, View view) {
        }

        public void setSelectedList(int... positions) {
            Set<Integer> set = new HashSet<>();
            for (int position : positions) {
                set.add(position);
            }
            setSelectedList(set);
        }

        public void setSelectedList(Set<Integer> positions) {
            checkedPositions.clear();
            if (positions != null) {
                checkedPositions.addAll(positions);
            }
            notifyDataChanged();
        }

        public void setSelectedIndex(int position) {
            setSelectedList(position);
        }

        public void clearSelection() {
            setSelectedList(new HashSet<Integer>());
        }

        Set<Integer> getCheckedPositions() {
            return checkedPositions;
        }

        public void notifyDataChanged() {
            if (host != null) {
                host.rebuild();
            }
        }
    }

    /**
     * A FlowItemView of selectable tags. maxSelectCount: below 0 no limit, 0 no selection, 1 a tap
     * moves the single selection, n up to n tags.
     */
    public static class TagFlowLayout extends FlowItemView {

        public interface OnTagClickListener {
            boolean onTagClick(View view, int position, FlowItemView parent);
        }

        private FlowAdapter adapter;
        private int maxSelectCount = -1;
        private final Set<Integer> selected = new LinkedHashSet<>();
        private OnTagClickListener onTagClickListener;

        public TagFlowLayout(Context context) {
            super(context);
        }

        public TagFlowLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public void setOnTagClickListener(OnTagClickListener listener) {
            this.onTagClickListener = listener;
        }

        public void setMaxSelectCount(int count) {
            this.maxSelectCount = count;
        }

        public FlowAdapter getAdapter() {
            return adapter;
        }

        public void setAdapter(FlowAdapter adapter) {
            this.adapter = adapter;
            adapter.host = this;
            rebuild();
        }

        /** Selected positions in the order they were selected. */
        public Set<Integer> getSelectedList() {
            return new LinkedHashSet<>(selected);
        }

        @SuppressWarnings("unchecked")
        void rebuild() {
            removeAllViews();
            selected.clear();
            Set<Integer> checked = adapter.getCheckedPositions();
            for (int i = 0; i < adapter.getCount(); i++) {
                View tag = adapter.getView(this, i, adapter.getItem(i));
                final TagView tagView = new TagView(getContext());
                tag.setDuplicateParentStateEnabled(true);
                ViewGroup.LayoutParams lp = tag.getLayoutParams();
                tagView.setLayoutParams(lp instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) lp)
                        : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                tagView.addView(tag, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                addView(tagView);
                if (checked.contains(i)) {
                    setChildChecked(i, tagView);
                }
                final int position = i;
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSelect(tagView, position);
                        if (onTagClickListener != null) {
                            onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                        }
                    }
                });
            }
        }

        /** Applies a tap on the tag at position to the selection, within maxSelectCount. */
        public void toggleSelect(TagView tagView, int position) {
            if (maxSelectCount == 0) {
                return;
            }
            if (tagView.isChecked()) {
                setChildUnChecked(position, tagView);
                return;
            }
            if (maxSelectCount == 1 && selected.size() == 1) {
                Iterator<Integer> it = selected.iterator();
                int pre = it.next();
                setChildUnChecked(pre, (TagView) getChildAt(pre));
            } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
                return;
            }
            setChildChecked(position, tagView);
        }

        private void setChildChecked(int position, TagView view) {
            view.setChecked(true);
            selected.add(position);
            adapter.onSelected(position, view.getTagView());
        }

        private void setChildUnChecked(int position, TagView view) {
            view.setChecked(false);
            selected.remove(position);
            adapter.unSelected(position, view.getTagView());
        }
    }
}
