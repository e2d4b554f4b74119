/*
 * Holds typed references to the views of the product-service-detail layout and a bindable
 * OpenProductServiceDetailActivity variable, with static inflate and bind entry points that all
 * resolve to R.layout.activity_open_product_service_detail. The constructor stores the views it is
 * passed and registers the included toolbar binding, while setAct is left for a concrete subclass
 * to implement. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity;
import com.torderel.openmerchantsdk.ui.TxTxIvCustomView;

public abstract class ActivityOpenProductServiceDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView editTv;

  @NonNull
  public final Button openBt;

  @NonNull
  public final LinearLayout rateLy;

  @NonNull
  public final TextView rateTitleTv;

  @NonNull
  public final TextView rateTv;

  @NonNull
  public final RecyclerView snRv;

  @NonNull
  public final ViewToolbarBinding tb;

  @NonNull
  public final TxTxIvCustomView teiAddSn;

  @NonNull
  public final TextView tvTipAddEquipment;

  @NonNull
  public final TextView tvTipAddedEquipment;

  /**
   * Holds the activity passed to setAct; getAct returns it, and it is null until a subclass's
   * setAct stores a value.
   */
  @Bindable
  public OpenProductServiceDetailActivity mAct;

  public ActivityOpenProductServiceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView editTv, Button openBt, LinearLayout rateLy,
      TextView rateTitleTv, TextView rateTv, RecyclerView snRv, ViewToolbarBinding tb,
      TxTxIvCustomView teiAddSn, TextView tvTipAddEquipment, TextView tvTipAddedEquipment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTv = editTv;
    this.openBt = openBt;
    this.rateLy = rateLy;
    this.rateTitleTv = rateTitleTv;
    this.rateTv = rateTv;
    this.snRv = snRv;
    this.tb = tb;
    // Registers the toolbar binding with this one; it follows the assignment so that tb already
    // holds the passed binding.
    setContainedBinding(this.tb);
    this.teiAddSn = teiAddSn;
    this.tvTipAddEquipment = tvTipAddEquipment;
    this.tvTipAddedEquipment = tvTipAddedEquipment;
  }

  public abstract void setAct(@Nullable OpenProductServiceDetailActivity act);

  @Nullable
  public OpenProductServiceDetailActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityOpenProductServiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOpenProductServiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOpenProductServiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout into root, attaching only when attachToRoot is true, and returns
    // the binding typed to this class.
    return ViewDataBinding.<ActivityOpenProductServiceDetailBinding>inflateInternal(inflater, R.layout.activity_open_product_service_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityOpenProductServiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view is returned without being attached to any
    // parent.
    return ViewDataBinding.<ActivityOpenProductServiceDetailBinding>inflateInternal(inflater, R.layout.activity_open_product_service_detail, null, false, component);
  }

  public static ActivityOpenProductServiceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOpenProductServiceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, since the result is cast to this binding type.
    return (ActivityOpenProductServiceDetailBinding)bind(component, view, R.layout.activity_open_product_service_detail);
  }
}
