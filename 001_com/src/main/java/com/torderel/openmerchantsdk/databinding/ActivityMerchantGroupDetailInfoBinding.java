/*
 * Declares the abstract binding for the merchant group detail layout, with the included toolbar
 * binding and two variables: a MerchantGroupDetailInfoViewModel and a
 * MerchantGroupDetailInfoActivity. Their setters are abstract, while the getters just return the
 * stored fields. Static factories inflate or bind R.layout.activity_merchant_group_detail_info;
 * the short forms pass the default binding component to the longer ones, which cast what
 * ViewDataBinding returns.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantgroup.MerchantGroupDetailInfoActivity;
import com.torderel.openmerchantsdk.viewmodel.MerchantGroupDetailInfoViewModel;

public abstract class ActivityMerchantGroupDetailInfoBinding extends ViewDataBinding {
    public final ViewToolbarBinding tb;
    /**
     * The model and activity fields hold whatever was last passed to setModel and setAct, and stay
     * null until then.
     */
    public MerchantGroupDetailInfoViewModel mModel;
    public MerchantGroupDetailInfoActivity mAct;

    public ActivityMerchantGroupDetailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ViewToolbarBinding tb
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tb = tb;
        // Registering tb as a contained binding lets the included toolbar rebind as part of this
        // binding.
        setContainedBinding(this.tb);
    }

    /**
     * This is abstract so that a subclass decides which views a new model marks dirty.
     */
    public abstract void setModel(MerchantGroupDetailInfoViewModel Model);

    public MerchantGroupDetailInfoViewModel getModel() {
        return mModel;
    }

    public abstract void setAct(MerchantGroupDetailInfoActivity Act);

    public MerchantGroupDetailInfoActivity getAct() {
        return mAct;
    }

    /**
     * This uses the default binding component; the view is attached to root only when attachToRoot
     * is true.
     */
    public static ActivityMerchantGroupDetailInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMerchantGroupDetailInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMerchantGroupDetailInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantGroupDetailInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast assumes the inflated layout's binding is this type.
        return (ActivityMerchantGroupDetailInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_group_detail_info, root, attachToRoot, component);
    }

    @Deprecated
    public static ActivityMerchantGroupDetailInfoBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityMerchantGroupDetailInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_group_detail_info, null, false, component);
    }

    @Deprecated
    public static ActivityMerchantGroupDetailInfoBinding bind(View view, Object component) {
        // This binds an existing view; it must be the root of activity_merchant_group_detail_info
        // for the cast to hold.
        return (ActivityMerchantGroupDetailInfoBinding) bind(component, view, R.layout.activity_merchant_group_detail_info);
    }
}
