/*
 * Handles taps on push notifications that carry a custom action: it logs the raw message, opens
 * MainActivity, then passes the raw message text to PushHookUtil when the custom field equals
 * "push_hook".
 */
package com.galbevo.union.ui.push;

import android.content.Context;
import android.content.Intent;

import com.galbevo.union.ui.main.MainActivity;
import com.galbevo.union.util.PushHookUtil;
import com.orhanobut.logger.Logger;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class PushClickHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Logger.d("=== 推送消息 click %s", msg.getRaw().toString());

        Intent intent = new Intent(context, MainActivity.class);
        // Needed because the handler's Context need not be an Activity, and starting an Activity
        // from any other context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        if (msg.custom.equals("push_hook")){
            PushHookUtil.handlePushMessage(context, msg.getRaw().toString());
        }
    }
}
