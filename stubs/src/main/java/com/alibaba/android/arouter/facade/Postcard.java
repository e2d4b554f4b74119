// Stand-in for ARouter's (arouter-api) Postcard: a route path with its extras, navigated through
// the stand-in ARouter.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

public final class Postcard extends RouteMeta {

    private final Bundle mBundle = new Bundle();

    public Postcard(String path, String group) {
        setPath(path);
        setGroup(group);
    }

    public Bundle getExtras() {
        return mBundle;
    }

    public Postcard withString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        mBundle.putLong(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    /** Puts the value as JSON through the app's SerializationService provider. */
    public Postcard withObject(String key, Object value) {
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // When no SerializationService provider is routed, this stub throws IllegalStateException
        // with a message, where ARouter calls object2Json on the null service and gets a
        // NullPointerException.
        if (serializationService == null) {
            throw new IllegalStateException("ARouter::withObject needs a SerializationService provider, and none is routed");
        }
        mBundle.putString(key, serializationService.object2Json(value));
        return this;
    }

    /** Starts the activity, or returns the fragment / provider, from the application context. */
    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return navigation(context, null);
    }

    public Object navigation(Context context, NavigationCallback callback) {
        return ARouter.getInstance().navigation(context, this, -1, callback);
    }

    /** Starts the activity for a result delivered to mContext.onActivityResult. */
    public void navigation(Activity mContext, int requestCode) {
        navigation(mContext, requestCode, null);
    }

    public void navigation(Activity mContext, int requestCode, NavigationCallback callback) {
        ARouter.getInstance().navigation(mContext, this, requestCode, callback);
    }
}
