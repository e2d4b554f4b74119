/*
 * Shows and edits a merchant's business details: license type, merchant name, short name, region,
 * detailed address and business range, plus prompts for license, industry and shop photos. The
 * shared MerchantDetailInfoModel is read from the application in initData and again on every
 * resume, and views are filled from it. Fields whose keys appear in remarkMap are shown in red. On
 * pause the edits are written back, cached and handed to the application. Repository calls run on
 * the io scheduler, report on the main thread and are collected for disposal in onDestroy. The
 * next menu item runs checkSuccess, whose ordered checks end in a sensitive-word request that
 * moves on to the person-info screen.
 */
package com.torderel.openmerchantsdk.activity.merchantbusinessinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.MerchantShopPhotoActivity;
import com.torderel.openmerchantsdk.activity.OpenMerchantBusinessLicenseActivity;
import com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity;
import com.torderel.openmerchantsdk.activity.industrylicense.OpenMerchantIndustryLicenseActivity;
import com.torderel.openmerchantsdk.activity.merchantcustomlist.OpenMerchantMccSortActivity;
import com.torderel.openmerchantsdk.activity.merchantcustomlist.OpenMerchantProvinceActivity;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.util.SimpleTextWatcher;
import com.torderel.openmerchantsdk.base.Consts;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantBusinessInfoHaodaBinding;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.inner.browser.OpenMerchantInnerBrowserActivity;
import com.torderel.openmerchantsdk.manager.OpenMerchantLocationManager;
import com.torderel.openmerchantsdk.manager.PhotoManager;
import com.torderel.openmerchantsdk.model.BusinessSecondLevelModel;
import com.torderel.openmerchantsdk.model.ConfigModel;
import com.torderel.openmerchantsdk.model.DetailAreaModel;
import com.torderel.openmerchantsdk.model.LocationModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.model.SensitiveModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.ui.ChooseTypeDialog;
import com.torderel.openmerchantsdk.util.CustomUtil;
import com.torderel.openmerchantsdk.viewmodel.MerchantBusinessInfoViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Locale;

/**
 * 商户经营信息页面
 */
public class OpenMerchantBusinessInfoHaodaActivity extends OpenMerchantBaseActivity {

    /**
     * Joins province, city and district names with no separator; the location callback uses it to
     * build the region text.
     */
    private static final String ADDRESS_FORMAT = "%s%s%s";
    /**
     * Compared against the source, the business license flag and the industry minimum count;
     * updateViewByLicense stores this same "0" as the license flag.
     */
    private static final String NO_LICENSE = "0";

    /**
     * Created in onCreate; every view read and write in this class goes through it.
     */
    private ActivityMerchantBusinessInfoHaodaBinding mBinding;

    /**
     * Holds the observable text and colour fields bound by the layout; checkSuccess compares its
     * mRedColor by reference against view colours.
     */
    private MerchantBusinessInfoViewModel mViewModel;

    // 是否允许没有营业执照入网
    private boolean mIsNoBusinessEnable;

    /**
     * Built in initData and used for the config, industry, sensitive-word and reverse-location
     * requests.
     */
    private MerchantSDKRepository mRepository;
    /**
     * Every subscription is added here, so disposing it in onDestroy cancels pending callbacks
     * that would touch views.
     */
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable;

    /**
     * Public so the layout can bind it; true in license mode. It decides whether checkSuccess
     * validates the license number and photo, and which photo type addShopPhoto opens.
     */
    public ObservableBoolean mIsBusinessLicense = new ObservableBoolean(false);
    /**
     * Public for binding; true when the chosen industry carries a license description, set by
     * setIndustryInfo and by the business-range result.
     */
    public ObservableBoolean mIsIndustryLicense = new ObservableBoolean(false);

    /**
     * The shared model taken from the application; the business-range result replaces it, onResume
     * re-reads it and onPause hands it back.
     */
    private MerchantDetailInfoModel mInfoModel;
    private OpenMerchantLocationManager mLocationManager;
    /**
     * A single callback instance that passes itself again for the second, address-lookup step.
     */
    private OpenMerchantLocationManager.ILocationCallback mLocationCallback;

    private PhotoManager mPhotoManager;

    /**
     * Loaded in onCreate before initViewFromCache first calls updateShopPhotoPromptVisibility.
     */
    private String mShopPhotoPromptText;

    public static void navigate(Context context) {
        Intent intent = new Intent(context, OpenMerchantBusinessInfoHaodaActivity.class);
        context.startActivity(intent);
    }

    /**
     * mLocationManager and mCompositeDisposable are created in initData, which onCreate always
     * runs before this can be reached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocationManager.onDestory();
        mCompositeDisposable.dispose();
    }

    /**
     * Order matters: initData sets mViewModel, mInfoModel and the location objects that the later
     * steps read, and setListener runs last, so cached text is filled in before any text watcher
     * is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_business_info_haoda);
        mBinding.setAct(this);

        // Read once and reused for every shop-photo prompt refresh.
        mShopPhotoPromptText = getResources().getString(R.string.error_shop_pic);

        mPhotoManager = PhotoManager.getInstance();

        mBinding.ttiAddr.setTextLines(2);
        mBinding.ttiBusinessRange.setTextLines(2);
        initData();
        initToolbar();
        initViewFromCache();
        setListener();
    }

    /**
     * A return from the shop-photo screen clears the prompt whatever the result code; onResume
     * runs afterwards and recomputes it from the stored photos.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Consts.REQUEST_CODE_SHOP_PHOTO == requestCode) {
            mBinding.shopPhotoTcv.setTvContentText("");
        } else if (resultCode == Activity.RESULT_OK) {
            // Grey text marks a value the user has now chosen and also replaces any red remark
            // colour.
            ColorStateList txColor = getResources().getColorStateList(R.color.gray_deep_text);
            switch (requestCode) {
                // 选择了省市区选择器返回，更新区域名称
                case Consts.REQUESTCODE_PROVINCE:
                    // The district code becomes the region code, which checkSuccess later matches
                    // by prefix against the available areas.
                    DetailAreaModel areaModel = (DetailAreaModel) data.
                            getSerializableExtra("extraAreaModel");
                    mViewModel.addrText.set(areaModel.getFullName());
                    mViewModel.addrColor.set(txColor);
                    mInfoModel.setBusinessRegionCode(areaModel.getDistrictCode());
                    mInfoModel.setBusinessRegionTxt(areaModel.getFullName());
                    break;
                case Consts.REQUESTCODE_MCC:
                    // The picker returns a whole model, which replaces mInfoModel, so later
                    // setters and onPause work on the returned object.
                    mInfoModel = (MerchantDetailInfoModel) data.getSerializableExtra
                            ("extra_mcc_info");
                    // First-level and second-level descriptions are joined with no separator.
                    mViewModel.businessRange.set(mInfoModel.getBusinessFirstLevelDes() + mInfoModel
                            .getBusinessSecondLevelDes());
                    mViewModel.businessRangeColor.set(txColor);
                    // Industry license mode follows whether the new category carries a license
                    // description.
                    mIsIndustryLicense.set(CustomUtil.checkString(mInfoModel
                            .getIndustryLicenseDesc()));

                    HashMap<String, PhotoModel> photoModels = mInfoModel.getPhotoModels();
                    // All ten industry license photo keys are dropped because they belonged to the
                    // previous category; with none left, updateIndustryLicenseVisibility falls
                    // back to the plain hint.
                    photoModels.remove("INDUSTRYLICENSE1");
                    photoModels.remove("INDUSTRYLICENSE2");
                    photoModels.remove("INDUSTRYLICENSE3");
                    photoModels.remove("INDUSTRYLICENSE4");
                    photoModels.remove("INDUSTRYLICENSE5");
                    photoModels.remove("INDUSTRYLICENSE6");
                    photoModels.remove("INDUSTRYLICENSE7");
                    photoModels.remove("INDUSTRYLICENSE8");
                    photoModels.remove("INDUSTRYLICENSE9");
                    photoModels.remove("INDUSTRYLICENSE10");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A saved region takes priority. Otherwise, with no cached latitude, a location fix is
     * requested and its callback reverse-looks-up the address. With a cached latitude, the cached
     * coordinates go straight into that lookup.
     */
    private void initLocation() {
        if (!TextUtils.isEmpty(mInfoModel.getBusinessRegionTxt())) {
            showLocationAddr(mInfoModel.getBusinessRegionTxt(), mInfoModel.getBusinessRegionCode());
            // showLocationAddr has just set grey, so this red colour must come after it to mark a
            // remarked region.
            if (mInfoModel.remarkMap.containsKey("businessRegionCode")) {
                mViewModel.addrColor.set(getResources().getColorStateList(R.color.red_badge));
            }
        } else {
            if (TextUtils.isEmpty(mLocationManager.getLatitude())) {
                mLocationManager.requestLocation(this, mLocationCallback);
            } else {
                mLocationCallback.showLatitudeAndLongtitude(mLocationManager.getLatitude(),
                        mLocationManager.getLongtitude());
            }
        }
    }

    /**
     * A status of "1" marks the name as sensitive and shows a toast. Any other status, including a
     * null data object, moves on to the person-info screen, but only when isInstant is false (the
     * call from checkSuccess). A network error only shows a toast and never navigates.
     */
    private void checkSensWord(String str, final boolean isInstant) {
        Disposable disposable = mRepository.sensitive(str).subscribeOn(io.reactivex
                .schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new
                Consumer<ApiResponse<SensitiveModel>>() {
                    @Override
                    public void accept(ApiResponse<SensitiveModel> response) throws Exception {
                        SensitiveModel model = response.data;
                        if ("1".equals(model != null ? model.getStatus() : null)) {
                            displayToast(R.string.open_merchant_error_simple_name_sensitive_word);
                        }

                        if (!"1".equals(model != null ? model.getStatus(): null) && !isInstant) {
                            OpenMerchantPersonInfoActivity.navigate(mContext);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        displayToastByNetworkError();
                    }
                });

        // Added so that onDestroy disposes it.
        mCompositeDisposable.add(disposable);
    }



    /**
     * Creates and binds the ViewModel, builds the repository and disposable container, takes the
     * location manager and the shared model, then starts the config request. The request is
     * asynchronous, so mIsNoBusinessEnable and the available area list keep their earlier values
     * until it returns.
     */
    private void initData() {
        mViewModel = new MerchantBusinessInfoViewModel(this);
        mBinding.setModel(mViewModel);

        mRepository = new MerchantSDKRepository(MerchantSdkTorderel.getInstance()
                .getMerchantListService());
        mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        mLocationManager = OpenMerchantLocationManager.getInstance();
        mLocationCallback = new LocationManagerCallBack();

        mInfoModel = ((IGetOpenMerchantSdkApplication) this
                .getApplication()).getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        mBinding.tetDetailAddr.setEllipsizeEnd();
        requestConfig();
    }


    /**
     * Shows the hint only when both descriptions are empty, and sets the text only when both are
     * present; with only one present the text is left alone but the colour is still chosen. Red
     * marks a remarked mccId.
     */
    private void initRangeBusinessView() {
        String firstRangeDes = mInfoModel.getBusinessFirstLevelDes();
        String remoteRangeDes = mInfoModel.getBusinessSecondLevelDes();

        if (TextUtils.isEmpty(firstRangeDes) && TextUtils.isEmpty(remoteRangeDes)) {
            mViewModel.businessRange.set(getResources().getString(R.string.hint_business_range));
            mViewModel.businessRangeColor.set(mViewModel.mHintColor);
        } else {
            if (!TextUtils.isEmpty(firstRangeDes) && !TextUtils.isEmpty(remoteRangeDes)) {
                mViewModel.businessRange.set(firstRangeDes + remoteRangeDes);
            }

            if (mInfoModel.remarkMap.containsKey("mccId")) {
                mViewModel.businessRangeColor.set(mViewModel.mRedColor);
            } else {
                mViewModel.businessRangeColor.set(mViewModel.mFontColor);
            }
        }
    }

    private void initToolbar() {
        // The title comes from a string resource, and the default action-bar title is hidden so
        // only the toolbar text view shows.
        mBinding.tb.toolbarTitle.setText(R.string.hadoa_company_info);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    private void initViewFromCache() {
        // No-license mode needs all three conditions. For example, source "0", flag "1" and no
        // license number gives the no-license view, while flag "0" or any license number gives the
        // license view.
        if (NO_LICENSE.equalsIgnoreCase(mInfoModel.getSource()) &&
                !NO_LICENSE.equalsIgnoreCase(mInfoModel.getBusinessLicenseFlag()) &&
                TextUtils.isEmpty(mInfoModel.getBusinessLicenseNo())) {
            updateViewByNoLicense();
        } else {
            updateViewByLicense();
        }
        // For source "0" this may start a request that sets mIsIndustryLicense later.
        setIndustryInfo();

        mBinding.tetMerchantName.setEtTxContent(mInfoModel.getMerchantName());
        mBinding.teiMerchantSimpleName.setEtStatus(mInfoModel.getMchtSimpleName());
        mBinding.tetDetailAddr.setEtTxContent(mInfoModel.getBusinessAddress());
        initLocation();
        initRangeBusinessView();
        // Remarked fields turn red after their text is set; no watcher is attached yet, so setting
        // the text cannot reset the colour.
        if (mInfoModel.remarkMap.containsKey("merchantName")) {
            mBinding.tetMerchantName.setEtTxColorContent(mViewModel.mRedColor);
        }

        if (mInfoModel.remarkMap.containsKey("mchtSimpleName")) {
            mBinding.teiMerchantSimpleName.setEtStatusColor(mViewModel.mRedColor);
        }

        if (mInfoModel.remarkMap.containsKey("businessAddress")) {
            mBinding.tetDetailAddr.setEtTxColorContent(mViewModel.mRedColor);
        }

        // Runs here once and again on each resume.
        updateShopPhotoPromptVisibility();

        // Losing focus with a non-empty short name runs the instant check, which only warns and
        // never navigates.
        mBinding.teiMerchantSimpleName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String sensitiveStr = mBinding.teiMerchantSimpleName.getEtStatus();

                if (!hasFocus && !TextUtils.isEmpty(sensitiveStr)) {
                    checkSensWord(sensitiveStr, true);
                }
            }
        });
    }

    // 字体颜色变灰，显示定位结果
    private void showLocationAddr(String addr, String locationCode) {
        // Writes both the view and the model, so onPause and checkSuccess see the new region; grey
        // replaces any red mark.
        mViewModel.addrText.set(addr);
        mViewModel.addrColor.set(getResources().getColorStateList(R.color.gray_deep_text));

        mInfoModel.setBusinessRegionTxt(addr);
        mInfoModel.setBusinessRegionCode(locationCode);
    }

    // 更新行业证件的提示文字
    private void updateIndustryLicenseVisibility() {
        // A hidden row needs no prompt.
        if (mBinding.industryLicenseTtiv.getVisibility() != View.VISIBLE) {
            return;
        }

        // A rejected industry photo takes priority: the prompt asks for a change even if other
        // photos are fine.
        HashMap<String, PhotoModel> photoModels = mInfoModel.getPhotoModels();
        for (String type : PhotoModel.INDUSTRY_LICENSE_LIST) {
            PhotoModel model = photoModels.get(type);
            if (model != null && PhotoModel.STATUS_REMERK_FAILED == model.status) {
                mBinding.industryLicenseTtiv.setTvContentText(R.string
                        .hint_change_industry_license);
                return;
            }
        }

        // 已有上传且未被驳回的行业证件图片
        for (String type : PhotoModel.INDUSTRY_LICENSE_LIST) {
            // The prompt is cleared at the first photo that has a stored path and a status other
            // than 1; otherwise the plain hint below is shown.
            PhotoModel model = photoModels.get(type);
            if (model != null && mPhotoManager.isContainPhotoPath(model)
                    && 1 != model.status) {
                mBinding.industryLicenseTtiv.setTvContentText("");
                return;
            }
        }

        mBinding.industryLicenseTtiv.setTvContentText(R.string.hint_industry_license);
    }


    // 更新营业执照的提示文字
    private void updateLicensePromptVisibility() {
        // 营业执照是否添加了
        PhotoModel model = mInfoModel.getPhotoModels().get("BUSINESSLICENSE");
        // The prompt is cleared only when the license photo exists and the photo manager holds its
        // path.
        if (model != null && mPhotoManager.isContainPhotoPath(model)) {
            mBinding.tvHaodaBusinessLicense.setTvContentText("");
        } else {
            mBinding.tvHaodaBusinessLicense.setTvContentText(R.string
                    .open_merchant_upload_license_info);
        }
    }

    // 开店照片刷新
    private void updateShopPhotoPromptVisibility() {
        // The same four required photo keys that checkShopPhoto validates.
        String[] shopPhotos = new String[]{
                "ATDOORPHOTO",
                "STOREPHOTO",
                "GOODSPHOTO",
                "PHOTOCASHER"};
        HashMap<String, PhotoModel> photoModels = mInfoModel.getPhotoModels();
        // An empty map means no shop photo has been added at all.
        if (photoModels.isEmpty()) {
            mBinding.shopPhotoTcv.setTvContentText(mShopPhotoPromptText);
        } else {
            // The bound of 4 matches the array length. The first missing or pathless photo keeps
            // the prompt and returns; only when all four pass is the prompt cleared.
            for (int i = 0; i < 4; i++) {
                PhotoModel model = photoModels.get(shopPhotos[i]);
                if (model == null || !mPhotoManager.isContainPhotoPath(model)) {
                    mBinding.shopPhotoTcv.setTvContentText(mShopPhotoPromptText);
                    return;
                }
            }
            mBinding.shopPhotoTcv.setTvContentText("");
        }
    }


    /**
     * A noLicNoAble of "0" enables the no-license option in chooseLicenseType. areaMcht goes into
     * the static availableAreaId that checkSuccess reads. Null data shows a message and code
     * toast.
     */
    private void requestConfig() {
        Disposable disposable = mRepository.getConfig().subscribeOn(io.reactivex
                .schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new
                Consumer<ApiResponse<ConfigModel>>() {
                    @Override
                    public void accept(ApiResponse<ConfigModel> response) throws Exception {
                        if (response.data != null) {
                            mIsNoBusinessEnable = "0".equals(response.data.noLicNoAble);
                            MerchantDetailInfoModel.availableAreaId = response.data.areaMcht;
                        } else {
                            // For example, returnMsg "fail" with returnCode "E1" gives "fail[E1]".
                            String msg = String.format(Locale.CHINA, "%s[%s]", response
                                    .returnMsg, response.returnCode);
                            displayToast(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        displayToastByNetworkError();
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    // 根据行业类别获取行业证件要求
    private void setIndustryInfo() {

        // Source "0" asks the server for the category's license requirements; any other source
        // uses the description already cached in the model.
        if ("0".equals(mInfoModel.getSource())) {
            String mccId = mInfoModel.getMccId();
            String mccGroup = mInfoModel.getMccGroup();
            // Without both ids no request is made and mIsIndustryLicense keeps its current value.
            if (TextUtils.isEmpty(mccId) || TextUtils.isEmpty(mccGroup)) {
                return;
            }

            Disposable disposable = mRepository.getOneBusiness(mccGroup, mccId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers
                            .io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResponse<BusinessSecondLevelModel>>() {
                        @Override
                        public void accept(ApiResponse<BusinessSecondLevelModel>
                                                               response) throws Exception {
                            // Only "PN-0000" counts as success. The description and the min and
                            // max counts are stored in the model, and checkSuccess later parses
                            // the min count.
                            if ("PN-0000".equals(response.returnCode)) {
                                BusinessSecondLevelModel model = response.data;
                                if (model == null) {
                                    return;
                                }
                                mInfoModel.setIndustryLicenseDesc(model.getDesc());
                                mInfoModel.setIndustryMaxCount(model.getMaxCount());
                                mInfoModel.setIndustryMinCount(model.getMinCount());
                                if (!TextUtils.isEmpty(model.getDesc())) {
                                    mIsIndustryLicense.set(true);
                                } else {
                                    mIsIndustryLicense.set(false);
                                }
                            } else {
                                String msg = String.format(Locale.CHINA,
                                        "%s[%s]", response.returnMsg, response.returnCode);
                                displayToast(msg);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            displayToastByNetworkError();
                        }
                    });

            mCompositeDisposable.add(disposable);
        } else {
            // An empty cached description turns industry license mode off.
            mIsIndustryLicense.set(!TextUtils.isEmpty(mInfoModel.getIndustryLicenseDesc()));
        }
    }

    /**
     * Runs the checks in a fixed order; the first failure shows its toast and returns false. Only
     * when every check passes are this screen's remark keys cleared and the final sensitive-word
     * request started.
     */
    private boolean checkSuccess() {
        // An empty flag means no license type has been chosen yet.
        if (!CustomUtil.checkString(mInfoModel.getBusinessLicenseFlag())) {
            displayToast(R.string.error_business_license_info);
            return false;
        }

        HashMap<String, PhotoModel> photoModels = mInfoModel.getPhotoModels();
        // 如果有营业执照，那么对营业执照信息进行检查
        if (mIsBusinessLicense.get()) {
            //需要有营业执照显示
            if (!CustomUtil.checkBusinessLicenseCode(mInfoModel.getBusinessLicenseNo()) ||
                    !photoModels.containsKey("BUSINESSLICENSE") ||
                    !mPhotoManager.isContainPhotoPath(photoModels.get("BUSINESSLICENSE"))) {
                displayToast(R.string.error_business_license_info);
                return false;
            }
        }

        // The merchant name row is visible only in license mode, so no-license mode skips the name
        // checks.
        if (mBinding.tetMerchantName.getVisibility() == View.VISIBLE) {
            String merchantName = mBinding.tetMerchantName.getText();
            if (!CustomUtil.checkMerchantNameMinLength(merchantName)) {
                displayToast(R.string.open_merchant_error_merchant_name_short);
                return false;
            } else if (!CustomUtil.checkMerchantNameMaxLength(merchantName)) {
                displayToast(R.string.open_merchant_error_merchant_name_long);
                return false;
            } else if (!CustomUtil.checkMerchantName(merchantName)) {
                displayToast(R.string.open_merchant_error_name_format);
                return false;
            }
        }

        // Minimum length, then maximum length, then format; each shows its own toast.
        if (!CustomUtil.checkSimpleNameMinLength(mBinding.teiMerchantSimpleName.getEtStatus())) {
            displayToast(R.string.open_merchant_error_simple_name_short);
            return false;
        } else if (!CustomUtil.checkSimpleNameMaxLength(mBinding.teiMerchantSimpleName
                .getEtStatus())) {
            displayToast(R.string.open_merchant_error_simple_name_long);
            return false;
        } else if (!CustomUtil.checkSimpleName(mBinding.teiMerchantSimpleName.getEtStatus())) {
            displayToast(R.string.open_merchant_error_simple_name_format);
            return false;
        }

        // The region row still showing its hint text counts as empty.
        if (!CustomUtil.checkString(mBinding.ttiAddr.getTvContentText()) || getResources()
                .getString(R.string.hint_addr).equals(mBinding.ttiAddr.getTvContentText())) {
            displayToast(R.string.error_addr);
            return false;
        }

        // The typed address is compared with the detail hint string as well as checked for
        // emptiness.
        String businessAddress = mBinding.tetDetailAddr.getText();
        if (!CustomUtil.checkString(businessAddress) || getResources().getString(R.string
                .hint_addr_detail).equals(businessAddress)) {
            displayToast(R.string.error_detail_addr);
            return false;
        }

        // For example, 51 characters is rejected and 50 passes.
        if (businessAddress.length() > 50) {
            displayToast(R.string.open_merchant_address_not_more_than_50);
            return false;
        }

        // checkShopPhoto shows its own toast.
        if (!checkShopPhoto()) {
            return false;
        }

        // 遍历行业证件图片，如果有审核不通过的，提示修改行业证件图片
        for (String type : PhotoModel.INDUSTRY_LICENSE_LIST) {
            // Any rejected industry photo blocks submission.
            PhotoModel model = photoModels.get(type);
            if (model != null && PhotoModel.STATUS_REMERK_FAILED == model.status) {
                displayToast(R.string.open_merchant_change_industry_photo);
                return false;
            }
        }

        if (!CustomUtil.checkString(mBinding.ttiBusinessRange.getTvContentText()) || getResources
                ().getString(R.string.hint_business_range).
                        equals(mBinding.ttiBusinessRange.getTvContentText())) {
            displayToast(R.string.error_business_range);
            return false;
        }

        // The count check runs only when the minimum is not "0", industry license mode is on and
        // the model's industry flag is set. Photos count when they have a local bitmap path or a
        // network path; for example, a minimum of "2" with one such photo shows the license
        // description as a toast.
        if (!TextUtils.equals(mInfoModel.getIndustryMinCount(), NO_LICENSE)
                && mIsIndustryLicense.get()) {
            if (checkIndustryPhoto()) {
                int totalCount = 0;
                for (String licenseType : PhotoModel.INDUSTRY_LICENSE_LIST) {
                    PhotoModel model = photoModels.get(licenseType);
                    if (model != null && (!TextUtils.isEmpty(model.getBmpPath()) || !TextUtils
                            .isEmpty(model.networkPath))) {
                        totalCount++;
                    }
                }

                if (totalCount < Integer.parseInt(mInfoModel.getIndustryMinCount())) {
                    displayToast(mInfoModel.getIndustryLicenseDesc());
                    return false;
                }
            }
        }

        // 拦截不可用区域
        String businessRegionCode = mInfoModel.getBusinessRegionCode();
        // Prefixes of 2, 4 and 6 characters are taken, and the region passes if any one is in the
        // available list. For example, code "110105" gives "11", "1101" and "110105", and passes
        // if the list contains "1101".
        String availableArea2 = businessRegionCode.length() >= 2 ? businessRegionCode.substring(0,
                2) : null;
        String availableArea4 = businessRegionCode.length() >= 4 ? businessRegionCode.substring(0,
                4) : null;
        String availableArea6 = businessRegionCode.length() >= 6 ? businessRegionCode.substring(0,
                6) : null;

        if (!MerchantDetailInfoModel.availableAreaId.contains(availableArea2)
                && !MerchantDetailInfoModel.availableAreaId.contains(availableArea4)
                && !MerchantDetailInfoModel.availableAreaId.contains(availableArea6)) {
            displayToast(R.string.locate_unavailable);
            return false;
        }

        // 检查商户名称是否有修改的地方
        if (mBinding.tetMerchantName.getTxColorStateList() == mViewModel
                .mRedColor) {
            displayToast(R.string.open_merchant_change_merchant_name);
            return false;
        }

        // 检查简称是否有修改的地方
        if (mBinding.teiMerchantSimpleName.getEtColorStateList() == mViewModel.mRedColor) {
            displayToast(R.string.open_merchant_change_simple_name);
            return false;
        }

        // 检查城市是否有修改的地方
        if (mViewModel.addrColor.get() == mViewModel.mRedColor) {
            displayToast(R.string.open_merchant_change_city);
            return false;
        }

        // 检查地址是否有修改的地方
        if (mBinding.tetDetailAddr.getTxColorStateList() == mViewModel
                .mRedColor) {
            displayToast(R.string.open_merchant_change_address);
            return false;
        }

        // 检查业务范围是否有修改的地方
        if (mViewModel.businessRangeColor.get() == mViewModel.mRedColor) {
            displayToast(R.string.open_merchant_change_business_range);
            return false;
        }

        // 检查营业执照是否有失败的地方
        PhotoModel businessPhotoModel = photoModels.get("BUSINESSLICENSE");
        PhotoModel farePhotoModel = photoModels.get("TAXREGISTRATIONCERTIFICATE");
        PhotoModel organizationPhotoModel = photoModels.get("ORGANIZATIONSTRUCTCODE");
        if (businessPhotoModel != null && PhotoModel.STATUS_REMERK_FAILED == businessPhotoModel.status) {
            displayToast(R.string.open_merchant_change_business_photo);
            return false;
        }

        // 检查税务登记证件是否有失败的地方
        if (farePhotoModel != null && PhotoModel.STATUS_REMERK_FAILED == farePhotoModel.status) {
            displayToast(R.string.open_merchant_change_region_photo);
            return false;
        }

        // 检查组织机构代码证件是否有失败的地方
        if (organizationPhotoModel != null && 1 == organizationPhotoModel
                .status) {
            displayToast(R.string.open_merchant_change_org_photo);
            return false;
        }

        // 检查营业执照是否有修改的地方
        if (mInfoModel.remarkMap.containsKey("businessLicenseNo")) {
            displayToast(R.string.open_merchant_change_license);
            return false;
        }

        // 检查税务登记证件号是否有修改的地方
        if (mInfoModel.remarkMap.containsKey("taxRegistrationNo")) {
            displayToast(R.string.open_merchant_change_tax_reg);
            return false;
        }

        // 检查组织机构代码是否有修改的地方
        if (mInfoModel.remarkMap.containsKey("organizationcode")) {
            displayToast(R.string.open_merchant_change_org_code);
            return false;
        }

        // 灭红字
        mInfoModel.remarkMap.remove("mchtSimpleName");
        mInfoModel.remarkMap.remove("businessAddress");
        mInfoModel.remarkMap.remove("businessRegionName");
        mInfoModel.remarkMap.remove("businessRegionCode");
        mInfoModel.remarkMap.remove("mccId");
        mInfoModel.remarkMap.remove("merchantName");
        // Returns true before the request finishes; the move to the person-info screen happens
        // later in the callback, only if the name is not sensitive.
        checkSensWord(mBinding.teiMerchantSimpleName.getEtStatus(), false);

        return true;
    }

    // 是否需要检查行业证件照片
    private boolean checkIndustryPhoto() {
        // Delegates to the model's industry flag.
        return mInfoModel.isIndustryFlag();
    }

    // 检查开店照片是否已经存在
    private boolean checkShopPhoto() {
        // Each of the four photos must exist and must not be rejected, checked in the order door,
        // store, goods, cashier, so the toast names the first failure. Unlike the prompt refresh,
        // stored paths are not checked here.
        HashMap<String, PhotoModel> photoModels = mInfoModel.getPhotoModels();
        PhotoModel doorModel = photoModels.get("ATDOORPHOTO");
        PhotoModel storeModel = photoModels.get("STOREPHOTO");
        PhotoModel goodsModel = photoModels.get("GOODSPHOTO");
        PhotoModel casherModel = photoModels.get("PHOTOCASHER");

        if (doorModel == null || PhotoModel.STATUS_REMERK_FAILED == doorModel.status) {
            displayToast(R.string.error_photo_door);
            return false;
        } else if (storeModel == null || PhotoModel.STATUS_REMERK_FAILED == storeModel.status) {
            displayToast(R.string.error_photo_store);
            return false;
        } else if (goodsModel == null || PhotoModel.STATUS_REMERK_FAILED == goodsModel.status) {
            displayToast(R.string.error_photo_goods);
            return false;
        } else if (casherModel == null || PhotoModel.STATUS_REMERK_FAILED == casherModel.status) {
            displayToast(R.string.error_photo_casher);
            return false;
        }

        return true;
    }

    /**
     * The dialog offers the no-license choice only when the config enabled it. Choice 2 selects no
     * license, choice 3 selects license, and any other value changes nothing.
     */
    public void chooseLicenseType(View view) {
        ChooseTypeDialog dialog = (new ChooseTypeDialog.Builder()).setContext(mContext)
                .setType(0).setNoLicenseEnable(mIsNoBusinessEnable)
                .build();
        dialog.setOnItemClickLister(new ChooseTypeDialog.OnItemClickLister() {
            @Override
            public void onItemClick(int selectType) {
                switch (selectType) {
                    case 2:
                        updateViewByNoLicense();
                        break;
                    case 3:
                        updateViewByLicense();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Flag "1" marks no license. The merchant name is cleared in both the view and the model, and
     * its row is hidden.
     */
    private void updateViewByNoLicense() {
        mViewModel.licenseType.set(getResources().getString(R.string.no_business_license));
        mViewModel.licenseTypeColor.set(getResources().getColorStateList(R.color.gray_deep_text));
        mIsBusinessLicense.set(false);

        mInfoModel.setBusinessLicenseFlag("1");
        // 如果没有营业执照，忽视商户名称的展示
        mBinding.tetMerchantName.setEtTxContent("");
        mBinding.tetMerchantName.setVisibility(View.GONE);
        mInfoModel.setMerchantName("");
    }

    /**
     * Flag "0" marks license mode. The name row is shown again, but a name cleared by the
     * no-license switch is not restored.
     */
    private void updateViewByLicense() {
        mViewModel.licenseType.set(getResources().getString(R.string.have_business_license));
        mViewModel.licenseTypeColor.set(getResources().getColorStateList(R.color.gray_deep_text));
        mIsBusinessLicense.set(true);

        mInfoModel.setBusinessLicenseFlag("0");
        //都有了营业执照，允许修改商户名称
        mBinding.tetMerchantName.setVisibility(View.VISIBLE);
    }

    // 选择城市
    public void toAddr(View view) {
        // The result is handled under REQUESTCODE_PROVINCE in onActivityResult.
        OpenMerchantProvinceActivity.showForResult(this, Consts.REQUESTCODE_PROVINCE, true);
    }

    public void addShopPhoto(View view) {
        // The photo screen type follows the current license choice.
        int photoType = mIsBusinessLicense.get() ? MerchantShopPhotoActivity.TYPE_HAODA_LICENSE : MerchantShopPhotoActivity.TYPE_HAODA_NO_LICENSE;
        MerchantShopPhotoActivity.navigate(this, photoType, Consts.REQUEST_CODE_SHOP_PHOTO);
    }

    /**
     * The picked category returns under REQUESTCODE_MCC.
     */
    public void toBusinessRange(View view) {
        Intent intent = new Intent(this, OpenMerchantMccSortActivity.class);
        startActivityForResult(intent, Consts.REQUESTCODE_MCC);
    }

    public void toIndustryLicense(View view) {
        // No result is requested; onResume re-reads the shared model and refreshes the industry
        // prompt.
        OpenMerchantIndustryLicenseActivity.navigate(this);
    }

    public void addBusinessLicense(View view) {
        // No result is requested; onResume refreshes the license prompt from the shared model.
        OpenMerchantBusinessLicenseActivity.navigate(this);
    }

    /**
     * 点击后跳到h5 页面
     */
    public View.OnClickListener imgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens a fixed page in the in-app browser.
            OpenMerchantInnerBrowserActivity.show(mContext
                    , "https://m.payments.example/assets/generate/1514528182528.html"
                    , true
                    , true);
        }
    };

    /**
     * Two steps: showLatitudeAndLongtitude gets coordinates and asks for a reverse lookup, passing
     * this same callback, and showAddressByLatitudeAndLongtitude then receives the address. The
     * constructor is private, but the enclosing activity can still call it.
     */
    public class LocationManagerCallBack implements OpenMerchantLocationManager.ILocationCallback {

        private LocationManagerCallBack() {
        }

        @Override
        public void showAddressByLatitudeAndLongtitude(LocationModel locationModel,
                                                       String errorMsg) {
            // With no model the region is left unchanged; an error message, if any, is shown as a
            // toast.
            if (locationModel == null) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    displayToast(errorMsg);
                }
                return;
            }
            // For example, province "A", city "B" and district "C" become "ABC".
            String address = String.format(Locale.CHINA, ADDRESS_FORMAT,
                    locationModel.getProvName(), locationModel.getCityName(),
                    locationModel.getDistrictName());
            // The district code becomes the region code, just as a manual pick from the province
            // screen would set it.
            showLocationAddr(address, locationModel.getDistrictCode());
        }

        @Override
        public void showLatitudeAndLongtitude(String latitude, String longtitude) {
            // The repository and the shared callback are passed so the lookup reports back here.
            mLocationManager.requestAddressByLatitudeAndLongtitude(mRepository,
                    latitude, longtitude, mLocationCallback);
        }
    }

    private void setListener() {
        // Any edit resets the field to the normal font colour, which is what lets checkSuccess's
        // red-colour checks pass once a remarked field is changed.
        mBinding.tetMerchantName.setTextChangeListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                mBinding.tetMerchantName.setEtTxColorContent(mViewModel.mFontColor);
            }
        });

        mBinding.teiMerchantSimpleName.addTextChangeListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                mBinding.teiMerchantSimpleName.setEtStatusColor(mViewModel.mFontColor);
            }
        });

        mBinding.tetDetailAddr.setTextChangeListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                mBinding.tetDetailAddr.setEtTxColorContent(mViewModel.mFontColor);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the shared model and then refreshes the three photo prompts from it.
        mInfoModel = ((IGetOpenMerchantSdkApplication) this
                .getApplication()).getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        updateLicensePromptVisibility();
        updateIndustryLicenseVisibility();
        updateShopPhotoPromptVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Values are read from the views before the model is updated.
        String merchantName = mBinding.tetMerchantName.getText();
        String simpleName = mBinding.teiMerchantSimpleName.getEtStatus();
        String businessLicenseFlag = mInfoModel.getBusinessLicenseFlag();
        String addr = mInfoModel.getBusinessRegionTxt();

        // 如果是没有营业执照， 名称是另取
        mInfoModel.setMchtSimpleName(simpleName);
        // With flag "0" (license mode) the typed merchant name is stored. Otherwise the name
        // becomes the region text plus the short name; for example, region "XY" with short name
        // "Shop" gives "XYShop".
        if (NO_LICENSE.equalsIgnoreCase(businessLicenseFlag)){
            mInfoModel.setMerchantName(merchantName);
        } else {
            mInfoModel.setMerchantName(addr + simpleName);
        }

        // The typed detailed address is copied into the model before it is cached.
        mInfoModel.setBusinessAddress(mBinding.tetDetailAddr.getText());

        //保存商户信息到缓存
        MerchantInfoAutoSaveHelper.saveMaterialModelToCache(mInfoModel.getMchtMobile(),
                mInfoModel, this);

        ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication()
                .setDetailInfoModel(mInfoModel);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the next item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.next, menu);
        return true;
    }

    @Override
    public String[] registerLocalReceiverAction() {
        // Subscribes this screen to the open-success broadcast handled in onLocalReceive.
        return new String[]{"ACTION_OPEN_MERCHANT_SUCCESS"};
    }

    @Override
    public void onLocalReceive(Intent intent) {
        super.onLocalReceive(intent);
        // The screen closes itself once the open-success broadcast arrives.
        if ("ACTION_OPEN_MERCHANT_SUCCESS".equalsIgnoreCase(intent.getAction())) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // checkSuccess shows its own toasts and starts navigation itself; the method always
        // returns true to mark the item as handled.
        if (item.getItemId() == R.id.next) {
            checkSuccess();
        }
        return true;
    }
}
