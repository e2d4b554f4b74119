/*
 * Handles the login response for LoginActivity. On any result it leaves the verification page and
 * hides the loading indicator. On success it stores the login data and the remember-password
 * choice, then finishes the login. Codes 992002 and 920230508 open a tip popup or a progress
 * dialog, and any other code only hides the loading indicator.
 */
package com.galbevo.union.ui.login;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.net.BaseObserver;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.union.entity.LoginBean;
import com.orhanobut.logger.Logger;

/**
 * 处理登录接口回调
 */
public class LoginObserver extends BaseObserver<ResponseInfo<LoginBean>> {

    private final LoginActivity activity;
    private final String phone;

    public LoginObserver(LoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onNext(ResponseInfo<LoginBean> response) {
        Logger.d("=== 登录接口为 %s", response.toString());
        LoginActivity.getVerifyHelper(activity).quitLoginPage();
        if (response.getCode() == 0) {
            LoginActivity.setLoginBean(activity,response.getData());
            // When the box is unchecked, only the phone and a false flag are written; a PASSWORD
            // entry saved earlier is left untouched.
            if (activity.cvRememberPassword.isChecked()) {
                SpUtil.putBoolean("REMEMBER_PASSWORD", true);
                SpUtil.putString("PHONE", LoginActivity.getPhoneText(activity));
                SpUtil.putString("PASSWORD", LoginActivity.getPasswordText(activity));
            } else {
                SpUtil.putBoolean("REMEMBER_PASSWORD", false);
                SpUtil.putString("PHONE", LoginActivity.getPhoneText(activity));
            }
            LoginActivity.finishLogin(activity,false);
        } else if (response.getCode() == 992002) {
            LoginActivity.getTipDialog(activity).showPopupWindow();
        }else if (response.getCode() == 920230508){
            // DialogCallback's unbind does nothing, so the dialog gets a callback that has no
            // effect.
            LoginActivity.getProgressDialog(activity).showDialog(new DialogCallback());
        }
        activity.hideLoading();
    }

    private class DialogCallback implements butterknife.Unbinder{

        @Override
        public void unbind() {

        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.d("=== e %s", e.toString());
        // The base class handles the error first, then the same cleanup as in onNext runs.
        super.onError(e);
        LoginActivity.getVerifyHelper(activity).quitLoginPage();
        activity.hideLoading();
    }
}
