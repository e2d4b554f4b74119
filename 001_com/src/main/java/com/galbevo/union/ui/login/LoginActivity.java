/*
 * Drives sign-in three ways, and every path ends in a LoginObserver: a typed phone and password, a
 * carrier one-key token, or registration of an unknown phone with that token. init restores the
 * saved phone and, if remembered, the password; it then builds the two dialogs and loads the
 * static config, which supplies the agreement url and may start the one-key flow. The public
 * static accessors expose the activity's fields and dialogs to code outside it. setLoginBean must
 * run before finishLogin, which reads loginBean without a null check.
 */
package com.galbevo.union.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.commonbase.net.EncryptedRequestBuilder;
import com.galbevo.commonbase.net.ResponseCheckFunction;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.commonbase.util.DeviceUtils;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbase.widget.TipDialog;
import com.galbevo.commonbusiness.entity.StaticCommonBean;
import com.galbevo.commonbusiness.util.StaticCommonConfig;
import com.galbevo.commonbusiness.util.StaticResourcesLoader;
import com.galbevo.union.R;
import com.galbevo.union.entity.LoginBean;
import com.galbevo.union.net.ApiManager;
import com.galbevo.union.ui.main.MainActivity;
import com.orhanobut.logger.Logger;
import com.umeng.umverify.UMResultCode;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 登录: phone and password, or the carrier's one-key sign-in when the static config holds its key
 * (appKysOneLogin). A successful login stores the token and the user's keys and routes by user
 * type like the splash screen.
 */
@Route(path = "/hclm/login")
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.iv_eye)
    public ImageView ivEye;
    @BindView(R.id.cv_remember_password)
    public CheckBox cvRememberPassword;
    @BindView(R.id.tv_version_name)
    public TextView tvVersionName;
    @BindView(R.id.bt_login)
    public Button btLogin;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.cv_agree)
    public CheckBox cvAgree;
    @BindView(R.id.txt_agree)
    public TextView txtAgree;

    /**
     * Created in init with tokenResultListener, so it is null before init runs.
     */
    private UMVerifyHelper verifyHelper;
    /**
     * Null until setLoginBean stores the server answer; finishLogin dereferences it.
     */
    private LoginBean loginBean;
    private TipDialog tipDialog;
    private LoginProgressDialog progressDialog;
    /**
     * Starts false to match the masked password field; togglePasswordVisibility flips it.
     */
    private boolean passwordVisible;
    /**
     * Set once the one-key flow has started, so repeated config callbacks never request a second
     * token.
     */
    private boolean oneKeyStarted;
    /**
     * The carrier token of the last one-key sign-in; an unknown phone can be registered with it.
     */
    private String oneKeyToken;
    /**
     * Null until the config arrives; until then, tapping the agreement link does nothing.
     */
    private String agreementUrl;

    /**
     * These static accessors take the activity explicitly, so a helper class can read its state
     * without holding a typed field of its own.
     */
    public static UMVerifyHelper getVerifyHelper(LoginActivity activity) {
        return activity.verifyHelper;
    }

    public static void setLoginBean(LoginActivity activity, LoginBean bean) {
        activity.loginBean = bean;
    }

    /**
     * Trimmed, so spaces around the typed phone are never validated or sent.
     */
    public static String getPhoneText(LoginActivity activity) {
        return activity.etPhone.getText().toString().trim();
    }

    /**
     * Trimmed as well, so a password's leading or trailing spaces are never sent.
     */
    public static String getPasswordText(LoginActivity activity) {
        return activity.etPassword.getText().toString().trim();
    }

    public static TipDialog getTipDialog(LoginActivity activity) {
        return activity.tipDialog;
    }

    public static LoginProgressDialog getProgressDialog(LoginActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Saves what the other screens read for the logged-in user, then opens the main screen of the
     * user's type. closeOneKeyPage also closes the one-key sign-in page (LoginObserver closes it
     * itself).
     */
    public static void finishLogin(LoginActivity activity, boolean closeOneKeyPage) {
        // The one-key page is closed before the keys are saved and the next screen opens.
        if (closeOneKeyPage) {
            activity.verifyHelper.quitLoginPage();
        }
        LoginBean bean = activity.loginBean;
        // Everything is written before navigation, so the next screen finds the values already in
        // place.
        SpUtil.putString(SpUtil.KEY_ACCESS_TOKEN, bean.getAccessToken());
        SpUtil.putString("LOGIN_NAME", bean.getLoginName());
        SpUtil.putString("BUDDY_NO", bean.getBuddyNo());
        SpUtil.putString("EMP_NO", bean.getEmpNo());
        SpUtil.putInt("REAL_FLAG", bean.getRealFlag());
        SpUtil.putInt("USETYPE", bean.getUserType());
        // Only userType 2 goes to the routed helper screen; every other value, including 0, opens
        // MainActivity.
        if (bean.getUserType() == 2) {
            ARouter.getInstance().build("/helperUnion/main").navigation();
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        // Finished so that Back from the main screen does not return to login.
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before init, which reads the bound views.
        ButterKnife.bind(this);
        setStatusBarColor2(R.color.colorWhite, true);
        init();
    }

    public final void init() {
        tvVersionName.setText("V" + DeviceUtils.getVersionName());
        etPhone.setText(SpUtil.getString("PHONE"));
        boolean remember = SpUtil.getBoolean("REMEMBER_PASSWORD", false);
        cvRememberPassword.setChecked(remember);
        // The saved password is restored only when the remember flag is set.
        if (remember) {
            etPassword.setText(SpUtil.getString("PASSWORD"));
        }
        // tokenResultListener is already assigned here, because instance field initialisers run at
        // construction, before onCreate.
        verifyHelper = UMVerifyHelper.getInstance(this, tokenResultListener);

        // Built once and reused; only the confirm button (ll_sure) starts registration, and any
        // other click just dismisses it.
        tipDialog = new TipDialog(this);
        TipMsgBean tipMsgBean = new TipMsgBean();
        tipMsgBean.setTipTitle("提示");
        tipMsgBean.setTipContent("该手机号尚未注册，是否立即注册？");
        tipMsgBean.setTipSure("去注册");
        tipDialog.setTipMsg(tipMsgBean);
        tipDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is gone before loading or another screen appears.
                tipDialog.dismiss();
                if (v.getId() == R.id.ll_sure) {
                    registerUnknownPhone();
                }
            }
        });
        progressDialog = new LoginProgressDialog(this);

        StaticResourcesLoader.loadStaticResources(new StaticResourcesLoader.StaticResourcesCallback() {
            @Override
            public void onResourcesReady(StaticCommonConfig config) {
                // Without a login entry, agreementUrl keeps whatever value it had before.
                if (config.getLogin() != null) {
                    agreementUrl = config.getLogin().getSvalue();
                }
                StaticCommonBean oneKeyInfo = config.getAppKysOneLogin();
                // The callback can come twice (cache, then server); one-key sign-in starts once.
                if (!oneKeyStarted && oneKeyInfo != null && !TextUtils.isEmpty(oneKeyInfo.getSvalue())) {
                    oneKeyStarted = true;
                    verifyHelper.setAuthSDKInfo(oneKeyInfo.getSvalue());
                    // A token request is started against this activity, with 5000 passed as its
                    // timeout.
                    verifyHelper.getLoginToken(LoginActivity.this, 5000);
                }
            }
        });
    }

    private final UMTokenResultListener tokenResultListener = new UMTokenResultListener() {
        @Override
        public void onTokenSuccess(String ret) {
            UMTokenRet tokenRet = UMTokenRet.fromJson(ret);
            // onTokenSuccess can carry codes other than token success; those are ignored, so only
            // a real token triggers a login.
            if (tokenRet != null && UMResultCode.CODE_GET_TOKEN_SUCCESS.equals(tokenRet.getCode())) {
                // Kept after use, so registerUnknownPhone can later register with the same token.
                oneKeyToken = tokenRet.getToken();
                oneKeyLogin();
            }
        }

        @Override
        public void onTokenFailed(String ret) {
            // Cancelled or not possible: the password form stays.
            Logger.d("=== 一键登录 %s", ret);
            // Closing the carrier page returns the user to the password form.
            verifyHelper.quitLoginPage();
        }
    };

    @OnClick({R.id.iv_delete, R.id.iv_eye, R.id.bt_login, R.id.txt_open_agreement, R.id.txt_forget_pwd, R.id.txt_fast_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                etPhone.setText("");
                break;
            case R.id.iv_eye:
                togglePasswordVisibility();
                break;
            case R.id.bt_login:
                login();
                break;
            case R.id.txt_open_agreement:
                // Until the config has supplied a url, the link is silent.
                if (!TextUtils.isEmpty(agreementUrl)) {
                    ARouter.getInstance().build("/business/commonWeb")
                            .withString("path", agreementUrl)
                            .withString("title", "云帆商圈协议")
                            .navigation();
                }
                break;
            case R.id.txt_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.txt_fast_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Runs its checks in order (empty phone, phone format, empty password, agreement ticked); the
     * first failure shows a toast and nothing is sent.
     */
    public final void login() {
        String phone = getPhoneText(this);
        String password = getPasswordText(this);
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!CommonUtil.isValidPhone(phone)) {
            showToast("手机号填写有误");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        if (!cvAgree.isChecked()) {
            showToast("需阅读并同意协议");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", phone);
        params.put("password", password);
        // The loading indicator is shown before the request starts; this method never hides it.
        showLoading();
        // The call runs on the io scheduler, and everything after observeOn, including the
        // response check in map, runs on the main thread, where LoginObserver may touch views.
        ApiManager.getAccountApi()
                .login(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(new ResponseCheckFunction<>())
                .subscribe(new LoginObserver(this, phone));
    }

    /**
     * Called from tokenResultListener right after oneKeyToken is set, so the token is present when
     * this runs.
     */
    public final void oneKeyLogin() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", oneKeyToken);
        showLoading();
        ApiManager.getAccountApi()
                .oneKeyLogin(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(new ResponseCheckFunction<>())
                .subscribe(new LoginObserver(this, ""));
    }

    /**
     * An unknown phone from the one-key sign-in is registered with its token; one typed in goes to
     * the register screen.
     */
    public final void registerUnknownPhone() {
        // Without a one-key token, there is nothing to register with, so the user goes to the
        // register screen instead.
        if (TextUtils.isEmpty(oneKeyToken)) {
            startActivity(new Intent(this, RegisterActivity.class));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", oneKeyToken);
        // Every one-key registration sends this same fixed refereeBuddyNo.
        params.put("refereeBuddyNo", "H8888888");
        showLoading();
        ApiManager.getAccountApi()
                .oneKeyRegister(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(new ResponseCheckFunction<>())
                .subscribe(new LoginObserver(this, ""));
    }

    public final void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        // Switches between showing the password in plain text and masking it.
        etPassword.setTransformationMethod(passwordVisible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Moves the cursor back to the end after the text is re-rendered with the new
        // transformation.
        etPassword.setSelection(etPassword.getText().length());
        ivEye.setImageResource(passwordVisible ? R.drawable.ic_login_open_eye : R.drawable.ic_login_close_eye);
    }

    /**
     * Shown when the server answers that the account is being processed; the callback runs when it
     * closes.
     */
    public static class LoginProgressDialog extends TipDialog {

        /**
         * Used only as a close callback; it is cleared after one call, so it runs at most once per
         * showDialog.
         */
        private Unbinder onClose;

        public LoginProgressDialog(Context context) {
            super(context);
            TipMsgBean tipMsgBean = new TipMsgBean();
            tipMsgBean.setTipTitle("提示");
            tipMsgBean.setTipContent("账号正在处理中，请稍后再试");
            // No cancel button is shown; the single button only dismisses.
            tipMsgBean.setNeedCancel(false);
            setTipMsg(tipMsgBean);
            setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        public void showDialog(Unbinder onClose) {
            // Replaces any earlier callback that has not run yet.
            this.onClose = onClose;
            showPopupWindow();
        }

        @Override
        public void dismiss() {
            // Closes the window first, then runs the callback.
            super.dismiss();
            if (onClose != null) {
                onClose.unbind();
                onClose = null;
            }
        }
    }
}
