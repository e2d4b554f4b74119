package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.torderel.iboxpaywebview.R;
import com.torderel.wallet.kits.core.exception.KitsException;
import com.torderel.wallet.kits.core.modules.UriCallback;
import com.torderel.wallet.kits.core.modules.UriHandler;
import com.torderel.wallet.kits.core.modules.UriRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertProxyHandler extends UriHandler {

    public AlertProxyHandler(Application application) {
        super(application);
    }

    @Override
    public void onReceiveUri(final UriRequest request, final UriCallback rsResult) {
        checkContext(request);
        if (request.getActivity().isFinishing()) {
            throw new KitsException(KitsException.ErrorType.UNEXPECTED,"1002", "activity is finished");
        }
        String title = request.getParameter("title");
        String message = request.getParameter("content");
        String btns = request.getParameterOrDefault("btns", "{}");
        try {
            JSONObject btnsJson = new JSONObject(btns);
            String ok = btnsJson.optString("ok");
            String cancel = btnsJson.optString("cancel");
            AlertDialog.Builder builder = new AlertDialog.Builder(request.getActivity());
            if (TextUtils.isEmpty(cancel)) {
                cancel = mApplication.getString(R.string.kits_confirm);
            }
            ClickListener listener = new ClickListener(rsResult);
            if (!TextUtils.isEmpty(ok)) {
                builder.m(ok, listener);
            }
            builder.p(title);
            builder.h(message);
            builder.j(cancel, listener);
            builder.d(false);
            builder.q();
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
        private UriCallback mCallback;
        public ClickListener(UriCallback callback) {
            mCallback = callback;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            JSONObject jsonObject = new JSONObject();
            try {
            if (which == dialog.BUTTON_POSITIVE) {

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
