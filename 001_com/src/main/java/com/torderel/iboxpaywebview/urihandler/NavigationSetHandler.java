/*
 * Passes a title bar request, as the full request JSON, to the hosting activity's
 * configureTitleBar when that activity implements TitleBarConfigurable. The activity receives the
 * callback along with the JSON. The Nav.back, Nav.menu and Nav.title handlers reuse this same path
 * under other module names.
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

import com.torderel.iboxpaywebview.TitleBarConfigurable;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ModuleRequest;

/**
 * Function: 设置标题栏
 */

public class NavigationSetHandler extends ModuleHandler {
    public NavigationSetHandler(Application application) {
        super(application);
    }

    @Override
    public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
        checkContext(request);
        if(request.getActivity() instanceof TitleBarConfigurable){
            ((TitleBarConfigurable)request.getActivity()).configureTitleBar(callback, request.toJson());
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
