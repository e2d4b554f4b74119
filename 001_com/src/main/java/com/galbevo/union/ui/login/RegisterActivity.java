/*
 * Runs the registration screen, where the user enters a phone number, SMS code, optional recommend
 * code and password, accepts the agreement, requests a code and submits. Text watchers and the
 * checkbox listener recolour the register button on every change, and verifyLogin checks the form
 * again on submit. Both network calls send an encrypted request body through ApiManager, run on
 * the io scheduler and deliver results on the main thread. There, server codes become red
 * underlines and a tip text through updateTip. The agreement links depend on URLs that loadConfig
 * fills in asynchronously, and onDestroy shares the countdown's disposable.
 */
package com.galbevo.union.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.net.EncryptedRequestBuilder;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.commonbase.util.CountDownUtils;
import com.galbevo.commonbase.util.DeviceUtils;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbase.util.ToastUtil;
import com.galbevo.commonbusiness.entity.CodeRebackBean;
import com.galbevo.commonbusiness.util.StaticCommonConfig;
import com.galbevo.commonbusiness.util.StaticResourcesLoader;
import com.torderel.openmerchantsdk.R;
import com.galbevo.union.net.ApiManager;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.iv_eye)
    public ImageView ivEye;

    @BindView(R.id.ll_recommend_code)
    public RelativeLayout llRecommendCode;

    @BindView(R.id.bt_register)
    public Button btRegister;
    @BindView(R.id.cv_agree)
    public CheckBox cvAgree;
    @BindView(R.id.txt_agree)
    public TextView txtAgree;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.et_recommend_code)
    public EditText etRecommendCode;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.tv_regitser)
    public TextView tvRegitser;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.line_phone)
    public View linePhone;

    @BindView(R.id.line_msg_code)
    public View lineMsgCode;

    @BindView(R.id.line_recommend_code)
    public View lineRecommendCode;
    @BindView(R.id.line_pwd)
    public View linePwd;

    /**
     * Whether the password is currently shown as plain text; togglePasswordVisibility flips it.
     */
    public boolean passwordVisible;
    /**
     * Handle of the running SMS countdown, set in onSubscribe; it is used to stop the countdown
     * when it ends or when the activity is destroyed.
     */
    public Disposable disposable;
    /**
     * Both URLs stay null until the static configuration callback arrives, so the link handlers
     * check them before navigating.
     */
    public String agreementUrl;
    public String privacyUrl;

    /**
     * 触发注册按钮状态更新
     */
    public final void refreshRegisterButtonState() {
        // Only the button's colour changes; the button stays clickable when the form is
        // incomplete, and submitRegister validates again. The recommend code plays no part here,
        // so it stays optional.
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(pwd) && cvAgree.isChecked()) {
            btRegister.setBackgroundResource(R.drawable.bt_corner_main_bg);
        } else {
            btRegister.setBackgroundResource(R.drawable.bt_corner_gray_bg);
        }
    }

    /**
     * 触发定时器
     */
    public final void startCountdown() {
        // Each tick shows the seconds left as 60 minus the tick number; for example, tick 1 shows
        // 重新发送(59) and tick 59 shows 重新发送(1).
        CountDownUtils.countDown(1000, new CountDownUtils.CountDownListener() {
            @Override
            public void onTick(long number) {
                Logger.d("=== number %s", number);
                if (tvCode != null) {
                    tvCode.setText("重新发送(" + (60 - number) + ")");
                }

                // At tick 60 the label is reset, the countdown is disposed and the label becomes
                // clickable again, which re-enables the SMS request that requestSmsCode blocked on
                // success.
                if (number == 60) {
                    if (disposable != null) {
                        tvCode.setText("重新发送");
                        disposable.dispose();
                        tvCode.setClickable(true);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }
        });
    }

    /**
     * 触发更新错误提示界面
     * 入参 state 出错的输入项（0 表示无错误），tip 提示文字
     */
    public final void updateTip(int state, String tip) {
        // The state picks the one underline drawn in the error colour: 1 phone, 2 SMS code, 3
        // recommend code, 4 password, while 0 resets all four. Any other value leaves the lines as
        // they are but still sets the tip text.
        switch (state) {
            case 1:
                linePhone.setBackgroundResource(R.color.register_error_stroke);
                lineMsgCode.setBackgroundResource(R.color.register_stroke);
                lineRecommendCode.setBackgroundResource(R.color.register_stroke);
                linePwd.setBackgroundResource(R.color.register_stroke);
                break;
            case 2:
                linePhone.setBackgroundResource(R.color.register_stroke);
                lineMsgCode.setBackgroundResource(R.color.register_error_stroke);
                lineRecommendCode.setBackgroundResource(R.color.register_stroke);
                linePwd.setBackgroundResource(R.color.register_stroke);
                break;
            case 3:
                linePhone.setBackgroundResource(R.color.register_stroke);
                lineMsgCode.setBackgroundResource(R.color.register_stroke);
                lineRecommendCode.setBackgroundResource(R.color.register_error_stroke);
                linePwd.setBackgroundResource(R.color.register_stroke);
                break;
            case 4:
                linePhone.setBackgroundResource(R.color.register_stroke);
                lineMsgCode.setBackgroundResource(R.color.register_stroke);
                lineRecommendCode.setBackgroundResource(R.color.register_stroke);
                linePwd.setBackgroundResource(R.color.register_error_stroke);
                break;
            case 0:
                linePhone.setBackgroundResource(R.color.register_stroke);
                lineMsgCode.setBackgroundResource(R.color.register_stroke);
                lineRecommendCode.setBackgroundResource(R.color.register_stroke);
                linePwd.setBackgroundResource(R.color.register_stroke);
                break;
            default:
                break;
        }
        tvTip.setText(tip);
    }

    /**
     * 触发加载静态配置
     */
    public final void loadConfig() {
        // Runs asynchronously; until the callback fires, both URLs stay null and the agreement
        // spans call loadConfig again instead of navigating.
        StaticResourcesLoader.loadStaticResources(new StaticResourcesLoader.StaticResourcesCallback() {
            @Override
            public void onResourcesReady(StaticCommonConfig config) {
                agreementUrl = config.getRegister().getSvalue();
                privacyUrl = config.getPrivacy().getSvalue();
            }
        });
    }

    /**
     * 校验注册表单，校验通过后才可进行后续操作
     * 返回：true 校验通过 false 校验错误
     */
    public final boolean verifyLogin() {
        // Checks run in form order and stop at the first failure, so only one field is marked at a
        // time. The recommend code is not checked here; its error state 3 comes only from the
        // server.
        if (!CommonUtil.isValidPhone(etPhone.getText().toString().trim())) {
            updateTip(1, "手机号填写有误");
            return false;
        }

        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            updateTip(2, "请填写验证码");
            return false;
        }

        // Length is measured after trimming, so a 7-character entry with one leading space counts
        // as 6 and passes, while 5 letters padded with spaces still fail.
        int length = etPwd.getText().toString().trim().length();
        if (length < 6 || length > 20) {
            updateTip(4, "密码长度应为6~20位");
            return false;
        }

        // A missing agreement shows a toast instead of a tip and leaves the underlines as they
        // were.
        if (!cvAgree.isChecked()) {
            showToast("需阅读并同意协议");
            return false;
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views must be bound before init and setupAgreementText, which use them straight away.
        ButterKnife.bind(this);
        setStatusBarColor2(R.color.colorWhite,true);
        setupNavigationBar(true,"");
        init();

        setupAgreementText();
    }

    @Override
    public void onDestroy() {
        // Stops a running countdown so its ticks no longer touch the views of a destroyed
        // activity.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_code, R.id.bt_register, R.id.iv_eye, R.id.txt_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_register:
                submitRegister();
                break;
            case R.id.iv_eye:
                togglePasswordVisibility();
                break;
            case R.id.tv_code:
                requestSmsCode();
                break;
            case R.id.txt_agree:
                // Opens the agreement only after its URL has loaded; otherwise the click does
                // nothing, unlike the spans, which retry loadConfig.
                if (!TextUtils.isEmpty(agreementUrl)) {
                    ARouter.getInstance().build("/business/commonWeb")
                            .withString("path", agreementUrl)
                            .withString("title", "蓝海伙伴协议")
                            .navigation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 触发注册接口
     */
    public void submitRegister() {
        if (!verifyLogin()) {
            return;
        }
        // Clears any earlier error marks before the request is sent.
        updateTip(0, "");
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // 未填写推荐码时使用默认推荐码
        String recommendCode = TextUtils.isEmpty(etRecommendCode.getText().toString()) ? "H8888888" : etRecommendCode.getText().toString();
        String pwd = etPwd.getText().toString().trim();

        // EncryptedRequestBuilder.buildRequestBody turns this map into the request body.
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", phone);
        params.put("verifyCode", code);
        params.put("refereeBuddyNo", recommendCode);
        params.put("password", pwd);

        // The loading indicator is hidden again in both onNext and onError.
        showLoading();
        ApiManager.getAccountApi()
                .register(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseInfo>bindUntilDestroy())
                .subscribe(new Observer<ResponseInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseInfo response) {
                        hideLoading();
                        int responseCode = response.getCode();
                        String msg = response.getMsg();
                        if (responseCode == 0) {
                            ToastUtil.showLong("注册成功");
                            finish();
                            // On success the analytics event gets this fixed text instead of the
                            // server message; finish has already been called, but the activity is
                            // still passed as the event's context.
                            msg = "注册成功";
                        } else if (responseCode == 300115 || responseCode == 300116) {
                            updateTip(2, msg);
                        } else if (responseCode == 992014) {
                            updateTip(3, msg);
                        } else {
                            ToastUtil.showLong(response.getMsg());
                        }
                        MobclickAgent.onEvent(RegisterActivity.this, "register", msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the loading indicator; no message is shown
                        // and no analytics event is logged.
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs once from onCreate after binding: loadConfig starts the async URL fetch, then the
     * listeners are attached and the recommend field may be hidden.
     */
    public final void init() {
        loadConfig();
        setListener();
        hideRecommendCodeIfNeeded();
    }

    public void requestSmsCode() {
        // Unlike in verifyLogin, the phone is not trimmed here, so surrounding spaces reach
        // isValidPhone and the request.
        String phone = etPhone.getText().toString();
        if (!CommonUtil.isValidPhone(phone)) {
            updateTip(1, "手机号填写有误");
            return;
        } else {
            updateTip(0, "");
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", phone);
        params.put("codeType", 1);
        params.put("buddyNo", "");

        showLoading();

        ApiManager.getAccountApi()
                .sendSmsCode(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseInfo<CodeRebackBean>>bindUntilDestroy())
                .subscribe(new Observer<ResponseInfo<CodeRebackBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseInfo<CodeRebackBean> response) {
                        hideLoading();
                        // On success the code label stays unclickable until the countdown reaches
                        // 60; code 992001 marks the phone line with the server message.
                        if (response.getCode() == 0) {
                            tvCode.setClickable(false);
                            startCountdown();
                            showToast("短信发送成功");
                        } else if (response.getCode() == 992001) {
                            updateTip(1, response.getMsg());
                        } else {
                            ToastUtil.showLong(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the label stays clickable, so the user can request a code
                        // again straight away.
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void setListener() {
        // Every edit and every checkbox change recomputes the button colour; afterTextChanged runs
        // once the edit is applied, so the check reads the final text.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshRegisterButtonState();
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshRegisterButtonState();
            }
        });

        etRecommendCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshRegisterButtonState();
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshRegisterButtonState();
            }
        });
        cvAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshRegisterButtonState();
            }
        });
    }

    public final void hideRecommendCodeIfNeeded() {
        // 当前版本高于线上版本时隐藏推荐码输入
        int version = SpUtil.getInt("ONLINE_VERSION", 0);
        // A stored value of 0, which is also the default when nothing was saved, keeps the field
        // visible. For example, a stored version of 10 with app version code 11 hides it, while 11
        // and 11 keep it.
        if (version != 0 && DeviceUtils.getVersionCode() > version) {
            llRecommendCode.setVisibility(View.GONE);
        }
    }

    public final void setupAgreementText() {
        // 注册协议
        SpannableStringBuilder style = new SpannableStringBuilder();
        // The span offsets below are character indices into this text: 7 to 22 covers
        // 《蓝海伙伴授权服务商合作协议》 with both brackets, and 23 to 40 covers the privacy title, so changing
        // the text means recalculating them.
        style.append("我已阅读并同意《蓝海伙伴授权服务商合作协议》、《蓝海伙伴授权APP用户隐私政策》");

        // 注册协议条款加超链接提示
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // When the URL has not arrived yet, the config is loaded again, so a later tap may
                // succeed.
                if (!TextUtils.isEmpty(agreementUrl)) {
                    ARouter.getInstance().build("/business/commonWeb")
                            .withString("path", agreementUrl)
                            .withString("title", "蓝海伙伴协议")
                            .navigation();
                } else {
                    loadConfig();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline from the link; the colour comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, 7, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getActivityContext();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.item_line_bg)), 7, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 隐私政策加超链接提示
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(privacyUrl)) {
                    ARouter.getInstance().build("/business/commonWeb")
                            .withString("path", privacyUrl)
                            .withString("title", "隐私政策")
                            .navigation();
                } else {
                    loadConfig();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 23, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getActivityContext();
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.item_line_bg)), 23, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtAgree.setText(style);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        txtAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void togglePasswordVisibility() {
        // The check uses the state before the flip, so hidden text becomes visible and visible
        // text becomes hidden.
        if (!passwordVisible) {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor to the end of the text after the transformation change.
        etPwd.setSelection(etPwd.getText().toString().length());
        passwordVisible = !passwordVisible;
        etPwd.postInvalidate();
        // The icon follows the new state, with the open eye shown while the password is visible.
        if (passwordVisible) {
            ivEye.setImageResource(R.drawable.ic_login_open_eye);
        } else {
            ivEye.setImageResource(R.drawable.ic_login_close_eye);
        }
    }
}
