/*
 * Carries one string, orderPayMsg, which stays null until setOrderPayMsg stores a value.
 */
package com.galbevo.commonbusiness.entity;

public class PayOrderResultBean {

    private String orderPayMsg;

    public String getOrderPayMsg() {
        return orderPayMsg;
    }

    public void setOrderPayMsg(String orderPayMsg) {
        this.orderPayMsg = orderPayMsg;
    }
}
