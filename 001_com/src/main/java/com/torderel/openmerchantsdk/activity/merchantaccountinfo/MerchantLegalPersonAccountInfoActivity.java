/*
 * Collects the settlement bank account for a merchant application: holder name, card number, bank,
 * bank region, branch, and photos of the card plus two optional documents. Values live in a
 * MerchantDetailInfoModel shared through the application object and are mirrored into
 * MerchantAccountInfoViewModel fields bound to the layout. Typing a card number looks up the bank
 * by bin prefix and, after an 800 ms pause, asks the server through a WeakHandler message whether
 * the account is repeated. Pickers for bank, region, branch, camera and OCR report back through
 * onActivityResult, and a new bank or region clears the branch. The menu action runs checkSuccess,
 * which validates, saves to cache and hands off to the strategy chosen from the launching intent.
 */
package com.torderel.openmerchantsdk.activity.merchantaccountinfo;

import android.Manifest;
import android.app.Activity;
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
import com.torderel.openmerchantsdk.activity.productservice.ProductServiceActivity;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.Consts;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantAccountCashboxInfoBinding;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements IHandleMessage so the WeakHandler can deliver the delayed card-number check to
 * handleMessage without the handler keeping the activity alive.
 */
public class MerchantLegalPersonAccountInfoActivity extends OpenMerchantBaseActivity implements IHandleMessage {
    //check card number
    private static final int MESSAGE_CODE_CHECK_BANK_NUM = 1;

    /**
     * Shared by the EasyPermissions request and the AfterPermissionGranted annotation, so
     * takePhotoPermission runs again by itself once the user grants the permissions.
     */
    private static final int RC_CAMERA_PERM = 123;
    /**
     * Used both as the camera request code and as the positive value of mShowAlbumFlag; takePhoto
     * compares the flag against it.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1000;
    private static final int REQUEST_CODE_PREV_PHOTO = 2;
    private static final int REQUEST_CODE_BANK_BRANCH = 1001;
    private PhotoManager mPhotoManager;
    private PhotoModelAdapter mAdapter;
    private ActivityMerchantAccountCashboxInfoBinding mBinding;
    /**
     * Position of the last clicked photo item; restored from the saved state so photo and preview
     * results still reach the right adapter row after the activity is recreated.
     */
    private int mClickPhotoPos;
    /**
     * Photo item being captured or previewed; camera, OCR, compression and preview results all
     * write into this object.
     */
    private PhotoModel mClickPhotoModel;
    private MerchantDetailInfoModel mMerchantDetailInfoModel;
    private String mCurrentPhotoPath;
    private OpenMerchantLocationManager mLocationManager;
    private LocationCallBack mLocationCallBack;
    /**
     * Level argument passed to ChooseBankActivity when picking the bank name.
     */
    private static final String LEVEL_OTHER = "0";
    private MerchantAccountInfoViewModel mViewModel;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private MerchantSDKRepository mRepository;
    /**
     * Set by the strategy in initData; when TRUE, and neither licence type nor business licence
     * flag is "1", the screen shows and checks the two extra document photos.
     */
    public ObservableField<Boolean> mIsHaoda = new ObservableField<>(Boolean.FALSE);
    /**
     * Toggled by toBigPic and cancle to show or hide the enlarged picture stored in
     * mViewModel.pic.
     */
    public ObservableField<Boolean> mIsBigPic = new ObservableField<>(Boolean.FALSE);
    public static final String ACCOUNT_TYPE_KEY = "account_key";
    /**
     * Chosen once in getIntentData from the "from_activity" extra and consulted for title, menu
     * label, the mIsHaoda flag and the action after a successful check.
     */
    private IBusinessStrategy mBusinessStrategyImpl;
    /**
     * Read from the ACCOUNT_TYPE_KEY extra; stays -1 when the extra is absent.
     */
    private int type = -1;


    /**
     * Debounce in milliseconds between the last card-number keystroke and the verify request.
     */
    private static final int DELAY_TIME = 800;
    private WeakHandler<MerchantLegalPersonAccountInfoActivity> mWeakHandler;
    /**
     * Filled by initCardbin from the bundled card bin file, falling back to BankDataHelper when
     * CardBinHelper returns null.
     */
    private List<CardbinModel> mCardbinModels;

    private ColorStateList mGrayDeepColorStateList;
    private ColorStateList mGrayTipColorStateList;
    /**
     * The sign carries the album choice: 1000 lets the camera screen offer the album, -1000 does
     * not; initData picks the value from the model's big flag.
     */
    private int mShowAlbumFlag = REQUEST_CODE_TAKE_PHOTO;

    /**
     * The "from_activity" value here is not "MerchantAccountInfoActivity", so getIntentData picks
     * CashboxBusinessStrategyImpl.
     */
    public static void navigateByCashbox(Context context) {
        Intent intent = new Intent(context, MerchantLegalPersonAccountInfoActivity.class);
        intent.putExtra("from_activity", "OpenMerchantBusinessInfoCashboxActivity");
        context.startActivity(intent);
    }

    /**
     * This "from_activity" value makes getIntentData pick HaodaBusinessStrategyImpl; no account
     * type extra is sent, so type stays -1.
     */
    public static void navigateByHaoda(Context context) {
        Intent intent = new Intent(context, MerchantLegalPersonAccountInfoActivity.class);
        intent.putExtra("from_activity", "MerchantAccountInfoActivity");
        context.startActivity(intent);
    }

    /**
     * Same as the one-argument form but also passes an account type that getIntentData stores in
     * type.
     */
    public static void navigateByHaoda(Context context, int type) {
        Intent intent = new Intent(context, MerchantLegalPersonAccountInfoActivity.class);
        intent.putExtra("from_activity", "MerchantAccountInfoActivity");
        intent.putExtra(ACCOUNT_TYPE_KEY, type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters below: getIntentData must set the strategy before initToolbar and initData
        // use it, and initData must load the model, location manager and adapter before
        // initLocation and the state restore read them.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_account_cashbox_info);
        mBinding.setAct(this);

        Resources resources = getResources();
        mGrayDeepColorStateList = resources.getColorStateList(R.color.gray_deep_text);
        mGrayTipColorStateList = resources.getColorStateList(R.color.gray_tip_text);

        mWeakHandler = new WeakHandler<>(this);
        mBinding.bankAddrTcv.setTextLines(2);
        mBinding.bankBranchTcv.setTextLines(2);
        getIntentData();
        initToolbar();
        initData();
        setListener();
        initLocation();
        // The adapter exists only after initData, so the clicked photo model can be looked up
        // again here from the saved position.
        if (savedInstanceState != null && savedInstanceState.containsKey("click_photo_pos")) {
            mClickPhotoPos = savedInstanceState.getInt("click_photo_pos");
            mClickPhotoModel = mAdapter.getItemPhotoModel(mClickPhotoPos);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is saved only when a photo was clicked, so onCreate restores it only in
        // that case.
        if (mClickPhotoModel != null) {
            outState.putInt("click_photo_pos", mClickPhotoPos);
        }
    }

    /**
     * Two-step location flow: requestLocation reports coordinates to showLatitudeAndLongtitude,
     * which asks the repository for an address that arrives in showAddressByLatitudeAndLongtitude.
     */
    public class LocationCallBack implements OpenMerchantLocationManager.ILocationCallback {

        private LocationCallBack() {
        }

        @Override
        public void showAddressByLatitudeAndLongtitude(LocationModel locationModel, String errorInfo) {
            if (locationModel != null) {
                // Province, city and district names are joined with no separator, and that string
                // becomes both the displayed and the stored region name.
                String address = String.format(Locale.CHINA, "%s%s%s", locationModel.getProvName(), locationModel.getCityName(), locationModel.getDistrictName());
                String districtCode = locationModel.getDistrictCode();

                // The district code becomes the bank region code that toBankBranch later needs.
                mMerchantDetailInfoModel.setBankRegionCode(districtCode);
                mMerchantDetailInfoModel.setBankRegionName(address);
                mViewModel.textBankAddr.set(address);
                ColorStateList colorStateList = getResources().getColorStateList(R.color.gray_deep_text);
                mViewModel.textColorBankAddr.set(colorStateList);
            } else {
                // With no location and an empty error text, nothing is shown and the region stays
                // empty.
                if (!TextUtils.isEmpty(errorInfo)) {
                    displayToast(errorInfo);
                }
            }
        }

        @Override
        public void showLatitudeAndLongtitude(String lat, String lon) {
            // Passes this same callback again, so the address result comes back to
            // showAddressByLatitudeAndLongtitude.
            mLocationManager.requestAddressByLatitudeAndLongtitude(mRepository, lat, lon, mLocationCallBack);
        }
    }

    /**
     * Locates only when no bank region name is stored yet, so a region chosen earlier or restored
     * from cache is not overwritten by the device location.
     */
    private void initLocation() {
        mLocationCallBack = new LocationCallBack();
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getBankRegionName())) {
            mLocationManager.requestLocation(this, mLocationCallBack);
        }
    }

    /**
     * Holds what differs between the two launch paths: the action after a passed check, the menu
     * label, the toolbar title and the mIsHaoda flag.
     */
    public interface IBusinessStrategy {
        void finishCheck();

        int getMenuText();

        int getTitleResId();

        void setIsHaoda();
    }

    /**
     * Path used when launched through navigateByHaoda: finishing returns to the caller and the
     * extra document photos may be shown.
     */
    public class HaodaBusinessStrategyImpl implements IBusinessStrategy {

        private HaodaBusinessStrategyImpl() {
        }

        @Override
        public void finishCheck() {
            // Closes this screen; onOptionsItemSelected also calls finish afterwards.
            finish();
        }

        @Override
        public int getMenuText() {
            return R.string.finish;
        }

        @Override
        public int getTitleResId() {
            return R.string.title_account_info;
        }

        @Override
        public void setIsHaoda() {
            mIsHaoda.set(Boolean.TRUE);
        }
    }

    /**
     * Path used by navigateByCashbox and by any other or missing "from_activity" value: the check
     * leads to the product service screen.
     */
    public class CashboxBusinessStrategyImpl implements IBusinessStrategy {

        private CashboxBusinessStrategyImpl() {
        }

        @Override
        public void finishCheck() {
            // Starts the next step; onOptionsItemSelected then finishes this activity, so back
            // does not return here.
            ProductServiceActivity.navigateByCashbox(mContext);
        }

        @Override
        public int getMenuText() {
            return R.string.base_next;
        }

        @Override
        public int getTitleResId() {
            return R.string.title_merchant_account_info;
        }

        @Override
        public void setIsHaoda() {
            mIsHaoda.set(Boolean.FALSE);
            // Besides clearing the flag, the cashbox path writes account type "1" into the shared
            // model.
            mMerchantDetailInfoModel.setAccoutType("1");
        }
    }

    /**
     * Compares "from_activity" case-insensitively; everything but "MerchantAccountInfoActivity",
     * including a missing extra, selects the cashbox strategy.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        String fromActivity = intent.getStringExtra("from_activity");
        if ("MerchantAccountInfoActivity".equalsIgnoreCase(fromActivity)) {
            mBusinessStrategyImpl = new HaodaBusinessStrategyImpl();
        } else {
            mBusinessStrategyImpl = new CashboxBusinessStrategyImpl();
        }

        type = intent.getIntExtra(ACCOUNT_TYPE_KEY, -1);
    }

    private void initToolbar() {
        mBinding.tb.toolbarTitle.setText(mBusinessStrategyImpl.getTitleResId());
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    /**
     * Loads the bin list used to match card numbers, from CardBinHelper first and from
     * BankDataHelper when that returns null.
     */
    private void initCardbin() {
        CardbinListModel cardbinListModel = CardBinHelper.getInstance().parseCardBinJson(mContext, "open_merchant_card.json");
        if (null != cardbinListModel) {
            mCardbinModels = cardbinListModel.getBinList();
        } else {
            mCardbinModels = BankDataHelper.parseCardBinJson("open_merchant_card.json", this);
        }
    }

    private void initData() {
        // The repository wraps the merchant list service and is used for the card verify request
        // and the address lookup.
        mRepository = new MerchantSDKRepository(MerchantSdkTorderel.getInstance().getMerchantListService());
        mMerchantDetailInfoModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication()
                .getMerchantDetailInfoModel();
        // Must run after the model is loaded, because the cashbox strategy writes to it, and
        // before initDataByCache, which reads mIsHaoda to decide how many photos to show.
        mBusinessStrategyImpl.setIsHaoda();

        // Example: big flag "1" gives -1000, so takePhoto passes isShowAlbum false; a null or any
        // other flag gives 1000 and isShowAlbum true.
        mShowAlbumFlag = (null != mMerchantDetailInfoModel.getBigFlag() && mMerchantDetailInfoModel.getBigFlag().equalsIgnoreCase("1")) ? -REQUEST_CODE_TAKE_PHOTO : REQUEST_CODE_TAKE_PHOTO;

        // Two photo items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mBinding.photoRv.setLayoutManager(layoutManager);

        mPhotoManager = PhotoManager.getInstance();
        mLocationManager = OpenMerchantLocationManager.getInstance();

        // The view model has to exist before initDataByCache fills its observable fields.
        mViewModel = new MerchantAccountInfoViewModel(this);

        // The account name is filled from the merchant contact and cannot be edited here.
        mBinding.accountNameTcv.setFocusable(false);
        mBinding.accountNameTcv.setEtContentEnable(false);

        // Runs before setListener, so setting the cached card number below does not fire the card
        // watcher or a verify request.
        initDataByCache();
        mBinding.setModel(mViewModel);

        initCardbin();
    }

    /**
     * Reuses the stored model for this key so an existing photo and its status survive, then
     * rewrites icon, key and description each time the list is built.
     */
    private PhotoModel updatePrivateProtocol() {
        PhotoModel model = null;
        HashMap<String, PhotoModel> photoModels = mMerchantDetailInfoModel.getPhotoModels();
        model = photoModels.get("PHOTOPRILICAGREEMENT");
        if (null == model) {
            model = new PhotoModel();
        }
        model.resId = R.drawable.icn_add_protocol_photo;
        model.photoNameKey = "PHOTOPRILICAGREEMENT";
        model.description = mContext.getResources().getString(R.string.open_merchant_private_protocol_optional);
        return model;
    }

    /**
     * Same reuse pattern as updatePrivateProtocol, under the OPENPERMITLICENCE key with the bank
     * card placeholder icon.
     */
    private PhotoModel updateOpenPermit() {
        PhotoModel model = null;
        HashMap<String, PhotoModel> photoModels = mMerchantDetailInfoModel.getPhotoModels();
        model = photoModels.get("OPENPERMITLICENCE");
        if (null == model) {
            model = new PhotoModel();
        }
        model.resId = R.drawable.icn_add_bank_card_positive;
        model.photoNameKey = "OPENPERMITLICENCE";
        model.description = mContext.getResources().getString(R.string.openmerchant_opening_certificate_photo_optional);
        return model;
    }

    /**
     * The card photo model gets no description, unlike the two optional document photos.
     */
    private PhotoModel updateCardPositivePhoto() {
        PhotoModel model;
        HashMap<String, PhotoModel> photoModels = mMerchantDetailInfoModel.getPhotoModels();
        model = photoModels.get("BUSINESSBANKCARD");
        if (null == model) {
            model = new PhotoModel();
        }
        model.resId = R.drawable.icn_add_bank_card_positive;
        model.photoNameKey = "BUSINESSBANKCARD";
        return model;
    }

    /**
     * Fills views from the shared model: present values get the deep gray color, missing ones a
     * hint color, then fields whose remark did not pass are recolored red; checkSuccess refuses to
     * continue while any of them stays red.
     */
    private void initDataByCache() {
        mViewModel.textAccountName.set(mMerchantDetailInfoModel.getMerchantContact());

        mBinding.cardNumberEt.setText(mMerchantDetailInfoModel.getBankAccout());

        Resources r = getResources();
        ColorStateList graySubCsl = r.getColorStateList(R.color.gray_deep_text);
        ColorStateList grayHintCsl = r.getColorStateList(R.color.gray_edit_text_hint);

        mViewModel.textBankAddr.set(mMerchantDetailInfoModel.getBankRegionName());
        // The region text gets the deep gray color when CustomUtil.checkString accepts the stored
        // name, otherwise the hint color.
        mViewModel.textColorBankAddr.set(CustomUtil.checkString(mMerchantDetailInfoModel.getBankRegionName()) ? graySubCsl : grayHintCsl);

        String bankName = mMerchantDetailInfoModel.getBankName();
        if (!TextUtils.isEmpty(bankName)) {
            mViewModel.textBankName.set(bankName);
        } else {
            String text = r.getString(R.string.choose_bank_name);
            mViewModel.textBankName.set(text);
        }
        mViewModel.textColorBankName.set(CustomUtil.checkString(bankName) ? graySubCsl : grayHintCsl);

        String unionName = mMerchantDetailInfoModel.getUnionName();
        if (!TextUtils.isEmpty(unionName)) {
            mViewModel.textBankBranch.set(unionName);
        } else {
            String text = r.getString(R.string.choose_bank_branch);
            mViewModel.textBankBranch.set(text);
        }
        mViewModel.textColorBankBranch.set(CustomUtil.checkString(unionName) ? graySubCsl : grayHintCsl);

        // These red overrides come after the default colors, so a flagged field stays red even
        // when it holds a value.
        if (!mMerchantDetailInfoModel.isRemarkPass("bankAccName")) {
            mBinding.accountNameTcv.setEtTxColorContent(mViewModel.mRedColorStateList);
        }
        if (!mMerchantDetailInfoModel.isRemarkPass("bankAccout")) {
            mBinding.cardNumberEt.setTextColor(mViewModel.mRedColorStateList);
        }

        // Shows the repeat icon from the flag saved by an earlier verify request, before any new
        // check is made.
        if (mMerchantDetailInfoModel.isBankAccoutRepeat()) {
            mBinding.cardNumberRepeatIconTv.setVisibility(View.VISIBLE);
        } else {
            mBinding.cardNumberRepeatIconTv.setVisibility(View.GONE);
        }
        if (!mMerchantDetailInfoModel.isRemarkPass("bankName")) {
            mViewModel.textColorBankName.set(mViewModel.mRedColorStateList);
        }
        if (!mMerchantDetailInfoModel.isRemarkPass("bankRegionCode")) {
            mViewModel.textColorBankAddr.set(mViewModel.mRedColorStateList);
        }
        if (!mMerchantDetailInfoModel.isRemarkPass("unionNo")) {
            mViewModel.textColorBankBranch.set(mViewModel.mRedColorStateList);
        }

        PhotoModel photoModelPositive = updateCardPositivePhoto();
        List<PhotoModel> photoModels = new ArrayList<>();

        // The card photo plus private protocol and opening permit are shown only when mIsHaoda is
        // TRUE and neither licence type nor business licence flag is "1"; otherwise the list holds
        // just the card photo.
        if (mIsHaoda.get() && !"1".equalsIgnoreCase(mMerchantDetailInfoModel.getLicenceType())
                && !"1".equalsIgnoreCase(mMerchantDetailInfoModel.getBusinessLicenseFlag())) {
            Collections.addAll(photoModels, photoModelPositive, updatePrivateProtocol(), updateOpenPermit());
        } else {
            Collections.addAll(photoModels, photoModelPositive);
            // INVISIBLE rather than GONE keeps the space of the two hidden document rows in the
            // layout.
            mBinding.llPrivatePhoto.setVisibility(View.INVISIBLE);
            mBinding.llOpeningCertificate.setVisibility(View.INVISIBLE);
        }

        mAdapter = new PhotoModelAdapter(photoModels);
        mAdapter.setOnClickListener(new OnPhotoItemClickListener());
        mBinding.photoRv.setAdapter(mAdapter);
    }

    /**
     * The branch depends on both bank and region, so it is cleared whenever either changes; the
     * text empties and takes the tip color.
     */
    private void clearBankBranchData() {
        mViewModel.textBankBranch.set("");
        mViewModel.textColorBankBranch.set(mGrayTipColorStateList);
        mMerchantDetailInfoModel.setUnionName("");
        mMerchantDetailInfoModel.setUnionNo("");
    }

    private void setListener() {
        mBinding.accountNameTcv.setTextChangeListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                // Example: a flagged name field is red with "bankAccName" in remarkMap; the first
                // edit only removes the key and leaves it red, and later edits, finding no key,
                // set the normal color.
                if (mMerchantDetailInfoModel.remarkMap.containsKey("bankAccName")) {
                    mMerchantDetailInfoModel.remarkMap.remove("bankAccName");
                } else {
                    mBinding.accountNameTcv.setEtTxColorContent(mViewModel.mFirstFontColorStateList);
                }
            }
        });

        mBinding.cardNumberEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Dropping the pending check restarts the 800 ms wait, so only a pause after the
                // last keystroke sends a verify request.
                mWeakHandler.removeMessage(MESSAGE_CODE_CHECK_BANK_NUM);
                String strCardNumber = editable.toString();
                if (strCardNumber.length() > 0) {
                    // The bank code is compared before and after the bin lookup, so the branch is
                    // cleared only when the typed number points to a different bank.
                    String oldBankCode = mMerchantDetailInfoModel.getCollectBankCode();
                    setBankName(strCardNumber);
                    if (!TextUtils.equals(oldBankCode, mMerchantDetailInfoModel.getCollectBankCode())) {
                        clearBankBranchData();
                    }
                }
                // An empty field sends no request and keeps the remark and text color as they
                // were.
                if (TextUtils.isEmpty(strCardNumber)) {
                    return;
                }
                // Any non-empty edit drops the card remark and the red color, then queues the
                // delayed verify message.
                mMerchantDetailInfoModel.remarkMap.remove("bankAccout");
                mBinding.cardNumberEt.setTextColor(mViewModel.mFirstFontColorStateList);
                mWeakHandler.sendEmptyMessageDelay(MESSAGE_CODE_CHECK_BANK_NUM, DELAY_TIME);
            }
        });
    }


    /**
     * Copies the two text fields into the model, saves it keyed by the merchant mobile, and puts
     * it back on the application object so other screens read the same data.
     */
    private void saveMerchantDetailModelToCache() {
        mMerchantDetailInfoModel.setBankAccout(mBinding.cardNumberEt.getText().toString());
        mMerchantDetailInfoModel.setBankAccName(mBinding.accountNameTcv.getText());
        MerchantInfoAutoSaveHelper.saveMaterialModelToCache(mMerchantDetailInfoModel.getMchtMobile(), mMerchantDetailInfoModel, this);
        ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication()
                .setDetailInfoModel(mMerchantDetailInfoModel);
    }

    /**
     * The branch list needs both the region code and the bank code; each missing one gets its own
     * toast and the picker is not opened.
     */
    public void toBankBranch(View view) {
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getBankRegionCode())) {
            displayToast(R.string.open_merchant_input_local_location);
            return;
        }

        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getCollectBankCode())) {
            displayToast(R.string.open_merchant_input_bank_name);
            return;
        }
        OpenBankBranchActivity.navigateForResult(this,
                REQUEST_CODE_BANK_BRANCH,
                mMerchantDetailInfoModel.getBankRegionCode(),
                mMerchantDetailInfoModel.getCollectBankCode());
    }

    public void toBankName(View view) {
        // REQUESTCODE_BANK is matched in onActivityResult for the bank-name result.
        ChooseBankActivity.navigateForResult(this, Consts.REQUESTCODE_BANK, LEVEL_OTHER);
    }

    /**
     * Checks run in a fixed order and the first failure toasts and returns false: card photo,
     * name, card number, bank, region, branch, still-red fields, then photos marked as failed.
     */
    private boolean checkSuccess() {
        HashMap<String, PhotoModel> map = mMerchantDetailInfoModel.getPhotoModels();

        PhotoModel photoModelBank = map.get("BUSINESSBANKCARD");
        // The card photo is looked up in the model's photo map and must have a path that
        // PhotoManager accepts.
        if (photoModelBank == null || !mPhotoManager.isContainPhotoPath(photoModelBank)) {
            displayToast(R.string.open_merchant_upload_bank_positive_photo);
            return false;
        }
        if (mIsHaoda.get() && !"1".equalsIgnoreCase(mMerchantDetailInfoModel.getLicenceType())
                && !"1".equalsIgnoreCase(mMerchantDetailInfoModel.getBusinessLicenseFlag())) {
            PhotoModel photoModel = map.get("PHOTOPRILICAGREEMENT");
            PhotoModel model = map.get("OPENPERMITLICENCE");
        }

        CharSequence content = mBinding.accountNameTcv.getText();
        if (TextUtils.isEmpty(content)) {
            displayToast(R.string.open_merchant_input_name);
            return false;
        }
        if (TextUtils.isEmpty(mBinding.cardNumberEt.getText().toString())) {
            displayToast(R.string.open_merchant_input_card);
            return false;
        }

        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getBankName())) {
            displayToast(R.string.open_merchant_input_bank_name);
            return false;
        }

        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getBankRegionName())) {
            displayToast(R.string.open_merchant_input_local_location);
            return false;
        }

        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getUnionName())) {
            displayToast(R.string.open_merchant_bank_branch);
            return false;
        }

        // Compares references: the red list is the exact object set from
        // mViewModel.mRedColorStateList, so equality means a flagged field has not been changed
        // yet.
        if (mViewModel.mRedColorStateList == mBinding.accountNameTcv.getTxColorStateList()) {
            displayToast(R.string.open_merchant_change_input_name);
            return false;
        }

        if (mViewModel.mRedColorStateList == mBinding.cardNumberEt.getTextColors()) {
            displayToast(R.string.open_merchant_change_bank_card);
            return false;
        }

        if (mViewModel.mRedColorStateList == mViewModel.textColorBankName.get()) {
            displayToast(R.string.open_merchant_change_bank_name);
            return false;
        }

        if (mViewModel.mRedColorStateList == mViewModel.textColorBankAddr.get()) {
            displayToast(R.string.open_merchant_change_local_location);
            return false;
        }

        if (mViewModel.mRedColorStateList == mViewModel.textColorBankBranch.get()) {
            displayToast(R.string.open_merchant_change_bank_branch);
            return false;
        }
        List<PhotoModel> list = mAdapter.getModelList();
        for (PhotoModel photoModel : list) {
            // A photo whose status is STATUS_REMERK_FAILED must be chosen again before the check
            // passes.
            if (PhotoModel.STATUS_REMERK_FAILED == photoModel.status) {
                displayToast(R.string.open_merchant_please_repeat_choose_photo);
                return false;
            }
        }

        // Remarks for the five bank fields are dropped only after every check passed, just before
        // saving.
        mMerchantDetailInfoModel.remarkMap.remove("bankAccName");
        mMerchantDetailInfoModel.remarkMap.remove("bankAccout");
        mMerchantDetailInfoModel.remarkMap.remove("bankName");
        mMerchantDetailInfoModel.remarkMap.remove("bankRegionCode");
        mMerchantDetailInfoModel.remarkMap.remove("unionNo");

        saveMerchantDetailModelToCache();

        // Runs the strategy's follow-up: finish for the Haoda path, the product service screen for
        // the cashbox path.
        mBusinessStrategyImpl.finishCheck();

        return true;
    }


    /**
     * The menu entry label comes from the strategy, finish or next.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.next, menu);
        MenuItem menuItem = menu.findItem(R.id.next);
        if (null != menuItem) {
            menuItem.setTitle(mBusinessStrategyImpl.getMenuText());
        }
        return true;
    }

    /**
     * Always reports the item as handled; when checkSuccess fails the screen stays open with its
     * toast shown.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int itemId = item.getItemId();
        if (itemId == R.id.next) {
            if (!checkSuccess()) {
                return true;
            }
            finish();
            return true;
        }
        return true;
    }

    /**
     * Any result other than RESULT_OK is ignored, so a cancelled picker leaves the current values
     * untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Stores the picked bank's name and code, clears its remark and the branch, because
            // the branch belongs to the old bank.
            case Consts.REQUESTCODE_BANK: {
                BankModel bankModel = (BankModel) data.getSerializableExtra("bank_model");
                mViewModel.textBankName.set(bankModel.getBankName());
                mViewModel.textColorBankName.set(mGrayDeepColorStateList);
                mMerchantDetailInfoModel.setBankName(bankModel.getBankName());
                mMerchantDetailInfoModel.setCollectBankCode(bankModel.getBankCode());

                mMerchantDetailInfoModel.remarkMap.remove("bankName");
                clearBankBranchData();
            }
            break;
            // REQUESTCODE_PROVINCE is the region picker started from toBankAddr.
            case Consts.REQUESTCODE_PROVINCE: {
                // The full area name is displayed and stored as the region name, and the district
                // code becomes the region code used for the branch lookup.
                DetailAreaModel detailAreaModel = (DetailAreaModel) data.getSerializableExtra("extraAreaModel");
                mViewModel.textBankAddr.set(detailAreaModel.getFullName());
                mViewModel.textColorBankAddr.set(mGrayDeepColorStateList);

                mMerchantDetailInfoModel.setBankRegionCode(detailAreaModel.getDistrictCode());
                mMerchantDetailInfoModel.setBankRegionName(detailAreaModel.getFullName());

                mMerchantDetailInfoModel.remarkMap.remove("bankRegionCode");
                clearBankBranchData();
            }
            break;
            // Stores the branch name and union number and clears the union number remark; bank and
            // region are left as they are.
            case REQUEST_CODE_BANK_BRANCH: {
                BankBranchModel bankModel = (BankBranchModel) data.getSerializableExtra("bank_model");
                mViewModel.textBankBranch.set(bankModel.getUnionName());
                mViewModel.textColorBankBranch.set(mGrayDeepColorStateList);

                mMerchantDetailInfoModel.setUnionName(bankModel.getUnionName());
                mMerchantDetailInfoModel.setUnionNo(bankModel.getUnionNo());

                mMerchantDetailInfoModel.remarkMap.remove("unionNo");
            }
            break;
            // The camera screen returns the photo path and source, which are compressed into the
            // clicked photo model.
            case REQUEST_CODE_TAKE_PHOTO:
                getBitmapFromCamera(data);
                break;
            // An OK result from the preview screen clears the clicked photo's local and network
            // paths and status, updates its row, and starts a new capture.
            case REQUEST_CODE_PREV_PHOTO: {
                mClickPhotoModel.isPathFromNet = false;
                mClickPhotoModel.setBmpPath("");
                mClickPhotoModel.networkPath = "";
                mClickPhotoModel.status = PhotoModel.STATUS_NORMAL;

                mAdapter.updateModel(mClickPhotoPos, mClickPhotoModel);
                takePhotoPermission();
            }
            break;
            default:
                break;
        }
    }

    public void toBankAddr(View view) {
        OpenMerchantProvinceActivity.showForResult(this, Consts.REQUESTCODE_PROVINCE);
    }

    /**
     * Records the clicked position and model that the later camera, OCR, compression and preview
     * results write into.
     */
    public class OnPhotoItemClickListener implements PhotoModelAdapter.OnClickListener {

        private OnPhotoItemClickListener() {
        }

        @Override
        public void onClick(int position, PhotoModel photoModel) {
            mClickPhotoPos = position;
            mClickPhotoModel = photoModel;
            // A photo that PhotoManager says needs a preview opens the preview screen; otherwise
            // capture starts right away.
            if (mPhotoManager.checkNeedShowPrevPhoto(photoModel)) {
                PreviewAndResetPhotoActivity.navigate(MerchantLegalPersonAccountInfoActivity.this, photoModel, REQUEST_CODE_PREV_PHOTO);
            } else {
                takePhotoPermission();
            }
        }
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void takePhotoPermission() {
        // From Android 13 the storage write permission is never granted, so only the camera is
        // asked for there.
        String[] perms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When permissions are missing, EasyPermissions asks with the rationale text and the
        // annotation calls this method again after a grant.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_permission), RC_CAMERA_PERM, perms);
        } else {
            takePhoto();
        }
    }

    /**
     * Photo keys that PhotoManager routes to OCR use the bank card recognition module; all others
     * open the camera.
     */
    private void takePhoto() {
        if (mPhotoManager.isNeedNavigateToOcrBankPage(mClickPhotoModel.photoNameKey)) {
            takePhotoFromOcr();
        } else {
            // Example: mShowAlbumFlag 1000 gives true and the camera screen may offer the album;
            // -1000 gives false.
            takePhotoFromCamera(REQUEST_CODE_TAKE_PHOTO == mShowAlbumFlag);
        }
    }

    /**
     * Shrinks the captured file; on success the source file is deleted and the new path stored, on
     * failure the original path is kept, and both refresh the clicked adapter row.
     */
    private void compressBitmap(final String sourcePath, final String source) {
        mPhotoManager.compressPhotoModel(mContext, sourcePath, new PhotoManager.ICompressPhotoListener() {
            @Override
            public void onCompressFailed() {
                mPhotoManager.updatePhotoModelByNewPath(mClickPhotoModel, sourcePath, source);
                mAdapter.updateModel(mClickPhotoPos, mClickPhotoModel);
            }

            @Override
            public void onCompressSuccess(String newPhotoPath) {
                FileDeleter.delete(sourcePath);
                mPhotoManager.updatePhotoModelByNewPath(mClickPhotoModel, newPhotoPath, source);
                mAdapter.updateModel(mClickPhotoPos, mClickPhotoModel);
            }
        });
    }

    /**
     * Starts bank card recognition, which can fall back to the camera, fall back to camera with
     * gallery, or return a card number that fills the form.
     */
    private void takePhotoFromOcr() {
        try {
            // If creating the path throws, mCurrentPhotoPath keeps its earlier value, which is
            // then sent to the module and compressed afterwards.
            mCurrentPhotoPath = MerchantInfoAutoSaveHelper.getSaveSinglePhotoPath(this, mMerchantDetailInfoModel.getMchtMobile(), mClickPhotoModel.photoNameKey);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ModuleRequest routeBuilder = ModuleRequest.create("torderel://openMerchant.ocrBank", this);
        routeBuilder.addQueryParameter("imageName", PhotoModel.TITLE_MAP.get(mClickPhotoModel.photoNameKey));
        routeBuilder.addQueryParameter("photoFilePath", mCurrentPhotoPath);
        routeBuilder.addIntQueryParameter("is_show_album", mShowAlbumFlag);

        ModuleRouter.route(routeBuilder, new ResultCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Both fallbacks return before compression, because the camera screen delivers
                    // its own result through onActivityResult.
                    if (jsonObject.optBoolean("is_need_jump_openmerchant_camera", false)) {
                        boolean isAlbumFlag = jsonObject.getBoolean("is_show_album");
                        takePhotoFromCamera(isAlbumFlag);
                        return;
                    }
                    if (jsonObject.optBoolean("is_need_jump_openmerchant_camera_callery", false)) {
                        takePhotoOrCallery(true, true);
                        return;
                    }

                    // The recognised number is stored as both the OCR and the entered account;
                    // setText also fires the card watcher, which queues a verify request.
                    String cardNumber = jsonObject.getString("cardNum");
                    mMerchantDetailInfoModel.setBankAccoutOCR(cardNumber);
                    mMerchantDetailInfoModel.setBankAccout(cardNumber);
                    mBinding.cardNumberEt.setText(cardNumber);
                    setBankName(cardNumber);

                    // Unlike a typed change, the branch is cleared here even when the bank stays
                    // the same.
                    clearBankBranchData();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Compression runs even after a JSONException, whenever a photo path was set.
                if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                    compressBitmap(mCurrentPhotoPath, "4");
                }
            }

            @Override
            public void onFailed(WalletKitException eventModuleException) {
                displayToast(R.string.open_merchant_request_bank_failed);
            }
        });

    }


    private void takePhotoFromCamera(boolean isShowAlbum) {
        takePhotoOrCallery(false, isShowAlbum);
    }

    /**
     * Opens the camera screen with a save path built from the merchant mobile and photo key; an
     * IOException is only logged and no screen opens.
     */
    private void takePhotoOrCallery(boolean isNeedNavigateToCallery, boolean isShowAlbum) {
        String identity = mMerchantDetailInfoModel.getMchtMobile();
        try {
            CameraActivity.navigateForResult(this, REQUEST_CODE_TAKE_PHOTO,
                    MerchantInfoAutoSaveHelper.getSaveSinglePhotoPath(this, identity, mClickPhotoModel.photoNameKey),
                    PhotoModel.TITLE_MAP.get(mClickPhotoModel.photoNameKey), isNeedNavigateToCallery, isShowAlbum);
        } catch (IOException e) {
            Logs.debug(e.getMessage());
        }
    }

    /**
     * Reads the photo path and source that the camera screen put in its result and compresses that
     * file.
     */
    public void getBitmapFromCamera(Intent data) {
        final String photoCameraPath = data.getStringExtra("key_path_photo_file");
        final String source = data.getStringExtra("source_photo");
        compressBitmap(photoCameraPath, source);
    }

    /**
     * Matches the card number against each bin entry's ";"-separated prefixes; the bin file is
     * parsed again on every call, and an empty or null list leaves bank data unchanged.
     */
    private void setBankName(String strCardNumber) {
        CardbinListModel cardbinListModel = CardBinHelper.getInstance().parseCardBinJson(this, "open_merchant_card.json");
        if (null == cardbinListModel) {
            cardbinListModel = new CardbinListModel();
            cardbinListModel.setBinList(BankDataHelper.parseFullCardBinJson(this));
        }
        if (cardbinListModel.getBinList() == null || cardbinListModel.getBinList().size() == 0) {
            return;
        }
        List<CardbinModel> cardbinModels = cardbinListModel.getBinList();
        for (CardbinModel cardbinModel : cardbinModels) {
            String binNum = cardbinModel.getBinNum();
            if (null == binNum) {
                continue;
            }
            String[] binNums = binNum.split(";");
            for (String number : binNums) {
                // Example: binNum "622202;622208" and card "6222021234" match on "622202", so that
                // entry's bank code and name are stored and shown.
                boolean isEqual = strCardNumber.startsWith(number);
                if (isEqual) {
                    mMerchantDetailInfoModel.setCollectBankCode(cardbinModel.getBankCode());
                    mMerchantDetailInfoModel.setBankName(cardbinModel.getBankName());

                    mViewModel.textBankName.set(cardbinModel.getBankName());
                    mViewModel.textColorBankName.set(mGrayDeepColorStateList);
                    // The break stops scanning this entry's prefixes only; the outer loop goes on,
                    // so when several entries match, the last matching one in the list decides the
                    // bank.
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending verify requests so their callbacks do not touch views after
        // destruction.
        mCompositeDisposable.dispose();
        mLocationManager.onDestory();
    }

    /**
     * Reached through the WeakHandler after the card watcher's delay; other message codes are
     * ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_CODE_CHECK_BANK_NUM: {
                requestVerifyAcctNo();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Sends the merchant id and the card number as it stands when the delay ends, on the io
     * scheduler, and handles the answer on the main thread.
     */
    private void requestVerifyAcctNo() {
        Disposable disposable = mRepository.verifyAcctNo(mMerchantDetailInfoModel.getMerchantId(), mBinding.cardNumberEt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ApiResponse<Boolean>>() {
                            @Override
                            public void accept(ApiResponse<Boolean> booleanApiResponse) throws Exception {
                                Boolean isExist = booleanApiResponse.data;
                                if (null == isExist) {
                                    // With no data the server message and code are shown, for
                                    // example "msg[code]", and the repeat flag is left unchanged.
                                    String returnMsg = String.format(Locale.CHINA, "%s[%s]", booleanApiResponse.returnMsg, booleanApiResponse.returnCode);
                                    displayToast(returnMsg);
                                } else {
                                    // A false answer marks the account as repeated, showing the
                                    // icon and saving the flag; true hides the icon and clears the
                                    // flag.
                                    if (!isExist) {
                                        mBinding.cardNumberRepeatIconTv.setVisibility(View.VISIBLE);
                                        mMerchantDetailInfoModel.setBankAccoutRepeat(true);
                                    } else {
                                        mBinding.cardNumberRepeatIconTv.setVisibility(View.GONE);
                                        mMerchantDetailInfoModel.setBankAccoutRepeat(false);
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                displayToastByNetworkError();
                            }
                        }
                );
        // Tracked so onDestroy can cancel it.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Copies each adapter photo model into the model's photo map by key, then saves, so captured
     * photos and field values persist when the screen is left.
     */
    @Override
    public void onPause() {
        super.onPause();
        List<PhotoModel> modelList = mAdapter.getModelList();
        HashMap<String, PhotoModel> photoModels = mMerchantDetailInfoModel.getPhotoModels();
        for (PhotoModel photoModel : modelList) {
            photoModels.put(photoModel.photoNameKey, photoModel);
        }
        saveMerchantDetailModelToCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the shared model on every resume, so later reads and writes in this activity go
        // to whatever instance the application holds now.
        mMerchantDetailInfoModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication()
                .getMerchantDetailInfoModel();
    }

    @Override
    public void onLocalReceive(Intent intent) {
        super.onLocalReceive(intent);
        // A merchant-opened broadcast closes this screen as well.
        if ("ACTION_OPEN_MERCHANT_SUCCESS".equalsIgnoreCase(intent.getAction())) {
            finish();
        }
    }

    @Override
    public String[] registerLocalReceiverAction() {
        return new String[]{
                "ACTION_OPEN_MERCHANT_SUCCESS"
        };
    }

    /**
     * Hides the enlarged picture overlay.
     */
    public void cancle(View view) {
        mIsBigPic.set(Boolean.FALSE);
    }

    /**
     * Shows the enlarged overlay with the given drawable placed in the view model.
     */
    public void toBigPic(Drawable drawable) {
        mIsBigPic.set(Boolean.TRUE);
        mViewModel.pic.set(drawable);
    }

}
