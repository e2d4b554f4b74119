package com.galbevo.union;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.union.push.PushHelper;
import com.galbevo.union.ui.push.PushClickHandler;
import com.umeng.message.PushAgent;

/**
 * 应用入口: the base set-up, then push (pre-initialised only: push and crash reporting start after
 * the privacy consent, in the splash screen) with the handler for tapped notifications.
 */
public class UnionApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        PushHelper.preInit(this);
        PushAgent.getInstance(this).setNotificationClickHandler(new PushClickHandler());
    }
}
