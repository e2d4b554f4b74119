package com.torderel.wallet.kits.core.modules;

import com.torderel.wallet.kits.core.exception.WalletKitException;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 模块执行结果回调接口
 *
 */
public interface ResultCallback extends Serializable {

    /**
     * 模块执行成功的回调接口
     *
     * @param result 模块执行成功后回调的JSON数据
     */
    void onSuccess(JSONObject result);

    /**
     * 模块执行失败的回调接口
     *
     * @param e 异常对象
     */
    void onFailed(WalletKitException e);
}
