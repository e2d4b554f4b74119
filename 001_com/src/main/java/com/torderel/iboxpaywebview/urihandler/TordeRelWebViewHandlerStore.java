/*
 * Gives the ModuleHandlerStore the handler classes this web view package contributes, as Class
 * objects rather than instances. Handlers with underscore-prefixed or plain names, such as
 * "_createWebView" and "setNavigation", are listed together with proxy subclasses. Those proxy
 * subclasses serve the same logic under dotted names such as "WebView.create" and "Storage.get".
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

import com.torderel.wallet.kits.core.modules.ModuleHandlerStore;
import com.torderel.wallet.kits.core.modules.ModuleHandler;

public class TordeRelWebViewHandlerStore extends ModuleHandlerStore {

    public TordeRelWebViewHandlerStore(Application application) {
        super(application);
    }

    @Override
    public <T extends ModuleHandler> Class<T>[] registHandlers() {
        // The raw Class array is returned through an unchecked conversion to Class<T>[]. Each
        // class supplies its own module name through initModuleName, so a new handler is exposed
        // by adding its class to this list.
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
