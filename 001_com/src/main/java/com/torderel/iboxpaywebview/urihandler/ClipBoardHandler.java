/*
 * Copies the request's required "content" parameter to the system clipboard as plain text, under
 * the module name "Sys.clipBoard".
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ModuleRequest;

/**
 * 拷贝到粘贴板
 */
public class ClipBoardHandler extends ModuleHandler {

    public ClipBoardHandler(Application application) {
        super(application);
    }

    @Override
    public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
        String content = getNotNullParameter(request,"content");
        ClipboardManager cmb = (ClipboardManager) mApplication.getSystemService(Context.CLIPBOARD_SERVICE);
        // "webview" is the clip's label only; the copied text is just content, and it replaces
        // whatever primary clip was there before.
        cmb.setPrimaryClip(ClipData.newPlainText("webview", content));
    }

    @Override
    public void onResponsed() {

    }

    @Override
    public String initModuleName() {
        return "Sys.clipBoard";
    }

}
