/*
 * Runs the personal-details step of merchant onboarding: a contact name, an ID card number and
 * four photo slots (ID front, ID back, handheld ID, and a supporting photo that checkSuccess never
 * requires). All of it is read from and written back to the merchant detail model held by the
 * application. Edits to the two text fields post debounced messages through a weak handler: one
 * checks on the server whether the card number is already in use, the other repeats the live face
 * identification once an identification image has been uploaded. Tapping a photo slot opens either
 * a preview/reset screen or, after permissions, an OCR module or the camera screen; the resulting
 * file is compressed and written into the tapped slot. Every pause saves the model to cache, and
 * the Next item validates the page before moving to the business or account step by level.
 */
package com.torderel.openmerchantsdk.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.GridLayoutManager;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.industrylicense.adapter.PhotoModelAdapter;
import com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantAccountInfoActivity;
import com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoCashboxActivity;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.util.SimpleTextWatcher;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantPersonInfoBinding;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsOcrDispatchHandler;
import com.torderel.openmerchantsdk.handler.weakhandler.IHandleMessage;
import com.torderel.openmerchantsdk.handler.weakhandler.WeakHandler;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.manager.PhotoManager;
import com.torderel.openmerchantsdk.model.ImagePathModel;
import com.torderel.openmerchantsdk.model.LiveIdentifyModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.util.CustomUtil;
import com.torderel.openmerchantsdk.viewmodel.MerchantPersonInfoViewModel;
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

import java.io.File;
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

public class OpenMerchantPersonInfoActivity extends OpenMerchantBaseActivity implements IHandleMessage {
    private static final int RC_CAMERA_PERM = 123;
    /**
     * Request code of the camera screen, handled in onActivityResult. It is also passed to the OCR
     * module as the is_show_album value when the album may be offered.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1000;
    /**
     * Request code of the preview screen; a RESULT_OK return from it resets the tapped slot and
     * starts a new capture.
     */
    private static final int REQUEST_CODE_PREV_PHOTO = 2;
    // delayed check of the id card number
    private static final int MESSAGE_CODE_VERIFY_NO = 0x01;
    // delayed repeat of the live identification
    private static final int MESSAGE_CODE_IDENTITY = 0x02;
    /**
     * Debounce in milliseconds: each text change removes the pending message and posts it again,
     * so the work runs 800 ms after the last change.
     */
    private static final int DELAY_TIME = 800;

    /**
     * Intent extra read into mSelectTypeIsShowAlbumFlag; when true, the album is offered for every
     * slot whatever its photo type.
     */
    public static final String KEY_IS_SHOW_ALBUM_TYPE = "is_show_album_type";
    /**
     * Target file that takePhotoByOcr hands to the OCR module; handleOcr compresses this file
     * after the module returns.
     */
    private String mCurrentPhotoPath;
    private PhotoModelAdapter mAdapter;
    private MerchantDetailInfoModel mInfoModel;
    public ActivityMerchantPersonInfoBinding mBinding;
    private PhotoManager mPhotoManager;
    /**
     * The slot last tapped, plus its adapter position. Preview results, camera results, OCR
     * results and compression all write into this one model, so only one photo operation is
     * tracked at a time.
     */
    private PhotoModel mClickPhotoModel;
    private int mClickPhotoModelPos;
    private MerchantPersonInfoViewModel mMerchantPersonInfoViewModel;
    /**
     * Drives the full-size picture overlay: toBigPic sets it and cancle clears it.
     */
    public ObservableBoolean mIsBigPic = new ObservableBoolean(false);
    // "1" requires the handheld id card photo
    public String mType = "";
    private boolean mSelectTypeIsShowAlbumFlag = false;
    // uploaded path of the identification photo
    private String mIdentifyImagePath;
    private MerchantSDKRepository mRepository;
    /**
     * Holds every network subscription so onDestroy can dispose them, and no response then touches
     * the views of a destroyed activity.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Delivers the debounced MESSAGE_CODE_* messages to handleMessage on this activity.
     */
    private WeakHandler<OpenMerchantPersonInfoActivity> mWeakHandler;

    public static void navigate(Context context, boolean isShowAlbumType) {
        Intent intent = new Intent(context, OpenMerchantPersonInfoActivity.class);
        intent.putExtra(KEY_IS_SHOW_ALBUM_TYPE, isShowAlbumType);
        context.startActivity(intent);
    }

    /**
     * Adds no extra, so the album flag read in onCreate falls back to false.
     */
    public static void navigate(Context context) {
        Intent intent = new Intent(context, OpenMerchantPersonInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Order matters here. mInfoModel must be loaded before mType, initData and initViewByCache
     * read it. initViewByCache creates mAdapter, which the restore at the end needs. setListener
     * runs after the cached name and card number are filled in, so that filling does not reach the
     * watchers, drop remarks or start the debounced checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_person_info);
        // setAct(this) gives the binding the activity itself, which is how the layout can reach
        // public members such as mIsBigPic, cancle and toIdentify.
        mBinding.setAct(this);
        mWeakHandler = new WeakHandler<>(this);
        MerchantSdkTorderel merchantSdkTorderel = MerchantSdkTorderel.getInstance();
        mRepository = new MerchantSDKRepository(merchantSdkTorderel.getMerchantListService());
        initToolbar();
        IGetOpenMerchantSdkApplication app = (IGetOpenMerchantSdkApplication) getApplication();
        mInfoModel = app.getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        mSelectTypeIsShowAlbumFlag = getIntent().getBooleanExtra(KEY_IS_SHOW_ALBUM_TYPE, false);
        // For level "2" the stored licence type decides (null becomes ""); any other level forces
        // "1". Type "1" makes the handheld photo mandatory in checkSuccess, and type "0" gives
        // that slot its "not required" description.
        if (mInfoModel.getLevel() != null && mInfoModel.getLevel().equals("2")) {
            String licenceType = mInfoModel.getLicenceType();
            if (licenceType == null) {
                licenceType = "";
            }
            mType = licenceType;
        } else {
            mType = "1";
        }
        mMerchantPersonInfoViewModel = new MerchantPersonInfoViewModel(this);
        mPhotoManager = PhotoManager.getInstance();
        // two photos per row
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mBinding.photoRv.setLayoutManager(gridLayoutManager);
        initData();
        initViewByCache();
        mBinding.setModel(mMerchantPersonInfoViewModel);
        setListener();
        // Only the position survives recreation, so the slot model is fetched again from the
        // freshly built adapter. A result that arrives after recreation still lands in the right
        // slot.
        if (savedInstanceState != null && savedInstanceState.containsKey("click_photo_pos")) {
            mClickPhotoModelPos = savedInstanceState.getInt("click_photo_pos");
            mClickPhotoModel = mAdapter.getItemPhotoModel(mClickPhotoModelPos);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is stored only after a slot has been tapped. An untouched page saves
        // nothing, and onCreate then skips the restore.
        if (mClickPhotoModel != null) {
            outState.putInt("click_photo_pos", mClickPhotoModelPos);
        }
    }

    @Override
    public void onLocalReceive(Intent intent) {
        super.onLocalReceive(intent);
        String action = intent.getAction();
        if ("ACTION_OPEN_MERCHANT_SUCCESS".equalsIgnoreCase(action)) {
            finish();
        }
    }

    @Nullable
    @Override
    public String[] registerLocalReceiverAction() {
        return new String[]{"ACTION_OPEN_MERCHANT_SUCCESS"};
    }

    private void setListener() {
        // When a review remark for merchantContact is present, a change only removes that remark.
        // The colour reset and the rescheduled identification happen from the next change on.
        mBinding.tetcName.setTextChangeListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (mInfoModel.remarkMap.containsKey("merchantContact")) {
                    mInfoModel.remarkMap.remove("merchantContact");
                } else {
                    mBinding.tetcName.setTxColor(mMerchantPersonInfoViewModel.mFirstFontColor);
                    mWeakHandler.removeMessage(MESSAGE_CODE_IDENTITY);
                    mWeakHandler.sendEmptyMessageDelay(MESSAGE_CODE_IDENTITY, DELAY_TIME);
                }
            }
        });
        // Every change to the card number restores the normal colour, drops the cardId review
        // remark and restarts both debounce timers. Each remove-then-send pair keeps at most one
        // pending message of each kind.
        mBinding.cardNumberEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                mBinding.cardNumberEt.setTextColor(mMerchantPersonInfoViewModel.mFirstFontColor);
                mInfoModel.remarkMap.remove("cardId");
                mWeakHandler.removeMessage(MESSAGE_CODE_VERIFY_NO);
                mWeakHandler.sendEmptyMessageDelay(MESSAGE_CODE_VERIFY_NO, DELAY_TIME);
                mWeakHandler.removeMessage(MESSAGE_CODE_IDENTITY);
                mWeakHandler.sendEmptyMessageDelay(MESSAGE_CODE_IDENTITY, DELAY_TIME);
            }
        });
    }

    /**
     * Opens the overlay with the given drawable, which the view model exposes to the layout.
     */
    public void toBigPic(Drawable drawable) {
        mIsBigPic.set(true);
        mMerchantPersonInfoViewModel.pic.set(drawable);
    }

    public void cancle(View v) {
        mIsBigPic.set(false);
    }

    /**
     * Saving on every pause keeps edits and photos when the camera, preview or next screen opens
     * on top.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveMerchantDetailModelToCache();
    }

    /**
     * Re-reads the shared model, because setDetailInfoModel on the application can replace the
     * instance while this screen is in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        IGetOpenMerchantSdkApplication app = (IGetOpenMerchantSdkApplication) getApplication();
        mInfoModel = app.getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.dispose();
    }

    /**
     * Copies each adapter slot into the model's photo map by photoNameKey, overwriting earlier
     * entries. The name goes to the contact field and, for level "1", also to the simple name. The
     * card number is upper-cased, so a trailing "x" is stored as "X". The model is then cached
     * under the merchant mobile number and set back on the application.
     */
    private void saveMerchantDetailModelToCache() {
        List<PhotoModel> list = mAdapter.getModelList();
        HashMap<String, PhotoModel> hashMap = mInfoModel.getPhotoModels();
        for (PhotoModel photoModel : list) {
            hashMap.put(photoModel.photoNameKey, photoModel);
        }
        mInfoModel.setMerchantContact(mBinding.tetcName.getText());
        String level = mInfoModel.getLevel();
        if ("1".equals(level)) {
            mInfoModel.setMchtSimpleName(mBinding.tetcName.getText());
        }
        String cardNum = mBinding.cardNumberEt.getText().toString().toUpperCase();
        mInfoModel.setCardId(cardNum);
        MerchantInfoAutoSaveHelper.saveMaterialModelToCache(mInfoModel.getMchtMobile(), mInfoModel, this);
        IGetOpenMerchantSdkApplication app = (IGetOpenMerchantSdkApplication) getApplication();
        app.getOpenMerchantSdkApplication().setDetailInfoModel(mInfoModel);
    }

    /**
     * Slots are built in the fixed order front, back, handheld, support, so adapter positions 0 to
     * 3 follow that order; the saved click position depends on it.
     */
    private void initViewByCache() {
        PhotoModel photoModel1 = updatePrePhoto();
        PhotoModel photoModel2 = updateIdCardPhoto();
        PhotoModel photoModel3 = updateHandPhoto();
        PhotoModel photoModel4 = updateSupportPhoto();
        mMerchantPersonInfoViewModel.name.set(mInfoModel.getMerchantContact());
        mBinding.cardNumberEt.setText(mInfoModel.getCardId());
        List<PhotoModel> list = new ArrayList<>();
        Collections.addAll(list, photoModel1, photoModel2, photoModel3, photoModel4);
        mAdapter = new PhotoModelAdapter(list);
        mAdapter.setOnClickListener(new OnPhotoCLickListener());
        mBinding.photoRv.setAdapter(mAdapter);
        // fields that did not pass review are shown in red
        if (!mInfoModel.isRemarkPass("merchantContact")) {
            mBinding.tetcName.setTxColor(mMerchantPersonInfoViewModel.mRedColor);
        } else {
            mBinding.tetcName.setTxColor(mMerchantPersonInfoViewModel.mFirstFontColor);
        }
        if (!mInfoModel.isRemarkPass("cardId")) {
            mBinding.cardNumberEt.setTextColor(mMerchantPersonInfoViewModel.mRedColor);
        } else {
            mBinding.cardNumberEt.setTextColor(mMerchantPersonInfoViewModel.mFirstFontColor);
        }
        // Shows the "already used" marker from the flag that checkIdCard stored on an earlier
        // visit.
        boolean isPersonIdCardRepeat = mInfoModel.isPersonIdCardRepeat();
        if (isPersonIdCardRepeat) {
            mBinding.cardNumberRepeatIconTv.setVisibility(View.VISIBLE);
        } else {
            mBinding.cardNumberRepeatIconTv.setVisibility(View.GONE);
        }

        // for merchant source "0" name and id card number cannot be edited
        String source = mInfoModel.getMerchantSource();
        if ("0".equals(source)) {
            mBinding.tetcName.setEtContentEnable(false);
            mBinding.cardNumberEt.setEnabled(false);
        }
    }

    /**
     * A cached slot model is reused so its photo path and status survive; its icon, key and
     * description are always overwritten. The description is set only for type "0" and is empty
     * for every other type.
     */
    private PhotoModel updateHandPhoto() {
        HashMap<String, PhotoModel> photoHashMap = mInfoModel.getPhotoModels();
        PhotoModel photoModel = photoHashMap.get("IDCARDHAND");
        if (photoModel == null) {
            photoModel = new PhotoModel();
        }
        photoModel.resId = R.drawable.icn_add_handheld_id_card;
        photoModel.photoNameKey = "IDCARDHAND";
        if (mType.equals("0")) {
            photoModel.description = getResources().getString(R.string.photo_id_card_handheld_no);
        } else {
            photoModel.description = "";
        }
        return photoModel;
    }

    @NonNull
    private PhotoModel updateSupportPhoto() {
        HashMap<String, PhotoModel> photoHashMap = mInfoModel.getPhotoModels();
        PhotoModel photoModel = photoHashMap.get("PHOTOSUPPORT");
        if (photoModel == null) {
            photoModel = new PhotoModel();
        }
        photoModel.resId = R.drawable.icn_add_id_card_positive;
        photoModel.photoNameKey = "PHOTOSUPPORT";
        photoModel.description = mContext.getResources().getString(R.string.open_merchant_support_optional);
        return photoModel;
    }

    @NonNull
    private PhotoModel updateIdCardPhoto() {
        HashMap<String, PhotoModel> photoHashMap = mInfoModel.getPhotoModels();
        PhotoModel photoModel = photoHashMap.get("IDCARDBAK");
        if (photoModel == null) {
            photoModel = new PhotoModel();
        }
        photoModel.resId = R.drawable.icn_add_id_card_negative;
        photoModel.photoNameKey = "IDCARDBAK";
        return photoModel;
    }

    @NonNull
    private PhotoModel updatePrePhoto() {
        HashMap<String, PhotoModel> photoHashMap = mInfoModel.getPhotoModels();
        PhotoModel photoModel = photoHashMap.get("IDCARDPRE");
        if (photoModel == null) {
            photoModel = new PhotoModel();
        }
        photoModel.resId = R.drawable.icn_add_id_card_positive;
        photoModel.photoNameKey = "IDCARDPRE";
        return photoModel;
    }


    /**
     * Level "1" labels the page as applicant information; every other level labels it as the
     * company's person.
     */
    private void initData() {
        String level = mInfoModel.getLevel();
        if ("1".equalsIgnoreCase(level)) {
            mBinding.tb.toolbarTitle.setText(R.string.applicant_information);
            mBinding.tetcName.setEtHintContent(R.string.applicant_name);
            mBinding.cardNumberEt.setHint(R.string.applicant_id_card_number);
        } else {
            mBinding.tb.toolbarTitle.setText(R.string.title_merchant_person_info);
            mBinding.tetcName.setEtHintContent(R.string.company_person_name);
            mBinding.cardNumberEt.setHint(R.string.company_person_id_card_number);
        }
    }

    /**
     * The toolbar replaces the action bar and its default title is hidden, because the title text
     * is set in initData.
     */
    private void initToolbar() {
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.next, menu);
        return true;
    }

    /**
     * Always returns true, so the menu event is consumed whether or not validation passes. After a
     * pass, both review remarks are cleared, and level "1" or "2" picks the next screen; other
     * levels stay here. This activity is not finished on navigation and only closes on the success
     * broadcast.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.next) {
            if (!checkSuccess()) {
                return true;
            }
            mInfoModel.remarkMap.remove("merchantContact");
            mInfoModel.remarkMap.remove("cardId");
            String level = mInfoModel.getLevel();
            if ("1".equals(level)) {
                OpenMerchantBusinessInfoCashboxActivity.navigate(mContext);
            } else if ("2".equals(level)) {
                MerchantAccountInfoActivity.navigate(mContext);
            }
        }
        return true;

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with its own toast: front
     * photo, back photo, handheld photo (type "1" only), name empty, name format, card empty, card
     * format, any slot whose review failed, then text colours. The photo checks read the model's
     * map, not the adapter. Slot models created fresh in initViewByCache enter that map through
     * saveMerchantDetailModelToCache, which onPause runs, for instance when the camera screen
     * opens.
     */
    private boolean checkSuccess() {
        HashMap<String, PhotoModel> hashMap = mInfoModel.getPhotoModels();
        PhotoModel photoModelPre = hashMap.get("IDCARDPRE");
        if (photoModelPre == null || !mPhotoManager.isContainPhotoPath(photoModelPre)) {
            displayToast(R.string.open_merchant_upload_id_card_positive);
            return false;
        }
        PhotoModel photoModelBak = hashMap.get("IDCARDBAK");
        if (photoModelBak == null || !mPhotoManager.isContainPhotoPath(photoModelBak)) {
            displayToast(R.string.open_merchant_upload_id_card_negative);
            return false;
        }
        PhotoModel photoModelHand = hashMap.get("IDCARDHAND");
        if (mType.equals("1")) {
            if (photoModelHand == null || !mPhotoManager.isContainPhotoPath(photoModelHand)) {
                displayToast(R.string.open_merchant_upload_id_card_handheld);
                return false;
            }
        }
        boolean isCheck = CustomUtil.checkString(mBinding.tetcName.getText());
        if (!isCheck) {
            displayToast(R.string.error_name_null);
            return false;
        }
        boolean isCheckName = CustomUtil.checkName(mBinding.tetcName.getText());
        if (!isCheckName) {
            displayToast(R.string.error_name_format);
            return false;
        }
        String cardId = mBinding.cardNumberEt.getText().toString();
        boolean isSuccess = CustomUtil.checkString(cardId);
        if (!isSuccess) {
            displayToast(R.string.error_id_card_null);
            return false;
        }
        boolean isCorrect = CustomUtil.checkIdCard(cardId);
        if (!isCorrect) {
            displayToast(R.string.error_id_card_format);
            return false;
        }
        List<PhotoModel> list = mAdapter.getModelList();
        for (PhotoModel photoModel : list) {
            if (PhotoModel.STATUS_REMERK_FAILED == photoModel.status) {
                displayToast(R.string.open_merchant_please_repeat_choose_photo);
                return false;
            }
        }
        // fields still shown in red have not been changed yet
        if (mMerchantPersonInfoViewModel.mFirstFontColor != mBinding.tetcName.getTxColor()) {
            displayToast(R.string.open_please_change_name);
            return false;
        }
        if (mMerchantPersonInfoViewModel.mFirstFontColor != mBinding.cardNumberEt.getCurrentTextColor()) {
            displayToast(R.string.open_merchant_change_id_card);
            return false;
        }
        return true;

    }

    /**
     * Runs on the main thread after the debounce delay.
     */
    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (MESSAGE_CODE_VERIFY_NO == what) {
            checkIdCard();
        } else if (MESSAGE_CODE_IDENTITY == what) {
            // Identification is repeated only when name, card number and an uploaded
            // identification image are all present.
            String personName = mBinding.tetcName.getText();
            if (TextUtils.isEmpty(personName)) {
                return;
            }
            Editable cardNum = mBinding.cardNumberEt.getText();
            if (TextUtils.isEmpty(cardNum)) {
                return;
            }
            if (!TextUtils.isEmpty(mIdentifyImagePath)) {
                // The request is asynchronous and its response is delivered later on the main
                // thread, so the clearing below happens first. The score and portrait are filled
                // in again only if the new response passes.
                requestLiveIdentify(mIdentifyImagePath);
                mInfoModel.setAuthScore("");
                mInfoModel.setFrontalPortrait("");
                mInfoModel.setFrontalPortraitSource("");
                mMerchantPersonInfoViewModel.updateFailedIdentify(mContext);
            }
        }
    }

    /**
     * An empty number sends nothing. Otherwise the number is checked together with the merchant's
     * MCC id, and the result sets both the marker and the model flag that initViewByCache reads on
     * the next visit.
     */
    private void checkIdCard() {
        String cardNum = mBinding.cardNumberEt.getText().toString();
        if (TextUtils.isEmpty(cardNum)) {
            return;
        }
        String mccId = mInfoModel.getMccId();
        Disposable disposable = mRepository.verifyIdNo(mccId, cardNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Boolean>>() {
                    @Override
                    public void accept(ApiResponse<Boolean> result) throws Exception {
                        if (result.data == null) {
                            // With no data, the server message and code are shown together:
                            // returnMsg "fail" with returnCode "E01" becomes "fail[E01]".
                            String toast = String.format(Locale.CHINA, "%s[%s]", result.returnMsg, result.returnCode);
                            displayToast(toast);
                        } else {
                            // false means the id card number is already in use
                            boolean hasRepeat = result.data;
                            if (!hasRepeat) {
                                mBinding.cardNumberRepeatIconTv.setVisibility(View.VISIBLE);
                                mInfoModel.setPersonIdCardRepeat(true);
                            } else {
                                mBinding.cardNumberRepeatIconTv.setVisibility(View.GONE);
                                mInfoModel.setPersonIdCardRepeat(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any transport error, for this call and the others here, only shows the
                        // generic network toast; the model is left unchanged.
                        displayToastByNetworkError();
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Records the slot and position first, because every later step reads them. Slots that the
     * photo manager says should be previewed go to the preview screen; all others go straight to
     * capture.
     */
    public class OnPhotoCLickListener implements PhotoModelAdapter.OnClickListener {

        private OnPhotoCLickListener() {
        }

        @Override
        public void onClick(int position, PhotoModel photoModel) {
            mClickPhotoModel = photoModel;
            mClickPhotoModelPos = position;
            if (mPhotoManager.checkNeedShowPrevPhoto(photoModel)) {
                PreviewAndResetPhotoActivity.navigate(OpenMerchantPersonInfoActivity.this, photoModel, REQUEST_CODE_PREV_PHOTO);
            } else {
                takePhotoPermission();
            }
        }
    }

    /**
     * Picks the OCR route or the plain camera from the tapped slot's photo key; the album is
     * allowed by either the slot's type or the intent flag.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void takePhotoPermission() {
        // From Android 13 the storage write permission is never granted, so only the camera is
        // asked for there.
        String[] perms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Because of @AfterPermissionGranted, EasyPermissions calls this method again once every
        // requested permission is granted, and the photo flow goes on.
        if (EasyPermissions.hasPermissions(this, perms)) {
            boolean isShowAlbumFlag = PhotoModel.isShowAblumByPhotoType(mClickPhotoModel.photoNameKey);
            boolean needShowOcrPage = mPhotoManager.isNeedNavigateToOcrIdCardPage(mClickPhotoModel.photoNameKey);
            if (needShowOcrPage) {
                takePhotoByOcr(isShowAlbumFlag);
                return;
            }
            takePhoto(isShowAlbumFlag);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_permission),
                    RC_CAMERA_PERM, perms);
        }
    }


    @SuppressLint("CheckResult")
    private void takePhotoByOcr(boolean isShowAlbumFlag) {
        try {
            mCurrentPhotoPath = MerchantInfoAutoSaveHelper.getSaveSinglePhotoPath(this, mInfoModel.getMchtMobile(), mClickPhotoModel.photoNameKey);
        } catch (IOException e) {
            Logs.debug(e.getLocalizedMessage());
        }
        // RESULT_NO_SHOW_ALBUM is sent only when neither the intent flag nor the photo type allows
        // the album. For example, flag false and type false give no album, while either one true
        // sends REQUEST_CODE_TAKE_PHOTO.
        int isShowAlbumInt = !mSelectTypeIsShowAlbumFlag && !isShowAlbumFlag ? AbsOcrDispatchHandler.RESULT_NO_SHOW_ALBUM : REQUEST_CODE_TAKE_PHOTO;
        ModuleRequest routerUrlBuilder = ModuleRequest.create("torderel://openMerchant.ocr", this);
        routerUrlBuilder.addQueryParameter("imageName", mClickPhotoModel.photoNameKey);
        routerUrlBuilder.addQueryParameter("titleName", PhotoModel.TITLE_MAP.get(mClickPhotoModel.photoNameKey));
        routerUrlBuilder.addQueryParameter("photoFilePath", mCurrentPhotoPath);
        routerUrlBuilder.addIntQueryParameter("is_show_album", isShowAlbumInt);
        // The OCR module's fields are handled in handleOcr; a failure from the router does nothing
        // on this screen.
        ModuleRouter.route(routerUrlBuilder, new ResultCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                handleOcr(result);
            }

            @Override
            public void onFailed(WalletKitException e) {

            }
        });
    }

    /**
     * Opens the camera screen with the album always offered, independent of the intent flag and
     * the photo type.
     */
    private void takePhoto() {
        takePhotoOrCallery(false, true);
    }

    /**
     * Offers the album when the intent flag or the photo type allows it.
     */
    private void takePhoto(boolean isShowAlbumFlag) {
        takePhotoOrCallery(false,mSelectTypeIsShowAlbumFlag || isShowAlbumFlag);
    }

    /**
     * isOnlyCallery is passed through to the camera screen. The target file is derived from the
     * merchant mobile and the slot key, and if creating it throws, nothing is opened and the error
     * is only logged.
     */
    private void takePhotoOrCallery(boolean isOnlyCallery, boolean isShowAlbumFlag) {
        try {
            CameraActivity.navigateForResult(this, REQUEST_CODE_TAKE_PHOTO, MerchantInfoAutoSaveHelper.getSaveSinglePhotoPath(this, mInfoModel.getMchtMobile(), mClickPhotoModel.photoNameKey), PhotoModel.TITLE_MAP.get(mClickPhotoModel.photoNameKey), isOnlyCallery, isShowAlbumFlag);
        } catch (IOException e) {
            Logs.debug(e.getMessage());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the tapped slot as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                // The camera screen returns the written file path and where the photo came from;
                // both go into the tapped slot after compression.
                String photoPath = data.getStringExtra("key_path_photo_file");
                String source = data.getStringExtra("source_photo");
                compressPhoto(photoPath, source);
                break;
            case REQUEST_CODE_PREV_PHOTO:
                // the photo is reset, so it has to be taken again
                mClickPhotoModel.isPathFromNet = false;
                mClickPhotoModel.setBmpPath("");
                mClickPhotoModel.status = PhotoModel.STATUS_NORMAL;
                mClickPhotoModel.networkPath = "";
                mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
                // Re-enters the permission flow instead of opening the camera directly, so the OCR
                // or camera choice is made again for the reset slot.
                takePhotoPermission();
                break;
            default:
                break;

        }
    }

    /**
     * Compresses the photo and updates the clicked photo model.
     *
     * @param path   path of the original photo
     * @param source where the photo came from
     */
    private void compressPhoto(final String path, final String source) {
        // Both branches write into the slot recorded at tap time. On success the uncompressed
        // original is deleted and only the compressed file is kept.
        mPhotoManager.compressPhotoModel(mContext, path, new PhotoManager.ICompressPhotoListener() {
            @Override
            public void onCompressSuccess(String compressedPath) {
                FileDeleter.delete(path);
                mPhotoManager.updatePhotoModelByNewPath(mClickPhotoModel, compressedPath, source);
                mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
            }

            @Override
            public void onCompressFailed() {
                // fall back to the original photo
                mPhotoManager.updatePhotoModelByNewPath(mClickPhotoModel, path, source);
                mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
            }
        });
    }


    /**
     * The module can ask for the screen's own camera, or for that camera in gallery-only mode; in
     * both cases the album flag defaults to true and the OCR photo is not compressed here, since
     * the camera result arrives through onActivityResult.
     */
    private void handleOcr(JSONObject result) {
        try {
            boolean isShowAlbumFlag = result.optBoolean("is_show_album", true);
            boolean isNeedJumpToCamera = result.optBoolean("is_need_jump_openmerchant_camera");
            if (isNeedJumpToCamera) {
                takePhoto(isShowAlbumFlag);
                return;
            }
            boolean isNeedJumpToCory = result.optBoolean("is_need_jump_openmerchant_camera_callery");
            if (isNeedJumpToCory) {
                takePhotoOrCallery(true, isShowAlbumFlag);
                return;
            }
            // Front side: the recognised fields fill the model, the name goes through the view
            // model, and the number is set on the field. Setting the number fires its watcher,
            // which clears the cardId remark and schedules both debounced checks; checkIdCard is
            // also called at once.
            if (TextUtils.equals(mClickPhotoModel.photoNameKey, "IDCARDPRE")) {
                // getString throws if a key is missing. The rest of the result is then dropped,
                // but the photo is still compressed and stored below.
                String name = result.getString("name");
                String idCard = result.getString("id_card_number");
                String sex = result.getString("sex");
                String birthday = result.getString("date");
                String address = result.getString("address");
                mInfoModel.setMerchantContact(name);
                String level = mInfoModel.getLevel();
                if ("1".equals(level)) {
                    mInfoModel.setMchtSimpleName(name);
                }
                mInfoModel.setCardIdOCR(idCard);
                mInfoModel.setGender(sex);
                mInfoModel.setBirthDate(birthday);
                mInfoModel.setCardIdAdd(address);
                mMerchantPersonInfoViewModel.name.set(name);
                mBinding.cardNumberEt.setText(idCard);
                checkIdCard();
            } else {
                // Back side: only the validity period is kept, with its dots removed, so "12.34"
                // is stored as "1234".
                String photoTime = result.getString("validity");
                mInfoModel.setPeriodValidity(photoTime.replaceAll("\\.", ""));
            }
        } catch (JSONException e) {
            Logs.debug(e.getLocalizedMessage());
        }
        // Reached after the JSON handling, even when it failed; skipped only by the camera early
        // returns above or when no target path was set.
        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
            compressPhoto(mCurrentPhotoPath, PhotoModel.IMAGE_FROM_OCR);
        }
    }

    /**
     * Sends the uploaded image path together with the current name and card number. A pass stores
     * the similarity score, the image path and source "1"; any other answer only marks the
     * identification as failed.
     */
    private void requestLiveIdentify(@NonNull final String filePath) {
        String name = mBinding.tetcName.getText();
        String cardId = mBinding.cardNumberEt.getText().toString();
        Disposable d = mRepository.liveIndentify(filePath, name, cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<LiveIdentifyModel>>() {
                    @Override
                    public void accept(ApiResponse<LiveIdentifyModel> result) throws Exception {
                        if (result.data != null) {
                            LiveIdentifyModel data = result.data;
                            String isSuccess = data.getPassed();
                            // "0" means the identification passed
                            if (TextUtils.equals("0", isSuccess)) {
                                mInfoModel.setAuthScore(result.data.getMpssim());
                                mInfoModel.setFrontalPortrait(filePath);
                                mInfoModel.setFrontalPortraitSource("1");
                                mMerchantPersonInfoViewModel.updateSuccessIdentify(mContext);
                            } else {
                                mMerchantPersonInfoViewModel.updateFailedIdentify(mContext);
                            }
                        } else {
                            // Data is null here, so the server message is shown as "message[code]"
                            // and the identification state is left as handleMessage set it.
                            String toast = String.format(Locale.CHINA, "%s[%s]", result.returnMsg, result.returnCode);
                            displayToast(toast);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        displayToastByNetworkError();
                    }
                });
        mCompositeDisposable.add(d);
    }

    /**
     * Name and card number are required before the identify module opens, because the live
     * identification request sends both. The local image it returns is uploaded and then
     * identified.
     */
    public void toIdentify(View v) {
        String name = mBinding.tetcName.getText();
        if (TextUtils.isEmpty(name)) {
            displayToast(R.string.open_merchant_first_input_name);
            return;
        }
        String cardId = mBinding.cardNumberEt.getText().toString();
        if (TextUtils.isEmpty(cardId)) {
            displayToast(R.string.open_merchant_first_input_card);
            return;
        }
        ModuleRequest routerUrlBuilder = ModuleRequest.create("torderel://identify", this);
        ModuleRouter.route(routerUrlBuilder, new ResultCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // A result without "path" throws here and is only logged; nothing is uploaded.
                    String path = result.getString("path");
                    uploadPathToTfs(path);
                } catch (JSONException e) {
                    Logs.debug(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailed(WalletKitException e) {
                displayToast(e.getMessage());
            }
        });
    }

    /**
     * Uploads the local file and keeps the server-side path in mIdentifyImagePath, so later edits
     * to the name or card number can repeat the identification through handleMessage without a new
     * capture.
     */
    @SuppressLint("CheckResult")
    private void uploadPathToTfs(final String filePath) {
        File file = new File(filePath);
        Disposable d = mRepository.uploadFile(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<ImagePathModel>>() {
                    @Override
                    public void accept(ApiResponse<ImagePathModel> result) throws Exception {
                        if (result.data == null) {
                            String toast = String.format(Locale.CHINA, "%s[%s]", result.returnMsg, result.returnCode);
                            displayToast(toast);
                        } else {
                            mIdentifyImagePath = result.data.getImagePath();
                            requestLiveIdentify(mIdentifyImagePath);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        displayToastByNetworkError();
                    }
                });
        mCompositeDisposable.add(d);
    }

}
