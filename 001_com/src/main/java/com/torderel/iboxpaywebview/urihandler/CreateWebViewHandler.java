package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.torderel.iboxpaywebview.TorderelWebViewActivity;
import com.torderel.logger.Logger;
import com.torderel.wallet.kits.core.exception.KitsException;
import com.torderel.wallet.kits.core.modules.UriCallback;
import com.torderel.wallet.kits.core.modules.UriHandler;
import com.torderel.wallet.kits.core.modules.UriRequest;
import com.torderel.wallet.kits.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CreateWebViewHandler extends UriHandler {
    public CreateWebViewHandler(Application application) {
        super(application);
        TorderelWebViewActivity.clearSessionCookies(application);
    }

    @Override
    public void onReceiveUri(UriRequest request, UriCallback rsResult) {
        String url = getNotNullParameter(request,"url");
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (StringUtils.isBlank(url)) {
            throw new KitsException(KitsException.ErrorType.UNEXPECTED,"wallet-00", "url is null");
        }

        String title = request.getParameter("title");
        int webviewHead;
        if (StringUtils.isBlank(request.getParameter("webviewHead"))) {
            webviewHead = TextUtils.equals("0", Uri.parse(url).getQueryParameter("_webviewHead_")) ? 0 : 1;
        } else {
            webviewHead = request.getParameterOrDefault("webviewHead", 1);
        }
        boolean horizontal = request.getParameterOrDefault("horizontal", false);

        Logger.log("url=" + url);

        if (request.getActivity() == null) {
            rsResult.onFailed(new KitsException(KitsException.ErrorType.BUSINESS,
                    "", "call source is null,please call UriWraper.from(String,Activity)"));
            return;
        }

        TorderelWebViewActivity.setPendingLaunchCallback(rsResult);
        TorderelWebViewActivity.openWebView(request.getActivity(), url, title, webviewHead == 1, horizontal);

    }

    @Override
    public void onResponsed() {
    }

    @Override
    public String initModuleName() {
        return "_createWebView";
    }
}
