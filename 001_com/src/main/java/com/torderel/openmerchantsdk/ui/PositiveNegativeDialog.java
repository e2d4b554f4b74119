/*
 * A confirm dialog with a title and up to two text buttons separated by a line, using
 * ActionSheetDialogStyle unless another theme is given. The constructor inflates the layout and
 * makes the dialog ignore back press and outside touch. Callers set the title and buttons. show()
 * then hides any button whose text is blank and shows the line only when both buttons have text.
 */
package com.torderel.openmerchantsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torderel.openmerchantsdk.R;

/**
 * @decs: 弹框确定取消
 */
public class PositiveNegativeDialog extends Dialog {
    private TextView mTitleTv;
    private TextView mPositiveTv;
    private TextView mNegativeTv;
    private View mLineView;
    private Context mContext;

    public PositiveNegativeDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public PositiveNegativeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // 初始化布局
        initView();

        // With cancelling off, a button is the only way out, and nothing in this class dismisses
        // the dialog, so the button listeners must call dismiss() themselves.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_common_ok_cancel, null);
        mTitleTv = view.findViewById(R.id.title_tv);
        mPositiveTv = view.findViewById(R.id.positive_tv);
        mNegativeTv = view.findViewById(R.id.negative_tv);
        mLineView = view.findViewById(R.id.positive_negative_line_view);
        setContentView(view);
    }

    /**
     * 更新view
     */
    private void updatePositiveNegativeView() {
        // 不显示确定按钮
        if (TextUtils.isEmpty(mPositiveTv.getText().toString().trim())) {
            // Text made only of spaces counts as empty, so such a button is hidden just before
            // showing.
            setPositiveButton(null, null);
        }
        // 不显示取消按钮
        if (TextUtils.isEmpty(mNegativeTv.getText().toString().trim())) {
            setNegativeButton(null, null);
        }

        updateLineViewVisible();
    }

    /**
     * 更新分割线的可见性
     */
    private void updateLineViewVisible() {
        // The line separates the two buttons, so it is needed only when both have non-blank text;
        // it is judged from the text, not from the buttons' visibility.
        if (!TextUtils.isEmpty(mPositiveTv.getText().toString().trim()) && !TextUtils.isEmpty(mNegativeTv.getText().toString().trim())) {
            mLineView.setVisibility(View.VISIBLE);
        } else {
            mLineView.setVisibility(View.GONE);
        }
    }

    /**
     * 取消按钮
     *
     * @param text     text
     * @param listener listener
     */
    public void setNegativeButton(String text, final View.OnClickListener listener) {

        // An empty or null label hides the button and leaves its previous text and listener in
        // place.
        if (TextUtils.isEmpty(text)) {
            mNegativeTv.setVisibility(View.GONE);
        } else {
            mNegativeTv.setVisibility(View.VISIBLE);
            mNegativeTv.setText(text);
            mNegativeTv.setOnClickListener(listener);
        }
    }

    /**
     * 确定按钮
     *
     * @param text     text
     * @param listener listener
     */
    public void setPositiveButton(String text, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            mPositiveTv.setVisibility(View.GONE);
        } else {
            mPositiveTv.setVisibility(View.VISIBLE);
            mPositiveTv.setText(text);
            mPositiveTv.setOnClickListener(listener);
        }
    }

    /**
     * 设置标题
     *
     * @param title title
     */
    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    @Override
    public void show() {
        // Button and line visibility are recomputed on every show(), after all setters have run.
        updatePositiveNegativeView();
        super.show();
    }

}
