/*
 * Gives typed access to the views of the activity_merchant_business_license layout: two image
 * views, a RecyclerView, three editable rows, a license-type row and an included toolbar. The bind
 * and inflate overloads pass the layout id to ViewDataBinding and fall back to the default binding
 * component. The toolbar binding is registered as contained, and the activity and view model
 * variables are read by the getters and written only through the abstract setters.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.OpenMerchantBusinessLicenseActivity;
import com.torderel.openmerchantsdk.ui.TxEditTxCustomView;
import com.torderel.openmerchantsdk.ui.TxTxIvCustomView;
import com.torderel.openmerchantsdk.viewmodel.MerchantBusinessLicenseViewModel;

public abstract class ActivityMerchantBusinessLicenseBinding extends ViewDataBinding {
    public final ImageView ivBig;
    public final ImageView ivSampleBusinessLicense;
    public final RecyclerView photoRv;
    public final ViewToolbarBinding tb;
    public final TxEditTxCustomView tetcBusinessLicense;
    public final TxEditTxCustomView tetcOrgCode;
    public final TxEditTxCustomView tetcTaxReg;
    public final TxTxIvCustomView ttiLicenseType;
    public OpenMerchantBusinessLicenseActivity mAct;
    /**
     * This constructor leaves the view model and activity fields unassigned, so they hold null
     * until setModel or setAct runs.
     */
    public MerchantBusinessLicenseViewModel mModel;
    /**
     * Views arrive already resolved from the inflated layout and are kept in final fields, so they
     * cannot be swapped after construction.
     */
    public ActivityMerchantBusinessLicenseBinding(Object bindingComponent, View view, int localFieldCount, ImageView ivBig, ImageView ivSampleBusinessLicense, RecyclerView photoRv, ViewToolbarBinding tb, TxEditTxCustomView tetcBusinessLicense, TxEditTxCustomView tetcOrgCode, TxEditTxCustomView tetcTaxReg, TxTxIvCustomView ttiLicenseType) {
        super(bindingComponent, view, localFieldCount);
        this.ivBig = ivBig;
        this.ivSampleBusinessLicense = ivSampleBusinessLicense;
        this.photoRv = photoRv;
        this.tb = tb;
        // This call links tb to this binding so the toolbar's pending bound values are executed
        // along with this binding's. Dropping it would leave the toolbar's bound values stale.
        setContainedBinding(tb);
        this.tetcBusinessLicense = tetcBusinessLicense;
        this.tetcOrgCode = tetcOrgCode;
        this.tetcTaxReg = tetcTaxReg;
        this.ttiLicenseType = ttiLicenseType;
    }

    public static ActivityMerchantBusinessLicenseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantBusinessLicenseBinding bind(View view, Object bindingComponent) {
        // Casts the binding found for view under R.layout.activity_merchant_business_license, so
        // view must be that layout's root.
        return (ActivityMerchantBusinessLicenseBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_merchant_business_license);
    }

    public static ActivityMerchantBusinessLicenseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantBusinessLicenseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // viewGroup supplies the root's layout parameters, and attachToParent decides whether the
        // root is also added to it.
        return (ActivityMerchantBusinessLicenseBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_merchant_business_license, viewGroup, attachToParent, bindingComponent);
    }

    public static ActivityMerchantBusinessLicenseBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantBusinessLicenseBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // With a null parent and attachToParent false, the root view is detached and has no parent
        // layout parameters until the caller places it.
        return (ActivityMerchantBusinessLicenseBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_merchant_business_license, null, false, bindingComponent);
    }

    public OpenMerchantBusinessLicenseActivity getAct() {
        return this.mAct;
    }

    /**
     * Returns the view model last stored by setModel, or null before any call.
     */
    public MerchantBusinessLicenseViewModel getModel() {
        return this.mModel;
    }

    public abstract void setAct(OpenMerchantBusinessLicenseActivity openMerchantBusinessLicenseActivity);

    /**
     * Abstract, so any refresh triggered by a new view model is decided by the concrete binding.
     */
    public abstract void setModel(MerchantBusinessLicenseViewModel merchantBusinessLicenseViewModel);
}
