/*
 * Runs the form step where a merchant's business region, detail address, business range and shop
 * photos are entered before the legal-person account step. It reads and writes a
 * MerchantDetailInfoModel shared through the application object. onCreate and onResume fetch that
 * model; picker results and location callbacks update it; onPause copies the typed address into it
 * and caches it. The region comes from the cached model or, when that is empty, from the location
 * manager, whose callback turns coordinates into an address through the repository. Tapping Next
 * posts a delayed message, and handleMessage checks the fields in a fixed order, clears their
 * review remarks and moves on.
 */
package com.torderel.openmerchantsdk.activity.merchantbusinessinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.MerchantShopPhotoActivity;
import com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity;
import com.torderel.openmerchantsdk.activity.merchantcustomlist.OpenMerchantMccSortActivity;
import com.torderel.openmerchantsdk.activity.merchantcustomlist.OpenMerchantProvinceActivity;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.util.SimpleTextWatcher;
import com.torderel.openmerchantsdk.base.Consts;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantBusinessInfoCashboxBinding;
import com.torderel.openmerchantsdk.handler.weakhandler.IHandleMessage;
import com.torderel.openmerchantsdk.handler.weakhandler.WeakHandler;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.manager.OpenMerchantLocationManager;
import com.torderel.openmerchantsdk.manager.PhotoManager;
import com.torderel.openmerchantsdk.model.DetailAreaModel;
import com.torderel.openmerchantsdk.model.LocationModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.model.SensitiveModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.util.CustomUtil;
import com.torderel.openmerchantsdk.viewmodel.MerchantBusinessInfoViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Locale;

/**
 * 营业信息添加Activity
 */

public class OpenMerchantBusinessInfoCashboxActivity extends OpenMerchantBaseActivity implements IHandleMessage {
    /**
     * Delay passed to the weak handler before the Next click is checked. onOptionsItemSelected
     * removes any pending message first, so several quick taps lead to one check.
     */
    private static final int DELAY_TIME = 100;
    /**
     * A detail address longer than this is rejected in handleMessage; 50 characters pass and 51 do
     * not.
     */
    private static final int MAX_LENGTH_ADDRESS = 50;
    /**
     * Joins province, city and district names with no separator. For example, "A", "B" and "C"
     * become "ABC".
     */
    private static final String ADDRESS_FORMAT = "%s%s%s";
    private static final int MESSAGE_CODE_CLICK_MENU = 1;

    /**
     * Loaded in onCreate and shown by updateShopPhotoPromptVisibility when none of the five shop
     * photo types has a path known to PhotoManager.
     */
    private String mShopPhotoPromptText;
    private WeakHandler<OpenMerchantBusinessInfoCashboxActivity> mWeakHandler;
    private OpenMerchantLocationManager mLocationManager;
    private PhotoManager mPhotoManager;
    private OpenMerchantLocationManager.ILocationCallback mLocationCallBack;
    /**
     * Shared with the application and reassigned in onResume and on an MCC result, so code must
     * read it through this field rather than keep its own copy.
     */
    private MerchantDetailInfoModel mInfoModel;
    private MerchantSDKRepository mRepository;
    /**
     * Also acts as a marker. The detail address is drawn in mRedColor while its review remark is
     * unresolved, and handleMessage refuses to continue unless the field's color equals this
     * value.
     */
    public int mFirstFontColor;
    public int mRedColor;
    /**
     * Holds the sensitive-word request subscriptions so onDestroy can dispose them together.
     */
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable;
    private ActivityMerchantBusinessInfoCashboxBinding mBinding;
    private MerchantBusinessInfoViewModel mViewModel;

    public static void navigate(Context context) {
        context.startActivity(new Intent(context, OpenMerchantBusinessInfoCashboxActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the layout and hands this activity to it through setAct.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_business_info_cashbox);
        mBinding.setAct(this);

        mShopPhotoPromptText = getResources().getString(R.string.error_shop_pic);

        //初始化图片管理者
        mPhotoManager = PhotoManager.getInstance();
        // initData must run before initViewByCache, because the latter reads the colors, the
        // location manager and mInfoModel that initData sets up.
        mViewModel = new MerchantBusinessInfoViewModel(this);
        mBinding.ttiAddr.setTextLines(2);
        mBinding.ttiBusinessRange.setTextLines(2);
        initToolbar();
        initData();
        initViewByCache();
        mBinding.setModel(mViewModel);
        setListener();
    }

    private void setListener() {
        // Any edit to the detail address counts as resolving its review remark. The color goes
        // back to normal and the remark entry is dropped, which lets the color check in
        // handleMessage pass.
        mBinding.tetDetailAddr.setTextChangeListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // 恢复颜色
                mBinding.tetDetailAddr.setTxColor(mFirstFontColor);
                mInfoModel.remarkMap.remove("businessAddress");
            }
        });
    }

    private void initViewByCache() {
        mBinding.teiMerchantSimpleName.setEtTxContent(mInfoModel.getMchtSimpleName());
        mBinding.tetDetailAddr.setEtTxContent(mInfoModel.getBusinessAddress());
        initLocation();
        showRangeBusinessByCache();
        // The detail address starts red when the cached model still carries a failed remark for
        // businessAddress.
        if (!mInfoModel.isRemarkPass("businessAddress")) {
            mBinding.tetDetailAddr.setTxColor(mRedColor);
        } else {
            mBinding.tetDetailAddr.setTxColor(mFirstFontColor);
        }

        // 商户简称不可编辑
        mBinding.teiMerchantSimpleName.getEdtText().setEnabled(false);
    }

    private void initLocation() {
        // A cached region wins. Otherwise a fresh location fix is requested when no latitude is
        // known yet. If a latitude is known, the stored coordinates go straight to reverse lookup
        // through the same callback.
        if (!TextUtils.isEmpty(mInfoModel.getBusinessRegionTxt())) {
            showLocationAddr(mInfoModel.getBusinessRegionTxt(), mInfoModel.getBusinessRegionCode());
            com.torderel.logger.Logs.debug("DistrictCode =" + mInfoModel.getBusinessRegionCode());
        } else {
            if (TextUtils.isEmpty(mLocationManager.getLatitude())) {
                mLocationManager.requestLocation(this, mLocationCallBack);
            } else {
                mLocationCallBack.showLatitudeAndLongtitude(mLocationManager.getLatitude(), mLocationManager.getLongtitude());
            }
        }
    }

    private void initToolbar() {
        mBinding.tb.toolbarTitle.setText(R.string.title_merchant_business_info);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    private void initData() {
        mWeakHandler = new WeakHandler<>(this);
        mLocationManager = OpenMerchantLocationManager.getInstance();
        mLocationCallBack = new LocationCallBack();
        mFirstFontColor = androidx.core.content.ContextCompat.getColor(mContext, R.color.gray_deep_text);
        mRedColor = androidx.core.content.ContextCompat.getColor(mContext, R.color.red_badge);
        mBinding.tetDetailAddr.setEllipsizeEnd();
        // Same model instance the rest of the SDK's screens read, taken from the application
        // object.
        mInfoModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        mRepository = new MerchantSDKRepository(MerchantSdkTorderel.getInstance().getMerchantListService());
        mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    }

    public void toAddr(View view) {
        OpenMerchantProvinceActivity.showForResult(this, Consts.REQUESTCODE_PROVINCE);
    }

    public void toBusinessRange(View view) {
        Intent intent = new Intent(this, OpenMerchantMccSortActivity.class);
        startActivityForResult(intent, Consts.REQUESTCODE_MCC);
    }

    public void addShopPhoto(View view) {
        MerchantShopPhotoActivity.navigate(this, MerchantShopPhotoActivity.TYPE_CASH_BOX, Consts.REQUEST_CODE_SHOP_PHOTO);
    }

    /**
     * The shop photo request clears the prompt whatever the result code. Other requests are
     * handled only on RESULT_OK. onResume follows and recomputes the prompt from the photos
     * actually held.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 请求店铺图片时，不管是否成功，都清空文案
        if (Consts.REQUEST_CODE_SHOP_PHOTO == requestCode) {
            mBinding.shopPhotoTcv.setTvContentText("");
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Consts.REQUESTCODE_PROVINCE:
                    DetailAreaModel detailAreaModel = (DetailAreaModel) data.getSerializableExtra("extraAreaModel");
                    showLocationAddr(detailAreaModel.getFullName(), detailAreaModel.getDistrictCode());
                    com.torderel.logger.Logs.debug("DistrictCode=" + detailAreaModel.getDistrictCode());
                    break;
                case Consts.REQUESTCODE_MCC:
                    // The MCC picker returns a whole model, which replaces the current one. The
                    // business range text is then the first-level description followed by the
                    // second-level one.
                    mInfoModel = (MerchantDetailInfoModel) data.getSerializableExtra("extra_mcc_info");
                    mViewModel.businessRange.set(mInfoModel.getBusinessFirstLevelDes()
                            + mInfoModel.getBusinessSecondLevelDes());
                    mViewModel.businessRangeColor.set(getResources().getColorStateList(R.color.gray_deep_text));
                    // 清除图片
                    clearShopPhoto();
                    break;
            }
        }
    }

    private void clearShopPhoto() {
        HashMap<String,PhotoModel> models = mInfoModel.getPhotoModels();
        models.remove("ATDOORPHOTO");
        models.remove("STOREPHOTO");
        models.remove("GOODSPHOTO");
        models.remove("PHOTOCASHER");
        models.remove("PHOTOMERCHATGROUP");
    }

    @Override
    public void handleMessage(Message msg) {
        // Checks run in order and stop at the first failure with a toast: region, detail address
        // (empty, hint or too long), business range, address color, photos marked as failed
        // review, then range color. For example, a valid region with a 51-character address stops
        // at the length toast.
        if (MESSAGE_CODE_CLICK_MENU == msg.what) {
            if (!CustomUtil.checkString(mBinding.ttiAddr.getTvContentText()) || getResources().getString(R.string.hint_addr).equals(mBinding.ttiAddr.getTvContentText())) {
                displayToast(R.string.error_addr);
                return;
            } else {
                String detailAddr = mBinding.tetDetailAddr.getText();
                if (!CustomUtil.checkString(detailAddr) || getResources().getString(R.string.hint_addr_detail).equals(detailAddr)) {
                    displayToast(R.string.error_detail_addr);
                    return;
                }
                if (detailAddr.length() > MAX_LENGTH_ADDRESS) {
                    displayToast(R.string.open_merchant_address_not_more_than_50);
                    return;
                }
            }

            if (!CustomUtil.checkString(mBinding.ttiBusinessRange.getTvContentText()) || getResources().getString(R.string.hint_business_range).equals
                    (mBinding.ttiBusinessRange.getTvContentText())) {
                displayToast(R.string.error_business_range);
                return;
            }

            // A red address means the reviewed address was not edited since loading.
            if (mFirstFontColor != mBinding.tetDetailAddr.getTxColor()) {
                displayToast(R.string.open_merchant_change_address);
                return;
            }

            String[] arrayType = {"ATDOORPHOTO", "STOREPHOTO", "GOODSPHOTO", "PHOTOCASHER", "PHOTOMERCHATGROUP"};
            HashMap<String, PhotoModel> photoModels = mInfoModel.getPhotoModels();
            // Only photos whose status is STATUS_REMERK_FAILED block the step. Missing photos do
            // not block it here.
            for (int i = 0; i < arrayType.length; i++) {
                PhotoModel model = photoModels.get(arrayType[i]);
                if (model != null && PhotoModel.STATUS_REMERK_FAILED == model.status) {
                    displayToast(R.string.open_merchant_please_repeat_choose_photo);
                    return;
                }
            }
            // The range stays red while an mccId remark is present, as set in
            // showRangeBusinessByCache, until a new MCC is picked.
            if (mViewModel.mFontColor != mViewModel.businessRangeColor.get()) {
                displayToast(R.string.open_merchant_change_business_range);
                return;
            }
            // Once every check passes, the remarks for this step's fields are cleared so later
            // screens no longer treat them as failed.
            mInfoModel.remarkMap.remove("mchtSimpleName");
            mInfoModel.remarkMap.remove("businessAddress");
            mInfoModel.remarkMap.remove("businessRegionName");
            mInfoModel.remarkMap.remove("businessRegionCode");
            mInfoModel.remarkMap.remove("mccId");
            MerchantLegalPersonAccountInfoActivity.navigateByCashbox(mContext);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.next, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.next) {
            // Removing the pending message before posting a new one keeps at most one check
            // queued.
            mWeakHandler.removeMessage(MESSAGE_CODE_CLICK_MENU);
            mWeakHandler.sendEmptyMessageDelay(MESSAGE_CODE_CLICK_MENU, DELAY_TIME);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        //重新获取缓存的商户信息
        mInfoModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        updateShopPhotoPromptVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops any pending sensitive-word callback from touching a destroyed activity.
        mCompositeDisposable.dispose();
        mLocationManager.onDestory();
    }

    /**
     * Handles location in two stages. showLatitudeAndLongtitude asks for an address, and the
     * answer comes back to showAddressByLatitudeAndLongtitude on the same instance.
     */
    public class LocationCallBack implements OpenMerchantLocationManager.ILocationCallback {

        private LocationCallBack() {
        }

        @Override
        public void showAddressByLatitudeAndLongtitude(LocationModel model, String errorMessage) {
            // A null model with no message fails quietly and leaves the region field unchanged.
            if (null == model) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    displayToast(errorMessage);
                }
            } else {
                String address = String.format(Locale.CHINA, ADDRESS_FORMAT, model.getProvName(), model.getCityName(), model.getDistrictName());
                String code = model.getDistrictCode();
                showLocationAddr(address, code);
            }

        }

        @Override
        public void showLatitudeAndLongtitude(String latitude, String longtitude) {
            // Passes mLocationCallBack rather than this, so the answer reaches the same shared
            // callback instance.
            mLocationManager.requestAddressByLatitudeAndLongtitude(mRepository, latitude, longtitude, mLocationCallBack);
        }
    }

    /**
     * 为更新商家区域地址控件
     *
     * @param address 地址
     */
    private void showLocationAddr(String address, String code) {
        // Updates both the view model, for display, and the shared model, so the region is kept
        // when onPause saves.
        mViewModel.addrText.set(address);
        mViewModel.addrColor.set(getResources().getColorStateList(R.color.gray_deep_text));

        mInfoModel.setBusinessRegionTxt(address);
        mInfoModel.setBusinessRegionCode(code);

    }

    /**
     * 展示营业范围
     *
     */
    private void showRangeBusinessByCache() {
        String firstLevelDes = mInfoModel.getBusinessFirstLevelDes();
        String secondLevelDes = mInfoModel.getBusinessSecondLevelDes();

        // The range is shown only when both level descriptions are present. Otherwise the view
        // model keeps its own initial values.
        if (!TextUtils.isEmpty(firstLevelDes) && !TextUtils.isEmpty(secondLevelDes)) {
            mViewModel.businessRange.set(firstLevelDes + secondLevelDes);
            mViewModel.businessRangeColor.set(getResources().getColorStateList(R.color.gray_deep_text));

            // An outstanding mccId remark turns the range red, which blocks Next until a new MCC
            // is picked.
            if (mInfoModel.remarkMap.containsKey("mccId")) {
                mViewModel.businessRangeColor.set(mViewModel.mRedColor);
            }
        }
    }

    private void saveMerchantDetailModelToCache() {
        // Copies the simple name into the merchant name and the typed address into the model, then
        // caches it under the merchant's mobile number and hands it back to the application.
        mInfoModel.setMerchantName(mInfoModel.getMchtSimpleName());
        mInfoModel.setBusinessAddress(mBinding.tetDetailAddr.getText());
        MerchantInfoAutoSaveHelper.saveMaterialModelToCache(mInfoModel.getMchtMobile(), mInfoModel, this);
        ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication().setDetailInfoModel(mInfoModel);
    }

    //是否展示必填店铺照片提示
    private void updateShopPhotoPromptVisibility() {
        // The prompt is cleared as soon as any one of the five types has a path PhotoManager
        // knows. It shows only when none does.
        String[] arrayType = {"ATDOORPHOTO", "STOREPHOTO", "GOODSPHOTO", "PHOTOCASHER", "PHOTOMERCHATGROUP"};
        HashMap<String, PhotoModel> photoModels = mInfoModel.getPhotoModels();

        for (String aArrayType : arrayType) {
            PhotoModel model = photoModels.get(aArrayType);
            if (model != null && mPhotoManager.isContainPhotoPath(model)) {
                mBinding.shopPhotoTcv.setTvContentText("");
                return;
            }
        }
        mBinding.shopPhotoTcv.setTvContentText(mShopPhotoPromptText);
    }


    @Override
    public String[] registerLocalReceiverAction() {
        // Registers for the broadcast that signals the whole opening flow finished, so this screen
        // can close itself.
        return new String[]{"ACTION_OPEN_MERCHANT_SUCCESS"};
    }

    @Override
    public void onLocalReceive(Intent intent) {
        super.onLocalReceive(intent);
        if ("ACTION_OPEN_MERCHANT_SUCCESS".equalsIgnoreCase(intent.getAction())) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause means picker screens and the next step see the address as typed so
        // far.
        saveMerchantDetailModelToCache();
    }

    private void checkSensWord(final String value, final boolean justCheck) {
        // The request runs on the IO scheduler and its result is handled on the main thread. With
        // justCheck true, a clean result only passes silently instead of navigating on.
        Disposable disposable = mRepository.sensitive(value)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<SensitiveModel>>() {
                    @Override
                    public void accept(ApiResponse<SensitiveModel> sensitiveModelApiResponse) throws Exception {
                        showCheckSensWordResult(sensitiveModelApiResponse, justCheck);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        displayToastByNetworkError();
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    private void showCheckSensWordResult(ApiResponse<SensitiveModel> response, boolean justCheck) {
        // Only a returnCode equal to "PN-0000", ignoring case, reads data; null data then does
        // nothing. Status "1" shows the sensitive-word toast. Any other code shows the message
        // with the code in brackets, such as "msg[code]".
        if ("PN-0000".equalsIgnoreCase(response.returnCode)) {
            SensitiveModel model = response.data;
            if (model != null) {
                if ("1".equalsIgnoreCase(model.getStatus())) {
                    displayToast(R.string.open_merchant_error_simple_name_sensitive_word);
                } else {
                    if (!justCheck) {
                        MerchantLegalPersonAccountInfoActivity.navigateByCashbox(mContext);
                    }
                }
            }
        } else {
            displayToast(String.format(Locale.CHINA, "%s[%s]", response.returnMsg, response.returnCode));
        }
    }
}
