/*
 * Gives typed access to the views of the activity_merchant_public_account_info layout and to its
 * activity and MerchantAccountInfoViewModel variables. An instance is created by inflating that
 * layout or by binding an already inflated root view. Each path goes through ViewDataBinding with
 * the default or a caller-given component. After that, setAct and setModel hand the variables to
 * the concrete subclass, which writes them into the views. The included toolbar's binding is
 * linked as a child so it updates together with this binding.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity;
import com.torderel.openmerchantsdk.ui.IvTvCustomView;
import com.torderel.openmerchantsdk.ui.TxEditTxCustomView;
import com.torderel.openmerchantsdk.ui.TxTxIvCustomView;
import com.torderel.openmerchantsdk.viewmodel.MerchantAccountInfoViewModel;

/**
 * The variable setters have no body here, so a concrete subclass implements them together with the
 * view update logic.
 */
public abstract class ActivityMerchantPublicAccountInfoBinding extends ViewDataBinding {
  @NonNull
  public final TxEditTxCustomView accountNameTtv;

  @NonNull
  public final TxTxIvCustomView bankAddrTcv;

  @NonNull
  public final TxTxIvCustomView bankNameTcv;

  @NonNull
  public final EditText cardNumberEt;

  @NonNull
  public final ImageView cardNumberRepeatIconTv;

  @NonNull
  public final TxTxIvCustomView infoBankBranchTiv;

  @NonNull
  public final IvTvCustomView ivBankCardPositive;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ivPrivateProtocol;

  /**
   * This is a nested binding for the included toolbar, not a single widget.
   */
  @NonNull
  public final ViewToolbarBinding tb;

  /**
   * getAct returns this field directly, and it stays null until an activity is assigned.
   */
  public MerchantPublicAccountInfoActivity mAct;

  public MerchantAccountInfoViewModel mModel;

  public ActivityMerchantPublicAccountInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TxEditTxCustomView accountNameTtv, TxTxIvCustomView bankAddrTcv,
      TxTxIvCustomView bankNameTcv, EditText cardNumberEt, ImageView cardNumberRepeatIconTv,
      TxTxIvCustomView infoBankBranchTiv, IvTvCustomView ivBankCardPositive, View ivPrivateProtocol,
      ViewToolbarBinding tb) {
    // The third argument tells ViewDataBinding how many observable local fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNameTtv = accountNameTtv;
    this.bankAddrTcv = bankAddrTcv;
    this.bankNameTcv = bankNameTcv;
    this.cardNumberEt = cardNumberEt;
    this.cardNumberRepeatIconTv = cardNumberRepeatIconTv;
    this.infoBankBranchTiv = infoBankBranchTiv;
    this.ivBankCardPositive = ivBankCardPositive;
    this.ivPrivateProtocol = ivPrivateProtocol;
    this.tb = tb;
    // Without this registration, pending bindings and the lifecycle owner set on this binding
    // would not reach the toolbar's binding.
    setContainedBinding(this.tb);
  }

  public abstract void setAct(@Nullable MerchantPublicAccountInfoActivity act);

  @Nullable
  public MerchantPublicAccountInfoActivity getAct() {
    return mAct;
  }

  public abstract void setModel(@Nullable MerchantAccountInfoViewModel model);

  @Nullable
  public MerchantAccountInfoViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityMerchantPublicAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which is null unless one was installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMerchantPublicAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout params for the inflated view.
    return ViewDataBinding.<ActivityMerchantPublicAccountInfoBinding>inflateInternal(inflater, R.layout.activity_merchant_public_account_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMerchantPublicAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMerchantPublicAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and false, so the root view comes back unattached and without parent layout
    // params.
    return ViewDataBinding.<ActivityMerchantPublicAccountInfoBinding>inflateInternal(inflater, R.layout.activity_merchant_public_account_info, null, false, component);
  }

  public static ActivityMerchantPublicAccountInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMerchantPublicAccountInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root view of this exact layout, and the returned binding is cast to this class.
    return (ActivityMerchantPublicAccountInfoBinding)bind(component, view, R.layout.activity_merchant_public_account_info);
  }
}
