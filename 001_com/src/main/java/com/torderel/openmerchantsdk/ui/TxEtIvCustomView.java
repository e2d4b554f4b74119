/*
 * Groups a description label, an EditText holding a status value and an ImageView, all inflated
 * from one layout into this RelativeLayout. Every constructor chains to the three-argument one,
 * which inflates the layout and looks up the three children before any setter can run. Text, hint,
 * color, size, length and enabled-state calls each go to the matching child. Focus-change
 * listeners are attached to the input rather than to this container, and taps on the image go to a
 * listener the caller supplies.
 */
package com.torderel.openmerchantsdk.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderel.openmerchantsdk.R;

/**
 * 一个TextView一个ImageView和一个EditText的组合
 */
public class TxEtIvCustomView extends RelativeLayout {
    private TextView mTvDes;
    private EditText mEtStatus;
    private ImageView mIvImg;

    public TxEtIvCustomView(Context context) {
        this(context, null);
    }

    public TxEtIvCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TxEtIvCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this view, and the returned root is this view, so the lookups
        // below find only its own children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_tx_et_iv_custom,this);
        mTvDes = inflate.findViewById(R.id.tv_des);
        mEtStatus = inflate.findViewById(R.id.et_status);
        mIvImg = inflate.findViewById(R.id.iv_img);
    }

    public void setTxDes(int resStr) {
        mTvDes.setText(resStr);
    }

    public void setTxDes(String resStr) {
        mTvDes.setText(resStr);
    }

    public void setTvDesColor(int resColor) {
        // The int is applied directly as an ARGB color value, not resolved as a resource id.
        mTvDes.setTextColor(resColor);
    }

    public void setTvDesSize(float dimens) {
        mTvDes.setTextSize(dimens);
    }

    public void setEtStatus(String resStr) {
        mEtStatus.setText(resStr);
    }

    public void setEtStatus(int resStr) {
        mEtStatus.setText(resStr);
    }

    public void setEtStatusColor(int resColor) {
        mEtStatus.setTextColor(resColor);
    }

    public void setEtStatusColor(ColorStateList resColor) {
        mEtStatus.setTextColor(resColor);
    }

    public void setEtStatusSize(float dimens) {
        // The size is read in sp.
        mEtStatus.setTextSize(dimens);
    }

    public void setEtStatusHint(int resHint) {
        mEtStatus.setHint(resHint);
    }

    public void setEtStatusHint(String resHint) {
        mEtStatus.setHint(resHint);
    }

    /**
     * 设置输入框焦点变化监听
     *
     * @param l 监听事件
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // The listener is registered on the EditText instead of the container, so it reports the
        // input gaining or losing focus, and this view itself gets no focus listener.
        mEtStatus.setOnFocusChangeListener(l);
    }

    public String getEtStatus() {
        // Returns the text trimmed, so "  A1 " comes back as "A1".
        return mEtStatus.getText().toString().trim();
    }

    public EditText getEdtText() {
        return mEtStatus;
    }

    public void setEtMaxLength(int len) {
        // Replaces any existing input filters with this single length limit.
        mEtStatus.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
    }

    public void addTextChangeListener(TextWatcher listener) {
        // Each call adds another watcher, and earlier watchers stay registered.
        mEtStatus.addTextChangedListener(listener);
    }

    /**
     * 设置图片
     *
     * @param drawable 图片
     */
    public void setImg(Drawable drawable) {
        // Passing null clears the image.
        mIvImg.setImageDrawable(drawable);
    }

    /**
     * 设置imageview图片点击事件
     *
     * @param listener 监听事件
     */
    public void setImgClick(OnClickListener listener) {
        mIvImg.setOnClickListener(listener);
    }

    /**
     * 获取输入框当前颜色
     */
    public int getEtColor() {
        // Gives the color for the input's current state, resolved from its color state list.
        return mEtStatus.getCurrentTextColor();
    }

    /**
     * 获取输入框的颜色状态
     */
    public ColorStateList getEtColorStateList() {
        return mEtStatus.getTextColors();
    }

    /**
     * 设置输入框是否可用
     *
     * @param enable true可用
     */
    public void setEdtEnable(boolean enable) {
        mEtStatus.setEnabled(enable);
    }
}
