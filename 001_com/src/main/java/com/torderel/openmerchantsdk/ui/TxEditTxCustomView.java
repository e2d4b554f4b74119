/*
 * Wraps a description TextView and an EditText, both inflated from one layout into this
 * RelativeLayout, behind a set of setters and getters. Every constructor chains to the
 * three-argument one, which inflates the layout, so both child fields are set before any public
 * method can run. Each public method forwards to one of the two children. getText returns the
 * typed text trimmed, and setTextChangeListener adds watchers to the input without removing
 * earlier ones.
 */
package com.torderel.openmerchantsdk.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderel.openmerchantsdk.R;

/**
 * 一个textview和一个edittext的组合
 */
public class TxEditTxCustomView extends RelativeLayout {
    private TextView mTvDes;
    private EditText mEtContent;

    public TxEditTxCustomView(Context context) {
        this(context, null);
    }

    public TxEditTxCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TxEditTxCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's views to this view and returns this view,
        // so the lookups below search only this view's own children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_tx_edittx_custom,this);
        mTvDes = inflate.findViewById(R.id.tv_des);
        mEtContent = inflate.findViewById(R.id.et_content);
    }

    public void setEllipsizeEnd(){
        mEtContent.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 设置文字描述
     *
     * @param resId 文字资源
     */
    public void setTxDes(int resId) {
        mTvDes.setText(resId);
    }
    /**
     * 设置文字描述
     *
     * @param resId 文字
     */
    public void setTxDes(String text) {
        mTvDes.setText(text);
    }

    /**
     * 设置描述文字大小
     *
     * @param dimens 文字大小
     */
    public void setTxSizeDes(float dimens) {
        // The float is read in scaled pixels (sp), so 14f means 14sp and follows the user's
        // font-scale setting.
        mTvDes.setTextSize(dimens);
    }

    /**
     * 设置文字颜色
     *
     * @param resId 颜色状态列表
     */
    public void setTxColorDes(ColorStateList colors) {
        mTvDes.setTextColor(colors);
    }

    /**
     * 设置文字内容
     *
     * @param resId 字符串资源
     */
    public void setEtTxContent(int resId) {
        mEtContent.setText(resId);
    }

    /**
     * 设置文字内容
     *
     * @param resId 文字内容
     */
    public void setEtTxContent(String text) {
        mEtContent.setText(text);
    }

    /**
     * 设置文字大小
     *
     * @param dimens 文字大小
     */
    public void setEtSizeContent(float dimens) {
        // Uses the same sp unit as setTxSizeDes.
        mEtContent.setTextSize(dimens);
    }

    /**
     * 设置文字颜色
     *
     * @param resId 文字颜色
     */
    public void setEtTxColorContent(ColorStateList colors) {
        mEtContent.setTextColor(colors);
    }

    /**
     * 设置文字颜色
     *
     * @param textColor 文字颜色
     */
    public void setTxColor(int textColor) {
        // Takes a packed ARGB color value rather than a resource id. It replaces any color state
        // list set through setEtTxColorContent with a single color.
        mEtContent.setTextColor(textColor);
    }

    /**
     * 设置文本框提示信息
     *
     * @param resId 提示文字资源
     */
    public void setEtHintContent(int resId) {
        mEtContent.setHint(resId);
    }
    public void setEtHintContent(String hint) {
        mEtContent.setHint(hint);
    }

    /**
     * 设置提示文字状态下的颜色
     *
     * @param resId 颜色状态资源
     */
    public void setEtHintColor(ColorStateList colors) {
        mEtContent.setHintTextColor(colors);
    }

    /**
     * 设置输入类型
     *
     * @param resId 类型
     */
    public void setEtInputType(int inputType) {
        // Takes InputType flags such as TYPE_CLASS_NUMBER, and the value also decides which soft
        // keyboard opens.
        mEtContent.setInputType(inputType);
    }

    /**
     * 设置输入框是否可用
     *
     * @param resId true可用
     */
    public void setEtContentEnable(boolean enabled) {
        mEtContent.setEnabled(enabled);
    }

    /**
     * 设置输入框最大输入文字长度
     *
     * @param resId 文字最大长度
     */
    public void setEtMaxLength(int maxLength) {
        // setFilters replaces every existing input filter with this one length filter. With
        // maxLength 11, a twelfth typed or pasted character is dropped.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 获取文字
     */
    public String getText() {
        // Surrounding whitespace is removed, so input "  abc " returns "abc" while the field
        // itself keeps the spaces.
        return mEtContent.getText().toString().trim();
    }

    /**
     * 获取edittext
     */
    public EditText getEtContent() {
        return mEtContent;
    }

    /**
     * Returns the same EditText as getEtContent.
     */
    public EditText getEdtText(){
        return mEtContent;
    }

    /**
     * 添加文字变化监听
     *
     * @param resId 监听器
     */
    public void setTextChangeListener(TextWatcher watcher) {
        // Watchers accumulate: each call adds one more, and watchers added earlier keep firing.
        mEtContent.addTextChangedListener(watcher);
    }

    /**
     * 获取输入框文字颜色
     *
     * @return 颜色colorint
     */
    public int getTxColor() {
        // Gives the color currently in effect for the input's present state (enabled, focused and
        // so on), resolved from its color state list; getTxColorStateList returns the whole list
        // instead.
        return mEtContent.getCurrentTextColor();
    }

    /**
     * 获取输入框颜色资源
     */
    public ColorStateList getTxColorStateList() {
        return mEtContent.getTextColors();
    }
}
