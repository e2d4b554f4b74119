// Stand-in for UMeng push's Huawei channel (HuaWeiRegister): no vendor push here; it only logs.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {

    public static void register(Application application) {
        Log.d("HuaWeiRegister", "no Huawei push channel on this host");
    }
}
