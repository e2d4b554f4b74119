/*
 * Entry screen of the merchant onboarding flow. The launching intent supplies a system id, member
 * id and encrypt key, which are copied into static fields of Consts before any request is made.
 * onCreate then loads the count of merchants waiting for modification, which drives the badge,
 * starts the card bin download and fetches operator info. The operator info feeds the new-merchant
 * button, the wait-modify list and the options menu. Clicks route to list screens or start a new
 * merchant draft stored on the application, and an ACTION_OPEN_MERCHANT_SUCCESS local broadcast
 * reloads the count.
 */
package com.torderel.openmerchantsdk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.torderel.logger.FormatLogger;
import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantlist.MerchantTypeListActivity;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.Consts;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityOpenMerchantBinding;
import com.torderel.openmerchantsdk.helper.CardBinHelper;
import com.torderel.openmerchantsdk.helper.EnvSelectHelper;
import com.torderel.openmerchantsdk.inner.browser.OpenMerchantInnerBrowserActivity;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.OprInfoModel;
import com.torderel.openmerchantsdk.model.SignModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.util.CustomUtil;
import com.torderel.openmerchantsdk.util.TokenUtil;
import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleRouter;
import com.torderel.wallet.kits.core.modules.ModuleRequest;

import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenMerchantActivity extends OpenMerchantBaseActivity {

    /**
     * Intent extra keys shared by navigate and saveUserInfo; the system id key is written as the
     * literal "system_id" in both places.
     */
    private static final String ENCRYPT_KEY = "encrypt_key";
    private static final String KEY_MEMBER_ID = "member_id";

    /**
     * Bound count of merchants needing modification, kept as a string; the value "0" hides the
     * tvModifyNum badge.
     */
    public ObservableField<String> mModifyNum = new ObservableField<>("0");

    public ActivityOpenMerchantBinding mActivityOpenMerchantBinding;
    /**
     * Holds the requestData and getSign subscriptions so that onDestroy can cancel them together.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private MerchantSDKRepository mMerchantSDKRepository;
    /**
     * Static so the log adapter is registered once per process, not once per activity instance.
     */
    private static boolean sLoggerAdded;


    //开通商户按钮控件，点击后禁用以防重复点击，onPause时恢复
    private ImageButton mOpenMerchantIb;

    private MerchantDetailInfoModel mMerchantDetailInfoModel;
    private OprInfoModel mOprInfoModel;

    /**
     * saveUserInfo finishes the screen unless all three values are non-empty, so callers must pass
     * every argument.
     */
    public static void navigate(Context context, String systemId, String memberId, String encryptKey) {
        Intent intent = new Intent(context, OpenMerchantActivity.class);
        intent.putExtra("system_id", systemId);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        intent.putExtra(ENCRYPT_KEY, encryptKey);
        context.startActivity(intent);
    }

    //region 生命周期

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the repository is built or any request is sent, so the static user fields
        // are already set by then.
        saveUserInfo(getIntent());

        MerchantSdkTorderel sdkTorderel = MerchantSdkTorderel.getInstance();
        mMerchantSDKRepository = new MerchantSDKRepository(sdkTorderel.getMerchantListService());

        mActivityOpenMerchantBinding = DataBindingUtil.setContentView(this, R.layout.activity_open_merchant);
        mActivityOpenMerchantBinding.setAct(this);

        mOpenMerchantIb = findViewById(R.id.open_merchant_ib);
        // Starts from the model held by the application; openMerchant replaces it on both this
        // field and the application.
        mMerchantDetailInfoModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication()
                .getMerchantDetailInfoModel();

        //初始化内部log工具
        initLogger();
        initToolbar();
        requestData();
        requestOprInfo();
    }

    @Override
    public void onDestroy() {
        // Disposed before super so pending subscribe callbacks are not delivered to a destroyed
        // screen.
        mDisposable.dispose();
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // openMerchant disables the button on each tap; re-enabling it here lets the user tap
        // again after leaving and returning.
        mOpenMerchantIb.setEnabled(true);
    }
//endregion

    //region 其他非生命周期的方法
    /**
     * 创建本地调试用的DEMO环境账号Intent
     */
    private Intent createDevIndependenceDebugIntent() {
        EnvSelectHelper.createDebug();

        Intent intent = new Intent();
        intent.putExtra("system_id", "mC0wGYJoBXoNQVQy2MT9qR8kaKfCYFVmNNOTf4zRBZMsHuNIkNJEWUCMpdZQOxa16PTqJt/0ZsnFba/UMdCaRbkkynn07WiT8tt4Ao2Ku8o=");
        intent.putExtra(KEY_MEMBER_ID, CustomUtil.getValUTF8(CustomUtil.getValUTF8("1068055")));
        return intent;
    }

    /**
     * The stored card bin version is read first and passed with the file name, so the helper
     * receives the current local version; this runs on every requestData call.
     */
    private void downloadCardbin() {
        CardBinHelper cardBinHelper = CardBinHelper.getInstance();
        String cardBinVersion = cardBinHelper.getCardBinVersion(mContext);
        cardBinHelper.downloadCardbin(mContext, "open_merchant_card.json", cardBinVersion);
    }

    private void getSign() {
        mDisposable.add(mMerchantSDKRepository.getSign("20000146", "20000286")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    SignModel value = response.data;
                    if (value == null)
                        return;
                    Log.d("OpenMerchantSign", value.sign);
                }, this::onGetSignError));
    }

    private void initLogger() {
        if (sLoggerAdded) {
            return;
        }
        sLoggerAdded = true;
        Logs.addAdapter(createLogAdapter());
    }

    private static FormatLogger createLogAdapter() {
        return new FormatLogger() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Priority and tag are ignored, so every log line passes or none does, depending
                // only on Consts.DEVELOP.
                return Consts.DEVELOP;
            }
        };
    }

    private void initToolbar() {
        mActivityOpenMerchantBinding.tb.toolbarTitle.setText(R.string.title_open_merchant);
        setSupportActionBar(mActivityOpenMerchantBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    private void saveUserInfo(Intent intent) {
        // finish() does not return from this method, so each check below still runs. For example,
        // an empty member id sets MEMBER_ID to null and calls finish, but the encrypt key is still
        // read and stored, and onCreate continues.
        if (intent == null) {
            finish();
        } else {
            String systemId = intent.getStringExtra("system_id");
            String memberId = intent.getStringExtra(KEY_MEMBER_ID);
            String encryptKey = intent.getStringExtra(ENCRYPT_KEY);
            if (CustomUtil.checkString(systemId)) {
                Consts.USER_SYSTEM_ID = systemId;
                // USER_SYSTEM_ID is already assigned when saveToken fails, so the static keeps the
                // value even though the screen finishes.
                if (!TokenUtil.saveToken(systemId)) {
                    finish();
                }
            } else {
                Consts.USER_SYSTEM_ID = null;
                finish();
            }
            if (CustomUtil.checkString(memberId)) {
                Consts.MEMBER_ID = memberId;
            } else {
                Consts.MEMBER_ID = null;
                finish();
            }
            if (CustomUtil.checkString(encryptKey)) {
                Consts.USER_ENCRYPT_KEY = encryptKey;
            } else {
                Consts.USER_ENCRYPT_KEY = null;
                finish();
            }
        }
    }


    /**
     * 请求等待修改的商户数，并下载卡bin
     */
    private void requestData() {
        mDisposable.add(mMerchantSDKRepository.getNeedModifyCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Integer>>() {
                       @Override
                       public void accept(ApiResponse<Integer> response) throws Exception {
                           // Only "PN-0000" counts as success. A null data then becomes "0", so
                           // the badge is hidden rather than showing "null".
                           if ("PN-0000".equals(response.returnCode)) {
                               mModifyNum.set(response.data != null ? response.data.toString() : "0");
                           } else {
                               // For example, returnMsg "fail" and returnCode "E1" give the toast
                               // "fail[E1]". mModifyNum keeps its previous value on this path.
                               String print = String.format(Locale.CHINA, "%s[%s]", response.returnMsg, response.returnCode);
                               displayToast(print);
                           }
                           // Evaluated after either branch, so after an error code the badge
                           // reflects the last successful count.
                           mActivityOpenMerchantBinding.tvModifyNum.setVisibility("0".equals(mModifyNum.get()) ? View.GONE
                                   : View.VISIBLE);
                       }
                   },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Transport errors are only logged; the user sees no toast and the
                                // badge is unchanged.
                                Logs.error(throwable.getMessage());
                            }
                        }));
        // Called right after subscribing, without waiting for the count, so the card bin download
        // starts on every refresh.
        downloadCardbin();
    }


    @SuppressLint("CheckResult")
    private void requestOprInfo() {
        mMerchantSDKRepository.getOprInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOprInfoReceived,
                        this::onGetOprInfoError);
    }

    private void onOprInfoReceived(ApiResponse response) throws Exception {
        if (response.data == null) {
            return;
        }
        // The cast assumes the response carries OprInfoModel. Invalidating the menu re-runs
        // onCreateOptionsMenu, which reads the freshly stored system field.
        mOprInfoModel = (OprInfoModel) response.data;
        supportInvalidateOptionsMenu();
    }

    private void onGetOprInfoError(Throwable throwable) throws Exception {
        displayToastByNetworkError();
    }

    @Override
    public void onLocalReceive(Intent intent) {
        super.onLocalReceive(intent);
        // The action matches the one listed in registerLocalReceiverAction; a successful merchant
        // opening elsewhere refreshes the count and re-downloads the card bin.
        if ("ACTION_OPEN_MERCHANT_SUCCESS".equalsIgnoreCase(intent.getAction())) {
            requestData();
        }
    }

    @Override
    public String[] registerLocalReceiverAction() {
        return new String[]{"ACTION_OPEN_MERCHANT_SUCCESS"};
    }

    private void onGetSignError(Throwable throwable) throws Exception {
        displayToastByNetworkError();
    }

    //endregion

    //region 点击事件
    public void openNotCommitMerchantList(View view) {
        MerchantTypeListActivity.navigateForNotCommit(mContext);
    }

    //进件
    public void openMerchant(View view) {
        // Ignores repeated taps while a previous tap is pending; the button comes back only in
        // onPause.
        if (!mOpenMerchantIb.isEnabled()) {
            return;
        }
        mOpenMerchantIb.setEnabled(false);

        // Each tap starts a fresh draft. brh falls back to "" when operator info has not arrived
        // yet, and both source fields are fixed to "1".
        mMerchantDetailInfoModel = new MerchantDetailInfoModel();
        mMerchantDetailInfoModel.setBrh(mOprInfoModel != null ? mOprInfoModel.brh : "");
        mMerchantDetailInfoModel.setMerchantSource("1");

        mMerchantDetailInfoModel.setSource("1");
        ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication().setDetailInfoModel(
                mMerchantDetailInfoModel);
        // Without operator info or its mchtDisplay, nothing opens and the button stays disabled
        // until the next onPause.
        if (mOprInfoModel != null && mOprInfoModel.mchtDisplay != null) {
            MerchantTypeChooseActivity.navigateForMerchantTypeChoose(mContext, mOprInfoModel.mchtDisplay);
        }
    }


    public void openCheckingMerchantList(View view) {
        MerchantTypeListActivity.navigateForChecking(mContext);
    }

    public void openCheckPassMerchantList(View view) {
        MerchantTypeListActivity.navigateForPass(mContext);
    }

    public void openWaitModifyMerchantList(View view) {
        // Passes an empty brh when operator info has not loaded yet.
        MerchantTypeListActivity.navigateForWaitChange(mContext, mOprInfoModel != null ? mOprInfoModel.brh :
                "");
    }
    //endregion


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.next, menu);
        // Relies on the first item of the next menu being the search entry handled in
        // onOptionsItemSelected.
        MenuItem item = menu.getItem(0);

        // The item is hidden in both branches. The box_search title is set only when system is
        // non-empty and not "1.0", compared ignoring case.
        if (mOprInfoModel != null && !TextUtils.isEmpty(mOprInfoModel.system) && !"1.0".equalsIgnoreCase(mOprInfoModel.system)) {
            item.setVisible(false);
            item.setTitle(R.string.box_search);
        } else {
            item.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass is called first, but this method always returns true whatever the item
        // is.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.next) {
            // The module answers with a JSON object. Its "key.uri" value is opened in the inner
            // browser, and a missing key only prints the JSONException, so no page opens.
            ModuleRouter.route(ModuleRequest.create("torderel://openMerchant.boxquery", this), new ResultCallback() {
                @Override
                public void onSuccess(JSONObject obj) {
                    try {
                        String key = obj.getString("key.uri");
                        OpenMerchantInnerBrowserActivity.show(mContext, key, true, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(WalletKitException errorInfo) {

                }
            });
        }
        return true;
    }
}
