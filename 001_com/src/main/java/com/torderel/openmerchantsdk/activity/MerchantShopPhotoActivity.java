/*
 * Collects up to five shop photos for a merchant application and shows them as tiles in a
 * two-column grid. On create it reads the merchant detail model from the application, builds one
 * PhotoModel per photo key (reusing the model already stored under that key) and registers each
 * tile's title in the static PhotoModel.TITLE_MAP. Tapping a tile opens either a preview screen
 * or, once permission is held, the camera; a camera result is compressed and written back into the
 * tapped model. Each pause syncs the tiles into the detail model's photo map and caches it, and
 * the finish menu item enforces the required photos for level "2" merchants.
 */
package com.torderel.openmerchantsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.GridLayoutManager;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.industrylicense.adapter.PhotoModelAdapter;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.Consts;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantShopPhotoBinding;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.manager.PhotoManager;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.viewmodel.MerchantShopPhotoViewModel;
import com.torderel.wallet.kits.util.FileDeleter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MerchantShopPhotoActivity extends OpenMerchantBaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra holding the entry type; navigate writes it and initType reads it.
     */
    private static final String EXTRA_TYPE = "extra_type";

    public static final int TYPE_CASH_BOX = 0;

    /**
     * 好哒有证件
     */
    public static final int TYPE_HAODA_LICENSE = 1;

    /**
     * 好哒无证件
     */
    public static final int TYPE_HAODA_NO_LICENSE = 2;

    private MerchantShopPhotoViewModel mMerchantShopPhotoViewModel;

    private ActivityMerchantShopPhotoBinding mBinding;

    /**
     * 该商户的商户详情
     */
    private MerchantDetailInfoModel mInfoModel;

    private PhotoManager mPhotoManager;

    private static final int REQUEST_CODE_PERMISSION = 100;

    private PhotoModelAdapter mPhotoModelAdapter;

    // From Android 13 the storage write permission is never granted, so only the camera is asked
    // for there.
    private String[] PERMISSION_ARR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{"android.permission.CAMERA"}
            : new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    /**
     * 当前点击的图片model
     */
    private PhotoModel mClickPhotoModel;

    /**
     * 当前点击的图片position
     */
    private int mClickPhotoModelPos;
    /**
     * Enlarged-picture flag: toBigPic sets it to true and cancle sets it back to false.
     */
    public ObservableBoolean mIsBigPic = new ObservableBoolean(false);

    /**
     * Stays -1 when the activity is started without an intent or without the type extra; the value
     * is passed unchanged to the view model.
     */
    private int mType = -1;

    /**
     * Tells a preview-screen result apart in onActivityResult; every other RESULT_OK result is
     * handled as a camera result.
     */
    private static final int REQUEST_CODE_PREV_PHOTO = 0x02;

    /**
     * 初始化传递进来的类型
     */
    private void initType() {
        Intent intent = getIntent();
        // With no intent, mType keeps its default of -1.
        if (intent == null){
            return;
        }
        mType = getIntent().getIntExtra(EXTRA_TYPE, -1);
    }

    /**
     * The order added below fixes the grid positions: 0 door, 1 store, 2 goods, 3 cashier, 4
     * group. The finish check reads indexes 0 to 3 by number, and the restored click position is
     * looked up by index, so reordering breaks both.
     */
    private void initViewByCache() {

        PhotoModel shopDoorPhotoModel = updateDoorPhoto();

        PhotoModel shopAllPhotoModel = updateShopAllPhoto();

        PhotoModel shopGoodsPhotoModel = updateGoodsPhoto();

        PhotoModel shopCasherPhotoModel = updateCasherPhoto();

        PhotoModel merchantGroupPhotoModel = updateGroupPhoto();

        final List<PhotoModel> photoModels = new ArrayList<>();
        Collections.addAll(photoModels, shopDoorPhotoModel, shopAllPhotoModel, shopGoodsPhotoModel, shopCasherPhotoModel, merchantGroupPhotoModel);

        mPhotoModelAdapter = new PhotoModelAdapter(photoModels);
        PhotoModelClickListener photoModelClickListener = new PhotoModelClickListener();
        mPhotoModelAdapter.setOnClickListener(photoModelClickListener);
        mBinding.photoRv.setAdapter(mPhotoModelAdapter);
    }

    /**
     * 更新商户群照model
     *
     * @return
     */
    private PhotoModel updateGroupPhoto() {
        //商户群照
        PhotoModel merchantGroupPhotoModel = mInfoModel.getPhotoModels().get("PHOTOMERCHATGROUP");
        // A stored model is reused so an already-taken photo shows again; only the placeholder
        // icon and key are overwritten, which leaves its path and status intact. The four other
        // update methods follow the same pattern.
        if (merchantGroupPhotoModel == null) {
            merchantGroupPhotoModel = new PhotoModel();
        }
        merchantGroupPhotoModel.resId = R.drawable.icn_add_merchant_photo_shoot;
        merchantGroupPhotoModel.photoNameKey = "PHOTOMERCHATGROUP";
        return merchantGroupPhotoModel;
    }

    /**
     * 更新商品照model
     *
     * @return
     */
    private PhotoModel updateGoodsPhoto() {
        //商品照
        PhotoModel shopGoodsPhotoModel = mInfoModel.getPhotoModels().get("GOODSPHOTO");
        if (shopGoodsPhotoModel == null) {
            shopGoodsPhotoModel = new PhotoModel();
        }
        shopGoodsPhotoModel.resId = R.drawable.icn_add_commodity_photo;
        shopGoodsPhotoModel.photoNameKey = "GOODSPHOTO";
        return shopGoodsPhotoModel;
    }

    /**
     * 收银台照model
     *
     * @return
     */
    private PhotoModel updateCasherPhoto() {
        //收银台照
        PhotoModel shopCasherPhotoModel = mInfoModel.getPhotoModels().get("PHOTOCASHER");
        if (shopCasherPhotoModel == null) {
            shopCasherPhotoModel = new PhotoModel();
        }
        shopCasherPhotoModel.resId = R.drawable.icn_add_photo_checkout_counter;
        shopCasherPhotoModel.photoNameKey = "PHOTOCASHER";
        return shopCasherPhotoModel;
    }

    /**
     * 门店全貌照model
     *
     * @return
     */
    private PhotoModel updateShopAllPhoto() {
        //门店全貌照
        PhotoModel shopAllPhotoModel = mInfoModel.getPhotoModels().get("STOREPHOTO");
        if (shopAllPhotoModel == null) {
            shopAllPhotoModel = new PhotoModel();
        }
        shopAllPhotoModel.resId = R.drawable.icn_add_photo_of_shop;
        shopAllPhotoModel.photoNameKey = "STOREPHOTO";
        return shopAllPhotoModel;
    }

    /**
     * 门口照model
     *
     * @return
     */
    private PhotoModel updateDoorPhoto() {
        //门头照
        PhotoModel shopDoorPhotoModel = mInfoModel.getPhotoModels().get("ATDOORPHOTO");
        if (shopDoorPhotoModel == null) {
            shopDoorPhotoModel = new PhotoModel();
        }
        shopDoorPhotoModel.resId = R.drawable.icn_add_photo_of_shop_door;
        shopDoorPhotoModel.photoNameKey = "ATDOORPHOTO";
        return shopDoorPhotoModel;
    }

    private void initData() {
        // The application object must implement IGetOpenMerchantSdkApplication, or this cast
        // throws ClassCastException.
        mInfoModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        mPhotoManager = PhotoManager.getInstance();
        // With two columns, the five tiles form three rows and the group photo sits alone on the
        // last one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mBinding.photoRv.setLayoutManager(gridLayoutManager);
    }

    private void initToolbar() {
        mBinding.tb.toolbarTitle.setText(R.string.title_shop_photo);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_shop_photo);

        mBinding.setAct(this);

        // The type must be read before the view model is built, because the view model receives
        // mType.
        initType();
        mMerchantShopPhotoViewModel = new MerchantShopPhotoViewModel(this,mType);

        initToolbar();
        initData();
        // Titles come from the view model's text fields, so this must follow its construction.
        // initData must run before initViewByCache, because the update methods read mInfoModel.
        initPhotoName();
        initViewByCache();
        // After recreation the camera or preview result can arrive in a new instance, so the
        // tapped tile is recovered from its saved grid index for onActivityResult to update.
        if (savedInstanceState != null && savedInstanceState.containsKey("click_photo_pos")) {
            mClickPhotoModelPos = savedInstanceState.getInt("click_photo_pos");
            mClickPhotoModel = mPhotoModelAdapter.getModelList().get(mClickPhotoModelPos);
        }

        mBinding.setModel(mMerchantShopPhotoViewModel);
    }

    private void initPhotoName() {
        // TITLE_MAP is static and keyed by the same strings as photoNameKey; startCamera reads it
        // to pass the title of the tapped photo to the camera screen.
        PhotoModel.TITLE_MAP.put("ATDOORPHOTO", mMerchantShopPhotoViewModel.shopDoorTx.get());
        PhotoModel.TITLE_MAP.put("STOREPHOTO", mMerchantShopPhotoViewModel.shopAllTx.get());
        PhotoModel.TITLE_MAP.put("GOODSPHOTO", mMerchantShopPhotoViewModel.shopGoodsTx.get());
        PhotoModel.TITLE_MAP.put("PHOTOCASHER", mMerchantShopPhotoViewModel.shopCashTx.get());
        PhotoModel.TITLE_MAP.put("PHOTOMERCHATGROUP", mMerchantShopPhotoViewModel.merchantPicTx.get());
    }

    /**
     * 导航到当前页面
     *
     * @param act
     * @param type 页面进入类型，用于判断姓名证件照和门头照时的进入方式
     *             {@link #TYPE_CASH_BOX}
     */
    public static void navigate(Activity act, int type, int requestCode) {
        Intent intent = new Intent(act, MerchantShopPhotoActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // The caller gets control back through its own requestCode once this screen finishes.
        act.startActivityForResult(intent,requestCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.next, menu);

        MenuItem nextItem = menu.findItem(R.id.next);
        if (nextItem != null) {
            // The shared "next" menu item is reused with a "finish" label.
            nextItem.setTitle(R.string.finish);
        }

        return true;
    }

    /**
     * 点击完成按钮
     *
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.next) {

            List<PhotoModel> modelList = mPhotoModelAdapter.getModelList();
            // For level "2", the door, store, goods and cashier photos are required and the group
            // photo is optional. For example, a missing store photo shows error_photo_store and
            // returns without finishing. This branch writes nothing to the photo map; the onPause
            // triggered by finish() does that.
            if ("2".equals(mInfoModel.getLevel())) {
                //如果商户类别是2， 则前四张照片必填
                if (!mPhotoManager.isContainPhotoPath(modelList.get(0))) {
                    displayToast(R.string.error_photo_door);
                    return true;
                }
                if (!mPhotoManager.isContainPhotoPath(modelList.get(1))) {
                    displayToast(R.string.error_photo_store);
                    return true;
                }
                if (!mPhotoManager.isContainPhotoPath(modelList.get(2))) {
                    displayToast(R.string.error_photo_goods);
                    return true;
                }
                if (!mPhotoManager.isContainPhotoPath(modelList.get(3))) {
                    displayToast(R.string.error_photo_casher);
                    return true;
                }
            } else {
                // For other levels nothing is required; only tiles that have a photo are stored
                // here. onPause then also removes the keys of empty tiles.
                boolean hasPhotoPath;
                //否则只保存有照片的model
                for (PhotoModel photoModel : modelList) {
                    hasPhotoPath = mPhotoManager.isContainPhotoPath(photoModel);
                    if (!hasPhotoPath) {
                        continue;
                    }
                    mInfoModel.getPhotoModels().put(photoModel.photoNameKey, photoModel);
                }
            }

            finish();
        }

        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is saved only after a tile has been tapped, so onCreate skips the restore
        // when nothing was tapped.
        if (mClickPhotoModel != null) {
            outState.putInt("click_photo_pos", mClickPhotoModelPos);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        //每次退出该界面，把模型对象（photoMap）重新赋值
        for (PhotoModel photoModel : mPhotoModelAdapter.getModelList()) {
            boolean hasPhotoPath = mPhotoManager.isContainPhotoPath(photoModel);
            if (!hasPhotoPath) {
                mInfoModel.getPhotoModels().remove(photoModel.photoNameKey);
                continue;
            }
            mInfoModel.getPhotoModels().put(photoModel.photoNameKey, photoModel);
        }

        //存储MerchantDetailModel
        saveMerchantDetailModelToCache();
    }

    private void saveMerchantDetailModelToCache() {
        // The cache entry is keyed by the merchant's mobile number.
        MerchantInfoAutoSaveHelper.saveMaterialModelToCache(mInfoModel.getMchtMobile(), mInfoModel, this);
    }

    /**
     * 点击图片的回调
     */
    public class PhotoModelClickListener implements PhotoModelAdapter.OnClickListener {

        /**
         * The private constructor means only this activity creates the listener.
         */
        private PhotoModelClickListener() {}

        @Override
        public void onClick(int pos, PhotoModel photoModel) {
            mClickPhotoModel = photoModel;
            mClickPhotoModelPos = pos;
            // The tapped model and position are remembered first, because every result handler
            // below writes back through them. When a preview is needed, its result comes back with
            // REQUEST_CODE_PREV_PHOTO.
            if (mPhotoManager.checkNeedShowPrevPhoto(photoModel)) {
                PreviewAndResetPhotoActivity.navigate(MerchantShopPhotoActivity.this, photoModel, REQUEST_CODE_PREV_PHOTO);
            } else {
                toTakeCamera();
            }

        }
    }

    /**
     * EasyPermissions runs this method again once every permission requested with
     * REQUEST_CODE_PERMISSION is granted, so the camera opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    private void startCamera() throws IOException {
        // The save path is built from the merchant's mobile number and the tapped photo's key.
        String saveSinglePhotoPath = MerchantInfoAutoSaveHelper.getSaveSinglePhotoPath(this, mInfoModel.getMchtMobile(), mClickPhotoModel.photoNameKey);
        String titleMap = PhotoModel.TITLE_MAP.get(mClickPhotoModel.photoNameKey);
        CameraActivity.navigateForResult(this, Consts.REQUEST_CODE_TAKE_PHOTO, saveSinglePhotoPath, titleMap);
    }

    public void toTakeCamera() {
        // On Android 13 and later this checks only the camera permission, because of how
        // PERMISSION_ARR is chosen.
        boolean hasPermission = EasyPermissions.hasPermissions(mContext, PERMISSION_ARR);
        if (hasPermission) {
            try {
                startCamera();
            } catch (IOException e) {
                // On IOException the trace is printed, no camera opens and the user sees no
                // message.
                e.printStackTrace();
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_permission), REQUEST_CODE_PERMISSION, PERMISSION_ARR);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored and the tapped model stays as it was.
        if (resultCode == Activity.RESULT_OK) {

            if (REQUEST_CODE_PREV_PHOTO == requestCode) {
                //重拍
                mClickPhotoModel.isPathFromNet = false;
                mClickPhotoModel.networkPath = "";
                mClickPhotoModel.setBmpPath("");
                mClickPhotoModel.status = PhotoModel.STATUS_NORMAL;
                mPhotoModelAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
                toTakeCamera();
            } else {
                getBitmapFromCamera(data);
            }
        }
    }

    public void getBitmapFromCamera(Intent data) {

        // The photo file path and source arrive as extras from the camera screen under these keys.
        final String path = data.getStringExtra("key_path_photo_file");
        final String source = data.getStringExtra("source_photo");
        mPhotoManager.compressPhotoModel(mContext, path, new PhotoManager.ICompressPhotoListener() {

            @Override
            public void onCompressFailed() {
                // If compression fails, the uncompressed original file is used as the tile's
                // photo.
                mPhotoManager.updatePhotoModelByNewPath(mClickPhotoModel, path, source);
                mPhotoModelAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
            }

            @Override
            public void onCompressSuccess(String newPath) {
                // On success the uncompressed original is deleted and only the compressed file's
                // path is kept on the model.
                FileDeleter.delete(path);
                mPhotoManager.updatePhotoModelByNewPath(mClickPhotoModel, newPath, source);
                mPhotoModelAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
            }
        });

    }

    public void toBigPic(Drawable d) {
        mIsBigPic.set(true);
        // The drawable is handed to the view model's pic field for the enlarged view.
        mMerchantShopPhotoViewModel.pic.set(d);
    }

    public void cancle(View view) {
        mIsBigPic.set(false);
    }

}
