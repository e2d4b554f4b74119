/*
 * Uploads a merchant's application photos one at a time, then submits the merchant record, while a
 * progress value climbs from 0 to 100 and the back key does nothing. initData takes the shared
 * detail model from the application. uploadPhotoData then clears fields and photo entries that do
 * not apply, blanks the picture fields, and starts one upload per remaining photo; each result
 * writes its server path back into the matching model field. One UploadCallBack counts successes
 * and calls requestCreateMerchant when every photo is done, while any failure shows a toast and
 * finishes the activity. A successful create deletes the saved draft and local images, opens the
 * success screen and broadcasts an action this activity also handles, which finishes it; any other
 * exit caches the model again in onDestroy.
 */
package com.torderel.openmerchantsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityUploadMerchantInfoBinding;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.model.ImagePathModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.util.FileUtil;
import com.torderel.openmerchantsdk.util.GsonUtils;
import com.torderel.openmerchantsdk.util.OpenMerchantAlerUtil;
import com.torderel.openmerchantsdk.util.PackageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Network results are delivered on the main thread, and the synchronous success paths also run
 * there, so the progress and count fields are never updated concurrently.
 */
public class UploadMerchantInfoActivity extends OpenMerchantBaseActivity {

    private static final int PROGRESS_CREATE_MERCHANT = 10;
    /**
     * Set on successful creation; the photo uploads aim for 90, and this fills the remaining
     * share.
     */
    private static final int PROGRESS_MAX_VALUE = 100;
    /**
     * Progress shown to the user, kept public and observable so it can be read through the act
     * variable the binding receives in onCreate.
     */
    public ObservableInt mProgress = new ObservableInt();
    /**
     * Running sum of per-photo steps; because each step is rounded up it can pass 90, e.g. 7
     * photos give steps of 13 and a total of 91.
     */
    public int mUploadProgress;
    private ActivityUploadMerchantInfoBinding mBinding;
    /**
     * Holds every upload and create subscription so that stopUpload and onDestroy can cancel them
     * together.
     */
    private CompositeDisposable mCompositeDisposable;
    private MerchantSDKRepository mRepository;
    /**
     * Shared merchant detail model from the application; uploads fill its picture fields, and it
     * is what gets submitted or cached.
     */
    private MerchantDetailInfoModel mModel;
    /**
     * Number of photos counted as done, compared against the photo map size to decide when
     * creation starts.
     */
    private int mUploadCount;
    /**
     * Set only after the server accepts the merchant; while false, onDestroy writes the model back
     * to the draft cache.
     */
    private boolean mIsCreateSuccess;

    /**
     * Starts the screen without extras; the model must already be stored on the application
     * object, because initData reads it from there and uses it without a null check.
     */
    public static void navigate(Context context) {
        Intent intent = new Intent(context, UploadMerchantInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Binding and toolbar are set up before initData, which immediately begins uploading.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_upload_merchant_info);
        mBinding.setAct(this);
        initToolbar();

        initData();
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Cancels pending requests, then, unless creation succeeded, saves the model to the draft
     * cache keyed by mobile number and puts it back on the application, so a failed or interrupted
     * upload keeps what was entered.
     */
    @Override
    public void onDestroy() {
        mCompositeDisposable.dispose();
        if (!mIsCreateSuccess) {
            MerchantInfoAutoSaveHelper.saveMaterialModelToCache(mModel.getMchtMobile(), mModel, this);
            ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication().setDetailInfoModel(mModel);
        }
        super.onDestroy();
    }

    /**
     * The success broadcast sent by handleCreateMerchantResponse also arrives here, and stopUpload
     * is what finishes this activity after the success screen is opened; the action is compared
     * ignoring case.
     */
    @Override
    public void onLocalReceive(Intent intent) {
        super.onLocalReceive(intent);
        if ("ACTION_OPEN_MERCHANT_SUCCESS".equalsIgnoreCase(intent.getAction())) {
            stopUpload();
        }
    }

    /**
     * Lists the success action that onLocalReceive handles.
     */
    @Override
    public String[] registerLocalReceiverAction() {
        return new String[]{"ACTION_OPEN_MERCHANT_SUCCESS"};
    }

    /**
     * Clearing the navigation icon leaves the toolbar without an up button, in line with the
     * disabled back key.
     */
    private void initToolbar() {
        mBinding.tb.toolbarTitle.setText(R.string.title_upload_merchant_info);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
        mBinding.tb.toolbar.setNavigationIcon(null);
    }

    /**
     * Order matters: the model and repository must exist before uploadPhotoData, and the composite
     * must exist before any request is added to it. The client version is stamped on the model, so
     * it is sent with the create request.
     */
    private void initData() {
        mModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        mRepository = new MerchantSDKRepository(MerchantSdkTorderel.getInstance().getMerchantListService());
        //订阅
        mCompositeDisposable = new CompositeDisposable();
        mProgress.set(0);
        mBinding.tb.toolbar.setNavigationIcon(null);
        mModel.setClientVersion(PackageUtils.getAppVersionName(mContext));
        uploadPhotoData();
    }

    /**
     * Filtering runs before resetAllPhotoPath, and the reset runs before any upload, so only
     * photos left in the map fill picture fields back in; a dropped key keeps its field null in
     * the submitted model.
     */
    private void uploadPhotoData() {
        deleteUnusedFields();
        deleteUnusedPictures();
        Logs.debug("uploadPhotoData: " + GsonUtils.toJson(mModel));
        resetAllPhotoPath();

        final HashMap<String, PhotoModel> photoModelMap = mModel.getPhotoModels();
        // With no photos, the whole photo share is granted at once and creation starts directly.
        if (photoModelMap.isEmpty()) {
            mUploadProgress = 90;
            mProgress.set(90);
            requestCreateMerchant();
        } else {
            Set<Map.Entry<String, PhotoModel>> entries = photoModelMap.entrySet();
            // Each photo gets an equal share of 90 rounded up, e.g. 4 photos give 23 each and a
            // total of 92.
            int itemProgress = (int) Math.ceil((double) 90 / (double) photoModelMap.size());
            // One callback instance is shared by all uploads, so its count spans the whole batch.
            UploadCallBack uploadPhotoCallback = new UploadCallBack(itemProgress);
            for (Map.Entry<String, PhotoModel> entry : entries) {
                String key = entry.getKey();
                PhotoModel photoModel = entry.getValue();
                Logs.debug("subscribe: 上传图片 : " + key);
                // Entries that need no network call report success right here inside the loop;
                // creation starts from whichever report, synchronous or asynchronous, brings the
                // count to the map size.
                requestUploadPhoto(key, photoModel, uploadPhotoCallback);
            }
        }
    }

    /**
     * Return code PN-0000, compared ignoring case, marks acceptance. The success flag is set
     * before the broadcast whose handling finishes this activity, so onDestroy skips recaching a
     * model whose draft was just deleted. Level "1" opens the cashbox success screen and any other
     * level the other one. Any other code shows the message with the code, e.g. "failed[E1]", and
     * finishes with the draft recached.
     */
    private void handleCreateMerchantResponse(ApiResponse<Object> response) throws Exception {
        if ("PN-0000".equalsIgnoreCase(response.returnCode)) {
            mProgress.set(PROGRESS_MAX_VALUE);
            String modelLevel = mModel.getLevel();
            mIsCreateSuccess = true;
            removeCache();

            if ("1".equalsIgnoreCase(modelLevel)) {
                UploadSuccesMerchantActivity.navigateByCashbox(mContext);
            } else {
                UploadSuccesMerchantActivity.navigateByHaoda(mContext);
            }
            Logs.debug("accept: 开始发送广播");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("ACTION_OPEN_MERCHANT_SUCCESS"));
        } else {
            displayToast(String.format(Locale.CHINA, "%s[%s]", response.returnMsg, response.returnCode));
            stopUpload();
        }
    }

    /**
     * Any transport error ends the upload after a generic network toast; the model is recached in
     * onDestroy because the success flag stays false.
     */
    private void handleCreateMerchantError(Throwable throwable) throws Exception {
        OpenMerchantAlerUtil.showNetWorkErrorToast(mContext);
        stopUpload();
    }

    /**
     * Success needs both a non-null data body and return code PN-0000, compared with case here;
     * the returned image path is written into the model before the callback counts the photo.
     */
    private void handleUploadPhotoResponse(IUploadPhotoCallback uploadPhotoCallback, String photoKey, PhotoModel photoModel, ApiResponse<ImagePathModel> imagePathModelResponse) throws Exception {
        Logs.debug("accept: " + GsonUtils.toJson(imagePathModelResponse));
        if (null != imagePathModelResponse.data && "PN-0000".equals(imagePathModelResponse.returnCode)) {
            saveImageModelByImagePath(photoKey, imagePathModelResponse.data.getImagePath(), photoModel);
            uploadPhotoCallback.onUploadPhotoSuccess();
        } else {
            uploadPhotoCallback.onUploadPhotoFailed(imagePathModelResponse.returnMsg, imagePathModelResponse.returnCode);
        }
    }

    /**
     * Transport errors pass an empty return code, so the callback shows the localized failure text
     * without a bracketed code.
     */
    private void handleUploadPhotoError(IUploadPhotoCallback uploadPhotoCallback, Throwable throwable) throws Exception {
        Logs.error(throwable.getLocalizedMessage());
        uploadPhotoCallback.onUploadPhotoFailed(mContext.getResources().getString(R.string.open_merchant_upload_photo_fail), "");
    }

    /**
     * Deletes the draft keyed by the merchant mobile and each local image file that has a path; it
     * runs only after successful creation, so a failed attempt keeps both.
     */
    private void removeCache() {
        MerchantInfoAutoSaveHelper.deleteCache(mModel.getMchtMobile(), mContext);
        HashMap<String, PhotoModel> modelHashMap = mModel.getPhotoModels();
        Set<Map.Entry<String, PhotoModel>> entries = modelHashMap.entrySet();
        for (Map.Entry<String, PhotoModel> photoModelEntry : entries) {
            PhotoModel photoModel = photoModelEntry.getValue();
            String bmpPath = photoModel.getBmpPath();
            if (!TextUtils.isEmpty(bmpPath)) {
                FileUtil.removeFileByPath(bmpPath);
            }
        }
    }

    /**
     * Builds the list of photo keys that do not apply and removes them from the model's photo map
     * through the iterator, which allows removal while iterating.
     */
    private void deleteUnusedPictures() {
        HashMap<String, PhotoModel> photoModels = mModel.getPhotoModels();
        List<String> needDeletePhotoList = new ArrayList<>();

        boolean needAdd = true;
        // The detailed branch applies only to level "2" with a licence type other than "1" and a
        // business licence flag other than "1"; every other combination falls to the common list
        // below.
        if ("2".equalsIgnoreCase(mModel.getLevel())
                && !"1".equalsIgnoreCase(mModel.getLicenceType())
                && !"1".equalsIgnoreCase(mModel.getBusinessLicenseFlag())) {
            String agentFlag = mModel.getAgentFlag();
            String accountType = mModel.getAccoutType();

            // Agent flag "1" is checked before the account type, so with agent flag "1" only
            // PHOTOPRILICAGREEMENT is dropped, even when the account type is "2".
            if ("1".equalsIgnoreCase(agentFlag)) {
                needDeletePhotoList.add("PHOTOPRILICAGREEMENT");//委托
                Logs.debug("委托");
            } else if ("2".equalsIgnoreCase(accountType)) {
                needDeletePhotoList.add("PHOTOAGENTCARDPRE");
                needDeletePhotoList.add("PHOTOAGENTCARDBAK");
                needDeletePhotoList.add("PHOTOAGENTCARDID");
                needDeletePhotoList.add("PHOTOPRILICAGREEMENT");
                needDeletePhotoList.add("BUSINESSBANKCARD");
                needDeletePhotoList.add("PHOTOAGENTPROTOCOL");//对公
                Logs.debug("对公");
            } else {
                needDeletePhotoList.add("PHOTOAGENTCARDPRE");
                needDeletePhotoList.add("PHOTOAGENTCARDBAK");
                needDeletePhotoList.add("PHOTOAGENTCARDID");
                needDeletePhotoList.add("PHOTOAGENTPROTOCOL");
                //法人
                Logs.debug("法人");
            }
            // Marks the common list as not needed.
            needAdd = false;
        }

        // Common list: the agent photos, PHOTOPRILICAGREEMENT, OPENPERMITLICENCE and the agent
        // protocol are dropped.
        if (needAdd) {
            needDeletePhotoList.add("PHOTOAGENTCARDPRE");
            needDeletePhotoList.add("PHOTOAGENTCARDBAK");
            needDeletePhotoList.add("PHOTOAGENTCARDID");
            needDeletePhotoList.add("PHOTOPRILICAGREEMENT");
            needDeletePhotoList.add("OPENPERMITLICENCE");
            // OPENPERMITLICENCE is kept only here, e.g. licence type "1" with account type "2"
            // keeps it, while licence type "1" with account type "1" drops it.
            if ("1".equalsIgnoreCase(mModel.getLicenceType()) && "2".equalsIgnoreCase(mModel.getAccoutType())) {
                needDeletePhotoList.remove("OPENPERMITLICENCE");
            }
            needDeletePhotoList.add("PHOTOAGENTPROTOCOL");
            Logs.debug("个体或钱盒");
        }

        // Keys are matched exactly, case included, against the list.
        Iterator<Map.Entry<String, PhotoModel>> iterator = photoModels.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PhotoModel> next = iterator.next();
            String photoKey = next.getKey();
            if (needDeletePhotoList.contains(photoKey)) {
                iterator.remove();
                Logs.debug("删除多余图片: " + photoKey);
            }
        }
    }

    /**
     * Business licence flag "1" clears the licence number, the organisation code and the tax
     * registration number, so none of them are submitted.
     */
    private void deleteUnusedFields() {
        String businessLicenseFlag = mModel.getBusinessLicenseFlag();
        //无营业执照
        if ("1".equalsIgnoreCase(businessLicenseFlag)) {
            mModel.setBusinessLicenseNo(null);
            mModel.setOrganizationcode(null);
            mModel.setTaxRegistrationNo(null);
        }
    }

    /**
     * Cancels all outstanding requests before finishing, so no later response reaches the
     * finishing activity; once disposed, the composite also disposes any subscription added
     * afterwards, and the second dispose in onDestroy has no further effect.
     */
    private void stopUpload() {
        mCompositeDisposable.dispose();
        finish();
    }

    /**
     * Records the server path on the photo itself and copies it, with the photo's source, into the
     * model field pair for its key. Keys are compared ignoring case, a key not listed here only
     * updates the photo's networkPath, and an empty path is stored as "" rather than null.
     */
    private void saveImageModelByImagePath(String photoKey, String networkPaht, PhotoModel photoModel) {
        String picSource = photoModel.getPicSource();
        photoModel.networkPath = networkPaht;
        if ("IDCARDHAND".equalsIgnoreCase(photoKey)) {//手持身份证
            mModel.setPicture1(networkPaht);
            mModel.setPicture1Source(picSource);
        } else if ("ATDOORPHOTO".equalsIgnoreCase(photoKey)) {//门头照
            mModel.setPicture2(networkPaht);
            mModel.setPicture2Source(picSource);
        } else if ("PHOTOCASHER".equalsIgnoreCase(photoKey)) {//收银照片
            mModel.setPicture3(networkPaht);
            mModel.setPicture3Source(picSource);
        } else if ("STOREPHOTO".equalsIgnoreCase(photoKey)) {//商家内景照
            mModel.setPicture4(networkPaht);
            mModel.setPicture4Source(picSource);
        } else if ("GOODSPHOTO".equalsIgnoreCase(photoKey)) {//商品照
            mModel.setPicture5(networkPaht);
            mModel.setPicture5Source(picSource);
        } else if ("OPENPERMITLICENCE".equalsIgnoreCase(photoKey)) {//开户许可证
            mModel.setPicture6(networkPaht);
            mModel.setPicture6Source(picSource);
        } else if ("BUSINESSBANKCARD".equalsIgnoreCase(photoKey)) {//结算卡正面
            mModel.setBankCardPositive(networkPaht);
            mModel.setBankCardPositiveSource(picSource);
        } else if ("BUSINESSLICENSE".equalsIgnoreCase(photoKey)) {//营业执照照片
            mModel.setBusinessLicense(networkPaht);
            mModel.setBusinessLicenseSource(picSource);
        } else if ("IDCARDPRE".equalsIgnoreCase(photoKey)) {//法人身份证正面
            mModel.setLegalIdPositive(networkPaht);
            mModel.setLegalIdPositiveSource(picSource);
        } else if ("IDCARDBAK".equalsIgnoreCase(photoKey)) {//法人身份证反面
            mModel.setLegalIdNegative(networkPaht);
            mModel.setLegalIdNegativeSource(picSource);
        } else if ("GROUPPHOTO".equalsIgnoreCase(photoKey)) {//商家合照 1
            mModel.setPicture7(networkPaht);
            mModel.setPicture7Source(picSource);
        } else if ("GROUPPHOTO2".equalsIgnoreCase(photoKey)) {//商家合照 2
            mModel.setPicture8(networkPaht);
            mModel.setPicture8Source(picSource);
        } else if ("GROUPPHOTO3".equalsIgnoreCase(photoKey)) {//商家合照 3
            mModel.setPicture9(networkPaht);
            mModel.setPicture9Source(picSource);
        } else if ("PHOTOAGENTCARDID".equalsIgnoreCase(photoKey)) {//委托人身份证照片
            mModel.setAgentCardIdPicture(networkPaht);
            mModel.setAgentCardIdPictureSource(picSource);
        } else if ("PHOTOAGENTPROTOCOL".equalsIgnoreCase(photoKey)) {//委托代理协议
            mModel.setAgentProtocolPicture(networkPaht);
            mModel.setAgentProtocolPictureSource(picSource);
        } else if ("PHOTOPRILICAGREEMENT".equalsIgnoreCase(photoKey)) {//私人许可证照片
            mModel.setPriLicAgreement(networkPaht);
            mModel.setPriLicAgreementSource(picSource);
        } else if ("TAXREGISTRATIONCERTIFICATE".equalsIgnoreCase(photoKey)) {//税务登记证照片
            mModel.setTaxRegistration(networkPaht);
            mModel.setTaxRegistrationSource(picSource);
        } else if ("ORGANIZATIONSTRUCTCODE".equalsIgnoreCase(photoKey)) {//组织机构代码证照片
            mModel.setOrgCode(networkPaht);
            mModel.setOrgCodeSource(picSource);
        } else if ("INDUSTRYLICENSE1".equalsIgnoreCase(photoKey)) {//行业许可证件照片1
            mModel.setIndustryLicense1(networkPaht);
            mModel.setIndustryLicense1Source(picSource);
        } else if ("INDUSTRYLICENSE2".equalsIgnoreCase(photoKey)) {//行业许可证件照片2
            mModel.setIndustryLicense2(networkPaht);
            mModel.setIndustryLicense2Source(picSource);
        } else if ("INDUSTRYLICENSE3".equalsIgnoreCase(photoKey)) {//行业许可证件照片3
            mModel.setIndustryLicense3(networkPaht);
            mModel.setIndustryLicense3Source(picSource);
        } else if ("INDUSTRYLICENSE4".equalsIgnoreCase(photoKey)) {//行业许可证件照片4
            mModel.setIndustryLicense4(networkPaht);
            mModel.setIndustryLicense4Source(picSource);
        } else if ("INDUSTRYLICENSE5".equalsIgnoreCase(photoKey)) {//行业许可证件照片5
            mModel.setIndustryLicense5(networkPaht);
            mModel.setIndustryLicense5Source(picSource);
        } else if ("INDUSTRYLICENSE6".equalsIgnoreCase(photoKey)) {//行业许可证件照片6
            mModel.setIndustryLicense6(networkPaht);
            mModel.setIndustryLicense6Source(picSource);
        } else if ("INDUSTRYLICENSE7".equalsIgnoreCase(photoKey)) {//行业许可证件照片7
            mModel.setIndustryLicense7(networkPaht);
            mModel.setIndustryLicense7Source(picSource);
        } else if ("INDUSTRYLICENSE8".equalsIgnoreCase(photoKey)) {//行业许可证件照片8
            mModel.setIndustryLicense8(networkPaht);
            mModel.setIndustryLicense8Source(picSource);
        } else if ("INDUSTRYLICENSE9".equalsIgnoreCase(photoKey)) {//行业许可证件照片9
            mModel.setIndustryLicense9(networkPaht);
            mModel.setIndustryLicense9Source(picSource);
        } else if ("INDUSTRYLICENSE10".equalsIgnoreCase(photoKey)) {//行业许可证件照片10
            mModel.setIndustryLicense10(networkPaht);
            mModel.setIndustryLicense10Source(picSource);
        } else if ("FORNTALPORTRAIT".equalsIgnoreCase(photoKey)) {//正面头像照片
            mModel.setFrontalPortrait(networkPaht);
            mModel.setFrontalPortraitSource(picSource);
        } else if ("PHOTOMERCHATGROUP".equalsIgnoreCase(photoKey)) {//商家合影
            mModel.setUserMerchantPic(networkPaht);
            mModel.setUserMerchantPicSource(picSource);
        } else if ("PHOTOAGENTCARDPRE".equalsIgnoreCase(photoKey)) {//私人委托人身份证正面照
            mModel.setAgentIdCardFront(networkPaht);
            mModel.setAgentIdCardFrontSource(picSource);
        } else if ("PHOTOAGENTCARDBAK".equalsIgnoreCase(photoKey)) {//私人委托人身份证反面照
            mModel.setAgentIdCardBack(networkPaht);
            mModel.setAgentIdCardBackSource(picSource);
        } else if ("PHOTOSUPPORT".equalsIgnoreCase(photoKey)) {//扶持协议
            mModel.setSupport(networkPaht);
            mModel.setSupportSource(picSource);
        }
    }

    /**
     * Maps a photo name key to an entry of PhotoModel.IMAGE_TYPE for the upload request. Matching
     * is exact and case-sensitive, and a key not listed, such as the industry licence or
     * GROUPPHOTO keys, gets the last entry; the key must be non-null, since a switch on a null
     * String throws NullPointerException.
     */
    private String getPicType(String photoKey) {
        String picType;
        switch (photoKey) {
            case "BUSINESSBANKCARD"://结算卡正面
                picType = PhotoModel.IMAGE_TYPE[3];
                break;
            case "PHOTOAGENTCARDBAK":
            case "IDCARDBAK"://法人身份证反面
                picType = PhotoModel.IMAGE_TYPE[1];
                break;
            case "PHOTOAGENTCARDPRE":
            case "IDCARDPRE"://法人身份证正面
                picType = PhotoModel.IMAGE_TYPE[0];
                break;
            case "PHOTOMERCHATGROUP":
            case "PHOTOCASHER":
            case "GOODSPHOTO":
            case "ATDOORPHOTO":
            case "STOREPHOTO":
                picType = PhotoModel.IMAGE_TYPE[7];
                break;
            case "BUSINESSLICENSE":
            case "ORGANIZATIONSTRUCTCODE":
            case "TAXREGISTRATIONCERTIFICATE"://营业执照照片
                picType = PhotoModel.IMAGE_TYPE[6];
                break;
            case "PHOTOAGENTCARDID":
            case "IDCARDHAND":
                picType = PhotoModel.IMAGE_TYPE[2];
                break;
            case "PHOTOSUPPORT"://扶持协议照片
                picType = PhotoModel.IMAGE_TYPE[12];
                break;
            case "FORNTALPORTRAIT"://正面头像照
                picType = PhotoModel.IMAGE_TYPE[10];
                break;
            default:
                picType = PhotoModel.IMAGE_TYPE[PhotoModel.IMAGE_TYPE.length - 1];
                break;
        }

        return picType;
    }

    /**
     * A photo already on the server reuses its networkPath, and a photo with no local file records
     * an empty path; both count as success at once without a request. Otherwise the file is
     * uploaded, with its type taken from photoNameKey rather than the map key and stored on the
     * photo.
     */
    private void requestUploadPhoto(final String photoKey, final PhotoModel photoModel, final IUploadPhotoCallback uploadPhotoCallback) {
        if (photoModel.isPathFromNet) {
            saveImageModelByImagePath(photoKey, photoModel.networkPath, photoModel);
            uploadPhotoCallback.onUploadPhotoSuccess();
            return;
        }

        String bmpPath = photoModel.getBmpPath();
        if (TextUtils.isEmpty(bmpPath)) {
            saveImageModelByImagePath(photoKey, "", photoModel);
            uploadPhotoCallback.onUploadPhotoSuccess();
            return;
        }

        File file = new File(bmpPath);
        String picType = getPicType(photoModel.photoNameKey);
        photoModel.picType = picType;

        // The response is held back 500 ms, the request runs on the io scheduler and the handlers
        // run on the main thread, which keeps the shared counters single-threaded.
        Disposable disposable = mRepository.uploadFile(file, picType)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imagePathModelResponse -> handleUploadPhotoResponse(uploadPhotoCallback, photoKey, photoModel, imagePathModelResponse)
                        , throwable -> handleUploadPhotoError(uploadPhotoCallback, throwable));
        // Adding it to the composite lets stopUpload cancel this upload.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Submits the whole model once each photo has been counted; the results are handled on the
     * main thread.
     */
    private void requestCreateMerchant() {
        Disposable disposable = mRepository.create(mModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleCreateMerchantResponse(response), throwable -> handleCreateMerchantError(throwable));
        mCompositeDisposable.add(disposable);
    }

    /**
     * Nulls the picture path and source fields, so paths from an earlier attempt or from removed
     * photos are not submitted; each upload result then fills its own pair back in.
     */
    private void resetAllPhotoPath() {
        mModel.setPicture1(null);
        mModel.setPicture1Source(null);
        mModel.setPicture2(null);
        mModel.setPicture2Source(null);
        mModel.setPicture3(null);
        mModel.setPicture3Source(null);
        mModel.setPicture4(null);
        mModel.setPicture4Source(null);
        mModel.setPicture5(null);
        mModel.setPicture5Source(null);
        mModel.setPicture6(null);
        mModel.setPicture6Source(null);
        mModel.setPicture7(null);
        mModel.setPicture7Source(null);
        mModel.setPicture8(null);
        mModel.setPicture8Source(null);
        mModel.setPicture9(null);
        mModel.setPicture9Source(null);
        mModel.setUserMerchantPic(null);
        mModel.setUserMerchantPicSource(null);

        mModel.setBankCardPositive(null);
        mModel.setBankCardPositiveSource(null);
        mModel.setBusinessLicense(null);
        mModel.setBusinessLicenseSource(null);
        mModel.setLegalIdPositive(null);
        mModel.setLegalIdPositiveSource(null);
        mModel.setLegalIdNegative(null);
        mModel.setLegalIdNegativeSource(null);

        mModel.setTaxRegistration(null);
        mModel.setTaxRegistrationSource(null);
        mModel.setOrgCode(null);
        mModel.setOrgCodeSource(null);
        mModel.setIndustryLicense1(null);
        mModel.setIndustryLicense1Source(null);
        mModel.setIndustryLicense2(null);
        mModel.setIndustryLicense2Source(null);
        mModel.setIndustryLicense3(null);
        mModel.setIndustryLicense3Source(null);
        mModel.setIndustryLicense4(null);
        mModel.setIndustryLicense4Source(null);
        mModel.setIndustryLicense5(null);
        mModel.setIndustryLicense5Source(null);
        mModel.setIndustryLicense6(null);
        mModel.setIndustryLicense6Source(null);
        mModel.setIndustryLicense7(null);
        mModel.setIndustryLicense7Source(null);
        mModel.setIndustryLicense8(null);
        mModel.setIndustryLicense8Source(null);
        mModel.setIndustryLicense9(null);
        mModel.setIndustryLicense9Source(null);
        mModel.setIndustryLicense10(null);
        mModel.setIndustryLicense10Source(null);

        mModel.setPriLicAgreement(null);
        mModel.setPriLicAgreementSource(null);
        mModel.setAgentCardIdPicture(null);
        mModel.setAgentCardIdPictureSource(null);
        mModel.setAgentProtocolPicture(null);
        mModel.setAgentProtocolPictureSource(null);
        mModel.setAgentIdCardFront(null);
        mModel.setAgentIdCardFrontSource(null);
        mModel.setAgentIdCardBack(null);
        mModel.setAgentIdCardBackSource(null);
        mModel.setSupport(null);
        mModel.setSupportSource(null);
    }

    /**
     * Reports on one photo: success counts it, and failure carries the server message and a return
     * code that may be empty.
     */
    public interface IUploadPhotoCallback {
        void onUploadPhotoSuccess();

        void onUploadPhotoFailed(String msg, String returnCode);
    }

    /**
     * Advances the activity's progress and count fields rather than fields of its own, and the
     * first failure ends the whole upload.
     */
    public class UploadCallBack implements IUploadPhotoCallback {

        /**
         * Share of 90 added per photo, computed in uploadPhotoData.
         */
        public int itemProgress;
        /**
         * Photo map read at construction, after filtering; its size is the number of successes
         * needed.
         */
        public HashMap<String, PhotoModel> photoMap;

        public UploadCallBack(int itemProgress) {
            this.itemProgress = itemProgress;
            photoMap = mModel.getPhotoModels();
        }

        @Override
        public void onUploadPhotoSuccess() {
            mUploadProgress += itemProgress;
            Logs.debug("onUploadPhotoSuccess: 进度 : " + mUploadProgress);
            mProgress.set(mUploadProgress);

            mUploadCount++;
            // The comparison uses >= rather than ==, so creation still starts if the count passes
            // the map size; with 3 photos, the third success starts it.
            if (mUploadCount >= photoMap.size()) {
                requestCreateMerchant();
            }
        }

        @Override
        public void onUploadPhotoFailed(String msg, String returnCode) {
            Logs.debug("onUploadPhotoFailed: 上传失败 : " + msg);
            // A non-empty code is appended in brackets, e.g. message "fail" with code "E2" becomes
            // "fail[E2]"; transport errors pass "" and show the message alone.
            if (!TextUtils.isEmpty(returnCode)) {
                msg = String.format(Locale.CHINA, "%s[%s]", msg, returnCode);
            }
            // The toast is skipped when the activity is already finishing.
            if (!isFinishing()) {
                OpenMerchantAlerUtil.showToast(mContext, msg);
            }

            // A single failure stops the whole batch and leaves creation unrequested; onDestroy
            // then recaches the model.
            stopUpload();
        }
    }
}
