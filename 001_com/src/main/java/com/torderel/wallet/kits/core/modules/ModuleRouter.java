/*
 * Entry point for module calls. It accepts any non-null Uri and rewrites plain web links into a
 * WebView.create request that carries the link as its url parameter. It then passes the request
 * and callback to ModuleDispatcher. A null Uri is only logged, so its callback never fires.
 */
package com.torderel.wallet.kits.core.modules;

import android.net.Uri;

import com.torderel.logger.Logs;
import com.torderel.wallet.kits.core.exception.WalletKitException;

import org.json.JSONObject;

/**
 * 模块路由器
 *
 */
public class ModuleRouter {

    /**
     * 根据request开启做其他模块的请求,不关心请求返回的结果
     *
     * @param req 发起请求的request对象
     * @throws ModuleUnsupportedException
     */
    public static void routeWithoutCallback(ModuleRequest req) throws ModuleUnsupportedException {
        // Fire-and-forget: success output is dropped and failures only print a stack trace.
        ModuleRouter.route(req, new ResultCallback() {

            @Override
            public void onSuccess(JSONObject result) {
                Logs.info("receive result,but not process it");
            }

            @Override
            public void onFailed(WalletKitException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 模块路由
     *
     * @param request          调用模块的详细信息
     * @param executionHandler 模块执行状态的回调接口
     */
    public static void route(ModuleRequest request, ResultCallback executionHandler)
            throws ModuleUnsupportedException {

        if (isSupportedUri(request.getUri())) {
            Uri uri = request.getUri();
            if (uri == null) {
                throw new WalletKitException(WalletKitException.ErrorType.UNEXPECTED, "0",
                        "uri content is null");
            }
            String scheme = uri.getScheme();

            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                request = ModuleRequest.create("torderel://WebView.create", request.getActivity());
                request.addQueryParameter("url", uri.toString());
            }

            // 由调度中心进行调用
            ModuleDispatcher.dispatch2Module(request, executionHandler);
        } else {
            Logs.warn("not supported scheme");
        }
    }

    /**
     * 是否为支持的Uri
     *
     * @param uri 请求的uri
     * @return true表示支持，false表示不支持
     */
    public static boolean isSupportedUri(Uri uri) {
        return uri != null;
    }
}
