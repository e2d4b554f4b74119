package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

import com.torderel.wallet.kits.core.modules.HandlerStore;
import com.torderel.wallet.kits.core.modules.UriHandler;

public class TordeRelWebViewHandlerStore extends HandlerStore {

    public TordeRelWebViewHandlerStore(Application application) {
        super(application);
    }

    @Override
    public <T extends UriHandler> Class<T>[] registHandlers() {
        return new Class[]{
                CreateWebViewHandler.class,
                CloseWebViewHandler.class,
                NavigationSetHandler.class,
                StorageSetHandler.class,
                StorageGetHandler.class,
                CreateWebViewProxyHandler.class,
                CloseWebViewProxyHandler.class,
                AlertProxyHandler.class,
                ProgressDialogProxyHandler.class,
                NavigationTitleSetProxyHandler.class,
                StorageSetProxyHandler.class,
                StorageGetProxyHandler.class,
                StoragRemoveProxyHandler.class,
                NavigationBackProxyHandler.class,
                NavigationAllProxyHandler.class,
                NavigationMenuProxyHandler.class,
                SysChoiceImageHanler.class,
                OpenInnerBrowserHandler.class,
                ClipBoardHandler.class,
                SysContactsHandler.class,
                SysRunTimeHandler.class,
                WebViewBackHandler.class
        };
    }
}
