/*
 * Declares the views and variables of the cashbox business info layout and the factories that
 * create bindings for it. The constructor stores the view references and registers the included
 * toolbar binding as a child. Each bind and inflate overload ends in ViewDataBinding.bind or
 * inflateInternal with the activity_merchant_business_info_cashbox layout id, using the default
 * component when none is given. Subclasses implement setAct and setModel, which are expected to
 * store mAct and mModel and schedule a rebind.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoCashboxActivity;
import com.torderel.openmerchantsdk.ui.TxEditTxCustomView;
import com.torderel.openmerchantsdk.ui.TxTxIvCustomView;
import com.torderel.openmerchantsdk.viewmodel.MerchantBusinessInfoViewModel;

public abstract class ActivityMerchantBusinessInfoCashboxBinding extends ViewDataBinding {
    /**
     * These view references are taken from the mapped layout and assigned once in the constructor.
     */
    public final TxTxIvCustomView shopPhotoTcv;
    public final ViewToolbarBinding tb;
    public final TxEditTxCustomView teiMerchantSimpleName;
    public final TxEditTxCustomView tetDetailAddr;
    public final TxTxIvCustomView ttiAddr;
    public final TxTxIvCustomView ttiBusinessRange;
    /**
     * The two layout variables; writing them through setAct and setModel rather than directly is
     * what marks them dirty and requests a rebind.
     */
    public OpenMerchantBusinessInfoCashboxActivity mAct;
    public MerchantBusinessInfoViewModel mModel;

    public ActivityMerchantBusinessInfoCashboxBinding(Object bindingComponent, View view, int localFieldCount, TxTxIvCustomView shopPhotoTcv, ViewToolbarBinding tb, TxEditTxCustomView teiMerchantSimpleName, TxEditTxCustomView tetDetailAddr, TxTxIvCustomView ttiAddr, TxTxIvCustomView ttiBusinessRange) {
        super(bindingComponent, view, localFieldCount);
        this.shopPhotoTcv = shopPhotoTcv;
        this.tb = tb;
        // Registers tb as a child of this binding, so rebind requests from the toolbar are routed
        // through this one.
        setContainedBinding(this.tb);
        this.teiMerchantSimpleName = teiMerchantSimpleName;
        this.tetDetailAddr = tetDetailAddr;
        this.ttiAddr = ttiAddr;
        this.ttiBusinessRange = ttiBusinessRange;
    }

    /**
     * Binds an already inflated view using the default DataBindingComponent; the view is expected
     * to come from the cashbox layout.
     */
    public static ActivityMerchantBusinessInfoCashboxBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantBusinessInfoCashboxBinding bind(View view, Object bindingComponent) {
        // Returns the binding for the view and this layout id, cast to this type.
        return (ActivityMerchantBusinessInfoCashboxBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_merchant_business_info_cashbox);
    }

    public static ActivityMerchantBusinessInfoCashboxBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public OpenMerchantBusinessInfoCashboxActivity getAct() {
        return mAct;
    }

    public MerchantBusinessInfoViewModel getModel() {
        return mModel;
    }

    public abstract void setAct(OpenMerchantBusinessInfoCashboxActivity openMerchantBusinessInfoCashboxActivity);

    public abstract void setModel(MerchantBusinessInfoViewModel merchantBusinessInfoViewModel);

    /**
     * attachToParent decides whether the inflated root is added to viewGroup; the default
     * component is supplied.
     */
    public static ActivityMerchantBusinessInfoCashboxBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantBusinessInfoCashboxBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (ActivityMerchantBusinessInfoCashboxBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_merchant_business_info_cashbox, viewGroup, attachToParent, bindingComponent);
    }

    @Deprecated
    public static ActivityMerchantBusinessInfoCashboxBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // No parent and no attaching, so the root is inflated detached.
        return (ActivityMerchantBusinessInfoCashboxBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_merchant_business_info_cashbox, null, false, bindingComponent);
    }
}
