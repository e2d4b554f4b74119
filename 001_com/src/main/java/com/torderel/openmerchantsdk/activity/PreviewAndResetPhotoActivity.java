/*
 * Shows one merchant photo full-screen with a title taken from its name key, and offers to retake
 * it. The launcher passes a PhotoModel in the intent; the photo manager resolves its image URI and
 * decides whether retaking is allowed. That decision goes into the view model's isReset flag.
 * Choosing to retake only returns RESULT_OK to the caller.
 */
package com.torderel.openmerchantsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityPreviewAndResetPhotoBinding;
import com.torderel.openmerchantsdk.manager.PhotoManager;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.viewmodel.PreviewAndResetPhotoViewModel;

/**
 * 预览照片，重拍照片页面
 */
public class PreviewAndResetPhotoActivity extends OpenMerchantBaseActivity {

    private static final String KEY_PHOTOMODEL = "photoModel";
    private ActivityPreviewAndResetPhotoBinding mBinding;
    private PhotoManager mPhotoManager;

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    private void loadPhoto(PhotoModel photoModel) {
        Uri photoUri = mPhotoManager.getCurrentPhotoFrescoUri(mContext, photoModel);
        // When the manager gives no URI, the preview view is left unchanged rather than set to
        // null.
        if (photoUri != null) {
            mBinding.sdvPhotoPreview.setImageURI(photoUri);
        }
    }

    public static void navigate(Activity activity, PhotoModel photoModel, int requestCode) {
        Intent intent = new Intent(activity, PreviewAndResetPhotoActivity.class);
        // The model travels as an extra and is read back with getSerializableExtra under the same
        // key in onCreate.
        intent.putExtra(KEY_PHOTOMODEL, photoModel);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_preview_and_reset_photo);
        PreviewAndResetPhotoViewModel viewModel = new PreviewAndResetPhotoViewModel();
        // The view model must be bound before isReset is set at the end of onCreate.
        mBinding.setModel(viewModel);
        mPhotoManager = PhotoManager.getInstance();
        Intent intent = getIntent();
        PhotoModel photoModel = (PhotoModel) intent.getSerializableExtra(KEY_PHOTOMODEL);
        initToolbar();
        // The title is looked up in TITLE_MAP by the model's photoNameKey.
        mBinding.tb.toolbarTitle.setText(PhotoModel.TITLE_MAP.get(photoModel.photoNameKey));
        loadPhoto(photoModel);
        boolean isResetAble = mPhotoManager.isEnableToResetPhoto(photoModel);
        viewModel.isReset.set(isResetAble);
    }

    public void onResetPhotoClick(View view) {
        // The result holds no data intent, only the RESULT_OK code.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
