/*
 * Declares the bindable view references for the activity_open_bank_branch layout: two view stubs
 * wrapped in ViewStubProxy, a clearable input, a prompt area, a sample text and the included
 * toolbar binding. The activity variable is set through the abstract setAct and read back through
 * getAct. The static inflate and bind factories look up the concrete binding for this layout id
 * through ViewDataBinding and cast the result to this type.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewStubProxy;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.bankbranch.OpenBankBranchActivity;
import com.torderel.openmerchantsdk.ui.ClearEditText;

public abstract class ActivityOpenBankBranchBinding extends ViewDataBinding {
    @NonNull
    public final ViewStubProxy bankVs;
    @NonNull
    public final ClearEditText inputCet;
    @NonNull
    public final ViewStubProxy notFoundVs;
    @NonNull
    public final RelativeLayout promptRl;
    @NonNull
    public final ViewToolbarBinding tb;
    @NonNull
    public final TextView tvSample;
    /**
     * The subclass's setAct writes this field and getAct reads it. It is null until setAct is
     * called.
     */
    public OpenBankBranchActivity mAct;

    public ActivityOpenBankBranchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewStubProxy bankVs, ClearEditText inputCet, ViewStubProxy notFoundVs,
            RelativeLayout promptRl, ViewToolbarBinding tb, TextView tvSample) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bankVs = bankVs;
        this.inputCet = inputCet;
        this.notFoundVs = notFoundVs;
        this.promptRl = promptRl;
        this.tb = tb;
        // Registers tb as a nested binding of this one.
        setContainedBinding(this.tb);
        this.tvSample = tvSample;
    }

    public abstract void setAct(@Nullable OpenBankBranchActivity Act);

    public @Nullable OpenBankBranchActivity getAct() {
        return mAct;
    }

    /**
     * The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
     */
    public static ActivityOpenBankBranchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOpenBankBranchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOpenBankBranchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityOpenBankBranchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_open_bank_branch, root, attachToRoot, component);
    }
    @Deprecated
    public static ActivityOpenBankBranchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the root view
        // itself.
        return (ActivityOpenBankBranchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_open_bank_branch, null, false, component);
    }
    public static ActivityOpenBankBranchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOpenBankBranchBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an activity_open_bank_branch layout for the lookup and the
        // cast to succeed.
        return (ActivityOpenBankBranchBinding)bind(component, view, R.layout.activity_open_bank_branch);
    }
}
