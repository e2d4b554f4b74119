/*
 * Collects the settlement account details of a merchant application: six photo slots, the account
 * name, the ID number, the card number, the bank, its region and its branch. Setup reads the
 * shared MerchantDetailInfoModel from the application and fills the view model, the card field and
 * a PhotoModelAdapter from it. Picks made on child screens come back through onActivityResult, and
 * OCR results come back through ModuleRouter callbacks; both write into the same model. Typing a
 * card number looks up the bank from a BIN list and schedules a delayed server check through the
 * WeakHandler. onPause writes everything back to the application and the cache, and the menu's
 * finish item closes the screen only after checkSuccess passes.
 */
package com.torderel.openmerchantsdk.activity.merchantaccountinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.GridLayoutManager;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.CameraActivity;
import com.torderel.openmerchantsdk.activity.PreviewAndResetPhotoActivity;
import com.torderel.openmerchantsdk.activity.bankbranch.OpenBankBranchActivity;
import com.torderel.openmerchantsdk.activity.choosebank.ChooseBankActivity;
import com.torderel.openmerchantsdk.activity.industrylicense.adapter.PhotoModelAdapter;
import com.torderel.openmerchantsdk.activity.merchantcustomlist.OpenMerchantProvinceActivity;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.Consts;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantProtocolAccountInfoBinding;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsOcrDispatchHandler;
import com.torderel.openmerchantsdk.handler.weakhandler.IHandleMessage;
import com.torderel.openmerchantsdk.handler.weakhandler.WeakHandler;
import com.torderel.openmerchantsdk.helper.BankDataHelper;
import com.torderel.openmerchantsdk.helper.CardBinHelper;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.manager.OpenMerchantLocationManager;
import com.torderel.openmerchantsdk.manager.PhotoManager;
import com.torderel.openmerchantsdk.model.BankBranchModel;
import com.torderel.openmerchantsdk.model.BankModel;
import com.torderel.openmerchantsdk.model.CardbinListModel;
import com.torderel.openmerchantsdk.model.CardbinModel;
import com.torderel.openmerchantsdk.model.DetailAreaModel;
import com.torderel.openmerchantsdk.model.LocationModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.util.CustomUtil;
import com.torderel.openmerchantsdk.util.SimpleTextWatcher;
import com.torderel.openmerchantsdk.viewmodel.MerchantAccountInfoViewModel;
import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleRouter;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.util.FileDeleter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements IHandleMessage so that mWeakHandler can deliver the delayed card-number check to
 * handleMessage.
 */
public class MerchantProtocolAccountInfoActivity extends OpenMerchantBaseActivity implements IHandleMessage {
    /**
     * Level argument handed to ChooseBankActivity by toBankName.
     */
    private static final String LEVEL_OTHER = "0";

    /**
     * Request code for the photo preview screen; it shares one switch with the Consts request
     * codes, so it must not equal any of them.
     */
    private static final int REQUEST_CODE_PREV_PHOTO = 2;
    private static final int MESSAGE_CODE_VERIFY_BANK_NUM = 1;
    /**
     * Quiet period in milliseconds between the last card-number edit and the server check.
     */
    private static final int DELAY_MESSAGE = 1000;

    /**
     * Bound in the layout to show or hide the enlarged photo; toBigPic sets it and cancle clears
     * it.
     */
    public ObservableField<Boolean> mIsBigPic = new ObservableField<>(false);
    /**
     * Sent unchanged as is_show_album on both OCR routes.
     */
    private int mShowAlbumFlag = AbsOcrDispatchHandler.RESULT_NO_SHOW_ALBUM;

    private ActivityMerchantProtocolAccountInfoBinding mBinding;
    private MerchantDetailInfoModel mInfoModel;
    private MerchantSDKRepository mRepository;

    private PhotoManager mPhotoManager;
    private OpenMerchantLocationManager mLocationManager;
    private LocationCallBack mLocationCallBack;
    private MerchantAccountInfoViewModel mViewModel;
    private EditText mCardNumberEt;
    private ImageView mRepeatIconIv;

    private WeakHandler<MerchantProtocolAccountInfoActivity> mWeakHandler;
    private PhotoModelAdapter mAdapter;
    /**
     * Slot the user last tapped. Every photo result, OCR result and compression callback writes
     * into this model and refreshes mClickPhotoModelPos in the adapter, so it must be set before
     * any capture starts.
     */
    private PhotoModel mClickPhotoModel;
    private ColorStateList mGrayTipColorStateList;
    private int mClickPhotoModelPos;
    /**
     * BIN table used by setBankName; it may be null or empty, in which case no bank is inferred.
     */
    private List<CardbinModel> mCardbinModels;

    /**
     * Save path chosen before an OCR route starts; after OCR succeeds it is compressed into the
     * tapped slot if it is non-empty.
     */
    private String mCurrentPhotoPath;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared "next" menu is reused, with its item relabelled as finish.
        getMenuInflater().inflate(R.menu.next, menu);
        MenuItem item = menu.findItem(R.id.next);
        if (item != null) {
            item.setTitle(R.string.finish);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The screen closes only when validation passes; a failure shows its toast and stays open.
        // The event is consumed in every case, and the data is saved by onPause as the activity
        // finishes.
        if (item.getItemId() == R.id.next) {
            if (!checkSuccess()) {
                return true;
            }
            finish();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the model unchanged; every case
        // except the preview reads extras from data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Preview screen asked to retake: the slot's local path, network path and status
                // are cleared, then the capture flow starts again for the same slot.
                case REQUEST_CODE_PREV_PHOTO:
                    mClickPhotoModel.isPathFromNet = false;
                    mClickPhotoModel.setBmpPath("");
                    mClickPhotoModel.networkPath = "";
                    mClickPhotoModel.status = PhotoModel.STATUS_NORMAL;
                    mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
                    takePhotoPermission();
                    break;
                case Consts.REQUEST_CODE_BANK_BRANCH: // bank branch chosen
                    BankBranchModel bankBranchModel = (BankBranchModel) data.getSerializableExtra("bank_model");
                    mViewModel.textBankBranch.set(bankBranchModel.getUnionName());
                    mViewModel.textColorBankBranch.set(getResources().getColorStateList(R.color.gray_deep_text));
                    mInfoModel.setUnionName(bankBranchModel.getUnionName());
                    mInfoModel.setUnionNo(bankBranchModel.getUnionNo());
                    // Removing the remark entry clears the review flag for this field, so the red
                    // check in checkSuccess no longer applies.
                    mInfoModel.remarkMap.remove("unionNo");
                    break;
                case Consts.REQUESTCODE_BANK: // bank chosen
                    BankModel bankModel = (BankModel) data.getSerializableExtra("bank_model");
                    mViewModel.textBankName.set(bankModel.getBankName());
                    mViewModel.textColorBankName.set(getResources().getColorStateList(R.color.gray_deep_text));
                    mInfoModel.setBankName(bankModel.getBankName());
                    mInfoModel.setCollectBankCode(bankModel.getBankCode());
                    mInfoModel.remarkMap.remove("bankName");
                    // A branch belongs to one bank in one region, so changing the bank drops the
                    // branch chosen before.
                    clearBankBranchData();
                    break;
                case Consts.REQUESTCODE_PROVINCE: // area chosen
                    DetailAreaModel areaModel = (DetailAreaModel) data.getSerializableExtra("extraAreaModel");
                    mViewModel.textBankAddr.set(areaModel.getFullName());
                    mViewModel.textColorBankAddr.set(getResources().getColorStateList(R.color.gray_deep_text));
                    mInfoModel.setBankRegionCode(areaModel.getDistrictCode());
                    mInfoModel.setBankRegionName(areaModel.getFullName());
                    mInfoModel.remarkMap.remove("bankRegionCode");
                    // Changing the region likewise invalidates the branch.
                    clearBankBranchData();
                    break;
                case Consts.REQUEST_CODE_TAKE_PHOTO: // photo taken or picked
                    String photoPath = data.getStringExtra("key_path_photo_file");
                    String source = data.getStringExtra("source_photo");
                    // The source value is passed on as the key for updatePhotoModelByNewPath.
                    compressBitmap(photoPath, source);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Empties the branch in both view and model and restores the gray tip colour; since the union
     * name is empty, checkSuccess then asks for a branch again.
     */
    private void clearBankBranchData() {
        mViewModel.textBankBranch.set("");
        mViewModel.textColorBankBranch.set(mGrayTipColorStateList);
        mInfoModel.setUnionName("");
        mInfoModel.setUnionNo("");
    }

    /**
     * Stops at the first failure and shows its toast. Photo checks use list positions fixed in
     * initViewFromCache: 0 bank card, 1 agent protocol, 3 ID front, 4 ID back, 5 opening permit.
     * Text fields come next, then the bank, region and branch held in mInfoModel (the view shows
     * prompt text when they are empty), then failed photo statuses, then fields still marked red
     * from review.
     */
    private boolean checkSuccess() {
        List<PhotoModel> modelList = mAdapter.getModelList();


        if (!mPhotoManager.isContainPhotoPath(modelList.get(0))) {
            displayToast(R.string.open_merchant_upload_bank_positive_photo);
            return false;
        }

        if (!mPhotoManager.isContainPhotoPath(modelList.get(1))) {
            displayToast(R.string.open_merchant_upload_agent_protocol);
            return false;
        }

        if (!mPhotoManager.isContainPhotoPath(modelList.get(3))) {
            displayToast(R.string.open_merchant_upload_agent_id_pre);
            return false;
        }

        if (!mPhotoManager.isContainPhotoPath(modelList.get(4))) {
            displayToast(R.string.open_merchant_upload_agent_id_back);
            return false;
        }

        if (!mPhotoManager.isContainPhotoPath(modelList.get(5))) {
            displayToast(R.string.open_merchant_permit_license);
            return false;
        }

        if (TextUtils.isEmpty(mBinding.etAccountName.getText())) {
            displayToast("请输入开户名");
            return false;
        }

        if (TextUtils.isEmpty(mBinding.etAccountIdCard.getText())) {
            displayToast(R.string.open_merchant_input_id_card);
            return false;
        }

        // Format is checked only after the field is known to be non-empty.
        if (!CustomUtil.checkIdCard(mBinding.etAccountIdCard.getText())) {
            displayToast(R.string.error_id_card_format);
            return false;
        }
        if (TextUtils.isEmpty(mCardNumberEt.getText().toString())) {
            displayToast("请输入结算卡号");
            return false;
        }

        if (TextUtils.isEmpty(mInfoModel.getBankName())) {
            displayToast(R.string.open_merchant_input_bank_name);
            return false;
        }

        if (TextUtils.isEmpty(mInfoModel.getBankRegionName())) {
            displayToast(R.string.open_merchant_input_local_location);
            return false;
        }

        if (TextUtils.isEmpty(mInfoModel.getUnionName())) {
            displayToast(R.string.open_merchant_bank_branch);
            return false;
        }


        // Any slot left in STATUS_REMERK_FAILED blocks completion until a new picture replaces it.
        for (PhotoModel photoModel : modelList) {
            if (PhotoModel.STATUS_REMERK_FAILED == photoModel.status) {
                displayToast("请重新选取图片");
                return false;
            }
        }

        // These checks compare by reference with the view model's red ColorStateList; a field
        // stays red only until the user edits it, because the watchers swap in
        // mFirstFontColorStateList.
        if (mViewModel.mRedColorStateList == mBinding.etAccountName.getTxColorStateList()) {
            displayToast("请重新输入开户名");
            return false;
        }

        if (mViewModel.mRedColorStateList == mViewModel.textColorHeldIdCard.get()) {
            displayToast("请重新输入身份证号");
            return false;
        }

        if (mViewModel.mRedColorStateList == mBinding.cardNumberEt.getTextColors()) {
            displayToast("请重新输入银行卡号");
            return false;
        }

        if (mViewModel.mRedColorStateList == mViewModel.textColorBankName.get()) {
            displayToast("请重新选择银行名称");
            return false;
        }

        if (mViewModel.mRedColorStateList == mViewModel.textColorBankAddr.get()) {
            displayToast("请重新选择所在地");
            return false;
        }

        if (mViewModel.mRedColorStateList == mViewModel.textColorBankBranch.get()) {
            displayToast("请重新选择开户支行");
            return false;
        }

        return true;
    }

    /**
     * On success the original file is deleted and the compressed path stored; on failure the
     * original path is kept. Either way the tapped slot is refreshed at mClickPhotoModelPos.
     */
    private void compressBitmap(String path, String key) {
        mPhotoManager.compressPhotoModel(mContext, path, new PhotoManager.ICompressPhotoListener() {
            @Override
            public void onCompressFailed() {
                mPhotoManager.updatePhotoModelByNewPath(mClickPhotoModel, path, key);
                mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
            }

            @Override
            public void onCompressSuccess(String newPath) {
                FileDeleter.delete(path);
                mPhotoManager.updatePhotoModelByNewPath(mClickPhotoModel, newPath, key);
                mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before the views are looked up and before the init steps that
        // use mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_protocol_account_info);
        mCardNumberEt = findViewById(R.id.card_number_et);
        mRepeatIconIv = findViewById(R.id.card_number_repeat_icon_tv);
        mBinding.setAct(this);
        mBinding.bankAddrTcv.setTextLines(2);
        mBinding.bankBranchTcv.setTextLines(2);
        initToolbar();
        // initData must come first because it loads mInfoModel, which initViewFromCache reads.
        initData();
        initViewFromCache();
        setListener();
        // Runs after initViewFromCache has built mAdapter, so the tapped slot can be restored by
        // position and a photo result delivered after recreation still has a target.
        if (savedInstanceState != null && savedInstanceState.containsKey("click_photo_pos")) {
            mClickPhotoModelPos = savedInstanceState.getInt("click_photo_pos");
            mClickPhotoModel = mAdapter.getItemPhotoModel(mClickPhotoModelPos);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is saved only once a slot has been tapped; otherwise the restore in
        // onCreate is skipped.
        if (mClickPhotoModel != null) {
            outState.putInt("click_photo_pos", mClickPhotoModelPos);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every adapter slot is written into the model's photo map by photoNameKey, the text
        // fields are copied, and the model is published to the application so other screens see
        // the edits before the cache is written.
        HashMap<String, PhotoModel> photoModels = mInfoModel.getPhotoModels();
        List<PhotoModel> list = mAdapter.getModelList();
        for (PhotoModel model : list) {
            photoModels.put(model.photoNameKey, model);
        }
        mInfoModel.setBankAccName(mBinding.etAccountName.getText());
        mInfoModel.setAgentCardNo(mBinding.etAccountIdCard.getText());
        mInfoModel.setBankAccout(mCardNumberEt.getText().toString());
        ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication().setDetailInfoModel(mInfoModel);
        saveMerchantDetailModelToCache();
    }

    /**
     * Copies the text fields again so the cached copy matches the current input. Only slots that
     * hold a photo path are put into the map, and the cache is keyed by the merchant mobile
     * number.
     */
    private void saveMerchantDetailModelToCache() {
        mInfoModel.setBankAccName(mBinding.etAccountName.getText());
        mInfoModel.setAgentCardNo(mBinding.etAccountIdCard.getText());
        mInfoModel.setBankAccout(mCardNumberEt.getText().toString());
        HashMap<String, PhotoModel> photoModels = mInfoModel.getPhotoModels();
        List<PhotoModel> list = mAdapter.getModelList();

        for (PhotoModel photoModel : list) {
            if (mPhotoManager.isContainPhotoPath(photoModel)) {
                photoModels.put(photoModel.photoNameKey, photoModel);
            }
        }

        MerchantInfoAutoSaveHelper.saveMaterialModelToCache(mInfoModel.getMchtMobile(), mInfoModel, this);
    }

    private void setListener() {
        mBinding.etAccountName.setTextChangeListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only typing in the focused field resets the red colour and the remark. Text set
                // by code, such as the OCR result in handleOcr, leaves a review flag in place.
                if (!mBinding.etAccountName.getEtContent().isFocused()) {
                    return;
                }
                mBinding.etAccountName.setEtTxColorContent(mViewModel.mFirstFontColorStateList);
                mInfoModel.remarkMap.remove("bankAccName");
            }
        });

        mBinding.etAccountIdCard.setTextChangeListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!mBinding.etAccountIdCard.getEtContent().isFocused()) {
                    return;
                }
                mViewModel.textColorHeldIdCard.set(mViewModel.mFirstFontColorStateList);
                mInfoModel.remarkMap.remove("agentCardNo");
            }
        });

    }

    private void initToolbar() {
        mBinding.tb.toolbarTitle.setText(R.string.title_account_info);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    /**
     * initCardbin runs first so the BIN list is ready. initInfo puts the saved card number into
     * the field before setCardbinName attaches its watcher, so that initial setText starts no
     * lookup or server check.
     */
    private void initData() {
        mWeakHandler = new WeakHandler<>(this);
        mGrayTipColorStateList = getResources().getColorStateList(R.color.gray_tip_text);
        MerchantSdkTorderel instance = MerchantSdkTorderel.getInstance();
        mRepository = new MerchantSDKRepository(instance.getMerchantListService());
        mInfoModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        mViewModel = new MerchantAccountInfoViewModel(this);
        mBinding.setModel(mViewModel);
        mPhotoManager = PhotoManager.getInstance();
        mLocationManager = OpenMerchantLocationManager.getInstance();
        // Photo slots are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mBinding.photoRv.setLayoutManager(gridLayoutManager);

        initCardbin();
        initInfo();
        setCardbinName();
        initLocation();
    }

    private void initInfo() {
        Resources resources = getResources();
        mViewModel.textAccountName.set(mInfoModel.getBankAccName());
        mViewModel.textAccountIdCard.set(mInfoModel.getAgentCardNo());
        mCardNumberEt.setText(mInfoModel.getBankAccout());

        // Restores the repeat marker from the flag stored by the last verification.
        if (mInfoModel.isBankAccoutRepeat()) {
            mBinding.cardNumberRepeatIconTv.setVisibility(View.VISIBLE);
        } else {
            mBinding.cardNumberRepeatIconTv.setVisibility(View.GONE);
        }
        // The region text turns deep gray only when a name exists; the red override below is
        // applied after it.
        if (CustomUtil.checkString(mInfoModel.getBankRegionName())) {
            mViewModel.textBankAddr.set(mInfoModel.getBankRegionName());
            mViewModel.textColorBankAddr.set(getResources().getColorStateList(R.color.gray_deep_text));
        }

        // Each field whose remark isRemarkPass does not report as passed is painted red, and
        // checkSuccess refuses to finish while it stays red.
        if (!mInfoModel.isRemarkPass("bankAccName")) {
            mBinding.etAccountName.setEtTxColorContent(mViewModel.mRedColorStateList);
        }

        if (!mInfoModel.isRemarkPass("agentCardNo")) {
            mViewModel.textColorHeldIdCard.set(mViewModel.mRedColorStateList);
        }

        if (!mInfoModel.isRemarkPass("bankAccout")) {
            mBinding.cardNumberEt.setTextColor(mViewModel.mRedColorStateList);
        }

        String bankName = mInfoModel.getBankName();
        if (CustomUtil.checkString(bankName)) {
            mViewModel.textBankName.set(bankName);
        } else {
            String bankNameMsg = resources.getString(R.string.choose_bank_name);
            mViewModel.textBankName.set(bankNameMsg);
        }
        // Without a review flag, the bank text uses the normal font colour when a bank is stored,
        // or the hint colour while the prompt text is shown.
        if (!mInfoModel.isRemarkPass("bankName")) {
            mViewModel.textColorBankName.set(mViewModel.mRedColorStateList);
        } else {
            mViewModel.textColorBankName.set(CustomUtil.checkString(bankName) ? mViewModel.mFirstFontColorStateList : mViewModel.mHintColorStateList);
        }

        if (!mInfoModel.isRemarkPass("bankRegionCode")) {
            mViewModel.textColorBankAddr.set(mViewModel.mRedColorStateList);
        }

        String bankBranch = mInfoModel.getUnionName();
        if (CustomUtil.checkString(bankBranch)) {
            mViewModel.textBankBranch.set(bankBranch);
        } else {
            String bankBranchMsg = resources.getString(R.string.choose_bank_branch);
            mViewModel.textBankBranch.set(bankBranchMsg);
        }

        // The branch follows the same rule as the bank, with the review key "unionNo".
        if (!mInfoModel.isRemarkPass("unionNo")) {
            mViewModel.textColorBankBranch.set(mViewModel.mRedColorStateList);
        } else {
            mViewModel.textColorBankBranch.set(CustomUtil.checkString(bankBranch) ? mViewModel.mFirstFontColorStateList : mViewModel.mHintColorStateList);
        }
    }

    /**
     * Fills the region automatically only when none is stored. Cached coordinates are reused if
     * present, otherwise a location request is made; both paths end in
     * showAddressByLatitudeAndLongtitude.
     */
    private void initLocation() {
        mLocationCallBack = new LocationCallBack();
        if (TextUtils.isEmpty(mInfoModel.getBankRegionName())) {
            if (TextUtils.isEmpty(mLocationManager.getLatitude())) {
                mLocationManager.requestLocation(this, mLocationCallBack);
            } else {
                mLocationCallBack.showLatitudeAndLongtitude(mLocationManager.getLatitude(), mLocationManager.getLongtitude());
            }
        }
    }

    public class LocationCallBack implements OpenMerchantLocationManager.ILocationCallback {
        private LocationCallBack() {
        }

        @Override
        public void showAddressByLatitudeAndLongtitude(LocationModel locationModel, String content) {
            // With no location model, the content is shown as a toast if there is any and the
            // region stays empty for the user to pick.
            if (locationModel == null) {
                if (!TextUtils.isEmpty(content))
                    displayToast(content);
                return;
            }
            // Names are joined with no separator, so province "A", city "B" and district "C" give
            // "ABC"; the district code becomes the region code.
            String addr = String.format(Locale.CHINA, "%s%s%s", locationModel.getProvName(), locationModel.getCityName(), locationModel.getDistrictName());
            String addrCode = locationModel.getDistrictCode();
            mInfoModel.setBankRegionCode(addrCode);
            mInfoModel.setBankRegionName(addr);
            mViewModel.textBankAddr.set(addr);
            mViewModel.textColorBankAddr.set(getResources().getColorStateList(R.color.gray_deep_text));
        }

        @Override
        public void showLatitudeAndLongtitude(String latitude, String longtitude) {
            // Coordinates are turned into an address through the repository, and the answer comes
            // back to this same callback.
            mLocationManager.requestAddressByLatitudeAndLongtitude(mRepository, latitude, longtitude, mLocationCallBack);
        }
    }

    /**
     * Each update method reuses the cached PhotoModel for its key, or a new one, and resets its
     * icon and key. Only the list order matters: checkSuccess reads slots by index, so reordering
     * this list changes which photos are required.
     */
    private void initViewFromCache() {
        PhotoModel companyLegalPresonalBankCardPhoto = updateBankCardPhoto();
        PhotoModel companyAgentProtocolHandheldIdPhoto = updateAgentCardIdPhoto();
        PhotoModel companyAgentProtocolPhoto = updateAgentProtocolPhoto();
        PhotoModel companyAgentPersionalIdCardPhoto = updateAgentPrePhoto();
        PhotoModel companyAgentIdNegitivePhoto = updateAgentBackPhoto();
        PhotoModel openPermitPhoto = updateOpenPermit();


        List<PhotoModel> list = new ArrayList<>();

        Collections.addAll(list, companyLegalPresonalBankCardPhoto,
        companyAgentProtocolPhoto,
        companyAgentProtocolHandheldIdPhoto, companyAgentPersionalIdCardPhoto,
        companyAgentIdNegitivePhoto,openPermitPhoto);

        mAdapter = new PhotoModelAdapter(list);
        mAdapter.setOnClickListener(new PhotoClickListener());
        mBinding.photoRv.setAdapter(mAdapter);
    }

    private PhotoModel updateOpenPermit() {
        PhotoModel model = mInfoModel.getPhotoModels().get("OPENPERMITLICENCE");
        if (model == null) {
            model = new PhotoModel();
        }
        // The opening-permit slot also carries a description shown with the photo.
        model.resId = R.drawable.icn_add_bank_card_positive;
        model.photoNameKey = "OPENPERMITLICENCE";
        model.description = mContext.getResources().getString(R.string.tip_opening_certificate_photo);
        return model;
    }

    private PhotoModel updateBankCardPhoto() {
        PhotoModel model = mInfoModel.getPhotoModels().get("BUSINESSBANKCARD");
        if (model == null) {
            model = new PhotoModel();
        }
        model.resId = R.drawable.icn_add_bank_card_positive;
        model.photoNameKey = "BUSINESSBANKCARD";
        return model;
    }

    private PhotoModel updateAgentProtocolPhoto() {
        PhotoModel model = mInfoModel.getPhotoModels().get("PHOTOAGENTPROTOCOL");
        if (model == null) {
            model = new PhotoModel();
        }
        model.resId = R.drawable.icn_add_bank_card_positive;
        model.photoNameKey = "PHOTOAGENTPROTOCOL";
        return model;
    }

    private PhotoModel updateAgentCardIdPhoto() {
        PhotoModel model = mInfoModel.getPhotoModels().get("PHOTOAGENTCARDID");
        if (model == null) {
            model = new PhotoModel();
        }
        model.resId = R.drawable.icn_add_bank_card_positive;
        model.photoNameKey = "PHOTOAGENTCARDID";
        // The hand-held ID slot carries a description too.
        model.description = getResources().getString(R.string.tip_protocol_handheld_id_card_no);
        return model;
    }

    private PhotoModel updateAgentPrePhoto() {
        PhotoModel model = mInfoModel.getPhotoModels().get("PHOTOAGENTCARDPRE");
        if (model == null) {
            model = new PhotoModel();
        }
        model.resId = R.drawable.icn_add_id_card_positive;
        model.photoNameKey = "PHOTOAGENTCARDPRE";
        return model;
    }

    private PhotoModel updateAgentBackPhoto() {
        PhotoModel model = mInfoModel.getPhotoModels().get("PHOTOAGENTCARDBAK");
        if (model == null) {
            model = new PhotoModel();
        }
        model.resId = R.drawable.icn_add_id_card_negative;
        model.photoNameKey = "PHOTOAGENTCARDBAK";
        return model;
    }


    private void setCardbinName() {
        // This watcher has no focus guard, so the OCR setText in takePhotoFromOcr also triggers
        // the bank lookup and the server check.
        mCardNumberEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mCardNumberEt.setTextColor(mViewModel.mFirstFontColorStateList);
                mInfoModel.remarkMap.remove("bankAccout");
                // Dropping any pending message restarts the timer: edits at 0, 400 and 900 ms give
                // one check at about 1900 ms.
                mWeakHandler.removeMessage(MESSAGE_CODE_VERIFY_BANK_NUM);
                String acctNo = s.toString();
                // An empty field skips the lookup but still posts the message; handleMessage then
                // sees empty text and sends no request.
                if (acctNo.length() > 0) {
                    setBankName(acctNo);
                }
                // verify the account number once typing has paused
                mWeakHandler.sendEmptyMessageDelay(MESSAGE_CODE_VERIFY_BANK_NUM, DELAY_MESSAGE);
            }
        });
    }

    /**
     * Each BIN entry may hold several prefixes separated by ";". For example "6222;6212" splits
     * into two, and "6212345" matches the second. The break only leaves the inner loop, so when
     * several models match, the last one wins; with no match the previous bank is kept.
     */
    private void setBankName(String acctNo) {
        if (mCardbinModels != null && mCardbinModels.size() > 0) {
            for (CardbinModel cardbinModel : mCardbinModels) {
                String[] binNums = cardbinModel.getBinNum().split(";");
                for (String binNum : binNums) {
                    if (!acctNo.startsWith(binNum)) {
                        continue;
                    }
                    mInfoModel.setCollectBankCode(cardbinModel.getBankCode());
                    mInfoModel.setBankName(cardbinModel.getBankName());
                    mViewModel.textBankName.set(cardbinModel.getBankName());
                    mViewModel.textColorBankName.set(getResources().getColorStateList(R.color.gray_deep_text));
                    break;
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the location manager release what requestLocation set up for this screen.
        mLocationManager.onDestory();
    }


    public void cancle(View view) {
        mIsBigPic.set(false);
    }

    /**
     * Called from the layout to enlarge a photo; the drawable goes to the view model for display.
     */
    public void toBigPic(Drawable drawable) {
        mIsBigPic.set(true);
        mViewModel.pic.set(drawable);
    }

    public void toBankName(View view) {
        ChooseBankActivity.navigateForResult(this, Consts.REQUESTCODE_BANK, LEVEL_OTHER);
    }

    public void toBankAddr(View view) {
        OpenMerchantProvinceActivity.showForResult(this, Consts.REQUESTCODE_PROVINCE);
    }

    /**
     * The branch list needs both the region code and the bank code, so each must be chosen first
     * and is then passed on.
     */
    public void toBankBranch(View view) {
        if (TextUtils.isEmpty(mInfoModel.getBankRegionCode())) {
            displayToast("请先选择所在地");
            return;
        }

        if (TextUtils.isEmpty(mInfoModel.getCollectBankCode())) {
            displayToast("请先选择银行名称");
            return;
        }

        OpenBankBranchActivity.navigateForResult(this, Consts.REQUEST_CODE_BANK_BRANCH, mInfoModel.getBankRegionCode(), mInfoModel.getCollectBankCode());
    }

    /**
     * Plain start with no result expected.
     */
    public static void navigate(Context context) {
        Intent intent = new Intent(context, MerchantProtocolAccountInfoActivity.class);
        context.startActivity(intent);
    }

    private void takePhoto() {
        // Passes isSupportAlbum false and isSupportCamera true to takePhotoOrCallery.
        takePhotoOrCallery(false, true);
    }

    private void takePhotoByOcrIdCard() {

        // If the path cannot be created, the error is logged and mCurrentPhotoPath keeps its
        // earlier value.
        try {
            mCurrentPhotoPath = MerchantInfoAutoSaveHelper.getSaveSinglePhotoPath(MerchantProtocolAccountInfoActivity.this, mInfoModel.getMchtMobile(), mClickPhotoModel.photoNameKey);
        } catch (IOException e) {
            Logs.error(e.getLocalizedMessage());
        }

        ModuleRequest route = ModuleRequest.create("torderel://openMerchant.ocr", this);
        // The front ID slot asks for "IDCARDPRE"; any other slot routed here asks for "IDCARDBAK".
        route.addQueryParameter("imageName", "PHOTOAGENTCARDPRE".equalsIgnoreCase(mClickPhotoModel.photoNameKey) ? "IDCARDPRE" : "IDCARDBAK");
        route.addQueryParameter("titleName", PhotoModel.TITLE_MAP.get(mClickPhotoModel.photoNameKey));
        route.addQueryParameter("photoFilePath", mCurrentPhotoPath);
        route.addIntQueryParameter("is_show_album", mShowAlbumFlag);

        ModuleRouter.route(route, new ResultCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                handleOcr(jsonObject);
            }

            // A failed ID route leaves the slot and fields untouched.
            @Override
            public void onFailed(WalletKitException exception) {
            }
        });
    }


    private void takePhotoFromOcr() {

        try {
            mCurrentPhotoPath = MerchantInfoAutoSaveHelper.getSaveSinglePhotoPath(MerchantProtocolAccountInfoActivity.this, mInfoModel.getMchtMobile(),
                    mClickPhotoModel.photoNameKey);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ModuleRequest route = ModuleRequest.create("torderel://openMerchant.ocrBank", this);
        route.addQueryParameter("imageName", PhotoModel.TITLE_MAP.get(mClickPhotoModel.photoNameKey));
        route.addQueryParameter("photoFilePath", mCurrentPhotoPath);
        route.addIntQueryParameter("is_show_album", mShowAlbumFlag);

        ModuleRouter.route(route, new ResultCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // The module can ask for the SDK's own camera screen instead; the two flags
                    // select which arguments go to takePhotoOrCallery.
                    if (jsonObject.optBoolean("is_need_jump_openmerchant_camera")) {
                        takePhotoOrCallery(false, false);
                        return;
                    }

                    if (jsonObject.optBoolean("is_need_jump_openmerchant_camera_callery")) {
                        takePhotoOrCallery(true, true);
                        return;
                    }
                    // getString throws when a key is missing, so cardNum, cardName and bankName
                    // must all be present before the number is applied. The setText that follows
                    // fires the card watcher, which starts a bank lookup and the delayed check,
                    // and the branch is cleared.
                    String cardNo = jsonObject.getString("cardNum");
                    jsonObject.getString("cardName");
                    jsonObject.getString("bankName");
                    mInfoModel.setBankAccoutOCR(cardNo);
                    mCardNumberEt.setText(cardNo);
                    clearBankBranchData();
                } catch (JSONException e) {
                    Logs.error(e.getLocalizedMessage());
                }
                // Compression runs whether or not the JSON parse succeeded, as long as a save path
                // exists.
                if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                    compressBitmap(mCurrentPhotoPath, "4");
                }
            }

            @Override
            public void onFailed(WalletKitException exception) {
                // A failed bank-card route only shows a toast; the field and slot stay as they
                // were.
                displayToast("银行卡数据获取失败");
            }
        });
    }


    /**
     * The same redirect flags as takePhotoFromOcr are checked first. For the front ID slot the
     * number, sex, date and address go into the model and the ID field. For any other slot only
     * the validity is kept, with its dots removed, so "12.34" becomes "1234".
     */
    private void handleOcr(JSONObject result) {

        try {
            if (result.optBoolean("is_need_jump_openmerchant_camera")) {
                takePhotoOrCallery(false, false);
                return;
            }

            if (result.optBoolean("is_need_jump_openmerchant_camera_callery")) {
                takePhotoOrCallery(true, true);
                return;
            }

            if (TextUtils.equals(mClickPhotoModel.photoNameKey, "PHOTOAGENTCARDPRE")) {
                String idCardNo = result.getString("id_card_number");
                String agentGender = result.getString("sex");
                String agentBirthDate = result.getString("date");
                String agentCardIdAdd = result.getString("address");
                mInfoModel.setAgentCardIdOCR(idCardNo);
                mInfoModel.setAgentGender(agentGender);
                mInfoModel.setAgentBirthDate(agentBirthDate);
                mInfoModel.setAgentCardIdAdd(agentCardIdAdd);
                // Set by code while the field is unfocused, so a red review flag on the ID field
                // survives this update.
                mBinding.etAccountIdCard.setEtTxContent(idCardNo);
            } else {
                String validity = result.getString("validity");
                Logs.debug("身份证有效期= " + validity);
                mInfoModel.setAgentPeriodValidity(validity.replaceAll("\\.", ""));
            }
        } catch (JSONException e) {
            Logs.error(e.getLocalizedMessage());
        }
        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
            compressBitmap(mCurrentPhotoPath, "4");
        }
    }

    private void initCardbin() {
        // The CardBinHelper result is used when it is not null; otherwise the same asset is parsed
        // by BankDataHelper, whose result may still be null or empty.
        CardbinListModel cardbinListModel = CardBinHelper.getInstance().parseCardBinJson(mContext,"open_merchant_card.json");
        if (cardbinListModel != null) {
            mCardbinModels = cardbinListModel.getBinList();
        } else {
            mCardbinModels = BankDataHelper.parseCardBinJson("open_merchant_card.json", this);
        }
    }

    /**
     * The save path is built from the merchant mobile number and the slot key, and the title comes
     * from TITLE_MAP. If the path cannot be created, the error is logged and no screen opens.
     */
    private void takePhotoOrCallery(boolean isSupportAlbum, boolean isSupportCamera) {
        try {
            CameraActivity.navigateForResult(this,
                    Consts.REQUEST_CODE_TAKE_PHOTO,
                    MerchantInfoAutoSaveHelper.getSaveSinglePhotoPath(this, mInfoModel.getMchtMobile(), mClickPhotoModel.photoNameKey),
                    PhotoModel.TITLE_MAP.get(mClickPhotoModel.photoNameKey)
                    , isSupportAlbum, isSupportCamera);
        } catch (IOException e) {
            Logs.error(e.getMessage());
        }
    }

    public class PhotoClickListener implements PhotoModelAdapter.OnClickListener {
        private PhotoClickListener() {
        }

        @Override
        public void onClick(final int position, PhotoModel photoModel) {
            // The slot is recorded before anything else, because every later step works on
            // mClickPhotoModel.
            mClickPhotoModel = photoModel;
            mClickPhotoModelPos = position;
            // A slot that checkNeedShowPrevPhoto accepts opens the preview, whose reset result
            // comes back as REQUEST_CODE_PREV_PHOTO; otherwise capture starts at once.
            if (mPhotoManager.checkNeedShowPrevPhoto(photoModel)) {
                PreviewAndResetPhotoActivity.navigate(MerchantProtocolAccountInfoActivity.this, photoModel, REQUEST_CODE_PREV_PHOTO);
            } else {
                takePhotoPermission();
            }

        }
    }


    /**
     * EasyPermissions calls this method again after a grant with request code 123, so the code
     * here and in requestPermissions must stay the same.
     */
    @AfterPermissionGranted(123)
    private void takePhotoPermission() {
        // From Android 13 the storage write permission is never granted, so only the camera is
        // asked for there.
        String[] perms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Routing by slot key: ID slots go to ID OCR, bank slots to bank OCR, the hand-held ID
            // slot to takePhotoOrCallery with both flags false, and every other slot to takePhoto.
            if (mPhotoManager.isNeedNavigateToOcrIdCardPage(mClickPhotoModel.photoNameKey)) {
                takePhotoByOcrIdCard();
            } else if (mPhotoManager.isNeedNavigateToOcrBankPage(mClickPhotoModel.photoNameKey)) {
                takePhotoFromOcr();
            } else if (TextUtils.equals(mClickPhotoModel.photoNameKey, "PHOTOAGENTCARDID")) {
                takePhotoOrCallery(false, false);
            } else {
                takePhoto();
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_permission),
                    123, perms);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_CODE_VERIFY_BANK_NUM:
                // The text is checked when the message fires, not when it was posted, so a field
                // cleared during the delay sends no request.
                if (!TextUtils.isEmpty(mCardNumberEt.getText().toString())) {
                    requestVerifyAcctNo();
                }
                break;
            default:
                break;
        }
    }

    private void requestVerifyAcctNo() {
        // The request runs on the IO scheduler, and its result is handled on the main thread so
        // the views can be touched. The card number is read when the request is made.
        mRepository
                .verifyAcctNo(mInfoModel.getMerchantId(), mCardNumberEt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Boolean>>() {
                    @Override
                    public void accept(ApiResponse<Boolean> response) throws Exception {
                        Boolean data = response.data;
                        // A null body means the server gave no verdict; its message and code are
                        // shown as "msg[code]", for example "fail[E1]", and the repeat state stays
                        // as it was.
                        if (data == null) {
                            String errMsg = String.format(Locale.CHINA, "%s[%s]", response.returnMsg, response.returnCode);
                            displayToast(errMsg);
                        } else if (!data) {
                            // account number is already in use
                            mRepeatIconIv.setVisibility(View.VISIBLE);
                            mInfoModel.setBankAccoutRepeat(true);
                        } else {
                            // A true result hides the marker and clears the stored repeat flag
                            // that initInfo reads back later.
                            mRepeatIconIv.setVisibility(View.GONE);
                            mInfoModel.setBankAccoutRepeat(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A transport or parsing error only shows the network toast; the repeat
                        // marker is left unchanged.
                        displayToastByNetworkError();
                    }
                });
    }
}
