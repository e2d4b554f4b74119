package com.torderel.wallet.kits.webview;

import org.json.JSONObject;

/**
 * 处理JS调用
 * 
 */
public interface JsHandler {
    /**
     * @param funName
     *            方法名
     * @param arguments
     *            参数
     */
    public void handle(String funName, JSONObject arguments);
}
