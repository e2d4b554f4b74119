/*
 * Holds typed references to the views of the activity_merchant_protocol_account_info layout and to
 * its two data variables, a MerchantProtocolAccountInfoActivity and a
 * MerchantAccountInfoViewModel. Callers get an instance through one of the static inflate or bind
 * methods, which pass through ViewDataBinding with either the default binding component or one
 * they supply. They then call setAct and setModel so the concrete subclass can push those values
 * into the views. The toolbar comes from an included layout that has its own binding, and the
 * constructor ties that binding to this one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantProtocolAccountInfoActivity;
import com.torderel.openmerchantsdk.ui.TxEditTxCustomView;
import com.torderel.openmerchantsdk.ui.TxTxIvCustomView;
import com.torderel.openmerchantsdk.viewmodel.MerchantAccountInfoViewModel;

/**
 * Abstract because setAct and setModel have no body here; the concrete subclass supplies them
 * along with the code that writes variable values into the views.
 */
public abstract class ActivityMerchantProtocolAccountInfoBinding extends ViewDataBinding {
  @NonNull
  public final TxTxIvCustomView bankAddrTcv;

  @NonNull
  public final TxTxIvCustomView bankBranchTcv;

  @NonNull
  public final TxTxIvCustomView bankNameTcv;

  @NonNull
  public final EditText cardNumberEt;

  @NonNull
  public final ImageView cardNumberRepeatIconTv;

  @NonNull
  public final TxEditTxCustomView etAccountIdCard;

  @NonNull
  public final TxEditTxCustomView etAccountName;

  @NonNull
  public final RecyclerView photoRv;

  /**
   * Holds the included toolbar layout's binding rather than a single view, so the toolbar's child
   * views are reached through this object's own fields.
   */
  @NonNull
  public final ViewToolbarBinding tb;

  /**
   * Backing field for the act variable, returned as is by getAct; it is null until an act is set.
   */
  public MerchantProtocolAccountInfoActivity mAct;

  public MerchantAccountInfoViewModel mModel;

  public ActivityMerchantProtocolAccountInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TxTxIvCustomView bankAddrTcv, TxTxIvCustomView bankBranchTcv,
      TxTxIvCustomView bankNameTcv, EditText cardNumberEt, ImageView cardNumberRepeatIconTv,
      TxEditTxCustomView etAccountIdCard, TxEditTxCustomView etAccountName, RecyclerView photoRv,
      ViewToolbarBinding tb) {
    // The third argument sizes the table of observable local fields that ViewDataBinding watches
    // for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.bankAddrTcv = bankAddrTcv;
    this.bankBranchTcv = bankBranchTcv;
    this.bankNameTcv = bankNameTcv;
    this.cardNumberEt = cardNumberEt;
    this.cardNumberRepeatIconTv = cardNumberRepeatIconTv;
    this.etAccountIdCard = etAccountIdCard;
    this.etAccountName = etAccountName;
    this.photoRv = photoRv;
    this.tb = tb;
    // Registering the toolbar as a contained binding makes pending bindings and the lifecycle
    // owner of this binding reach the toolbar as well.
    setContainedBinding(this.tb);
  }

  public abstract void setAct(@Nullable MerchantProtocolAccountInfoActivity act);

  @Nullable
  public MerchantProtocolAccountInfoActivity getAct() {
    return mAct;
  }

  public abstract void setModel(@Nullable MerchantAccountInfoViewModel model);

  @Nullable
  public MerchantAccountInfoViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityMerchantProtocolAccountInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns null unless an app-wide component was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMerchantProtocolAccountInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the layout and builds the matching binding. When attachToRoot is false, root only
    // supplies layout params and the view is not added to it.
    return ViewDataBinding.<ActivityMerchantProtocolAccountInfoBinding>inflateInternal(inflater, R.layout.activity_merchant_protocol_account_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMerchantProtocolAccountInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMerchantProtocolAccountInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and has no parent
    // layout params.
    return ViewDataBinding.<ActivityMerchantProtocolAccountInfoBinding>inflateInternal(inflater, R.layout.activity_merchant_protocol_account_info, null, false, component);
  }

  public static ActivityMerchantProtocolAccountInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMerchantProtocolAccountInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, and the result of ViewDataBinding.bind is cast to
    // this type.
    return (ActivityMerchantProtocolAccountInfoBinding)bind(component, view, R.layout.activity_merchant_protocol_account_info);
  }
}
