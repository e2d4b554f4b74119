/*
 * Answers the Sys.runtime request with JSON describing the running app and device: app name,
 * version and channel, Android release and network type, plus a fixed core name. All values are
 * gathered synchronously and sent in a single onSuccess call.
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;
import android.os.Build;

import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.util.AppUtils;
import com.torderel.wallet.kits.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SysRunTimeHandler  extends ModuleHandler {

    public SysRunTimeHandler(Application application) {
        super(application);
    }

    @Override
    public String initModuleName() {
        return "Sys.runtime";
    }

    @Override
    public void onReceiveUri(ModuleRequest request, ResultCallback result) {

        String appName = AppUtils.getAppName(mApplication, mApplication.getPackageName());
        String appVerion = AppUtils.getVersionName(mApplication, mApplication.getPackageName());


        final JSONObject jsonObject = new JSONObject();
        JSONObject appJson = new JSONObject();
        JSONObject sysJson = new JSONObject();
        try {
            appJson.put("name", appName);
            appJson.put("version", appVerion);
            // The package key holds the value from AppUtils.getChannel, not the package name.
            appJson.put("package", AppUtils.getChannel(mApplication));
            sysJson.put("name", "android");
            sysJson.put("version", Build.VERSION.RELEASE);
            sysJson.put("network", connectType());
            jsonObject.put("app", appJson);
            jsonObject.put("os", sysJson);
            jsonObject.put("core", "torderelWebView");
            result.onSuccess(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException fails the whole request with a CONVERSION error and an empty code.
            result.onFailed(new WalletKitException(WalletKitException.ErrorType.CONVERSION, "", "return error"));
        }


    }

    @Override
    public void onResponsed() {

    }

    /**
     * Folds 2g, 3g and wap, compared ignoring case, into WWAN. For example, "3G" becomes WWAN,
     * while any other value, null included, is returned unchanged.
     */
    private String connectType() {
        String connectType = NetworkUtils.getNetworkType(mApplication);
        if ("2g".equalsIgnoreCase(connectType)
                || "3g".equalsIgnoreCase(connectType)
                || "wap".equalsIgnoreCase(connectType)) {
            return "WWAN";
        }

        return connectType;
    }

}
