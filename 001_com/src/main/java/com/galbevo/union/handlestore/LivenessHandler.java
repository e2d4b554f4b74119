/*
 * Starts a motion liveness activity for the handler framework and answers with the path of one
 * saved photo. onReceiveUri keeps the callback and launches the activity with request code 1.
 * onActivityResult then lists the files in the activity's static storage folder and returns the
 * first one, or reports failure when there is none.
 */
package com.galbevo.union.handlestore;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.galbevo.union.util.CoordinateUtil;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsIdentifyDispatchHandler;
import com.torderel.wallet.kits.core.modules.TransferActivity;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.sensetime.liveness.motion.MotionLivenessActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description：人脸识别
 */
public class LivenessHandler extends AbsIdentifyDispatchHandler implements com.torderel.wallet.kits.widget.PermissionRequester {

    public ResultCallback callback;
    public String photoFolder;

    @Override
    public void onReceiveUri(ModuleRequest handleRequest, ResultCallback handleCallBack) {
        callback = handleCallBack;
        Activity activity = handleRequest.getActivity();
        if (activity == null) {
            // A missing activity fails at once with an exception; the callback has already been
            // stored but is never answered.
            throw new RuntimeException("请设置Activity");
        }
        Intent intent = MotionLivenessActivity.startLivenessActivity(activity);
        TransferActivity.startIntentForResult(activity, intent, 1, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // resultCode is not examined, so a cancelled run still succeeds if the folder holds
            // files.
            photoFolder = MotionLivenessActivity.storageFolder;
            List<String> list = CoordinateUtil.getFileNames(photoFolder);
            // With any other request code, the callback is never called and the caller gets no
            // reply.
            if (list != null && list.size() > 0) {
                // Folder and name are joined with no separator added, so the folder must end in
                // one; for example, dir/ and a.jpg give dir/a.jpg.
                String bestPhoto = photoFolder + list.get(0);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("path", bestPhoto);
                    callback.onSuccess(jsonObject);
                } catch (JSONException e) {
                    Log.e("Exception", "error", e);
                    callback.onFailed(new com.torderel.wallet.kits.core.exception.WalletKitException(
                            com.torderel.wallet.kits.core.exception.WalletKitException.ErrorType.UNEXPECTED, "-1", "路径获取失败"));
                }
            } else {
                callback.onFailed(new com.torderel.wallet.kits.core.exception.WalletKitException(
                        com.torderel.wallet.kits.core.exception.WalletKitException.ErrorType.UNEXPECTED, "-1", "路径获取失败"));
            }
        }
    }

    /**
     * Does nothing; results go out only through onActivityResult.
     */
    @Override
    public void onResponsed() {
    }

    protected LivenessHandler() {
        super(null);
    }
}
