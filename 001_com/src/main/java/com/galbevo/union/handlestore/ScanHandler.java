/*
 * Answers a scan module request in three steps. onReceiveUri saves the callback and activity and
 * starts a camera permission request, onPermissionGranted opens ScanActivity for a result, and
 * onActivityResult returns the scanned text as the code field of a JSON object. Request code 1 is
 * used for both the permission request and the activity, and each callback ignores other codes. A
 * denied permission or a missing result intent ends in onFailed with error code "-1".
 */
package com.galbevo.union.handlestore;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.galbevo.union.ui.scan.ScanActivity;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsZxingDispatchHandler;
import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.core.modules.TransferActivity;
import com.torderel.wallet.kits.widget.PermissionRequester;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanHandler extends AbsZxingDispatchHandler implements PermissionRequester, PermissionRequester.PermissionCallback {
    @Override
    public void onResponsed() {
    }

    public ResultCallback resultCallback;
    /**
     * Both fields are set in onReceiveUri and read by the later callbacks, so those must run after
     * it on the same instance.
     */
    public Activity activity;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // A null intent, as on a cancelled scan, is reported as a failure.
            if (data != null) {
                String code = data.getStringExtra("result");
                try {
                    JSONObject jsonObject = new JSONObject();
                    // With org.json, putting a null value removes the key, so a missing result
                    // extra yields an empty JSON object.
                    jsonObject.put("code", code);
                    resultCallback.onSuccess(jsonObject);
                } catch (JSONException e) {
                    // A JSONException is only logged; the callback then gets no answer.
                    Log.e("Exception", "error", e);
                }
            } else {
                resultCallback.onFailed(new WalletKitException(WalletKitException.ErrorType.UNEXPECTED,
                        "-1", "扫码已取消"));
            }
        }
    }

    @Override
    public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
        resultCallback = callback;
        activity = request.getActivity();
        // Without an activity neither the permission prompt nor the scanner can be shown, so this
        // throws instead of answering the callback.
        if (activity == null) {
            throw new RuntimeException("activity is null , please set activity before call");
        }
        TransferActivity.startPermissionRequest(activity, "该功能需要相机权限", 1, this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 1) {
            Intent intent = new Intent(activity, ScanActivity.class);
            TransferActivity.startIntentForResult(activity, intent, 1, this);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
        if (requestCode == 1) {
            resultCallback.onFailed(new WalletKitException(WalletKitException.ErrorType.UNEXPECTED,
                    "-1", "缺少相机权限"));
        }
    }

    @Override
    public String[] initPermissions() {
        // From Android 13 the storage read permission is never granted, so only the camera is
        // asked for there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.CAMERA};
        }
        return new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
    }

    protected ScanHandler() {
        super(null);
    }
}
