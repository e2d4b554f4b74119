/*
 * Declares the abstract binding for the merchant fail-reason layout, with its reason text view,
 * the included toolbar binding and the activity variable. Static factories inflate or bind
 * R.layout.activity_merchant_fail_reason: the short forms pass the default binding component to
 * the longer forms, which call ViewDataBinding and cast the result.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantdetail.MerchantFailReasonActivity;

public abstract class ActivityMerchantFailReasonBinding extends ViewDataBinding {
    public final TextView reasonTv;
    public final ViewToolbarBinding tb;
    /**
     * The activity variable is set through setAct and read back through getAct.
     */
    public MerchantFailReasonActivity mAct;

    public ActivityMerchantFailReasonBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView reasonTv
            , ViewToolbarBinding tb
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reasonTv = reasonTv;
        this.tb = tb;
        // Registering tb as a contained binding ties the included toolbar's rebinding to this
        // parent binding.
        setContainedBinding(this.tb);
    }

    /**
     * Subclasses decide whether storing the activity also triggers a rebind.
     */
    public abstract void setAct(MerchantFailReasonActivity Act);

    public MerchantFailReasonActivity getAct() {
        return mAct;
    }

    public static ActivityMerchantFailReasonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMerchantFailReasonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMerchantFailReasonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantFailReasonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout is inflated under root, and the view is attached only when attachToRoot is
        // true; the cast assumes the layout's binding is this type.
        return (ActivityMerchantFailReasonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_fail_reason, root, attachToRoot, component);
    }

    @Deprecated
    public static ActivityMerchantFailReasonBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityMerchantFailReasonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_fail_reason, null, false, component);
    }

    @Deprecated
    public static ActivityMerchantFailReasonBinding bind(View view, Object component) {
        // This binds an already inflated view of this layout; the cast assumes the view came from
        // activity_merchant_fail_reason.
        return (ActivityMerchantFailReasonBinding) bind(component, view, R.layout.activity_merchant_fail_reason);
    }
}
