/*
 * Exposes the included toolbar binding and the account type view of the haoda account info layout,
 * and holds the MerchantAccountInfoActivity variable that a subclass sets through setAct. Every
 * inflate and bind factory ends in ViewDataBinding.inflateInternal or bind with layout
 * activity_merchant_account_haoda_info, using the default component when none is given.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantAccountInfoActivity;
import com.torderel.openmerchantsdk.ui.TxTxIvCustomView;

public abstract class ActivityMerchantAccountHaodaInfoBinding extends ViewDataBinding {

    @NonNull
    public final ViewToolbarBinding tb;

    @NonNull
    public final TxTxIvCustomView ttiAccountType;

    /**
     * Written by the subclass's setAct; it is null until an activity is set.
     */
    public MerchantAccountInfoActivity mAct;

    public ActivityMerchantAccountHaodaInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewToolbarBinding tb
        , TxTxIvCustomView ttiAccountType
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tb = tb;
        // Links the toolbar binding to this binding as its container.
        setContainedBinding(this.tb);
        this.ttiAccountType = ttiAccountType;
    }
    public abstract void setAct(@Nullable MerchantAccountInfoActivity Act);
    @Nullable
    public MerchantAccountInfoActivity getAct() {
        return mAct;
    }

    @NonNull
    public static ActivityMerchantAccountHaodaInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMerchantAccountHaodaInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMerchantAccountHaodaInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a view tree itself.
        return (ActivityMerchantAccountHaodaInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_account_haoda_info, null, false, component);
    }
    @NonNull
    @Deprecated
    public static ActivityMerchantAccountHaodaInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMerchantAccountHaodaInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_account_haoda_info, root, attachToRoot, component);
    }
    public static ActivityMerchantAccountHaodaInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMerchantAccountHaodaInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding found for a view that was inflated from this layout.
        return (ActivityMerchantAccountHaodaInfoBinding)bind(component, view, R.layout.activity_merchant_account_haoda_info);
    }
}
