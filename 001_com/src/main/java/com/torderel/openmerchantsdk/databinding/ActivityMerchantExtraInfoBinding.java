/*
 * Declares the views and variables of the merchant extra-info layout and gives factory methods
 * that either inflate that layout or wrap an existing view of it. Concrete setters for the
 * activity and view model are left to a generated subclass. The inflate and bind entry points all
 * resolve to the layout resource activity_merchant_extra_info and cast the result to this type.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.MerchantExtraInfoActivity;
import com.torderel.openmerchantsdk.ui.ClearEditText;
import com.torderel.openmerchantsdk.ui.TxTxIvCustomView;
import com.torderel.openmerchantsdk.viewmodel.MerchantExtraInfoViewModel;

public abstract class ActivityMerchantExtraInfoBinding extends ViewDataBinding {

    /**
     * mAct and mModel are stored by the subclass's setters, and the two getters only return them.
     */
    public MerchantExtraInfoActivity mAct;
    public MerchantExtraInfoViewModel mModel;
    public final ClearEditText cetRemark;
    public final ImageView ivChooseBankCompanyMerchant;
    public final TxTxIvCustomView joinGroupTcv;
    public final RecyclerView photoRv;
    /**
     * tb is the binding of an included toolbar layout, not a plain view.
     */
    public final ViewToolbarBinding tb;
    public final TextView tvNum;

    public ActivityMerchantExtraInfoBinding(Object bindingComponent, View root, int localFieldCount,
                                            ClearEditText cetRemark,
                                            ImageView ivChooseBankCompanyMerchant,
                                            TxTxIvCustomView joinGroupTcv,
                                            RecyclerView photoRv,
                                            ViewToolbarBinding tb,
                                            TextView tvNum
    ) {
        // The subclass supplies localFieldCount, which is the number of observable fields the base
        // class tracks for change notices.
        super(bindingComponent, root, localFieldCount);
        this.cetRemark = cetRemark;
        this.ivChooseBankCompanyMerchant = ivChooseBankCompanyMerchant;
        this.joinGroupTcv = joinGroupTcv;
        this.photoRv = photoRv;
        this.tb = tb;
        // The included toolbar binding is registered as a child of this binding.
        setContainedBinding(this.tb);
        this.tvNum = tvNum;
    }

    /**
     * The implementation stores the activity in mAct and marks the binding dirty.
     */
    public abstract void setAct(MerchantExtraInfoActivity act);

    public MerchantExtraInfoActivity getAct() {
        return mAct;
    }

    public abstract void setModel(MerchantExtraInfoViewModel model);

    public MerchantExtraInfoViewModel getModel() {
        return mModel;
    }

    public static ActivityMerchantExtraInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The no-component overloads use the app's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMerchantExtraInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ActivityMerchantExtraInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and builds the binding class that belongs to it, and
        // the cast assumes that class extends this one.
        return (ActivityMerchantExtraInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_extra_info, root, attachToRoot, component);
    }

    @Deprecated
    public static ActivityMerchantExtraInfoBinding inflate(LayoutInflater inflater, Object component) {
        // The root is null and attachToRoot is false, so the caller must add the returned root
        // view to a parent itself.
        return (ActivityMerchantExtraInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_extra_info, null, false, component);
    }

    public static ActivityMerchantExtraInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantExtraInfoBinding bind(View view, Object component) {
        // The view must be the root of an inflated activity_merchant_extra_info layout for this
        // cast and binding to succeed.
        return (ActivityMerchantExtraInfoBinding) ViewDataBinding.bind(component, view, R.layout.activity_merchant_extra_info);
    }

}
