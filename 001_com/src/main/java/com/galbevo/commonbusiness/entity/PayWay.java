/*
 * Maps seven payment kinds to int codes 1 through 7 in declaration order; the enum offers no
 * lookup from a code back to its constant.
 */
package com.galbevo.commonbusiness.entity;

public enum PayWay {
    /**
     * 余额支付
     */
    PAY_WALLET(1),
    /**
     * 快捷支付宝支付
     */
    PAT_ZFB_QUICK(2),
    /**
     * 快捷微信支付
     */
    PAY_WEIXIN_QUCIK(3),
    /**
     * 快捷银联支付
     */
    PAY_YIN_LIAN_QUICK(4),
    /**
     * 支付宝支付
     */
    PAY_ZFB(5),
    /**
     * 微信支付
     */
    PAY_WEIXIN(6),
    /**
     * 银联支付
     */
    PAY_YINLIAN(7);

    public int code;

    PayWay(int code) {
        this.code = code;
    }
}
