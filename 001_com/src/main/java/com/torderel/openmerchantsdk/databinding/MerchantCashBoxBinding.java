/*
 * Declares the typed binding for the merchant_cash_box layout. It keeps references to that
 * layout's six views along with an activity variable and a view-model variable. The static methods
 * create the binding by inflating R.layout.merchant_cash_box or by binding an existing view, and
 * each one delegates to ViewDataBinding. The concrete subclass implements the setters and so
 * controls which views are refreshed when a variable changes.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity;
import com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel;

public abstract class MerchantCashBoxBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCashMerchantCheck;

  @NonNull
  public final ImageView ivLogoCashBox;

  @NonNull
  public final LinearLayout llCash;

  @NonNull
  public final RelativeLayout rlCashMerchant;

  @NonNull
  public final TextView tvCashMerchantDetail;

  @NonNull
  public final View vLine2;

  /**
   * The subclass setters assign these fields; the getters read them back as they are, with no
   * rebind involved.
   */
  @Bindable
  public MerchantTypeChooseActivity mAct;

  @Bindable
  public MerchantTypeChooseViewModel mViewmodel;

  /**
   * The subclass passes how many observable slots it uses and supplies the views in exactly this
   * parameter order from its bindings array.
   */
  public MerchantCashBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCashMerchantCheck, ImageView ivLogoCashBox, LinearLayout llCash,
      RelativeLayout rlCashMerchant, TextView tvCashMerchantDetail, View vLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCashMerchantCheck = ivCashMerchantCheck;
    this.ivLogoCashBox = ivLogoCashBox;
    this.llCash = llCash;
    this.rlCashMerchant = rlCashMerchant;
    this.tvCashMerchantDetail = tvCashMerchantDetail;
    this.vLine2 = vLine2;
  }

  /**
   * Abstract so that the implementation can mark the affected views dirty and schedule a rebind,
   * in addition to storing the value.
   */
  public abstract void setAct(@Nullable MerchantTypeChooseActivity act);

  @Nullable
  public MerchantTypeChooseActivity getAct() {
    return mAct;
  }

  public abstract void setViewmodel(@Nullable MerchantTypeChooseViewModel viewmodel);

  @Nullable
  public MerchantTypeChooseViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses the default component; root and attachToRoot are passed on to the inflater unchanged.
   */
  @NonNull
  public static MerchantCashBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MerchantCashBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates merchant_cash_box and returns the binding instance created for it.
    return ViewDataBinding.<MerchantCashBoxBinding>inflateInternal(inflater, R.layout.merchant_cash_box, root, attachToRoot, component);
  }

  @NonNull
  public static MerchantCashBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MerchantCashBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container.
    return ViewDataBinding.<MerchantCashBoxBinding>inflateInternal(inflater, R.layout.merchant_cash_box, null, false, component);
  }

  /**
   * For a view that already came from merchant_cash_box, such as one inflated as part of another
   * layout.
   */
  public static MerchantCashBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MerchantCashBoxBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MerchantCashBoxBinding)bind(component, view, R.layout.merchant_cash_box);
  }
}
