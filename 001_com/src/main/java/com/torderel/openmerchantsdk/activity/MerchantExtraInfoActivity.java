/*
 * Android screen where a merchant adds extra material: three group photos in a two-column grid, a
 * remark counted against 50 characters and, when the merchant level is "2", a co-marketing toggle
 * and a group-merchant row. All data lives in the MerchantDetailInfoModel held by the application.
 * onCreate builds the photo slots from that model's photo map, onResume refreshes the text fields,
 * and onPause writes photos, remark and toggle back and saves them to the cache. Tapping a slot
 * opens either a preview or the camera. mClickPhotoModel and mClickPhotoModelPos carry the tapped
 * slot over to the result handlers.
 */
package com.torderel.openmerchantsdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.GridLayoutManager;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.industrylicense.adapter.PhotoModelAdapter;
import com.torderel.openmerchantsdk.activity.merchantgroup.JoinMerchantGroupActivity;
import com.torderel.openmerchantsdk.activity.merchantgroup.MerchantGroupDetailInfoActivity;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantExtraInfoBinding;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.manager.PhotoManager;
import com.torderel.openmerchantsdk.model.GroupMerchantModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.util.CustomUtil;
import com.torderel.openmerchantsdk.util.SimpleTextWatcher;
import com.torderel.openmerchantsdk.viewmodel.MerchantExtraInfoViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MerchantExtraInfoActivity extends OpenMerchantBaseActivity {

    private ActivityMerchantExtraInfoBinding mBinding;
    private MerchantExtraInfoViewModel mModel;
    private PhotoModelAdapter mAdapter;
    private PhotoManager mPhotoManager;
    /**
     * Request codes that onActivityResult uses to tell a preview result from a camera result.
     */
    private static final int REQUEST_CODE_PREV_PHOTO = 2;
    private static final int REQUEST_CODE_TAKE_PHOTO = 1000;

    private static final int RC_CAMERA_PERM = 123;//动态获取相机权限
    //选中的PhotoModel
    private PhotoModel mClickPhotoModel;
    //选中的item position
    private int mClickPhotoModelPos;
    //缓存model
    private MerchantDetailInfoModel mMerchantDetailInfoModel;
    //照片map，key为照片模板，value为照片model
    private HashMap<String, PhotoModel> mPhotoModels;

    /**
     * Counter text bound in the layout as "length/50". It is set by initRemark and by the remark's
     * text watcher.
     */
    public ObservableField<String> mNum = new ObservableField<>("0/50");
    public ObservableBoolean mIsHaoda = new ObservableBoolean(false);//是不是 好搭机会

    //判断好搭商户是不是与银行合作
    private boolean mIsChooseBankCompanyMerchant = false;

    /**
     * Starts the screen with no extras; all input comes from the application's shared model.
     */
    public static void navigate(Context context) {
        Intent intent = new Intent(context, MerchantExtraInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows the full-size picture overlay. toBigPic sets it and cancle clears it.
     */
    public ObservableBoolean mIsBigPic = new ObservableBoolean(false);

    /**
     * Set only when the group's brand name is non-empty, otherwise it keeps its previous value.
     */
    public ObservableField<String> mGroupMerchantName = new ObservableField<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_extra_info);
        mBinding.setAct(this);
        mModel = new MerchantExtraInfoViewModel(this);
        mBinding.setModel(mModel);
        mPhotoManager = PhotoManager.getInstance();
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mBinding.photoRv.setLayoutManager(layoutManager);
        initToolbar();
        // Shared across screens, so edits made here are seen by whichever screen reads this model
        // next.
        mMerchantDetailInfoModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        mPhotoModels = mMerchantDetailInfoModel.getPhotoModels();

        // Must run before the restore below, because it creates mAdapter, which getItemPhotoModel
        // needs.
        initViewByCache();
        // After the activity is recreated, only the position comes back; the model is fetched
        // again from the adapter so a pending camera or preview result lands on the right slot.
        if (savedInstanceState != null && savedInstanceState.containsKey("click_photo_pos")) {
            mClickPhotoModelPos = savedInstanceState.getInt("click_photo_pos");
            mClickPhotoModel = mAdapter.getItemPhotoModel(mClickPhotoModelPos);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is saved only if a slot was tapped, so the restore in onCreate is skipped
        // otherwise.
        if (mClickPhotoModel != null) {
            outState.putInt("click_photo_pos", mClickPhotoModelPos);
        }
    }

    /**
     * Both callbacks write into the tapped slot: success uses the compressed path, while failure
     * uses the camera's original path, so the uncompressed photo is still kept. Needs
     * mClickPhotoModel to be set by an earlier tap.
     */
    public void getBitmapFromCamera(Intent data) {
        String path = data.getStringExtra("key_path_photo_file");
        final String source = data.getStringExtra("source_photo");
        mPhotoManager.compressPhotoModel(mContext, path, new PhotoManager.ICompressPhotoListener() {
            @Override
            public void onCompressSuccess(String path) {
                mPhotoManager.updatePhotoModelByNewPath(mClickPhotoModel, path, source);
                mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
            }

            @Override
            public void onCompressFailed() {
                mPhotoManager.updatePhotoModelByNewPath(mClickPhotoModel, path, source);
                mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
            }
        });
    }

    private void initToolbar() {
        mBinding.tb.toolbarTitle.setText(R.string.title_extra_info);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the shared "next" menu but retitles its item to "finish".
        getMenuInflater().inflate(R.menu.next, menu);
        MenuItem save = menu.findItem(R.id.next);
        if (save != null) {
            save.setTitle(R.string.finish);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.next) {
            // Puts the photo map back into the shared model before closing; onPause still runs
            // afterwards and writes the cache.
            mMerchantDetailInfoModel.setPhotoModels(mPhotoModels);
            finish();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored, so a cancelled camera or preview leaves the slot unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PHOTO:
                    getBitmapFromCamera(data);
                    break;

                case REQUEST_CODE_PREV_PHOTO:
                    // An OK result from the preview means a retake. The slot's local path, network
                    // path and status are cleared and shown, then the camera flow starts again.
                    mClickPhotoModel.isPathFromNet = false;
                    mClickPhotoModel.setBmpPath("");
                    mClickPhotoModel.status = PhotoModel.STATUS_NORMAL;
                    mClickPhotoModel.networkPath = "";
                    mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
                    takePhotoPermission();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打开拍照activity
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void takePhotoPermission() {
        // From Android 13 the storage write permission is never granted, so only the camera is
        // asked for there.
        String[] perms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With permission the camera opens at once; otherwise a request with a rationale is shown
        // under RC_CAMERA_PERM.
        if (EasyPermissions.hasPermissions(this, perms)) {
            takePhoto();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_permission),
                    RC_CAMERA_PERM, perms);
        }
    }

    private void takePhoto() {
        try {
            // The target file is built from the merchant mobile and the slot key, so each slot has
            // its own file; the camera title is looked up by the same key. If building the path
            // throws IOException, it is only logged and the camera does not open.
            CameraActivity.navigateForResult(this, REQUEST_CODE_TAKE_PHOTO, MerchantInfoAutoSaveHelper.getSaveSinglePhotoPath(this, mMerchantDetailInfoModel.getMchtMobile(), mClickPhotoModel.photoNameKey), PhotoModel.TITLE_MAP.get(mClickPhotoModel.photoNameKey));
        } catch (IOException e) {
            Logs.debug(e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the group-merchant screens shows the updated
        // group name.
        initData();
        mBinding.cetRemark.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the trimmed text, e.g. "  abc " shows "3/50".
                mNum.set(s.toString().trim().length() + "/50");
            }
        });
    }

    private void initData() {
        initGroupMerchantName();
        // Only level "2" enables the extra fields; for any other level the join-group row is
        // hidden.
        mIsHaoda.set("2".equals(mMerchantDetailInfoModel.getLevel()));
        if (!mIsHaoda.get()) {
            //不是好搭商户
            mBinding.joinGroupTcv.setVisibility(View.GONE);
        }
        // initHaodaInfo runs after initRemark, so for level "2" it sets the remark a second time,
        // or to null when the stored remark fails checkString.
        initRemark();
        initHaodaInfo();
    }

    private void initGroupMerchantName() {
        if (mMerchantDetailInfoModel == null) {
            return;
        }
        if (mMerchantDetailInfoModel.getGroupMerchantModel() == null) {
            return;
        }
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getGroupMerchantModel().getBrandMchtName())) {
            return;
        }
        mGroupMerchantName.set(mMerchantDetailInfoModel.getGroupMerchantModel().getBrandMchtName());
    }

    private void initHaodaInfo() {
        if (mIsHaoda.get()) {
            //如果是好搭商户,设置标识
            mModel.remark.set(CustomUtil.checkString(mMerchantDetailInfoModel.getApplyRemark()) ? mMerchantDetailInfoModel.getApplyRemark() : null);
            if (CustomUtil.checkString(mMerchantDetailInfoModel.getIsCoMarketing())) {
                // "1" means chosen; any other value passing checkString means not chosen. If
                // checkString rejects the value, the toggle keeps its current state.
                mIsChooseBankCompanyMerchant = "1".equals(mMerchantDetailInfoModel.getIsCoMarketing()) ? true : false;
                mBinding.ivChooseBankCompanyMerchant.setImageResource(mIsChooseBankCompanyMerchant ? R.drawable.icn_choose : R.drawable.icn_not_choose);
            }
        }
    }

    private void initRemark() {
        if (CustomUtil.checkString(mMerchantDetailInfoModel.getApplyRemark())) {
            mModel.remark.set(mMerchantDetailInfoModel.getApplyRemark());
            // Unlike the watcher, this counts the stored remark untrimmed.
            mNum.set(mMerchantDetailInfoModel.getApplyRemark().length() + "/50");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause also keeps the data when the user leaves with back instead of
        // "finish".
        saveMerchantDetailModelToCache();
    }

    private void saveMerchantDetailModelToCache() {
        // Only slots that the photo manager reports as holding a photo path are put into the map
        // under their key; empty slots do not remove earlier entries.
        List<PhotoModel> photoList = mAdapter.getModelList();
        HashMap<String, PhotoModel> photoModels = mMerchantDetailInfoModel.getPhotoModels();
        for (PhotoModel model : photoList) {
            if (mPhotoManager.isContainPhotoPath(model)) {
                photoModels.put(model.photoNameKey, model);
            }
        }
        // The remark is stored trimmed.
        mMerchantDetailInfoModel.setApplyRemark(mBinding.cetRemark.getText().toString().trim());
        if (mIsHaoda.get()) {
            // Stored as "1" for chosen and "2" for not, and only for level "2".
            mMerchantDetailInfoModel.setIsCoMarketing(mIsChooseBankCompanyMerchant ? "1" : "2");
        }
        // The cache entry is keyed by the merchant mobile.
        MerchantInfoAutoSaveHelper.saveMaterialModelToCache(mMerchantDetailInfoModel.getMchtMobile(), mMerchantDetailInfoModel, this);
    }

    private void initViewByCache() {
        // Builds the three slots in a fixed order, reusing cached models so earlier photos show
        // again.
        PhotoModel groupPhotoFirst = updatePhotoFirst();
        PhotoModel groupPhotoSecond = updatePhotoSecond();
        PhotoModel groupPhotoThird = updatePhotoThird();

        List<PhotoModel> photoList = new ArrayList<>();
        Collections.addAll(photoList, groupPhotoFirst, groupPhotoSecond, groupPhotoThird);

        mAdapter = new PhotoModelAdapter(photoList);
        mAdapter.setOnClickListener(new PhotoClickListener());
        mBinding.photoRv.setAdapter(mAdapter);
    }

    /**
     * Reuses the cached model for this key or makes a blank one, then sets the placeholder icon
     * and the key the cache and file path depend on.
     */
    private PhotoModel updatePhotoFirst() {
        PhotoModel groupPhoto = mMerchantDetailInfoModel.getPhotoModels().get("GROUPPHOTO");
        if (groupPhoto == null) {
            groupPhoto = new PhotoModel();
        }
        groupPhoto.resId = R.drawable.icn_add_additional_info;
        groupPhoto.photoNameKey = "GROUPPHOTO";

        return groupPhoto;
    }

    /**
     * Same as the first slot, for the second key.
     */
    private PhotoModel updatePhotoSecond() {
        PhotoModel groupPhoto = mMerchantDetailInfoModel.getPhotoModels().get("GROUPPHOTO2");
        if (groupPhoto == null) {
            groupPhoto = new PhotoModel();
        }
        groupPhoto.resId = R.drawable.icn_add_additional_info;
        groupPhoto.photoNameKey = "GROUPPHOTO2";

        return groupPhoto;
    }

    /**
     * Same as the first slot, for the third key.
     */
    private PhotoModel updatePhotoThird() {
        PhotoModel groupPhoto = mMerchantDetailInfoModel.getPhotoModels().get("GROUPPHOTO3");
        if (groupPhoto == null) {
            groupPhoto = new PhotoModel();
        }
        groupPhoto.resId = R.drawable.icn_add_additional_info;
        groupPhoto.photoNameKey = "GROUPPHOTO3";

        return groupPhoto;
    }

    public void cancle(View view) {
        mIsBigPic.set(false);
    }

    /**
     * Only flips the local flag and icon; the value reaches the model in onPause.
     */
    public void clickBankCompanyMerchant(View view) {
        mIsChooseBankCompanyMerchant = !mIsChooseBankCompanyMerchant;
        mBinding.ivChooseBankCompanyMerchant.setImageResource(mIsChooseBankCompanyMerchant ? R.drawable.icn_choose : R.drawable.icn_not_choose);
    }

    /**
     * 请求加入集团商户
     */
    public void addGroupMerchant(View view) {
        // An empty group model is created first, so the brand-name check below never reads null.
        if (mMerchantDetailInfoModel.getGroupMerchantModel() == null) {
            GroupMerchantModel groupMerchantModel = new GroupMerchantModel();
            mMerchantDetailInfoModel.setGroupMerchantModel(groupMerchantModel);
        }
        // No brand name yet opens the join screen; otherwise the detail screen opens, tagged with
        // this screen's name.
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getGroupMerchantModel().getBrandMchtName())) {
            JoinMerchantGroupActivity.navigate(this);
        } else {
            MerchantGroupDetailInfoActivity.navigate(this, "MerchantExtraInfoActivity");
        }
    }

    /**
     * 点击加入图片item的listener
     */
    public class PhotoClickListener implements PhotoModelAdapter.OnClickListener {

        /**
         * Private, so only the activity creates it, in initViewByCache.
         */
        private PhotoClickListener() {
        }

        @Override
        public void onClick(int position, PhotoModel photoModel) {
            // Remembered before leaving the screen so the camera or preview result updates this
            // slot.
            mClickPhotoModel = photoModel;
            mClickPhotoModelPos = position;
            // Slots the photo manager says need a preview open the preview screen; the rest go
            // straight to the permission and camera flow.
            if (mPhotoManager.checkNeedShowPrevPhoto(photoModel)) {
                PreviewAndResetPhotoActivity.navigate(MerchantExtraInfoActivity.this, photoModel, REQUEST_CODE_PREV_PHOTO);
            } else {
                takePhotoPermission();
            }
        }
    }

    /**
     * Shows the given drawable in the full-size overlay through the view model's pic field.
     */
    public void toBigPic(Drawable drawable) {
        mIsBigPic.set(true);
        mModel.pic.set(drawable);
    }
}
