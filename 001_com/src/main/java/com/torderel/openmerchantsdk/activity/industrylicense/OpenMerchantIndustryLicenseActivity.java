/*
 * Lets the user photograph each licence slot, preview or retake a photo, and store the set in the
 * application-wide MerchantDetailInfoModel. onCreate builds one PhotoModel per slot, reusing any
 * model already stored under the slot's key, and puts them in a grid adapter. A tap remembers the
 * slot, then opens either the preview or the camera. Results come back through onActivityResult,
 * where a new photo is compressed before its path is set on the remembered model. savePhotos
 * writes the slots back into the model and the cache, on every pause and when Finish passes the
 * minimum count.
 */
package com.torderel.openmerchantsdk.activity.industrylicense;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.CameraActivity;
import com.torderel.openmerchantsdk.activity.PreviewAndResetPhotoActivity;
import com.torderel.openmerchantsdk.activity.industrylicense.adapter.PhotoModelAdapter;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantIndustryLicenseBinding;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.manager.PhotoManager;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.wallet.kits.util.FileDeleter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 行业许可证: as many licence photos as the chosen business allows (industryMaxCount), at least
 * industryMinCount of them, kept in the application under INDUSTRYLICENSE1..10.
 */
public class OpenMerchantIndustryLicenseActivity extends OpenMerchantBaseActivity {
    private static final int REQUEST_CODE_TAKE_PHOTO = 1000;
    private static final int REQUEST_CODE_PREV_PHOTO = 2;

    private ActivityMerchantIndustryLicenseBinding mBinding;
    private MerchantDetailInfoModel mInfoModel;
    private PhotoManager mPhotoManager;
    private PhotoModelAdapter mAdapter;
    /**
     * The slot the last camera or preview call was for; onActivityResult updates this model at
     * mClickPhotoModelPos.
     */
    private PhotoModel mClickPhotoModel;
    private int mClickPhotoModelPos;

    public static void navigate(Activity activity) {
        activity.startActivity(new Intent(activity, OpenMerchantIndustryLicenseActivity.class));
    }

    /**
     * Null, empty or non-numeric text gives def. Surrounding spaces are trimmed, so " 3 " gives 3.
     */
    private static int toCount(String count, int def) {
        try {
            return TextUtils.isEmpty(count) ? def : Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_industry_license);
        mBinding.setAct(this);
        mBinding.tb.toolbarTitle.setText(R.string.industry_license);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();

        mInfoModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication()
                .getMerchantDetailInfoModel();
        mPhotoManager = PhotoManager.getInstance();
        mBinding.tvIndustryLicenseDes.setText(mInfoModel.getIndustryLicenseDesc());
        // The minimum defaults to 1 when unset or unreadable, the same default the Finish check
        // uses.
        mBinding.tvTip.setText(getString(R.string.open_merchant_industry_license_count,
                toCount(mInfoModel.getIndustryMinCount(), 1), getMaxCount()));

        List<PhotoModel> photoModels = new ArrayList<>();
        for (int i = 0; i < getMaxCount(); i++) {
            String key = PhotoModel.INDUSTRY_LICENSE_LIST[i];
            // Reuses a stored model so photos taken earlier reappear; its icon, key and
            // description are overwritten every time.
            PhotoModel model = mInfoModel.getPhotoModels().get(key);
            if (model == null) {
                model = new PhotoModel();
            }
            model.resId = R.drawable.icn_add_additional_info;
            model.photoNameKey = key;
            // Slot labels are 1-based, so slot 0 shows the licence title followed by 1.
            model.description = getString(R.string.industry_license) + (i + 1);
            photoModels.add(model);
        }
        mAdapter = new PhotoModelAdapter(photoModels);
        mAdapter.setOnClickListener(new PhotoModelAdapter.OnClickListener() {
            @Override
            public void onClick(int position, PhotoModel photoModel) {
                mClickPhotoModel = photoModel;
                mClickPhotoModelPos = position;
                if (mPhotoManager.checkNeedShowPrevPhoto(photoModel)) {
                    PreviewAndResetPhotoActivity.navigate(OpenMerchantIndustryLicenseActivity.this, photoModel, REQUEST_CODE_PREV_PHOTO);
                } else {
                    takePhoto();
                }
            }
        });
        mBinding.licenseRv.setLayoutManager(new GridLayoutManager(this, 2));
        mBinding.licenseRv.setAdapter(mAdapter);
        // Only the position is saved, so the model is looked up again from the newly built
        // adapter.
        if (savedInstanceState != null && savedInstanceState.containsKey("click_photo_pos")) {
            mClickPhotoModelPos = savedInstanceState.getInt("click_photo_pos");
            mClickPhotoModel = mAdapter.getItemPhotoModel(mClickPhotoModelPos);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mClickPhotoModel != null) {
            outState.putInt("click_photo_pos", mClickPhotoModelPos);
        }
    }

    private int getMaxCount() {
        // Clamped between 1 and the number of keys: "15" with ten keys gives 10, and "0" or a
        // missing value gives 1.
        return Math.max(1, Math.min(PhotoModel.INDUSTRY_LICENSE_LIST.length, toCount(mInfoModel.getIndustryMaxCount(), 1)));
    }

    private void takePhoto() {
        try {
            // The file path comes from the merchant phone and the slot key, so each slot gets its
            // own file for this applicant.
            CameraActivity.navigateForResult(this, REQUEST_CODE_TAKE_PHOTO,
                    MerchantInfoAutoSaveHelper.getSaveSinglePhotoPath(this, mInfoModel.getMchtMobile(), mClickPhotoModel.photoNameKey),
                    mClickPhotoModel.description);
        } catch (IOException e) {
            displayToast(R.string.failed_create_photo_file);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Confirming in the preview resets the slot to an empty normal state, refreshes its row
        // and goes straight to the camera.
        if (requestCode == REQUEST_CODE_PREV_PHOTO) {
            mClickPhotoModel.isPathFromNet = false;
            mClickPhotoModel.networkPath = "";
            mClickPhotoModel.setBmpPath("");
            mClickPhotoModel.status = PhotoModel.STATUS_NORMAL;
            mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
            takePhoto();
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO && data != null) {
            final String path = data.getStringExtra("key_path_photo_file");
            final String source = data.getStringExtra("source_photo");
            // On success the uncompressed file is deleted and the compressed path is used. On
            // failure the original path is kept, so the photo is still recorded.
            mPhotoManager.compressPhotoModel(mContext, path, new PhotoManager.ICompressPhotoListener() {
                @Override
                public void onCompressSuccess(String newPath) {
                    FileDeleter.delete(path);
                    mPhotoManager.updatePhotoModelByNewPath(mClickPhotoModel, newPath, source);
                    mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
                }

                @Override
                public void onCompressFailed() {
                    mPhotoManager.updatePhotoModelByNewPath(mClickPhotoModel, path, source);
                    mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.next, menu);
        // The shared next menu is reused with its title changed to finish.
        menu.findItem(R.id.next).setTitle(R.string.finish);
        return true;
    }

    /**
     * Fewer photos than the business needs keeps the screen open.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.next) {
            // Counts the slots for which isContainPhotoPath holds, the same test savePhotos uses.
            int count = 0;
            for (PhotoModel photoModel : mAdapter.getModelList()) {
                if (mPhotoManager.isContainPhotoPath(photoModel)) {
                    count++;
                }
            }
            if (count < toCount(mInfoModel.getIndustryMinCount(), 1)) {
                displayToast(R.string.hint_industry_license);
                return true;
            }
            savePhotos();
            finish();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps progress when the screen is left by back or by the system,
        // not only through Finish.
        savePhotos();
    }

    private void savePhotos() {
        // Slots without a photo are removed from the model, so a cleared slot leaves no old entry
        // behind.
        for (PhotoModel photoModel : mAdapter.getModelList()) {
            if (mPhotoManager.isContainPhotoPath(photoModel)) {
                mInfoModel.getPhotoModels().put(photoModel.photoNameKey, photoModel);
            } else {
                mInfoModel.getPhotoModels().remove(photoModel.photoNameKey);
            }
        }
        // The cache is keyed by the merchant phone, the same key the type screen used when it
        // created the draft.
        MerchantInfoAutoSaveHelper.saveMaterialModelToCache(mInfoModel.getMchtMobile(), mInfoModel, this);
    }
}
