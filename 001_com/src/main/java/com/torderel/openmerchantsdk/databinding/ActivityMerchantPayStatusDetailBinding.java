/*
 * Declares the binding for the activity_merchant_pay_status_detail layout. It exposes two
 * ViewStubProxy placeholders, a name TextView, the included toolbar binding and a
 * MerchantPayStatusActivity variable. The static inflate and bind methods create or attach to that
 * layout and cast the result to this type, while setAct is left to a subclass.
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
import com.torderel.openmerchantsdk.activity.merchantpaystatus.MerchantPayStatusActivity;

public abstract class ActivityMerchantPayStatusDetailBinding extends ViewDataBinding {
  /**
   * A ViewStubProxy wraps a ViewStub whose content is inflated only on demand.
   */
  public final ViewStubProxy failOpenVs;

  public final TextView payNameTv;

  public final ViewStubProxy successOpenVs;

  public final ViewToolbarBinding tb;

  /**
   * Read by getAct; it is meant to be written by the subclass's setAct.
   */
  public MerchantPayStatusActivity mAct;

  public ActivityMerchantPayStatusDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewStubProxy failOpenVs, TextView payNameTv, ViewStubProxy successOpenVs,
      ViewToolbarBinding tb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.failOpenVs = failOpenVs;
    this.payNameTv = payNameTv;
    this.successOpenVs = successOpenVs;
    this.tb = tb;
    // Registers the toolbar as a child binding, so its rebinding and lifecycle follow this one.
    setContainedBinding(this.tb);
  }

  public abstract void setAct(MerchantPayStatusActivity Act);

  public MerchantPayStatusActivity getAct() {
    return mAct;
  }

  public static ActivityMerchantPayStatusDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMerchantPayStatusDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMerchantPayStatusDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the fixed layout and returns its binding, which must be of this
    // type for the cast to succeed.
    return (ActivityMerchantPayStatusDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_pay_status_detail, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityMerchantPayStatusDetailBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ActivityMerchantPayStatusDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_pay_status_detail, null, false, component);
  }

  /**
   * Attaches to a view that is already inflated from this layout instead of inflating a new one.
   */
  public static ActivityMerchantPayStatusDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMerchantPayStatusDetailBinding bind(View view,
      Object component) {
    return (ActivityMerchantPayStatusDetailBinding)bind(component, view, R.layout.activity_merchant_pay_status_detail);
  }
}
