/*
 * Declares the typed binding for the merchant_big_pos layout. It exposes that layout's views as
 * final fields and holds two bindable variables, an activity and a view model. The static
 * factories either inflate the layout or attach to a view that is already inflated, always going
 * through ViewDataBinding. The setters are abstract, so the concrete subclass decides how setting
 * a variable marks the views for rebinding.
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

public abstract class MerchantBigPosBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogoCashPos;

  @NonNull
  public final ImageView ivPosMerchantCheck;

  @NonNull
  public final LinearLayout llPos;

  @NonNull
  public final RelativeLayout rlPosMerchant;

  @NonNull
  public final TextView tvPosMerchantDetail;

  @NonNull
  public final View vLine4;

  /**
   * The subclass setters write these fields; the getters below return them directly without
   * touching any dirty state.
   */
  @Bindable
  public MerchantTypeChooseActivity mAct;

  @Bindable
  public MerchantTypeChooseViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable slots the subclass will watch. The view arguments
   * come in a fixed order that the subclass fills from its bindings array.
   */
  public MerchantBigPosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogoCashPos, ImageView ivPosMerchantCheck, LinearLayout llPos,
      RelativeLayout rlPosMerchant, TextView tvPosMerchantDetail, View vLine4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogoCashPos = ivLogoCashPos;
    this.ivPosMerchantCheck = ivPosMerchantCheck;
    this.llPos = llPos;
    this.rlPosMerchant = rlPosMerchant;
    this.tvPosMerchantDetail = tvPosMerchantDetail;
    this.vLine4 = vLine4;
  }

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
   * Uses the default binding component; attachToRoot has the same meaning as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static MerchantBigPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MerchantBigPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.merchant_big_pos and returns the binding created for that
    // layout.
    return ViewDataBinding.<MerchantBigPosBinding>inflateInternal(inflater, R.layout.merchant_big_pos, root, attachToRoot, component);
  }

  @NonNull
  public static MerchantBigPosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MerchantBigPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new root view is left unattached for the caller to
    // place.
    return ViewDataBinding.<MerchantBigPosBinding>inflateInternal(inflater, R.layout.merchant_big_pos, null, false, component);
  }

  /**
   * Meant for a view that was already inflated from merchant_big_pos, for example inside a larger
   * layout.
   */
  public static MerchantBigPosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MerchantBigPosBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MerchantBigPosBinding)bind(component, view, R.layout.merchant_big_pos);
  }
}
