/*
 * Holds typed references to the views of the activity_merchant_business_info_haoda layout, plus
 * two bound variables: an activity and a view model. Callers get an instance through bind or
 * inflate. Every overload ends in a ViewDataBinding call keyed by that layout id, and the default
 * binding component is used when none is given. The nested toolbar binding is registered as
 * contained so it updates with this one. mAct and mModel are read back through the getters and
 * written through the abstract setters.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity;
import com.torderel.openmerchantsdk.ui.TxEditTxCustomView;
import com.torderel.openmerchantsdk.ui.TxEtIvCustomView;
import com.torderel.openmerchantsdk.ui.TxTxIvCustomView;
import com.torderel.openmerchantsdk.viewmodel.MerchantBusinessInfoViewModel;

public abstract class ActivityMerchantBusinessInfoHaodaBinding extends ViewDataBinding {
    public final TxTxIvCustomView industryLicenseTtiv;
    public final LinearLayout llHaoda;
    public final TxTxIvCustomView shopPhotoTcv;
    public final ViewToolbarBinding tb;
    public final TxEtIvCustomView teiMerchantSimpleName;
    public final TxEditTxCustomView tetDetailAddr;
    public final TxEditTxCustomView tetMerchantName;
    public final TxTxIvCustomView ttiAddr;
    public final TxTxIvCustomView ttiBusinessRange;
    public final TxTxIvCustomView ttiLicenseType;
    public final TxTxIvCustomView tvHaodaBusinessLicense;
    /**
     * This constructor never assigns mAct or mModel, so both stay null here until a setter stores
     * a value.
     */
    public OpenMerchantBusinessInfoHaodaActivity mAct;
    public MerchantBusinessInfoViewModel mModel;
    /**
     * Each view argument is stored exactly as passed, and localFieldCount goes straight to the
     * superclass together with the root view and component.
     */
    public ActivityMerchantBusinessInfoHaodaBinding(Object bindingComponent, View view, int localFieldCount, TxTxIvCustomView industryLicenseTtiv, LinearLayout llHaoda, TxTxIvCustomView shopPhotoTcv, ViewToolbarBinding tb, TxEtIvCustomView teiMerchantSimpleName, TxEditTxCustomView tetDetailAddr, TxEditTxCustomView tetMerchantName, TxTxIvCustomView ttiAddr, TxTxIvCustomView ttiBusinessRange, TxTxIvCustomView ttiLicenseType, TxTxIvCustomView tvHaodaBusinessLicense) {
        super(bindingComponent, view, localFieldCount);
        this.industryLicenseTtiv = industryLicenseTtiv;
        this.llHaoda = llHaoda;
        this.shopPhotoTcv = shopPhotoTcv;
        this.tb = tb;
        // The toolbar binding must be stored before it is registered, because registration ties it
        // to this binding. Without registration, the toolbar's bound values would not refresh when
        // this binding runs its pending updates.
        setContainedBinding(tb);
        this.teiMerchantSimpleName = teiMerchantSimpleName;
        this.tetDetailAddr = tetDetailAddr;
        this.tetMerchantName = tetMerchantName;
        this.ttiAddr = ttiAddr;
        this.ttiBusinessRange = ttiBusinessRange;
        this.ttiLicenseType = ttiLicenseType;
        this.tvHaodaBusinessLicense = tvHaodaBusinessLicense;
    }

    /**
     * The lookup is keyed by the activity_merchant_business_info_haoda layout id, so view must be
     * the root of that layout.
     */
    public static ActivityMerchantBusinessInfoHaodaBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantBusinessInfoHaodaBinding bind(View view, Object bindingComponent) {
        return (ActivityMerchantBusinessInfoHaodaBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_merchant_business_info_haoda);
    }

    /**
     * When attachToParent is true, the inflated root is added to viewGroup. Either way, viewGroup
     * supplies the layout parameters for the root.
     */
    public static ActivityMerchantBusinessInfoHaodaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantBusinessInfoHaodaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (ActivityMerchantBusinessInfoHaodaBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_merchant_business_info_haoda, viewGroup, attachToParent, bindingComponent);
    }

    /**
     * This overload passes a null parent and false, so the root is returned unattached, for
     * example for setContentView.
     */
    public static ActivityMerchantBusinessInfoHaodaBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantBusinessInfoHaodaBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        return (ActivityMerchantBusinessInfoHaodaBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_merchant_business_info_haoda, null, false, bindingComponent);
    }

    /**
     * Returns the activity last stored by a setter, or null if none has been stored.
     */
    public OpenMerchantBusinessInfoHaodaActivity getAct() {
        return this.mAct;
    }

    public MerchantBusinessInfoViewModel getModel() {
        return this.mModel;
    }

    /**
     * Abstract here, so anything that happens on assignment beyond storage is defined by the
     * concrete binding.
     */
    public abstract void setAct(OpenMerchantBusinessInfoHaodaActivity openMerchantBusinessInfoHaodaActivity);

    public abstract void setModel(MerchantBusinessInfoViewModel merchantBusinessInfoViewModel);
}
