/*
 * Opens a new TorderelWebViewActivity for a URL given in the request, and clears session cookies
 * once when the handler is constructed. The "url" parameter is URL-decoded, then the title, header
 * visibility and orientation options are read from the request. The caller's callback is stored on
 * the activity class through setPendingLaunchCallback before openWebView is called, so it is
 * already in place when the launch begins.
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.torderel.iboxpaywebview.TorderelWebViewActivity;
import com.torderel.logger.Logs;
import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CreateWebViewHandler extends ModuleHandler {
    public CreateWebViewHandler(Application application) {
        super(application);
        TorderelWebViewActivity.clearSessionCookies(application);
    }

    @Override
    public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
        String url = getNotNullParameter(request,"url");
        try {
            // Decoding turns, for example, "a%3D1" into "a=1". UTF-8 is always available, so in
            // practice the catch branch never runs and the raw url is never kept.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (StringUtils.isBlank(url)) {
            throw new WalletKitException(WalletKitException.ErrorType.UNEXPECTED,"wallet-00", "url is null");
        }

        String title = request.getQueryParameter("title");
        int webviewHead;
        // With no explicit webviewHead parameter, the header is hidden (0) only when the target
        // url itself has _webviewHead_=0. Any other value, or no such query key, gives 1, which
        // shows it.
        if (StringUtils.isBlank(request.getQueryParameter("webviewHead"))) {
            webviewHead = TextUtils.equals("0", Uri.parse(url).getQueryParameter("_webviewHead_")) ? 0 : 1;
        } else {
            webviewHead = request.getTypedParameter("webviewHead", 1);
        }
        boolean horizontal = request.getTypedParameter("horizontal", false);

        Logs.debug("url=" + url);

        // Without a source activity there is nothing to launch from, so the request fails through
        // the callback instead of throwing.
        if (request.getActivity() == null) {
            callback.onFailed(new WalletKitException(WalletKitException.ErrorType.BUSINESS,
                    "", "call source is null,please call UriWraper.from(String,Activity)"));
            return;
        }

        TorderelWebViewActivity.setPendingLaunchCallback(callback);
        // The header is shown only for exactly 1, so an explicit webviewHead of 2 also hides it.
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
