/*
 * Holds the views of the activity_upload_merchant_info layout as typed fields: the ProgressBar pb,
 * the tip text view and the included toolbar binding, plus a nullable UploadMerchantInfoActivity
 * variable. Each static inflate and bind overload ends in inflateInternal or bind with this
 * layout's id. The subclass implements setAct.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.UploadMerchantInfoActivity;

public abstract class ActivityUploadMerchantInfoBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ProgressBar pb;
  public UploadMerchantInfoActivity mAct;
  @NonNull
  public final ViewToolbarBinding tb;
  @NonNull
  public final TextView tvTip;
  public ActivityUploadMerchantInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar pb, ViewToolbarBinding tb, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pb = pb;
    this.tb = tb;
    // Registers tb as a child binding. It follows the assignment of tb because it reads that
    // field.
    setContainedBinding(this.tb);
    this.tvTip = tvTip;
  }
  /**
   * The subclass marks a dirty bit and requests a rebind here, because the layout reads the
   * activity's progress.
   */
  public abstract void setAct(@Nullable UploadMerchantInfoActivity act);
  @Nullable
  public UploadMerchantInfoActivity getAct() {
    return mAct;
  }
  @NonNull
  public static ActivityUploadMerchantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads supply DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityUploadMerchantInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityUploadMerchantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_upload_merchant_info, root, attachToRoot, component);
  }
  @NonNull
  @Deprecated
  public static ActivityUploadMerchantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, returning a detached root.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_upload_merchant_info, null, false, component);
  }
  public static ActivityUploadMerchantInfoBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityUploadMerchantInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from activity_upload_merchant_info.
    return (ActivityUploadMerchantInfoBinding)bind(component, view, R.layout.activity_upload_merchant_info);
  }
}
