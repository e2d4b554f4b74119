/*
 * Shows a title, a content text and an image, all inflated from one layout into this FrameLayout,
 * with setters for text, size, color, hint, line limits and the image. Every constructor chains to
 * the three-argument one, which inflates the layout and fills the three child fields. The content
 * can carry a left drawable at its natural size and can be capped at a number of lines, ending in
 * an ellipsis. The getters return the content text and hint trimmed.
 */
package com.torderel.openmerchantsdk.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.openmerchantsdk.R;

/**
 * 包含两个TextView和一个图片
 */

public class TxTxIvCustomView extends FrameLayout {
    private static final String TAG = "TxTxIvCustomView";
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mIvImg;

    public TxTxIvCustomView(Context context) {
        this(context, null);
    }

    public TxTxIvCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TxTxIvCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_tx_tx_iv_custom,this);
        mTvTitle = inflate.findViewById(R.id.tv_title);
        mTvContent = inflate.findViewById(R.id.tv_content);
        mIvImg = inflate.findViewById(R.id.iv_img);
    }

    /**
     * 设置左侧图片，按照图片自身的尺寸显示
     * @param resDrawable 图片
     */
    public void setTvContentLeftDrawable(Drawable resDrawable){
        // Drawables set through setCompoundDrawables draw only within their bounds, so the bounds
        // are first taken from the drawable's intrinsic size. A 24x24 icon gets the bounds
        // (0,0,24,24).
        resDrawable.setBounds(0,0,resDrawable.getIntrinsicWidth(),resDrawable.getIntrinsicHeight());
        // Passing null for the top, right and bottom positions removes any drawables shown there
        // before.
        mTvContent.setCompoundDrawables(resDrawable,null,null,null);
    }

    public void setTvTitleText(int resText) {
        mTvTitle.setText(resText);
    }

    public void setTvTitleText(String resText) {
        mTvTitle.setText(resText);
    }

    public void setTvTitleSize(float size) {
        mTvTitle.setTextSize(size);
    }

    public void setTvTitleColor(int color) {
        // Takes an ARGB color value.
        mTvTitle.setTextColor(color);
    }

    public void setTvContentText(int resText) {
        mTvContent.setText(resText);
    }
    public void setTvContentText(String resText) {
        mTvContent.setText(resText);
    }

    /**
     * 设置TextView最大行数，超出部分末尾省略
     *
     * @param lines 最大行数
     */
    public void setTextLines(int lines) {
        // With lines set to 2, text that needs three lines shows two, and the second line ends in
        // an ellipsis.
        mTvContent.setMaxLines(lines);
        mTvContent.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTvContentSize(float size) {
        mTvContent.setTextSize(size);
    }

    public void setTvContentColor(ColorStateList color) {
        mTvContent.setTextColor(color);
    }

    public void setTvContentHint(String hint) {
        mTvContent.setHint(hint);
    }

    public void setTvContentHintColor(int color) {
        // Takes an ARGB color value for the hint text.
        mTvContent.setHintTextColor(color);
    }

    public void setImgVisible(int visible) {
        // Takes View.VISIBLE, INVISIBLE or GONE. GONE also frees the space the image took up.
        mIvImg.setVisibility(visible);
    }

    public void setImgClick(OnClickListener listener) {
        mIvImg.setOnClickListener(listener);
    }

    public void setImg(Drawable resImg) {
        mIvImg.setImageDrawable(resImg);
    }

    public void setSingleLine(boolean singleLine) {
        mTvContent.setSingleLine(singleLine);
    }

    public String getTvContentHint() {
        return mTvContent.getHint().toString().trim();
    }

    public String getTvContentText() {
        // Surrounding whitespace is stripped from the returned copy, while the displayed text is
        // left unchanged.
        return mTvContent.getText().toString().trim();
    }
}
