/*
 * Holds trade volume totals as longs. The non-QR amount is split into credit and debit, and debit
 * carries a cap amount and a cap count; a single QR amount sits beside them. The nvip-prefixed
 * fields repeat those six figures for the nvip share. With only getters, the values are set
 * reflectively, and any missing figure reads 0.
 */
package com.galbevo.swtepos.entity;

/**
 * 交易明细汇总：刷卡(非扫码)与扫码交易额，nvip为SVIP部分
 */
public class TradeDetailBean {

    private long nonQrTradeAmt;
    private long nonQrCreditTradeAmt;
    private long nonQrDebitTradeAmt;
    private long nonQrDebitCapTradeAmt;
    /**
     * A transaction count, not an amount, unlike its neighbours; the same holds for
     * nvipNonQrDebitCapTradeNum.
     */
    private long nonQrDebitCapTradeNum;
    private long qrTradeAmt;
    private long nvipNonQrTradeAmt;
    private long nvipNonQrCreditTradeAmt;
    private long nvipNonQrDebitTradeAmt;
    private long nvipNonQrDebitCapTradeAmt;
    private long nvipNonQrDebitCapTradeNum;
    private long nvipQrTradeAmt;

    public long getNonQrTradeAmt() {
        return nonQrTradeAmt;
    }

    public long getNonQrCreditTradeAmt() {
        return nonQrCreditTradeAmt;
    }

    public long getNonQrDebitTradeAmt() {
        return nonQrDebitTradeAmt;
    }

    public long getNonQrDebitCapTradeAmt() {
        return nonQrDebitCapTradeAmt;
    }

    public long getNonQrDebitCapTradeNum() {
        return nonQrDebitCapTradeNum;
    }

    public long getQrTradeAmt() {
        return qrTradeAmt;
    }

    public long getNvipNonQrTradeAmt() {
        return nvipNonQrTradeAmt;
    }

    public long getNvipNonQrCreditTradeAmt() {
        return nvipNonQrCreditTradeAmt;
    }

    public long getNvipNonQrDebitTradeAmt() {
        return nvipNonQrDebitTradeAmt;
    }

    public long getNvipNonQrDebitCapTradeAmt() {
        return nvipNonQrDebitCapTradeAmt;
    }

    public long getNvipNonQrDebitCapTradeNum() {
        return nvipNonQrDebitCapTradeNum;
    }

    public long getNvipQrTradeAmt() {
        return nvipQrTradeAmt;
    }
}
