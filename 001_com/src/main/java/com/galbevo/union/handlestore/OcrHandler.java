/*
 * Opens an ID card capture screen for an OCR module request and answers the request's callback
 * with JSON on success or a WalletKitException on failure. onReceiveUri saves the callback, builds
 * the IdCardActivity intent from the request's query parameters and starts it through
 * TransferActivity with request code 1. onActivityResult relies on that saved callback, so it must
 * follow onReceiveUri on the same instance. It answers two SDK camera codes itself and hands every
 * other code to handleCaptureResult.
 */
package com.galbevo.union.handlestore;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.galbevo.union.R;
import com.galbevo.union.ui.xunposs.IdCardActivity;
import com.galbevo.union.util.CoordinateUtil;
import com.galbevo.union.util.ToastUtil;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsOcrDispatchHandler;
import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.core.modules.TransferActivity;
import com.torderel.wallet.kits.widget.PermissionRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OCR handler
 *
 */
public class OcrHandler extends com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsOcrDispatchHandler implements PermissionRequester {

    @Override
    public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
        // Kept in a field because the answer arrives later, in onActivityResult, and every result
        // path there reports through it.
        resultCallback = callback;
        Activity activity = request.getActivity();
        String mImageName = request.getQueryParameter("imageName");
        photoPath = request.getQueryParameter("photoFilePath");
        String titleName = request.getQueryParameter("titleName");
        // The title travels as a separate extra, added after createIntent has built the intent.
        Intent intent = IdCardActivity.Companion.createIntent(activity, mImageName,
                photoPath, true, 1000);
        intent.putExtra("titleName", titleName);
        // Request code 1 must match the check at the top of onActivityResult, which ignores any
        // other code.
        TransferActivity.startIntentForResult(activity, intent, 1, this);
    }

    public String photoPath;
    /**
     * Callback of the latest onReceiveUri call; a later request overwrites it.
     */
    public ResultCallback resultCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code are dropped and the callback is not called.
        if (requestCode != 1) {
            return;
        }
        // Both codes are answered as success with a flag telling the caller to use the SDK camera
        // instead. The gallery variant sets is_need_jump_openmerchant_camera_callery and the other
        // sets is_need_jump_openmerchant_camera.
        if (RESULT_NEED_JUMP_OPEN_MERCHANT_CAMERA == resultCode || RESULT_NEED_JUMP_OPEN_MERCHANT_CAMERA_CALLERY == resultCode) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (RESULT_NEED_JUMP_OPEN_MERCHANT_CAMERA_CALLERY == resultCode) {
                    jsonObject.put("is_need_jump_openmerchant_camera_callery", true);
                } else {
                    jsonObject.put("is_need_jump_openmerchant_camera", true);
                }
                resultCallback.onSuccess(jsonObject);
            } catch (JSONException e) {
                // If building the JSON fails, the error is only logged and the callback is left
                // unanswered.
                Log.e("Exception", "error", e);
            }
        } else {
            // Every other code, including -1 for success and 0 for cancel, is mapped in
            // handleCaptureResult.
            handleCaptureResult(resultCode, data);
        }
    }

    /**
     * Maps the result code from IdCardActivity to a callback, with a toast first on a failure. The
     * callback is answered with success for -1 with a known card side and for any code not listed
     * below. Codes 0, 2 to 14, 20 and 22 show a toast and are answered with a failure after the
     * switch.
     */
    public final void handleCaptureResult(int resultCode, Intent data) {
        // Resources are read only to build failure messages; the toasts use resource ids directly.
        Resources resources = mApplication.getResources();
        switch (resultCode) {
            // -1: capture succeeded, the extras tell which side of the card was read
            case Activity.RESULT_OK:
                // A missing card side extra falls back to -1. That case shows a toast and is
                // answered with a failure.
                int cardSide = data.getIntExtra("extra_card_side", -1);
                switch (cardSide) {
                    case -1:
                        ToastUtil.showToast(R.string.ocr_idcard_error);
                        break;
                    // Front side: name, number, sex, birthday (sent as date) and address, each
                    // passed through nullToEmpty, plus the camera flag set to false.
                    case 1:
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("name", CoordinateUtil.nullToEmpty(data.getStringExtra("extra_name")));
                            jsonObject.put("id_card_number", CoordinateUtil.nullToEmpty(data.getStringExtra("extra_number")));
                            jsonObject.put("sex", CoordinateUtil.nullToEmpty(data.getStringExtra("extra_sex")));
                            jsonObject.put("date", CoordinateUtil.nullToEmpty(data.getStringExtra("extra_birthday")));
                            jsonObject.put("address", CoordinateUtil.nullToEmpty(data.getStringExtra("extra_address")));
                            jsonObject.put("is_need_jump_openmerchant_camera", false);
                            resultCallback.onSuccess(jsonObject);
                        } catch (JSONException e) {
                            Log.e("Exception", "error", e);
                        }
                        // Returning skips the shared failure after the switch. A JSONException
                        // above is only logged, so the callback then gets no answer.
                        return;
                    // Back side: only the validity period, read from extra_timelimit.
                    case 2:
                        jsonObject = new JSONObject();
                        try {
                            jsonObject.put("validity", CoordinateUtil.nullToEmpty(data.getStringExtra("extra_timelimit")));
                            resultCallback.onSuccess(jsonObject);
                        } catch (JSONException e) {
                            Log.e("Exception", "error", e);
                        }
                        return;
                    // Any other side value, such as 3, gets the same generic success as an
                    // unlisted result code.
                    default:
                        jsonObject = new JSONObject();
                        try {
                            jsonObject.put("result_type", "result_type_default");
                            resultCallback.onSuccess(jsonObject);
                        } catch (JSONException e) {
                            // Failure is reported here only when putting the generic result type
                            // throws.
                            String msg = resources.getString(R.string.ocr_not_takephoto);
                            resultCallback.onFailed(new WalletKitException(WalletKitException.ErrorType.UNEXPECTED,
                                    String.valueOf(resultCode), msg));
                        }
                        return;
                }
                // Only side -1 reaches this break, after its toast, and so ends in the shared
                // failure.
                break;
            // Cancel from the capture screen. Like every error code below, it only shows a toast
            // and then falls through to the shared failure.
            case Activity.RESULT_CANCELED:
                ToastUtil.showToast(R.string.scan_canceled);
                break;
            case 20:
                ToastUtil.showToast(R.string.network_timeout);
                break;
            case 22:
                ToastUtil.showToast(R.string.invalid_arguments);
                break;
            case 2:
            case 3:
                ToastUtil.showToast(R.string.error_camera);
                break;
            case 4:
                ToastUtil.showToast(R.string.license_file_not_found);
                break;
            case 5:
                ToastUtil.showToast(R.string.error_wrong_state);
                break;
            case 6:
                ToastUtil.showToast(R.string.license_expire);
                break;
            case 7:
                ToastUtil.showToast(R.string.error_package_name);
                break;
            case 8:
                ToastUtil.showToast(R.string.license_invalid);
                break;
            case 9:
                ToastUtil.showToast(R.string.timeout);
                break;
            case 10:
                ToastUtil.showToast(R.string.model_fail);
                break;
            case 11:
                ToastUtil.showToast(R.string.model_not_found);
                break;
            case 12:
                ToastUtil.showToast(R.string.error_api_key_secret);
                break;
            case 13:
                ToastUtil.showToast(R.string.model_expire);
                break;
            case 14:
                ToastUtil.showToast(R.string.error_server);
                break;
            // Unlisted codes, for example 1 or 21, are treated as success with result_type set to
            // result_type_default.
            default:
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("result_type", "result_type_default");
                    resultCallback.onSuccess(jsonObject);
                } catch (JSONException e) {
                    String msg = resources.getString(R.string.ocr_not_takephoto);
                    resultCallback.onFailed(new WalletKitException(WalletKitException.ErrorType.UNEXPECTED,
                            String.valueOf(resultCode), msg));
                }
                return;
        }
        // Shared failure for every case that breaks out of the switch. The result code becomes the
        // error code, for example "20" after a network timeout toast, and the message is always
        // ocr_idcard_error.
        resultCallback.onFailed(new WalletKitException(WalletKitException.ErrorType.UNEXPECTED,
                String.valueOf(resultCode), resources.getString(R.string.ocr_idcard_error)));
    }

    @Override
    public void onResponsed() {

    }

    /**
     * Passes null to the base handler constructor; because it is protected, it can be called only
     * from this package or a subclass.
     */
    protected OcrHandler() {
        super(null);
    }
}
