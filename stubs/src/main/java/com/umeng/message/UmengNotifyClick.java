// Stand-in for UMeng push's UmengNotifyClick: receives the message behind a tapped notification.
// No push service here, so nothing delivers one.
package com.umeng.message;

import com.umeng.message.entity.UMessage;

public abstract class UmengNotifyClick {

    public abstract void onMessage(UMessage msg);
}
