/*
 * Two text fields with getter and setter pairs and no checks; both stay null until set.
 */
package com.galbevo.commonbusiness.entity;

/**
 * One pay channel offered for an order: channelCode selects the payment path (AccBalancePay,
 * AccIntegralPay, AliPay), channelName is shown for codes without a fixed label.
 */
public class PayChannelBean {

    private String channelCode;
    /**
     * Only a label: the payment path is chosen from channelCode alone.
     */
    private String channelName;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
