/*
 * Holds the views of the activity_upload_success_merchant layout as typed fields: two
 * ViewStubProxy fields, cashboxVs and haodaVs, the included toolbar binding, and a nullable
 * UploadSuccesMerchantActivity variable. Each ViewStubProxy wraps a ViewStub, so the content
 * inflated later can get its own binding. The static factories resolve to this layout's id through
 * inflateInternal or bind.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.UploadSuccesMerchantActivity;

public abstract class ActivityUploadSuccessMerchantBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.databinding.ViewStubProxy cashboxVs;
  @NonNull
  public final androidx.databinding.ViewStubProxy haodaVs;
  public UploadSuccesMerchantActivity mAct;
  @NonNull
  public final ViewToolbarBinding tb;
  public ActivityUploadSuccessMerchantBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.databinding.ViewStubProxy cashboxVs, androidx.databinding.ViewStubProxy haodaVs,
      ViewToolbarBinding tb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cashboxVs = cashboxVs;
    this.haodaVs = haodaVs;
    this.tb = tb;
    // Registers tb as a child binding after it is assigned, because the call reads the field.
    setContainedBinding(this.tb);
  }
  /**
   * The subclass only stores the activity, without scheduling a rebind.
   */
  public abstract void setAct(@Nullable UploadSuccesMerchantActivity act);
  @Nullable
  public UploadSuccesMerchantActivity getAct() {
    return mAct;
  }
  @NonNull
  public static ActivityUploadSuccessMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads supply DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityUploadSuccessMerchantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityUploadSuccessMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_upload_success_merchant, root, attachToRoot, component);
  }
  @NonNull
  @Deprecated
  public static ActivityUploadSuccessMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, returning a detached root.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_upload_success_merchant, null, false, component);
  }
  public static ActivityUploadSuccessMerchantBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityUploadSuccessMerchantBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from activity_upload_success_merchant.
    return (ActivityUploadSuccessMerchantBinding)bind(component, view, R.layout.activity_upload_success_merchant);
  }
}
