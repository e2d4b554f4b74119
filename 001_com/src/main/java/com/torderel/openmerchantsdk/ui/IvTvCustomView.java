/*
 * A RelativeLayout that inflates a picture, a caption and a status badge, and shows a PhotoModel
 * through loadImage(). loadImage() picks the picture source from the model, then selects one
 * IState implementation from the model's status. Each implementation only sets the badge's
 * visibility and image. The remaining setters pass text, colour or images straight to the inflated
 * views.
 */
package com.torderel.openmerchantsdk.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.util.FrescoUtils;

/**
 * 自定义view,包含一个ImageView和一个TextView
 */
public class IvTvCustomView extends RelativeLayout {
    private SimpleDraweeView mIvPic;
    private TextView mTvDes;
    private SimpleDraweeView mStateSdv;

    private IState mStateImpl;

    public IvTvCustomView(Context context) {
        this(context, null);
    }


    public IvTvCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IvTvCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the layout to this view, so the child lookups below search it directly.
        inflater.inflate(R.layout.view_iv_tv_custom, this);
        mIvPic = findViewById(R.id.iv_pic);
        mTvDes = findViewById(R.id.tv_des);
        mStateSdv = findViewById(R.id.state_icon_sdv);
    }

    public void loadImage(PhotoModel model) {
        // The source is the network path when the model says it comes from the net, else the local
        // file from getBmpPath() when that is non-empty, else the model's resource id.
        if (model.isPathFromNet) {
            mIvPic.setImageURI(FrescoUtils.getNetUri(model.networkPath));
        } else {
            String netPath = model.getBmpPath();
            if (!TextUtils.isEmpty(netPath)) {
                mIvPic.setImageURI(FrescoUtils.getFileUri(netPath));
            } else {
                mIvPic.setImageURI(FrescoUtils.getResUri(getContext(), model.resId));
            }
        }
        // 0: 普通状态, 2: 成功, 其余为失败
        switch (model.status) {
            case PhotoModel.STATUS_NORMAL:
                mStateImpl = new NormalStateImpl();
                break;
            case PhotoModel.STATUS_REMARK_SUCCESS:
                mStateImpl = new SuccessStateImpl();
                break;
            // Every status other than the two named ones, including unknown values, shows the
            // failure badge.
            default:
                mStateImpl = new ErrorStateImpl();
                break;
        }
        mStateImpl.update();

    }

    public void setText(String text) {
        mTvDes.setText(text);
    }

    public void setTextColor(ColorStateList color) {
        mTvDes.setTextColor(color);
    }

    public void setImageUri(Uri uri) {
        mIvPic.setImageURI(uri);
    }

    public void setImageUri(String uri) {
        mIvPic.setImageURI(uri);
    }

    public void setSrc(int res) {
        mIvPic.setImageResource(res);
    }

    public void setSrc(Bitmap bitmap) {
        mIvPic.setImageBitmap(bitmap);
    }

    public void setSrc(Drawable drawable) {
        mIvPic.setImageDrawable(drawable);
    }

    /**
     * There is one implementation per badge state. They are inner classes so update() can reach
     * mStateSdv and getContext(), and their private constructors leave their creation to this
     * view.
     */
    public interface IState {
        void update();
    }

    public class ErrorStateImpl implements IState {

        private ErrorStateImpl() {}

        @Override
        public void update() {
            mStateSdv.setVisibility(View.VISIBLE);
            mStateSdv.setImageURI(FrescoUtils.getResUri(getContext(), R.drawable.icon_photo_failed));
        }
    }

    public class SuccessStateImpl implements IState {

        private SuccessStateImpl() {}

        @Override
        public void update() {
            mStateSdv.setVisibility(View.VISIBLE);
            mStateSdv.setImageURI(FrescoUtils.getResUri(getContext(), R.drawable.icon_photo_success));
        }
    }

    public class NormalStateImpl implements IState {

        private NormalStateImpl() {}

        @Override
        public void update() {
            mStateSdv.setVisibility(View.GONE);
            // Resource 0 clears any badge image left from an earlier model, so a reused view does
            // not keep a stale icon while hidden.
            mStateSdv.setImageResource(0);
        }
    }

}
