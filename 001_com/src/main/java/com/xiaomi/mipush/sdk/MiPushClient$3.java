/*
 * Builds a client-info-update notification and passes it to ao.a with hh.Notification, but only
 * when j.d_4() is false and either i.c yields an id or az reports true. Its extras carry an
 * optional imei_md5 entry and an optional space_id entry.
 */
package com.xiaomi.mipush.sdk;

import android.text.TextUtils;

import com.xiaomi.push.az;
import com.xiaomi.push.bo;
import com.xiaomi.push.hh;
import com.xiaomi.push.hr;
import com.xiaomi.push.ig;
import com.xiaomi.push.service.bd;

import java.util.HashMap;

final class MiPushClient$3 implements Runnable {
    public void run() {
        if (!com.xiaomi.push.j.d_4() && (com.xiaomi.push.i.c(MiPushClient.sContext) != null || az.a(MiPushClient.sContext).a())) {
            ig notification = new ig();
            notification.b(b_2.a_5(MiPushClient.sContext).a_6());
            notification.c(hr.ClientInfoUpdate.a_5);
            notification.a(bd.a());
            // The extras map is set here so the later puts have a map to fill.
            notification.a(new HashMap());
            // Hashed device id, followed by a second id when both are present
            String imeiMd5 = "";
            String id = com.xiaomi.push.i.c(MiPushClient.sContext);
            if (!TextUtils.isEmpty(id)) {
                imeiMd5 = "" + bo.a(id);
            }
            id = com.xiaomi.push.i.e(MiPushClient.sContext);
            // The second id is appended only after a non-empty first value. For example, an empty
            // first id with a second id "x" leaves imeiMd5 empty, so no imei_md5 key is written.
            if (!(TextUtils.isEmpty(imeiMd5) || TextUtils.isEmpty(id))) {
                imeiMd5 = imeiMd5 + "," + id;
            }
            if (!TextUtils.isEmpty(imeiMd5)) {
                notification.a_6().put("imei_md5", imeiMd5);
            }
            // az sees the map after imei_md5 is added but before space_id.
            az.a(MiPushClient.sContext).a(notification.a_6());
            int spaceId = com.xiaomi.push.i.a();
            // Only negative values are skipped, so a space id of 0 is still recorded.
            if (spaceId >= 0) {
                notification.a_6().put("space_id", Integer.toString(spaceId));
            }
            ao.a(MiPushClient.sContext).a(notification, hh.Notification, false, null);
        }
    }
}
