/*
 * Runs a bank card recognition round trip for the handler framework. onReceiveUri stores the
 * callback, the activity and two query parameters in public fields, then starts BankCardActivity
 * for a result with request code 1000. onActivityResult ignores requestCode and switches on
 * resultCode: it answers with the card's bank name, number and name, or with a jump flag, or with
 * a failure after a toast. Because onActivityResult reads the fields onReceiveUri writes,
 * onReceiveUri must run first, and a second request overwrites the first one's callback.
 */
package com.galbevo.union.handlestore;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.galbevo.union.R;
import com.galbevo.union.ui.xunposs.BankCardActivity;
import com.galbevo.union.util.ToastUtil;
import com.torderel.openmerchantsdk.activity.CameraActivity;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsOrcBankDispatchHandler;
import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.TransferActivity;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleRequest;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardHandler extends AbsOrcBankDispatchHandler implements com.torderel.wallet.kits.widget.PermissionRequester {
    public ResultCallback callback;
    public String photoFilePath;
    public File photoFile;
    public Activity activity;
    public String imageName;

    @Override
    public void onReceiveUri(ModuleRequest handleRequest, ResultCallback handleCallBack) {
        callback = handleCallBack;
        activity = handleRequest.getActivity();
        imageName = handleRequest.getQueryParameter("imageName");
        photoFilePath = handleRequest.getQueryParameter("photoFilePath");
        // If photoFilePath is null, new File throws NullPointerException and no activity is
        // started.
        photoFile = new File(photoFilePath);
        // The same 1000 is passed to the intent builder and to startIntentForResult.
        int requestCode = 1000;
        Intent intent = BankCardActivity.Companion.createIntent(activity, photoFilePath, true, requestCode);
        TransferActivity.startIntentForResult(activity, intent, requestCode, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case BankCardActivity.RESULT_CODE:
                // A success code that arrives without data is treated as a failure: the toast
                // shows, and the break leads to onFailed below.
                if (data == null) {
                    ToastUtil.showToast(R.string.message_tips_choose_gallery_picture_null);
                    break;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bankName", data.getStringExtra("extra_bank_name"));
                    jsonObject.put("cardNum", data.getStringExtra("extra_card_number"));
                    jsonObject.put("cardName", data.getStringExtra("extra_card_name"));

                } catch (JSONException e) {
                    // A put error is only logged, so onSuccess may still receive an object that
                    // lacks some keys.
                    Log.e("Exception", "error", e);
                }
                callback.onSuccess(jsonObject);
                // Returning here skips the shared onFailed call after the switch.
                return;
            // Cancel and the numbered error codes show a toast; the callback is answered with a
            // failure after the switch.
            case Activity.RESULT_CANCELED:
                ToastUtil.showToast(R.string.user_cancel_docr);
                break;
            // Codes 2 and 3 share one toast text.
            case 2:
            case 3:
                ToastUtil.showToast(R.string.msg_recognize_content_error);
                break;
            case 4:
                ToastUtil.showToast(R.string.msg_service_overdue);
                break;
            case 5:
                ToastUtil.showToast(R.string.msg_wrong_access_token);
                break;
            case 6:
                ToastUtil.showToast(R.string.msg_ocr_service_invalid);
                break;
            case 7:
                ToastUtil.showToast(R.string.msg_bind_service_failed);
                break;
            case 8:
                ToastUtil.showToast(R.string.msg_environment_abnormal);
                break;
            case 9:
                ToastUtil.showToast(R.string.msg_service_authentication_failed);
                break;
            case 10:
                ToastUtil.showToast(R.string.msg_tip_service_failed_but_still_can_use);
                break;
            case 11:
                ToastUtil.showToast(R.string.msg_tip_service_tips_always_service_failed);
                break;
            case 12:
                ToastUtil.showToast(R.string.camera_permission_tips);
                break;
            case 13:
                ToastUtil.showToast(R.string.msg_tip_authentication_failed);
                break;
            case 14:
                ToastUtil.showToast(R.string.msg_recognizing_failed_and_return_main);
                break;
            case 20:
                ToastUtil.showToast(R.string.msg_bankcard_type_no_supported);
                break;
            case 22:
                ToastUtil.showToast(R.string.msg_only_support_bankcard_recognize);
                break;
            case RESULT_NEED_JUMP_OPEN_MERCHANT_CAMERA_CALLERY:
                //跳转拍照页面
                JSONObject json = new JSONObject();
                try {
                    // The callback gets only this flag, with no card fields. If put throws, the
                    // callback is never answered.
                    json.put("is_need_jump_openmerchant_camera_callery", true);
                    callback.onSuccess(json);
                } catch (JSONException e) {
                    Log.e("Exception", "error", e);
                }
                return;
            case RESULT_NEED_JUMP_OPEN_MERCHANT_CAMERA:
                //跳转相机
                CameraActivity.navigateForResult(activity, 1000, photoFilePath, imageName, false);
                return;

            default:
                // photoFile is null only if onReceiveUri never ran, since new File never yields
                // null. Either way, an unlisted code goes on to onFailed.
                if (photoFile == null) {
                    Toast.makeText(mApplication, R.string.message_tips_choose_gallery_picture_null, Toast.LENGTH_SHORT).show();
                }
        }
        // The error code is resultCode as text; for example, resultCode 4 gives "4" after the
        // expired-service toast.
        callback.onFailed(new WalletKitException(WalletKitException.ErrorType.UNEXPECTED,
                String.valueOf(resultCode), "银行卡识别失败"));
    }

    /**
     * Does nothing; this handler reports only through the stored callback.
     */
    @Override
    public void onResponsed() {
    }

    /**
     * Passes null to the base constructor. It is protected, so instances come only from subclasses
     * or from this package.
     */
    protected BankCardHandler() {
        super(null);
    }
}
