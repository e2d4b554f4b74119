// Stand-in for UMeng push's UmengNotificationClickHandler: handles a tapped notification whose
// action is custom. No push service here, so nothing delivers one.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
