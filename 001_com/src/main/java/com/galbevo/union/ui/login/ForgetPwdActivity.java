/*
 * Password-reset screen where the user requests an SMS code, may fill in a name and ID number, and
 * submits a new password twice. requestSmsCode checks the phone number and sends an encrypted
 * request. On success it starts the resend countdown and stores, in idCardRequired, whether ID
 * details are needed. submitPasswordReset first runs validateInputs, which checks fields in a
 * fixed order and highlights the first bad one through showInputError. It then sends the reset and
 * maps server error codes to highlights or toasts. Both requests are bound to the activity's
 * lifetime through bindUntilDestroy.
 */
package com.galbevo.union.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.net.EncryptedRequestBuilder;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.commonbase.util.CountDownUtils;
import com.galbevo.commonbase.util.ToastUtil;
import com.galbevo.commonbusiness.entity.CodeRebackBean;
import com.galbevo.union.R;
import com.galbevo.union.net.ApiManager;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_idNumber)
    public EditText etIdNumber;
    @BindView(R.id.ll_idInfo)
    public LinearLayout llIdInfo;
    @BindView(R.id.et_pwd_once)
    public EditText etPwdOnce;
    @BindView(R.id.et_pwd_confirm)
    public EditText etPwdConfirm;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.line_phone)
    public View linePhone;

    @BindView(R.id.line_msgCode)
    public View lineMsgCode;
    @BindView(R.id.line_name)
    public View lineName;
    @BindView(R.id.line_idCard)
    public View lineIdCard;
    @BindView(R.id.line_pwd_once)
    public View linePwdOnce;
    @BindView(R.id.line_pwd_confirm)
    public View linePwdConfirm;

    /**
     * Set from the SMS response's realFlag, where 1 means name and ID must be filled; it stays 0
     * until a code is sent successfully, so before that validateInputs skips those fields.
     */
    public int idCardRequired = 0;
    /**
     * Kept so onTick can stop the countdown at its end and onDestroy can dispose it.
     */
    public Disposable countdownDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        setupNavigationBar(true, "");
        setStatusBarColor2(R.color.white,true);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so later ticks no longer touch the views after destruction.
        if (countdownDisposable != null) countdownDisposable.dispose();
        super.onDestroy();
    }

    @OnClick({R.id.tv_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                requestSmsCode();
                break;
            case R.id.btn_submit:
                submitPasswordReset();
                break;
            default:
                break;
        }
    }

    public final void requestSmsCode() {
        String phone = etPhone.getText().toString();
        // The raw, untrimmed text is checked here, while validateInputs trims before checking.
        if (!CommonUtil.isValidPhone(phone)) {
            showInputError(1, "手机号填写有误");
            return;
        } else {
            // A valid phone clears every highlight and empties the tip.
            showInputError(0, "");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginName", phone);
        map.put("codeType", 2);
        map.put("buddyNo", "");
        // The loading indicator is hidden in both onNext and onError.
        showLoading();
        ApiManager.getAccountApi()
                .sendSmsCode(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe(new Observer<ResponseInfo<CodeRebackBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseInfo<CodeRebackBean> info) {
                        hideLoading();
                        if (info.getCode() == 0) {
                            // The code button stays unclickable until the countdown's end branch
                            // makes it clickable again.
                            tvCode.setClickable(false);
                            runCountdown();
                            showToast("短信发送成功");
                            // On code 0 the response must carry data; its realFlag decides whether
                            // the ID section is shown.
                            idCardRequired = info.getData().getRealFlag(); //是否需要填身份证信息 1需要
                            if (idCardRequired == 1) {
                                llIdInfo.setVisibility(View.VISIBLE);
                            } else {
                                llIdInfo.setVisibility(View.GONE);
                            }
                        } else if (info.getCode() == 992002) {
                            showInputError(1, info.getMsg());
                        } else {
                            ToastUtil.showLong(info.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only hides the loading indicator; no message is shown
                        // and the code button stays clickable.
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void runCountdown() {
        // The label shows timerNum / 1000 - number, so number 1 shows 重新发送(59). At number 60 it
        // briefly shows (0) before the end branch below replaces it.
        long timerNum = 60 * 1000;
        // The countdown ends only when onTick sees number equal to 60 and disposes the
        // subscription.
        CountDownUtils.countDown(1000, new CountDownUtils.CountDownListener() {
            @Override
            public void onSubscribe(Disposable d) {
                countdownDisposable = d;
            }

            @Override
            public void onTick(long number) {
                Logger.d("=== number %s", number);
                if (tvCode != null) {
                    tvCode.setText("重新发送" + "(" + (timerNum / 1000 - number) + ")");
                }
                if (number == timerNum / 1000) {
                    // The end branch runs only if onSubscribe has already stored the disposable.
                    if (countdownDisposable != null) {
                        tvCode.setText("重新发送");
                        countdownDisposable.dispose();
                        tvCode.setClickable(true);
                    }
                }
            }
        });
    }

    /**
     * type picks which underline turns red: 1 phone, 2 code, 3 name, 4 ID, 5 first password, 6
     * confirmation, and 7 both name and ID. Type 0 resets every line to the neutral color. Any
     * other type leaves the lines unchanged.
     */
    public final void showInputError(int type, String msg) {
        switch (type) {
            case 0: //无错误信息
                linePhone.setBackgroundResource(R.color.EDEDED);
                lineMsgCode.setBackgroundResource(R.color.EDEDED);
                lineName.setBackgroundResource(R.color.EDEDED);
                lineIdCard.setBackgroundResource(R.color.EDEDED);
                linePwdOnce.setBackgroundResource(R.color.EDEDED);
                linePwdConfirm.setBackgroundResource(R.color.EDEDED);
                break;
            case 1: //手机号填写错误
                linePhone.setBackgroundResource(R.color.redDD413F);
                lineMsgCode.setBackgroundResource(R.color.EDEDED);
                lineName.setBackgroundResource(R.color.EDEDED);
                lineIdCard.setBackgroundResource(R.color.EDEDED);
                linePwdOnce.setBackgroundResource(R.color.EDEDED);
                linePwdConfirm.setBackgroundResource(R.color.EDEDED);
                break;
            case 2: //验证码错误
                linePhone.setBackgroundResource(R.color.EDEDED);
                lineMsgCode.setBackgroundResource(R.color.redDD413F);
                lineName.setBackgroundResource(R.color.EDEDED);
                lineIdCard.setBackgroundResource(R.color.EDEDED);
                linePwdOnce.setBackgroundResource(R.color.EDEDED);
                linePwdConfirm.setBackgroundResource(R.color.EDEDED);
                break;
            case 3: //姓名错误
                linePhone.setBackgroundResource(R.color.EDEDED);
                lineMsgCode.setBackgroundResource(R.color.EDEDED);
                lineName.setBackgroundResource(R.color.redDD413F);
                lineIdCard.setBackgroundResource(R.color.EDEDED);
                linePwdOnce.setBackgroundResource(R.color.EDEDED);
                linePwdConfirm.setBackgroundResource(R.color.EDEDED);
                break;
            case 4: //身份证错误
                linePhone.setBackgroundResource(R.color.EDEDED);
                lineMsgCode.setBackgroundResource(R.color.EDEDED);
                lineName.setBackgroundResource(R.color.EDEDED);
                lineIdCard.setBackgroundResource(R.color.redDD413F);
                linePwdOnce.setBackgroundResource(R.color.EDEDED);
                linePwdConfirm.setBackgroundResource(R.color.EDEDED);
                break;
            case 5: //密码长度错误
                linePhone.setBackgroundResource(R.color.EDEDED);
                lineMsgCode.setBackgroundResource(R.color.EDEDED);
                lineName.setBackgroundResource(R.color.EDEDED);
                lineIdCard.setBackgroundResource(R.color.EDEDED);
                linePwdOnce.setBackgroundResource(R.color.redDD413F);
                linePwdConfirm.setBackgroundResource(R.color.EDEDED);
                break;
            case 6: //两次密码输入不一致
                linePhone.setBackgroundResource(R.color.EDEDED);
                lineMsgCode.setBackgroundResource(R.color.EDEDED);
                lineName.setBackgroundResource(R.color.EDEDED);
                lineIdCard.setBackgroundResource(R.color.EDEDED);
                linePwdOnce.setBackgroundResource(R.color.EDEDED);
                linePwdConfirm.setBackgroundResource(R.color.redDD413F);
                break;
            case 7: //姓名或身份证填写错误
                linePhone.setBackgroundResource(R.color.EDEDED);
                lineMsgCode.setBackgroundResource(R.color.EDEDED);
                lineName.setBackgroundResource(R.color.redDD413F);
                lineIdCard.setBackgroundResource(R.color.redDD413F);
                linePwdOnce.setBackgroundResource(R.color.EDEDED);
                linePwdConfirm.setBackgroundResource(R.color.EDEDED);
                break;
            default:
                break;
        }
        // The tip is set for every type, so an empty message clears it.
        tvTip.setText(msg);
    }

    public final void submitPasswordReset() {
        // Nothing is sent unless every field passes validateInputs.
        if (!validateInputs()) {
            return;
        }
        // Clears earlier highlights first, so a server error shows only its own highlight.
        showInputError(0, "");
        // Values are trimmed the same way validateInputs trimmed them before checking.
        String phone = etPhone.getText().toString().trim();
        String verifyCode = etCode.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String idCard = etIdNumber.getText().toString().trim();
        String pwdOnce = etPwdOnce.getText().toString().trim();
        String pwdConfirm = etPwdConfirm.getText().toString().trim();
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginName", phone);
        map.put("verifyCode", verifyCode);
        map.put("password", pwdOnce);
        map.put("rePassword", pwdConfirm);
        // Name and ID are sent even when idCardRequired is 0, in which case they may be empty
        // strings.
        map.put("username", name);
        map.put("idcard", idCard);
        // No loading indicator is shown for this request; network errors show a toast in
        // onError.
        ApiManager.getAccountApi()
                .resetLoginPwd(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe(new Observer<ResponseInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseInfo info) {
                        int errCode = info.getCode(); //错误码
                        String msg = info.getMsg(); //提示信息
                        // Only code 0 closes the screen. Codes 300115 and 300116 highlight the SMS
                        // code line, and 100600 highlights name and ID together. Any other code
                        // only toasts the server message.
                        if (errCode == 0) { //成功
                            ToastUtil.showLong("修改成功");
                            finish();
                        } else if (errCode == 300115 || errCode == 300116) { //短信验证码错误
                            showInputError(2, msg);
                        } else if (errCode == 100600) { //姓名跟身份证不匹配
                            showInputError(7, msg);
                        } else {
                            ToastUtil.showLong(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLong("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks run in this order: phone, code, name and ID (only when idCardRequired is 1), password
     * length, then confirmation. Each stops at the first failure and highlights that field. For
     * example, a valid phone and code with password "abc" fail with type 5, even if the
     * confirmation also differs.
     */
    public final boolean validateInputs() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String idCard = etIdNumber.getText().toString().trim();
        String pwdOnce = etPwdOnce.getText().toString().trim();
        String pwdConfirm = etPwdConfirm.getText().toString().trim();
        if (!CommonUtil.isValidPhone(phone)) {
            showInputError(1, "手机号填写有误");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            showInputError(2, "请填写验证码");
            return false;
        }
        if (idCardRequired == 1) {
            if (TextUtils.isEmpty(name)) {
                showInputError(3, "请填写姓名");
                return false;
            }
            if (TextUtils.isEmpty(idCard)) {
                showInputError(4, "请输入正确身份证号码");
                return false;
            }
        }
        int pwdLength = pwdOnce.length();
        // Length is counted after trimming, so "  abcde " has 5 characters and fails, while 6 to
        // 20 characters pass.
        if (pwdLength < 6 || pwdLength > 20) {
            showInputError(5, "密码长度应为6~20位");
            return false;
        }
        // The trimmed values must match exactly, case included.
        if (!pwdOnce.equals(pwdConfirm)) {
            showInputError(6, "两次密码输入不一致");
            return false;
        }
        return true;
    }
}
