/*
 * Runs the account step of merchant onboarding: it reads the merchant detail model shared through
 * the application, lets the user pick a personal, public or protocol account, and stores that
 * choice on the model as an agentFlag/accoutType pair. The "add info" action opens the detail
 * screen for the chosen type, and the "next" menu item checks the photos and fields that type
 * requires before opening ProductServiceActivity. On create, a config request decides whether the
 * protocol option is offered, and its subscription lives in a composite disposable disposed on
 * destroy. The model is re-read on each resume, and the screen closes on a local success
 * broadcast.
 */
package com.torderel.openmerchantsdk.activity.merchantaccountinfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.productservice.ProductServiceActivity;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantAccountHaodaInfoBinding;
import com.torderel.openmerchantsdk.manager.PhotoManager;
import com.torderel.openmerchantsdk.model.ConfigModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.ui.ChooseTypeDialog;
import com.torderel.openmerchantsdk.util.CustomUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Locale;

/**
 * 账户信息页面
 */

public class MerchantAccountInfoActivity extends OpenMerchantBaseActivity {

    //对公
    public static final int ACCOUNT_TYPE_PUBLIC = 1;
    //人
    public static final int ACCOUNT_TYPE_PERSON = 0;
    //代理商
    public static final int ACCOUNT_TYPE_PROXY = 2;
    /**
     * Set in onCreate before any other method touches views; the account type row is updated
     * through it.
     */
    private ActivityMerchantAccountHaodaInfoBinding mActivityMerchantAccountHaodaInfoBinding;
    /**
     * Shared model from the application; this screen writes the account type pair into it, and
     * onResume swaps in the application's current instance.
     */
    private MerchantDetailInfoModel mMerchantDetailInfoModel;
    /**
     * Stays -1 only until initViewFromCache picks a type; addAccountInfo toasts an error for any
     * value it does not route.
     */
    private int mAccountType = -1;

    private MerchantSDKRepository mRepository;


    /**
     * Holds the config subscription so onDestroy can cancel it before a late response reaches a
     * destroyed activity.
     */
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable;


    /**
     * 检查个人账户需要的资料
     */
    private boolean checkAccountInfo() {
        // Personal account check: the bank card photo first, then the text fields, then photo
        // recognition status, then remark keys; the first failure shows its toast and returns
        // false.
        HashMap<String, PhotoModel> photoModels = mMerchantDetailInfoModel.getPhotoModels();
        PhotoModel bankCardPhoto = photoModels.get("BUSINESSBANKCARD");
        // The agreement photo is optional here; it only blocks when present and marked as a failed
        // recognition.
        PhotoModel agreementPhoto = photoModels.get("PHOTOPRILICAGREEMENT");

        //银行卡正面照
        if (bankCardPhoto == null || !mPhotoManager.isContainPhotoPath(bankCardPhoto)) {
            displayToast(R.string.open_merchant_upload_bank_positive_photo);
            return false;
        }


        //账户姓名
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getMerchantContact())) {
            displayToast(R.string.open_merchant_input_name);
            return false;
        }

        //银行账号
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getBankAccout())) {
            displayToast(R.string.open_merchant_input_card);
            return false;
        }

        //开户银行
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getBankName())) {
            displayToast(R.string.open_merchant_input_bank_name);
            return false;
        }

        //地区
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getBankRegionName())) {
            displayToast(R.string.open_merchant_input_local_location);
            return false;
        }
        //联查号
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getUnionName())) {
            displayToast(R.string.open_merchant_bank_branch);
            return false;
        }
        // bankCardPhoto cannot be null here because the first check already returned; a photo
        // whose status is recognition failed must be chosen again even if its path is known.
        if (PhotoModel.STATUS_REMERK_FAILED == bankCardPhoto.status
                || (null != agreementPhoto && PhotoModel.STATUS_REMERK_FAILED == agreementPhoto.status)) {
            displayToast(R.string.open_merchant_please_repeat_choose_photo);
            return false;
        }

        // Only the presence of a key in remarkMap is tested, not its value; any one of these five
        // keys blocks progress with the change-account-info toast.
        String[] remarkKey = { "bankAccName", "bankAccout", "bankName", "bankRegionCode", "unionNo" };
        for (int i = 0; i < remarkKey.length; i++) {
            String key = remarkKey[i];
            if (mMerchantDetailInfoModel.remarkMap.containsKey(key)) {
                displayToast(R.string.open_merchant_change_account_info);
                return false;
            }
        }
        return true;
    }

    /**
     * 判断账户类型
     */
    private boolean checkDetailInfoModel() {
        // Pairs map as (0,1) personal, (0,2) public and (1,1) protocol; TextUtils.equals tolerates
        // null, so null or any other pair falls through to false without a toast.
        String agentFlag = mMerchantDetailInfoModel.getAgentFlag();
        String accoutType = mMerchantDetailInfoModel.getAccoutType();
        //个人
        if (TextUtils.equals("0", agentFlag) && TextUtils.equals("1", accoutType)) {
            return checkAccountInfo();
        }
        //对公
        if (TextUtils.equals("0", agentFlag) && TextUtils.equals("2", accoutType)) {
            return checkPublicAccount();
        }
        //协议商
        if (TextUtils.equals("1", agentFlag) && TextUtils.equals("1", accoutType)) {
            return checkProtocolAccount();
        }

        return false;
    }

    /**
     * 检查协议账户需要的资料
     */
    private boolean checkProtocolAccount() {
        // Protocol account check: five required photos are tested in order, then text fields, ID
        // format, recognition status and remark keys.
        HashMap<String, PhotoModel> photoModels = mMerchantDetailInfoModel.getPhotoModels();
        PhotoModel bankCardPhoto = photoModels.get("BUSINESSBANKCARD");
        //银行卡正面照
        if (bankCardPhoto == null
                || !mPhotoManager.isContainPhotoPath(bankCardPhoto)) {
            displayToast(R.string.open_merchant_upload_bank_positive_photo);
            return false;
        }
        //代理商协议
        PhotoModel agentProtocolPhoto = photoModels.get("PHOTOAGENTPROTOCOL");
        if (agentProtocolPhoto == null
                || !mPhotoManager.isContainPhotoPath(agentProtocolPhoto)) {
            displayToast(R.string.open_merchant_agent_photo);
            return false;
        }

        // Read here but not required; it only blocks later if present with a failed recognition
        // status.
        PhotoModel agentIdPhoto = photoModels.get("PHOTOAGENTCARDID");
        //代理人证件正面照
        PhotoModel agentIdFrontPhoto = photoModels.get("PHOTOAGENTCARDPRE");
        if (agentIdFrontPhoto == null
                || !mPhotoManager.isContainPhotoPath(agentIdFrontPhoto)) {
            displayToast(R.string.open_merchant_upload_agent_id_pre);
            return false;
        }
        //代理人证件反面照
        PhotoModel agentIdBackPhoto = photoModels.get("PHOTOAGENTCARDBAK");
        if (agentIdBackPhoto == null
                || !mPhotoManager.isContainPhotoPath(agentIdBackPhoto)) {
            displayToast(R.string.open_merchant_upload_agent_id_back);
            return false;
        }

        PhotoModel openPermitPhoto = photoModels.get("OPENPERMITLICENCE");
        if (openPermitPhoto == null
                || !mPhotoManager.isContainPhotoPath(openPermitPhoto)) {
            displayToast(R.string.tip_opening_certificate_photo);//开户许可证
            return false;
        }

        //银行户名
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getBankAccName())) {
            displayToast(R.string.open_merchant_bank_acc_name);
            return false;
        }
        //代理人证件号
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getAgentCardNo())) {
            displayToast(R.string.open_merchant_input_id_card);
            return false;
        }
        // The format check comes after the emptiness check so an empty number gets its own
        // message.
        if (!CustomUtil.checkIdCard(mMerchantDetailInfoModel.getAgentCardNo())) {
            displayToast(R.string.error_id_card_format);
            return false;
        }

        //个人银行账号
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getBankAccout())) {
            displayToast(R.string.open_merchant_bank_account);
            return false;
        }
        //开户银行
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getBankName())) {
            displayToast(R.string.open_merchant_input_bank_name);
            return false;
        }
        //地区
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getBankRegionName())) {
            displayToast(R.string.open_merchant_input_local_location);
            return false;
        }
        //联查号
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getUnionName())) {
            displayToast(R.string.open_merchant_bank_branch);
            return false;
        }

        //照片需重新选择
        if (PhotoModel.STATUS_REMERK_FAILED == bankCardPhoto.status
                || (null != agentIdPhoto && PhotoModel.STATUS_REMERK_FAILED == agentIdPhoto.status)
                || PhotoModel.STATUS_REMERK_FAILED == agentProtocolPhoto.status
                || PhotoModel.STATUS_REMERK_FAILED == agentIdFrontPhoto.status
                || PhotoModel.STATUS_REMERK_FAILED == agentIdBackPhoto.status
                || PhotoModel.STATUS_REMERK_FAILED == openPermitPhoto.status) {
            // Every photo tested here except agentIdPhoto is already known non-null from the
            // checks above, so only that one needs a null guard.
            displayToast(R.string.open_merchant_please_repeat_choose_photo);
            return false;
        }

        // Same keys as the other account types plus agentCardNo, which only the protocol form
        // collects.
        String[] remarkKey = { "bankAccName", "bankAccout", "bankName", "bankRegionCode", "unionNo",
                "agentCardNo" };
        for (int i = 0; i < remarkKey.length; i++) {
            String key = remarkKey[i];
            if (mMerchantDetailInfoModel.remarkMap.containsKey(key)) {

                displayToast(R.string.open_merchant_change_account_info);
                return false;
            }
        }
        return true;

    }

    /**
     * 检查对公账户的公户需要的资料
     */
    private boolean checkPublicAccount() {
        // Public account check: one required photo, the open permit licence, then the bank fields;
        // the account name is not checked here, though its remark key still blocks.
        HashMap<String, PhotoModel> photoModels = mMerchantDetailInfoModel.getPhotoModels();
        PhotoModel openPermitPhoto = photoModels.get("OPENPERMITLICENCE");
        if (openPermitPhoto == null || !mPhotoManager.isContainPhotoPath(openPermitPhoto)) {
            displayToast(R.string.open_merchant_permit_license);
            return false;
        }
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getBankAccout())) {
            displayToast(R.string.open_merchant_bank_account_for_public);
            return false;
        }
        //开户银行
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getBankName())) {
            displayToast(R.string.open_merchant_input_bank_name);
            return false;
        }
        //地区
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getBankRegionName())) {
            displayToast(R.string.open_merchant_input_local_location);
            return false;
        }
        //联查号
        if (TextUtils.isEmpty(mMerchantDetailInfoModel.getUnionName())) {
            displayToast(R.string.open_merchant_bank_branch);
            return false;
        }


        if (PhotoModel.STATUS_REMERK_FAILED == openPermitPhoto.status) {
            displayToast(R.string.open_merchant_please_repeat_choose_photo);
            return false;
        }
        String[] remarkKey = { "bankAccName", "bankAccout", "bankName", "bankRegionCode", "unionNo" };
        for (int i = 0; i < remarkKey.length; i++) {
            String key = remarkKey[i];
            if (mMerchantDetailInfoModel.remarkMap.containsKey(key)) {
                displayToast(R.string.open_merchant_change_account_info);
                return false;
            }
        }


        return true;

    }

    /**
     * Compared with the config field agentSettleAble; only an exact "0" enables the protocol
     * option.
     */
    private static final String NETWORK_PROTOCOL_RESULT_SHOW = "0";
    /**
     * Both flags feed the type dialog and default to false until requestConfig sets them.
     */
    private boolean mIsProtocolEnable;
    private boolean mIsPublicEnable;
    /**
     * Assigned at the end of onCreate; it is read only by the check methods, which run when the
     * menu is tapped.
     */
    private PhotoManager mPhotoManager;

    /**
     * Starts the screen with no extras; all state comes from the application's shared model.
     */
    public static void navigate(Context context) {
        Intent intent = new Intent(context, MerchantAccountInfoActivity.class);


        context.startActivity(intent);

    }


    private void initToolbar() {
        mActivityMerchantAccountHaodaInfoBinding.tb.toolbarTitle.setText(R.string.title_merchant_account_info);
        setSupportActionBar(mActivityMerchantAccountHaodaInfoBinding.tb.toolbar);
        dismissActionBarTitle();

    }

    /**
     * 从缓存的商户信息初始化账户类型
     */
    private void initViewFromCache() {
        //无证商户只能使用个人账户
        IGetOpenMerchantSdkApplication application = (IGetOpenMerchantSdkApplication) getApplication();
        // A business licence flag of "1" forces the personal pair before the pair is read, so such
        // merchants always start on a personal account.
        mMerchantDetailInfoModel = application.getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        String isNoLicence = mMerchantDetailInfoModel.getBusinessLicenseFlag();
        if (TextUtils.equals("1", isNoLicence)) {
            mMerchantDetailInfoModel.setAgentFlag("0");
            mMerchantDetailInfoModel.setAccoutType("1");
        }
        String agentFlag = mMerchantDetailInfoModel.getAgentFlag();
        String accoutType = mMerchantDetailInfoModel.getAccoutType();




        // agentFlag "1" wins whatever accoutType says; otherwise "2" means public and anything
        // else, null included, means personal, e.g. ("0","3") shows personal and rewrites the pair
        // to ("0","1").
        if ("1".equalsIgnoreCase(agentFlag)) {
            updateChooseAccountProtocol();
        } else if ("2".equalsIgnoreCase(accoutType)) {
            updateChooseAccountPublic();
        } else if ("1".equalsIgnoreCase(accoutType)) {
            updateChooseAccountLegalPerson();
        } else {
            updateChooseAccountLegalPerson();
        }
    }




    /**
     * Sets which account types the dialog offers; with no-licence flag "1" both options are
     * disabled and no request is made.
     */
    private void requestConfig() {
        //无证商户不可选择协议账户和对公账户
        if (TextUtils.equals("1", mMerchantDetailInfoModel.getBusinessLicenseFlag())) {
            mIsProtocolEnable = false;
            mIsPublicEnable = false;
            return;
        }
        // Licence type "1" enables public and returns without the request, so the protocol flag
        // keeps its prior value, false on first create; any other type also enables public and
        // then fetches the config.
        if (TextUtils.equals("1", mMerchantDetailInfoModel.getLicenceType())) {
            mIsPublicEnable = true;
            return;
        } else {
            mIsPublicEnable = true;
        }

        // The request runs on the io scheduler and results arrive on the main thread, so the toast
        // and flag writes happen on the UI thread.
        Disposable disposable = mRepository.getConfig()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<ConfigModel>>() {
                    @Override
                    public void accept(ApiResponse<ConfigModel> apiResponse) throws Exception {
                        if (apiResponse.data != null) {
                            // A null agentSettleAble also yields false here.
                            mIsProtocolEnable =
                                    NETWORK_PROTOCOL_RESULT_SHOW.equals(apiResponse.data.agentSettleAble);

                        } else {
                            // Shows the server message and code together, e.g. message "fail" with
                            // code "99" becomes "fail[99]".
                            String msg = String.format(Locale.CHINA, "%s[%s]", apiResponse.returnMsg, apiResponse.returnCode);
                            displayToast(msg);
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 请求失败时协议账户保持不可选
                        mIsProtocolEnable = false;
                    }
                });

        mCompositeDisposable.add(disposable);
    }


    /**
     * Bound from the layout through setAct; routes by mAccountType, which the update methods keep
     * in step with the model pair.
     */
    public void addAccountInfo(View view) {
        switch (mAccountType) {
            case ACCOUNT_TYPE_PUBLIC:
                MerchantPublicAccountInfoActivity.navigate(this);
                break;
            case ACCOUNT_TYPE_PERSON:
                MerchantLegalPersonAccountInfoActivity.navigateByHaoda(mContext, 0);
                break;
            case ACCOUNT_TYPE_PROXY:

                MerchantProtocolAccountInfoActivity.navigate(this);

                break;
            default:

                displayToast(R.string.error_account_type);

                break;

        }
    }

    /**
     * A new dialog is built on every tap with the flags as they stand, so a tap before the config
     * response arrives shows the protocol option as disabled.
     */
    public void chooseAccountType(View view) {
        ChooseTypeDialog build = new ChooseTypeDialog.Builder()
                .setType(1)
                .setContext(mContext)
                .setProtocolEnable(mIsProtocolEnable)
                .setPublicAccount(mIsPublicEnable).build();

        build.setOnItemClickLister(new ChooseTypeDialog.OnItemClickLister() {
            @Override
            public void onItemClick(int position) {
                //4 个人, 5 对公, 6 协议
                switch (position) {
                    // Positions 4, 5 and 6 are personal, public and protocol; any other position
                    // changes nothing.
                    case 4:
                        updateChooseAccountLegalPerson();
                        break;
                    case 6:
                        updateChooseAccountProtocol();
                        break;
                    case 5:
                        updateChooseAccountPublic();
                        break;
                    default:
                        break;
                }

            }
        });

        build.show();
    }

    /**
     * 更改账户类型为对公
     */
    private void updateChooseAccountPublic() {
        // Each update method sets the label, text colour, mAccountType and the model pair
        // together; the next-step check reads only the pair, addAccountInfo only mAccountType.
        mActivityMerchantAccountHaodaInfoBinding.ttiAccountType.setTvContentText(R.string.open_merchant_account_public);

        ColorStateList mColorStateList = getResources().getColorStateList(R.color.gray_deep_text);
        mActivityMerchantAccountHaodaInfoBinding.ttiAccountType.setTvContentColor(mColorStateList);
        mAccountType = ACCOUNT_TYPE_PUBLIC;
        mMerchantDetailInfoModel.setAgentFlag("0");
        mMerchantDetailInfoModel.setAccoutType("2");
    }

    /**
     * 更改账户类型为个人
     */
    private void updateChooseAccountLegalPerson() {
        mActivityMerchantAccountHaodaInfoBinding.ttiAccountType.setTvContentText(R.string.account_legal_person);
        ColorStateList mColorStateList = getResources().getColorStateList(R.color.gray_deep_text);
        mActivityMerchantAccountHaodaInfoBinding.ttiAccountType.setTvContentColor(mColorStateList);
        mAccountType = ACCOUNT_TYPE_PERSON;
        mMerchantDetailInfoModel.setAgentFlag("0");
        mMerchantDetailInfoModel.setAccoutType("1");
    }

    /**
     * 更改为协议商
     */
    private void updateChooseAccountProtocol() {
        mActivityMerchantAccountHaodaInfoBinding.ttiAccountType.setTvContentText(R.string.account_protocol);
        ColorStateList mColorStateList = getResources().getColorStateList(R.color.gray_deep_text);
        mActivityMerchantAccountHaodaInfoBinding.ttiAccountType.setTvContentColor(mColorStateList);
        mAccountType = ACCOUNT_TYPE_PROXY;
        mMerchantDetailInfoModel.setAgentFlag("1");
        mMerchantDetailInfoModel.setAccoutType("1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setAct and initToolbar use it.
        mActivityMerchantAccountHaodaInfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_account_haoda_info);

        mActivityMerchantAccountHaodaInfoBinding.setAct(this);

        MerchantSdkTorderel sdkTorderel = MerchantSdkTorderel.getInstance();
        mRepository = new MerchantSDKRepository(sdkTorderel.getMerchantListService());

        // Created before requestConfig, which adds its subscription to it.
        mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();

        initToolbar();

        // 用缓存的商户信息初始化界面

        initViewFromCache();

        // Runs after initViewFromCache because it reads the flags from the model loaded there.
        requestConfig();

        mPhotoManager = PhotoManager.getInstance();
    }


    /**
     * Inflates the menu that provides R.id.next, handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.next, menu);
        return true;
    }

    /**
     * Disposing cancels a pending config request so its callbacks do not run after the screen is
     * gone.
     */
    @Override
    public void onDestroy() {
        // 移除该Activity中所有操作

        mCompositeDisposable.dispose();


        super.onDestroy();
    }


    /**
     * The success action is the one registered in registerLocalReceiverAction; it closes this
     * screen once onboarding completes.
     */
    @Override
    public void onLocalReceive(Intent intent) {
        super.onLocalReceive(intent);
        String action = intent.getAction();
        if ("ACTION_OPEN_MERCHANT_SUCCESS".equalsIgnoreCase(action)) {
            finish();
        }
    }

    /**
     * Every path returns true, consuming the event; on a failed check the toast has already been
     * shown and the user stays here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.next) {

            boolean isOk = checkDetailInfoModel();
            if (!isOk) {
                return true;
            }

            ProductServiceActivity.navigateByHaoda(mContext);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up edits made on the child account screens; the account type label and
        // mAccountType are not recomputed from the reloaded pair.
        mMerchantDetailInfoModel =
                ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication()
                        .getMerchantDetailInfoModel();

    }

    @Override
    public String[] registerLocalReceiverAction() {
        // Must list every action onLocalReceive handles; here only the onboarding success action.
        return new String[] { "ACTION_OPEN_MERCHANT_SUCCESS" };
    }
}
