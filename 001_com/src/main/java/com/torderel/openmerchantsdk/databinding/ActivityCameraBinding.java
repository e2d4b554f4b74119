/*
 * Abstract data-binding class for the activity_camera layout, exposing the camera view, an
 * explanation text view and an included toolbar binding as public fields. The static inflate and
 * bind factories all end in ViewDataBinding calls for this layout, using DataBindingUtil's default
 * component when none is given. The bound CameraActivity is stored in mAct; a subclass supplies
 * setAct, and getAct just reads the field.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.CameraActivity;
import com.torderel.openmerchantsdk.camera.CameraView;

public abstract class ActivityCameraBinding extends ViewDataBinding {
    @NonNull
    public final CameraView camera;
    @NonNull
    public final TextView openCarmeaExpTxt;
    @NonNull
    public final ViewToolbarBinding tb;
    /**
     * Written by the concrete setAct; getAct returns it, so it reads null before any activity is
     * bound.
     */
    public CameraActivity mAct;

    public ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CameraView camera, TextView openCarmeaExpTxt, ViewToolbarBinding tb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.camera = camera;
        this.openCarmeaExpTxt = openCarmeaExpTxt;
        this.tb = tb;
        // Marks the toolbar binding as contained in this one, so the library treats it as a child
        // of this layout's binding.
        setContainedBinding(this.tb);
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_camera, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated tree is not attached to any container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_camera, null, false, component);
    }

    public static ActivityCameraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCameraBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCameraBinding)bind(component, view, R.layout.activity_camera);
    }

    public abstract void setAct(@Nullable CameraActivity act);

    @Nullable
    public CameraActivity getAct() {
        return mAct;
    }

}
