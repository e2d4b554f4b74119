package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

import com.torderel.iboxpaywebview.TitleBarConfigurable;
import com.torderel.wallet.kits.core.modules.UriCallback;
import com.torderel.wallet.kits.core.modules.UriHandler;
import com.torderel.wallet.kits.core.modules.UriRequest;

/**
 * Function: 设置标题栏
 */

public class NavigationSetHandler extends UriHandler {
    public NavigationSetHandler(Application application) {
        super(application);
    }

    @Override
    public void onReceiveUri(UriRequest request, UriCallback rsResult) {
        checkContext(request);
        if(request.getActivity() instanceof TitleBarConfigurable){
            ((TitleBarConfigurable)request.getActivity()).configureTitleBar(rsResult, request.getParams());
        }

    }

    @Override
    public void onResponsed() {

    }

    @Override
    public String initModuleName() {
        return "setNavigation";
    }
}
