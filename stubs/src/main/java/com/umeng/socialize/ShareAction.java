// Stand-in for UMeng share's ShareAction: sharing hands the media to another app (WeChat), which
// this host does not have. share() calls the listener's onStart, then onError when the target app
// is not installed (as here, unless a test installs its package), else onResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static final String TAG = "ShareAction";
    /** Every platform the app shares to (SHARE_MEDIA's values) is WeChat. */
    private static final String WECHAT = "com.tencent.mm";

    private final Activity activity;
    private Object media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Every listener call happens before share() returns, and onCancel never comes; the real share
     * opens the target app and reports the outcome, cancel included, only afterwards.
     */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Throwable error = null;
        if (platform == null) {
            error = new IllegalStateException("no share platform set");
        } else if (media == null) {
            error = new IllegalStateException("nothing to share");
        } else if (!installed(WECHAT)) {
            error = new IllegalStateException(platform + " is not installed");
        }
        Log.d(TAG, "share " + media + " to " + platform + (error == null ? "" : ": " + error.getMessage()));
        if (listener != null) {
            if (error == null) {
                listener.onResult(platform);
            } else {
                listener.onError(platform, error);
            }
        }
    }

    private boolean installed(String appPackage) {
        if (activity == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
