/*
 * Holds the views of the activity_result layout as typed fields: two text views, an icon and the
 * included toolbar binding, plus a nullable OpenMerchantResultActivity variable. Each static
 * inflate and bind overload ends in the data binding library's inflateInternal or bind, called
 * with R.layout.activity_result. The library then returns the concrete subclass, which implements
 * setAct.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.OpenMerchantResultActivity;

public abstract class ActivityResultBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView failedTitleTv;
  @NonNull
  public final android.widget.ImageView iconIv;
  @NonNull
  public final android.widget.TextView reasonTv;
  public OpenMerchantResultActivity mAct;
  @NonNull
  public final ViewToolbarBinding tb;
  public ActivityResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView failedTitleTv, android.widget.ImageView iconIv,
      android.widget.TextView reasonTv, ViewToolbarBinding tb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.failedTitleTv = failedTitleTv;
    this.iconIv = iconIv;
    this.reasonTv = reasonTv;
    this.tb = tb;
    // Registers the included toolbar as a child binding so lifecycle and binding work reach it
    // through this one. tb must already be assigned, because the call passes this.tb.
    setContainedBinding(this.tb);
  }
  /**
   * The subclass decides whether storing the activity schedules a rebind. getAct only returns the
   * stored field.
   */
  public abstract void setAct(@Nullable OpenMerchantResultActivity act);
  @Nullable
  public OpenMerchantResultActivity getAct() {
    return mAct;
  }
  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass along whatever default component DataBindingUtil holds.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_result, root, attachToRoot, component);
  }
  @NonNull
  @Deprecated
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached and no parent layout
    // params apply to it.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_result, null, false, component);
  }
  public static ActivityResultBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_result, since bind chooses the
    // implementation by this layout id.
    return (ActivityResultBinding)bind(component, view, R.layout.activity_result);
  }
}
