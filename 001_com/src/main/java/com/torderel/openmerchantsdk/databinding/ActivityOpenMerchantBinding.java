/*
 * Declares the bindable view references for the activity_open_merchant layout: an image button, a
 * modify-number text and the included toolbar binding, plus the OpenMerchantActivity variable. The
 * activity is set through the abstract setAct and read back through getAct. The static inflate and
 * bind factories use the default component when none is given, and they cast the result of the
 * ViewDataBinding lookup for this layout id.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.OpenMerchantActivity;

public abstract class ActivityOpenMerchantBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton openMerchantIb;
    @NonNull
    public final ViewToolbarBinding tb;
    @NonNull
    public final TextView tvModifyNum;
    /**
     * Written by the subclass's setAct and returned by getAct. It is null before that call.
     */
    public OpenMerchantActivity mAct;

    public ActivityOpenMerchantBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton openMerchantIb, ViewToolbarBinding tb, TextView tvModifyNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.openMerchantIb = openMerchantIb;
        this.tb = tb;
        // Registers the toolbar binding as nested inside this one.
        setContainedBinding(this.tb);
        this.tvModifyNum = tvModifyNum;
    }

    public abstract void setAct(@Nullable OpenMerchantActivity Act);

    public @Nullable OpenMerchantActivity getAct() {
        return mAct;
    }

    /**
     * This overload forwards with DataBindingUtil.getDefaultComponent() as the component.
     */
    public static ActivityOpenMerchantBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOpenMerchantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOpenMerchantBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityOpenMerchantBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_open_merchant, root, attachToRoot, component);
    }
    @Deprecated
    public static ActivityOpenMerchantBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with a null parent and attachToRoot false, so the caller adds the
        // root view itself.
        return (ActivityOpenMerchantBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_open_merchant, null, false, component);
    }
    public static ActivityOpenMerchantBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOpenMerchantBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this layout id on the given view. The cast requires that view
        // to come from activity_open_merchant.
        return (ActivityOpenMerchantBinding)bind(component, view, R.layout.activity_open_merchant);
    }
}
