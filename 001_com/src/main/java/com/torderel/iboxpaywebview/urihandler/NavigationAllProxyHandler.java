/*
 * Applies a full title bar setup in one call for "Nav.setAll", when the request's activity
 * implements TitleBarConfigurable. The handler reads the title, back-button state, a back id, a
 * menu array and a reset flag from the request JSON, with defaults for any key that is absent. It
 * then passes them, with the callback, to updateTitleBar. Requests from any other kind of activity
 * do nothing.
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

import com.torderel.iboxpaywebview.TitleBarConfigurable;
import com.torderel.logger.Logs;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 设置导航栏（全量数据）
 */
public class NavigationAllProxyHandler extends NavigationSetHandler {
    public NavigationAllProxyHandler(Application application) {
        super(application);
    }

    @Override
    public void onReceiveUri(ModuleRequest request, ResultCallback callback) {
        checkContext(request);
        if (request.getActivity() instanceof TitleBarConfigurable) {

            JSONObject params = request.toJson();

            String title = "";
            // Defaults for absent keys are: empty title, back enabled, backId -1, no menu and
            // reset false.
            if (params.has("title")) {
                title = params.optString("title");
            }
            boolean backEnable = true;
            if (params.has("backEnable")) {
                backEnable = params.optBoolean("backEnable", true);
            }
            int backId = -1;
            if (params.has("backID")) {
                backId = params.optInt("backID", -1);
            }

            JSONArray menuBtns = null;
            try {
                // menu is read as JSON array text. An absent key gives "", which fails to parse,
                // so menuBtns stays null and is passed on as null.
                menuBtns = new JSONArray(params.optString("menu"));
            } catch (JSONException e) {
                Logs.debug("no menu setting");
            }

            boolean reset = params.optBoolean("reset", false);
            ((TitleBarConfigurable)request.getActivity()).updateTitleBar(callback, title, backEnable, backId, menuBtns, reset);
        }
    }

    @Override
    public String initModuleName() {
        return "Nav.setAll";
    }
}
