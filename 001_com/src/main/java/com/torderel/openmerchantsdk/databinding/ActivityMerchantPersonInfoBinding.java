/*
 * Abstract binding for the activity_merchant_person_info layout. It holds the views with ids or
 * bindings (card number field, repeat icon, photo list, included toolbar, name row) and the act
 * and model variables. Its static inflate and bind methods pass the layout id to ViewDataBinding,
 * which picks the concrete subclass. The subclass supplies setAct and setModel so a new value can
 * mark its dirty bits and ask for a rebind.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;

public abstract class ActivityMerchantPersonInfoBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The view fields are final and set once in the constructor from the slots the subclass maps.
   */
  public final android.widget.EditText cardNumberEt;

  public final android.widget.ImageView cardNumberRepeatIconTv;

  public final androidx.recyclerview.widget.RecyclerView photoRv;

  public final com.torderel.openmerchantsdk.databinding.ViewToolbarBinding tb;

  public final com.torderel.openmerchantsdk.ui.TxEditTxCustomView tetcName;

  /**
   * Written only by the subclass setter and read back by getAct; it may be null until set.
   */
  public com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity mAct;

  public com.torderel.openmerchantsdk.viewmodel.MerchantPersonInfoViewModel mModel;

  /**
   * _localFieldCount is the number of observables the subclass tracks; its implementation passes
   * 5.
   */
  public ActivityMerchantPersonInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText cardNumberEt, android.widget.ImageView cardNumberRepeatIconTv,
      androidx.recyclerview.widget.RecyclerView photoRv,
      com.torderel.openmerchantsdk.databinding.ViewToolbarBinding tb,
      com.torderel.openmerchantsdk.ui.TxEditTxCustomView tetcName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardNumberEt = cardNumberEt;
    this.cardNumberRepeatIconTv = cardNumberRepeatIconTv;
    this.photoRv = photoRv;
    this.tb = tb;
    // Registers the toolbar as a child binding, so rebind requests and lifecycle changes from it
    // go through this binding.
    setContainedBinding(this.tb);
    this.tetcName = tetcName;
  }

  /**
   * Left abstract so the implementation can set its act dirty bit and request a rebind on each
   * assignment.
   */
  public abstract void setAct(com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity Act);

  public com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity getAct() {
    return mAct;
  }

  public abstract void setModel(com.torderel.openmerchantsdk.viewmodel.MerchantPersonInfoViewModel Model);

  public com.torderel.openmerchantsdk.viewmodel.MerchantPersonInfoViewModel getModel() {
    return mModel;
  }

  public static ActivityMerchantPersonInfoBinding inflate(LayoutInflater inflater, ViewGroup root,
       boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityMerchantPersonInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityMerchantPersonInfoBinding inflate(LayoutInflater inflater,
       Object _bindingComponent) {
    // Passes a null parent with attachToRoot false, so the inflated view is returned detached and
    // gets no parent layout params.
    return (ActivityMerchantPersonInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_person_info, null, false, _bindingComponent);
  }
  @Deprecated
  public static ActivityMerchantPersonInfoBinding inflate(LayoutInflater inflater,
       ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // With attachToRoot true the view is added to root, but the binding for the layout is returned
    // either way.
    return (ActivityMerchantPersonInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_person_info, root, attachToRoot, _bindingComponent);
  }
  public static ActivityMerchantPersonInfoBinding bind(View view) {
    // The view must have been inflated from activity_merchant_person_info; bind uses that layout
    // id to create the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityMerchantPersonInfoBinding bind(View view,
      Object _bindingComponent) {
    // The deprecated overloads let a caller pass a specific binding component instead of the
    // default.
    return (ActivityMerchantPersonInfoBinding)androidx.databinding.ViewDataBinding.bind(_bindingComponent, view, R.layout.activity_merchant_person_info);
  }
}
