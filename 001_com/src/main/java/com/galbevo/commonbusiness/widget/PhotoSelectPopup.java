/*
 * Bottom popup offering camera, album or cancel, which starts the image picker and relays its
 * activity result to one listener. The constructor sets up ImagePicker for a single image and
 * registers the popup with the host BaseActivity for request codes 100 and 101. A tap dismisses
 * the popup and requests permissions. On a grant it starts ImageGridActivity with the matching
 * code, and the activity's result then comes back through onActivityResult to the listener. Cancel
 * reports request code -1 to the listener directly.
 */
package com.galbevo.commonbusiness.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.galbevo.commonbase.base.ActivityResultCallback;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.loader.GlideImageLoader;
import com.galbevo.commonbusiness.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择图片
 */

public class PhotoSelectPopup extends BasePopupWindow implements View.OnClickListener, ActivityResultCallback {

    /**
     * Receives both picker results and the cancel; results are dropped if it is still null.
     */
    public ActivityResultListener resultListener;

    public BaseActivity activity;

    public PhotoSelectPopup(final BaseActivity activity, boolean isCut) {
        super(activity);
        this.activity = activity;
        setPopupGravity(Gravity.BOTTOM);
        // Outside taps and the back key do not close it, so the popup closes only through one of
        // its three rows.
        setOutSideDismiss(false);
        setBackPressEnable(false);
        bindClickListeners();
        //初始化图片选择器
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                         //显示拍照按钮
        // One image in single mode; isCut decides whether the picked image is cropped.
        imagePicker.setSelectLimit(1);       //设置选中个数
        imagePicker.setMultiMode(false);                         //不裁剪
        imagePicker.setCrop(isCut);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop box is 2 × 200 = 400 in both width and height.
        Integer cutSize = 200;
        imagePicker.setFocusWidth(cutSize * 2);                              //裁剪后宽度
        imagePicker.setFocusHeight(cutSize * 2);
        // The activity routes both codes back to this popup's onActivityResult.
        activity.setActivityResultCallback(100, this);
        activity.setActivityResultCallback(101, this);
    }

    public interface ActivityResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public final void bindClickListeners() {
        findViewById(R.id.rl_take_photo).setOnClickListener(this);
        findViewById(R.id.rl_album).setOnClickListener(this);
        findViewById(R.id.rl_cancel).setOnClickListener(this);
    }

    /**
     * 申请相机和存储权限
     */
    @SuppressLint("CheckResult")
    public final void requestCameraPermission(final int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(this.activity);
        // From Android 13 the storage write permission is never granted, so only the camera is
        // asked for there.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The picker opens only when every requested permission is granted; a denial does nothing
        // further.
        rxPermissions.request(permissions).subscribe(granted -> {
            dispatchPermissionResult(requestCode, granted);
        });
    }

    private void dispatchPermissionResult(final int requestCode, final Boolean granted)
            throws Exception {
        if (granted) {
            launchPicker(requestCode);
        }
    }

    /**
     * 请求访问相机/访问相册
     */
    public final void launchPicker(int requestCode) {
        // Code 100 opens the camera directly through the TAKE extra and 101 opens the album grid;
        // any other code starts nothing.
        if (requestCode == 100) {
            Intent intent = new Intent(activity, ImageGridActivity.class);
            intent.putExtra("TAKE", true); // 是否是直接打开相机
            activity.startActivityForResult(intent, requestCode);
        } else if (requestCode == 101) {
            Intent intent = new Intent(activity, ImageGridActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void setResultListener(ActivityResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.business_select_photo_bottom_popup);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Slides with arguments 0 to 1 over 300, the reverse of the show animation.
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultListener != null) {
            resultListener.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the popup is gone before any permission dialog or picker appears.
        dismiss();
        int i = v.getId();
        if (i == R.id.rl_take_photo) {
            requestCameraPermission(100);

        } else if (i == R.id.rl_album) {
            requestCameraPermission(101);

        } else if (i == R.id.rl_cancel) {
            if (resultListener != null) {
                // Request code -1 marks a cancel; MyWebView.onResult uses it to answer the page
                // with null.
                resultListener.onResult(-1, -1, null);
            }

        }
    }

}
