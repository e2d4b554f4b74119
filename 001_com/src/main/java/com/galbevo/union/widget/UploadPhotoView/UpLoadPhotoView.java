/*
 * Upload tile: a FrameLayout that inflates a photo preview with hint, loading and error overlays,
 * reads its business type, OCR type and example image from XML attributes, and hands picking and
 * uploading to an UploadPhotoController it creates. A tap first passes a stored privacy and
 * permission gate, and only then calls the controller's openPicker. The controller switches the
 * overlays back through showLoadingLayout, showErrorLayout and hideAllLayouts. The same controller
 * is exposed as the PhotoPickCallback, so code that receives picker results can feed them in
 * through getResultListener.
 */
package com.galbevo.union.widget.UploadPhotoView;

import android.Manifest;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbase.widget.popup.PermissionTipHelper;
import com.galbevo.commonbase.widget.popup.PrivacyAgreementPopup;
import com.galbevo.union.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UpLoadPhotoView extends FrameLayout implements View.OnClickListener {

    /**
     * Business type of the upload. getFileBizType reads null or empty as "", and the controller
     * uses the value to choose between the OCR menu and the plain picker.
     */
    private String fileBizType;
    /**
     * The controller passes this to ordinary uploads; it is 0 when the attribute is absent.
     */
    private int ocrType;

    private FrameLayout uploadArea;
    private ImageView photoView, placeholderView;
    private RelativeLayout hintLayout;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    /**
     * Exists only when the context is a FragmentActivity; the permission request in onClick uses
     * it.
     */
    private RxPermissions permissionRequester;
    private int placeholderRes;
    private UpViewClickListener clickListener;
    private PrivacyAgreementPopup selectPopup;
    private UploadPhotoController controller;
    /**
     * Always the controller built in initView; getResultListener exposes it as the result
     * callback.
     */
    private PhotoPickCallback resultListener;

    public UpLoadPhotoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public UpLoadPhotoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(attributeSet);
        initView(context);
    }

    /**
     * fileBizType stays null when the attribute is not set, and the example image falls back to
     * icon_look_example.
     */
    private void readAttributes(AttributeSet set) {
        TypedArray ta = getContext().obtainStyledAttributes(set, R.styleable.UpLoadPhotoView);
        fileBizType = ta.getString(R.styleable.UpLoadPhotoView_photoBizType);
        ocrType = ta.getInt(R.styleable.UpLoadPhotoView_photoOcrType, 0);
        placeholderRes = ta.getResourceId(R.styleable.UpLoadPhotoView_lookExample, R.mipmap.icon_look_example);
    }

    /**
     * The controller is built before inflation because at that point it needs only this view's
     * context; the child views it later drives are looked up below.
     */
    private void initView(Context context) {
        controller = new UploadPhotoController(this);
        resultListener = controller;
        LayoutInflater.from(context).inflate(R.layout.ly_upload_photo_bg, this, true);
        photoView = findViewById(R.id.photo_view);
        uploadArea = findViewById(R.id.upload_area);
        uploadArea.setOnClickListener(this);
        hintLayout = findViewById(R.id.hint_layout);
        placeholderView = findViewById(R.id.icon_look_example);
        placeholderView.setImageResource(placeholderRes);
        FrameLayout uploadBg = findViewById(R.id.upload_bg);
        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.ly_fail);
        // With any other context the permission requester stays null.
        if (context instanceof FragmentActivity) {
            permissionRequester = new RxPermissions(
                    ((FragmentActivity) context));
        }
    }

    /**
     * Clears the preview as well, so a failed upload leaves no stale photo behind.
     */
    public void showErrorLayout() {
        hintLayout.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        photoView.setImageBitmap(null);
    }

    /**
     * Unlike showErrorLayout, this leaves the preview alone, so an image loaded just before the
     * upload stays visible under the overlay.
     */
    public void showLoadingLayout() {
        hintLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
    }

    /**
     * Called after a successful upload: every overlay goes away and only the preview remains.
     */
    public void hideAllLayouts() {
        hintLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(SpUtil.getString("PERMISSION_PRIVACY_6"))) {
            controller.openPicker();
            if (clickListener != null) {
                clickListener.onUpViewClick(this);
            }
        } else if ("2".equals(SpUtil.getString("PERMISSION_PRIVACY_6"))) {
            // This branch opens nothing, so the user has to tap again to reach the popup.
            PermissionTipHelper.showPermissionTip(v.getContext());
            SpUtil.putString("PERMISSION_PRIVACY_6", "3");
        } else {
            // A new popup is created on each tap, and permissions are requested only if the user
            // accepts it.
            selectPopup = new PrivacyAgreementPopup(v.getContext());
            selectPopup.showPermissionText(1);
            selectPopup.setCallback(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isPass) {
                    if (isPass) {
                        // From Android 13 the storage write permission is never granted, so only
                        // the camera is asked for there.
                        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                ? new String[]{Manifest.permission.CAMERA}
                                : new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        permissionRequester
                                .request(permissions)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        // Granted is true only when every requested permission
                                        // was given.
                                        if (granted) {
                                            // Storing "1" lets later taps skip both the popup and
                                            // the request.
                                            SpUtil.putString("PERMISSION_PRIVACY_6", "1");
                                            controller.openPicker();
                                            if (clickListener != null) {
                                                clickListener.onUpViewClick(UpLoadPhotoView.this);
                                            }
                                        } else {
                                            // Storing "2" makes the next tap show the permission
                                            // tip instead of the popup.
                                            SpUtil.putString("PERMISSION_PRIVACY_6", "2");
                                            if(v.getContext() instanceof BaseActivity){
                                                ((BaseActivity) v.getContext()).showToast("请先授权");
                                            }
                                        }
                                    }
                                });
                    }
                    // The Kotlin Function1 callback must return Unit, so null is returned for it.
                    return null;
                }
            });
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Notified only after a tap has opened the picker.
     */
    public interface UpViewClickListener {
        void onUpViewClick(View v);
    }

    public void setClickUpViewListener(UpViewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Never returns null, so callers can call equals on the result directly.
     */
    public String getFileBizType() {
        return TextUtils.isEmpty(fileBizType) ? "" : fileBizType;
    }

    public void setFileBizType(String fileBizType) {
        this.fileBizType = fileBizType;
    }

    public ImageView getPhotoView() {
        return photoView;
    }

    public UploadPhotoController getController() {
        return controller;
    }

    public int getOcrType() {
        return ocrType;
    }

    public void setOcrType(int ocrType) {
        this.ocrType = ocrType;
    }

    /**
     * Pass picker results (items, a Uri or a path) to this callback to preview and upload them.
     */
    public PhotoPickCallback getResultListener() {
        return resultListener;
    }
}
