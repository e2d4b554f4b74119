package com.torderel.iboxpaywebview;

import com.torderel.wallet.kits.core.modules.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handling titlebar operations based on webview's features.
 */
public interface TitleBarConfigurable {
    /**
     * Configure the title bar.
     *
     * @param callback The callback.
     * @param options  The options.
     */
    void configureTitleBar(ResultCallback callback, JSONObject options);

    /**
     * dynamic control the title bar.
     *
     * @param callback The callback.
     * @param title    The title bar title.
     * @param backBtnEnable If back button enable
     * @param backId        The back id
     * @param menuArray     The menu array
     * @param showTitle     If true, the title bar is shown and the page title is used when no title is given
     */
    void updateTitleBar(
            ResultCallback callback, String title, boolean backBtnEnable, int backId, JSONArray menuArray, boolean showTitle);



}
