/*
 * Shows a native alert dialog for a "UI.prompt" request and reports which button was pressed. The
 * request gives a title, a message and an optional "btns" JSON object whose "ok" and "cancel"
 * strings label the buttons. The negative button is always shown, with a string resource as its
 * label when "cancel" is empty. The positive button appears only when "ok" is non-empty. Both
 * buttons share one ClickListener, which answers the caller's ResultCallback with {"clicked":"ok"}
 * or {"clicked":"cancel"}.
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.torderel.iboxpaywebview.R;
import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ModuleRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertProxyHandler extends ModuleHandler {

    public AlertProxyHandler(Application application) {
        super(application);
    }

    @Override
    public void onReceiveUri(final ModuleRequest request, final ResultCallback callback) {
        checkContext(request);
        // A finishing activity is no longer a valid host for a dialog, so the request is rejected
        // by throwing code 1002 before any builder is created.
        if (request.getActivity().isFinishing()) {
            throw new WalletKitException(WalletKitException.ErrorType.UNEXPECTED,"1002", "activity is finished");
        }
        String title = request.getQueryParameter("title");
        String message = request.getQueryParameter("content");
        // The default "{}" parses to an empty object, so optString returns "" for both ok and
        // cancel, leaving only the negative button with the resource label.
        String btns = request.getTypedParameter("btns", "{}");
        try {
            JSONObject btnsJson = new JSONObject(btns);
            String ok = btnsJson.optString("ok");
            String cancel = btnsJson.optString("cancel");
            AlertDialog.Builder builder = new AlertDialog.Builder(request.getActivity());
            if (TextUtils.isEmpty(cancel)) {
                cancel = mApplication.getString(R.string.kits_confirm);
            }
            ClickListener listener = new ClickListener(callback);
            if (!TextUtils.isEmpty(ok)) {
                builder.setPositiveButton(ok, listener);
            }
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setNegativeButton(cancel, listener);
            // Back presses and outside touches cannot dismiss the dialog, so it ends through one
            // of its buttons, and each button answers the callback.
            builder.setCancelable(false);
            builder.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponsed() {

    }

    @Override
    public String initModuleName() {
        return "UI.prompt";
    }

    public class ClickListener implements DialogInterface.OnClickListener {
        private ResultCallback mCallback;
        public ClickListener(ResultCallback callback) {
            mCallback = callback;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            JSONObject jsonObject = new JSONObject();
            try {
            // Every button other than the positive one, which here means the negative button, is
            // reported as "cancel".
            if (which == DialogInterface.BUTTON_POSITIVE) {

                    jsonObject.put("clicked", "ok");
            } else {
                jsonObject.put("clicked", "cancel");
            }
                mCallback.onSuccess(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
