/*
 * Maps six recharge kinds to int codes 2 through 7; no constant uses 1, so code 1 has no
 * RechargeWay, though PayWay gives 1 to PAY_WALLET.
 */
package com.galbevo.commonbusiness.entity;

public enum  RechargeWay {

    /**
     * 快速支付宝充值
     */
    RECHARGE_ZFB_QUICK(2),
    /**
     * 快速微信充值
     */
    RECHARGE_WEIXIN_QUCIK(3),
    /**
     * 快速银联充值
     */
    RECHARGE_YIN_LIAN_QUICK(4),
    /**
     * 支付宝充值
     */
    RECHARGE_ZFB(5),
    /**
     * 微信充值
     */
    RECHARGE_WEIXIN(6),
    /**
     * 银联渠道充值
     */
    RECHARGE_YINLIAN(7);
    public int code;

    RechargeWay(int code) {
        this.code = code;
    }


}
