/*
 * Declares the typed fields and act variable for the layout used by PassMerchantSearchActivity: a
 * ClearEditText input, a search TextView, the included toolbar binding and two ViewStubProxy
 * holders. The static inflate and bind overloads all resolve to the activity_pass_merchant_search
 * layout, using the default binding component when none is passed.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewStubProxy;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantlist.PassMerchantSearchActivity;
import com.torderel.openmerchantsdk.ui.ClearEditText;

public abstract class ActivityPassMerchantSearchBinding extends ViewDataBinding {

    public final ClearEditText inputCet;

    /**
     * A ViewStubProxy wraps a view stub whose layout is inflated only on demand, so the view
     * inside may not exist yet.
     */
    public final ViewStubProxy merchantVs;

    public final ViewStubProxy notFoundVs;

    public final ViewToolbarBinding tb;

    public final TextView tvSearch;

    public PassMerchantSearchActivity mAct;

    /**
     * Stores views already located by the concrete subclass; nothing is inflated here.
     */
    public ActivityPassMerchantSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ClearEditText inputCet, ViewStubProxy merchantVs, ViewStubProxy notFoundVs, ViewToolbarBinding tb, TextView tvSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputCet = inputCet;
        this.merchantVs = merchantVs;
        this.notFoundVs = notFoundVs;
        this.tb = tb;
        // Marks this binding as the container of the included toolbar binding.
        setContainedBinding(this.tb);
        this.tvSearch = tvSearch;
    }

    /**
     * Concrete bindings implement this; getAct returns the stored mAct.
     */
    public abstract void setAct(PassMerchantSearchActivity act);

    public PassMerchantSearchActivity getAct() {
        return mAct;
    }

    public static ActivityPassMerchantSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPassMerchantSearchBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPassMerchantSearchBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // root and attachToRoot behave as in LayoutInflater.inflate.
        return ViewDataBinding.<ActivityPassMerchantSearchBinding>inflateInternal(inflater, R.layout.activity_pass_merchant_search, root, attachToRoot, component);
    }

    @Deprecated
    public static ActivityPassMerchantSearchBinding inflate(LayoutInflater inflater,
        Object component) {
        return ViewDataBinding.<ActivityPassMerchantSearchBinding>inflateInternal(inflater, R.layout.activity_pass_merchant_search, null, false, component);
    }

    public static ActivityPassMerchantSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPassMerchantSearchBinding bind(View view, Object component) {
        // bind returns a ViewDataBinding for the given layout, which is cast here to this type.
        return (ActivityPassMerchantSearchBinding)bind(component, view, R.layout.activity_pass_merchant_search);
    }
}
