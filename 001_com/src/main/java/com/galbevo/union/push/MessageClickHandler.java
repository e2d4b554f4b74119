/*
 * Handles a tapped Umeng push notification by reading the message's raw content when the message
 * is non-null.
 */
package com.galbevo.union.push;

import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;

public final class MessageClickHandler extends UmengNotifyClick {

    @Override
    public void onMessage(UMessage msg) {
        // 原始消息内容未作进一步处理
        String.valueOf(msg != null ? msg.getRaw() : null);
    }
}
