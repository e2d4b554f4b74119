/*
 * An EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. The icon is kept in mClearDrawable and shown or hidden
 * by swapping the right compound drawable. Focus changes and text changes both recompute it, with
 * hasFoucs letting the text watcher act only while focused. After each change, a trimmed copy of
 * the text goes to an optional OnTextChangeCallBack.
 */
package com.torderel.openmerchantsdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.torderel.openmerchantsdk.R;

public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean hasFoucs;
    private OnTextChangeCallBack mTextChangeCallBack;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.icn_et_close);
        }
        // setCompoundDrawables() uses a drawable's bounds as given, so they are set once here to
        // the intrinsic size; without this the icon would not draw at its size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    public void setTextChangeCallBack(OnTextChangeCallBack textChangeCallBack) {
        mTextChangeCallBack = textChangeCallBack;
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 - 图标到控件右边的间距 -
     * 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right drawable is non-null only while the icon is shown, so taps in that area do
            // nothing while it is hidden.
            if (getCompoundDrawables()[2] != null) {

                // The hit zone runs from the start of the right padding area to the inner edge of
                // the plain right padding. For example, width 400, paddingRight 10 and a 40px icon
                // give totalPaddingRight 50, so the zone is x between 350 and 390.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    // Clearing the text fires onTextChanged, which hides the icon again because
                    // the length is now 0.
                    this.setText("");
                }
            }
        }

        // The event still reaches EditText, so cursor placement and focus handling continue after
        // a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mTextChangeCallBack != null) {
            // The callback receives the current text with leading and trailing spaces removed, so
            // "  ab " is reported as "ab".
            String content = getText().toString().trim();
            mTextChangeCallBack.onAfterTextChange(content);
        }
    }

    public interface OnTextChangeCallBack {
        void onAfterTextChange(String content);
    }

}
