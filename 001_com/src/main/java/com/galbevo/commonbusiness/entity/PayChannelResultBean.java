/*
 * Wraps a list of PayChannelBean entries; the getter returns the stored list itself, or null when
 * never set.
 */
package com.galbevo.commonbusiness.entity;

import java.util.List;

public class PayChannelResultBean {

    private List<PayChannelBean> channelList;

    public List<PayChannelBean> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<PayChannelBean> channelList) {
        this.channelList = channelList;
    }

}
