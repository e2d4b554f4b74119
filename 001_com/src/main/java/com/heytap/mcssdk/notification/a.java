/*
 * Helpers for posting push notifications through the Android NotificationManager. The first method
 * builds a group-summary Notification. It sets the channel and the group only on API levels that
 * support them, and it passes the icon choice to the icon helper. When that helper returns false,
 * it returns null rather than a notification without a small icon. The other methods fetch the
 * NotificationManager from a Context and test whether a notification with a given id is currently
 * active.
 */
package com.heytap.mcssdk.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.heytap.msp.push.notification.PushNotification;

public class a {
    public static Notification a(Context context, String str, PushNotification.Builder builder) {
        Notification.Builder builder2 = new Notification.Builder(context);
        // setChannelId exists only from API 26; the channel id is a fixed string rather than one
        // supplied by the caller.
        if (Build.VERSION.SDK_INT >= 26) {
            builder2.setChannelId("Heytap PUSH");
        }
        // Grouping needs API 20; the caller's string becomes the group key, and this notification
        // is marked as that group's summary.
        if (Build.VERSION.SDK_INT >= 20) {
            builder2.setGroup(str);
            builder2.setGroupSummary(true);
        }
        if (e(builder2, builder)) {
            return builder2.build();
        }
        return null;
    }

    // The group key is not used for the lookup; all active notifications are returned.
    public static StatusBarNotification[] b(NotificationManager notificationManager, String str) {
        return Build.VERSION.SDK_INT >= 23 ? notificationManager.getActiveNotifications() : null;
    }

    public static NotificationManager c(Context context) {
        // A null context, or any Throwable from getSystemService, yields null instead of an
        // exception, so callers must check the result.
        if (context == null) {
            return null;
        }
        try {
            return (NotificationManager) context.getSystemService("notification");
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Returns true only if some active notification has id i; tags and packages are not compared.
     * Below API 23, or when nothing is active, it returns false.
     */
    public static boolean d(NotificationManager notificationManager, String str, int i) {
        StatusBarNotification[] activeNotifications = b(notificationManager, str);
        if (activeNotifications == null || activeNotifications.length == 0) {
            return false;
        }
        for (StatusBarNotification statusBarNotification : activeNotifications) {
            if (statusBarNotification.getId() == i) {
                return true;
            }
        }
        return false;
    }

    // Returns false when no small icon could be applied.
    public static boolean e(Notification.Builder builder, PushNotification.Builder builder2) {
        int iconRes = builder2.getIconRes();
        int iconLevel = builder2.getIconLevel();
        Icon icon = builder2.getIcon();
        // Checked in order: an Icon object on API 23 or later, then the resource with its level
        // when both are nonzero, then the resource alone. For example, iconRes 5 with iconLevel 0
        // uses setSmallIcon(5), while iconRes 0 with no usable Icon returns false.
        if (icon != null && Build.VERSION.SDK_INT >= 23) {
            builder.setSmallIcon(icon);
            return true;
        } else if (iconRes != 0 && iconLevel != 0) {
            builder.setSmallIcon(iconRes, iconLevel);
            return true;
        } else if (iconRes == 0) {
            return false;
        } else {
            builder.setSmallIcon(iconRes);
            return true;
        }
    }
}
