/*
 * Callback contracts for a permission flow. PermissionCallback supplies the permissions to request
 * and is told, per request code, whether they were granted or which ones were denied.
 * ActivityStarter launches another screen for a result, and implementers receive that result
 * through onActivityResult.
 */
package com.torderel.wallet.kits.widget;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public interface PermissionRequester {

    public interface PermissionCallback {
        /**
         * 权限被授予后回调
         *
         * @param requestCode
         */
        void onPermissionGranted(int requestCode);

        /**
         * 被拒绝后回调
         *
         * @param requestCode
         */
        void onPermissionDenied(int requestCode, List<String> perms);

        String[] initPermissions();
    }
    /**
     * 启动其他activity并等待结果
     */
    public interface ActivityStarter {

        void startActivityForResult(Activity activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
