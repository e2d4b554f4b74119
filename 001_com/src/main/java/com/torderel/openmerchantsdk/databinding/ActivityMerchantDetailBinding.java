/*
 * Declares the binding type for the merchant detail layout: it holds references to the layout's
 * views, the included toolbar binding and the activity variable, while a subclass implements
 * setAct. The static inflate and bind overloads all produce or attach bindings for
 * R.layout.activity_merchant_detail. Overloads without a component argument delegate with
 * DataBindingUtil's default component.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.widget.shaderview.ShaderView;

public abstract class ActivityMerchantDetailBinding extends ViewDataBinding {
    public final TextView addressTv;
    public final Button commitBt;
    public final TextView merchantNameTv;
    public final TextView merchantSimpleNameTv;
    public final TextView nameTv;
    public final RecyclerView payTypeRv;
    public final TextView phoneTv;
    public final TextView rangeTv;
    public final LinearLayout reasonLy;
    public final TextView reasonTv;
    public final ShaderView resultSdv;
    /**
     * Holds the activity last passed to setAct; getAct returns it unchanged, so it is null until
     * setAct is called.
     */
    public com.torderel.openmerchantsdk.activity.merchantdetail.MerchantDetailActivity mAct;
    public final ViewToolbarBinding tb;

    public ActivityMerchantDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView addressTv, Button commitBt, TextView merchantNameTv, TextView merchantSimpleNameTv
        , TextView nameTv, RecyclerView payTypeRv, TextView phoneTv, TextView rangeTv
        , LinearLayout reasonLy, TextView reasonTv, ShaderView resultSdv, ViewToolbarBinding tb
    ) {
        // _localFieldCount is the number of observable fields that the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressTv = addressTv;
        this.commitBt = commitBt;
        this.merchantNameTv = merchantNameTv;
        this.merchantSimpleNameTv = merchantSimpleNameTv;
        this.nameTv = nameTv;
        this.payTypeRv = payTypeRv;
        this.phoneTv = phoneTv;
        this.rangeTv = rangeTv;
        this.reasonLy = reasonLy;
        this.reasonTv = reasonTv;
        this.resultSdv = resultSdv;
        this.tb = tb;
        // Registers the toolbar binding as a contained child, so it is handled together with this
        // binding rather than on its own.
        setContainedBinding(this.tb);
    }
    public abstract void setAct(com.torderel.openmerchantsdk.activity.merchantdetail.MerchantDetailActivity Act);
    public com.torderel.openmerchantsdk.activity.merchantdetail.MerchantDetailActivity getAct() {
        return mAct;
    }
    /**
     * Inflates a new view tree from the layout and returns its binding; attachToRoot decides
     * whether the result is added to root.
     */
    public static ActivityMerchantDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMerchantDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ActivityMerchantDetailBinding>inflateInternal(inflater, R.layout.activity_merchant_detail, root, attachToRoot, component);
    }
    /**
     * Variant with no parent: it inflates with a null root and without attaching.
     */
    public static ActivityMerchantDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMerchantDetailBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ActivityMerchantDetailBinding>inflateInternal(inflater, R.layout.activity_merchant_detail, null, false, component);
    }
    /**
     * Wraps an already inflated view of this layout rather than inflating a new one.
     */
    public static ActivityMerchantDetailBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMerchantDetailBinding bind(View view, Object component) {
        return (ActivityMerchantDetailBinding)bind(component, view, R.layout.activity_merchant_detail);
    }
}
