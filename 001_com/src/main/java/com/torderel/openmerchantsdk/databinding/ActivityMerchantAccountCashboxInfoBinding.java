/*
 * Declares the typed handle for the activity_merchant_account_cashbox_info layout. Its final
 * fields hold the account-name row, three bank detail rows, the card number input and its icon,
 * two container rows, the photo list and the included toolbar binding. Two variables, an activity
 * and a view model, are exposed through abstract setters and plain getters. Static inflate and
 * bind methods create an instance for this layout from an inflater or from an existing view.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity;
import com.torderel.openmerchantsdk.ui.TxEditTxCustomView;
import com.torderel.openmerchantsdk.ui.TxTxIvCustomView;
import com.torderel.openmerchantsdk.viewmodel.MerchantAccountInfoViewModel;

public abstract class ActivityMerchantAccountCashboxInfoBinding extends ViewDataBinding {
  @NonNull
  public final TxEditTxCustomView accountNameTcv;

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
  public final LinearLayout llOpeningCertificate;

  @NonNull
  public final LinearLayout llPrivatePhoto;

  @NonNull
  public final RecyclerView photoRv;

  @NonNull
  public final ViewToolbarBinding tb;

  /**
   * Holds the activity last passed to setAct; getAct returns it as is, and it may be null.
   */
  public MerchantLegalPersonAccountInfoActivity mAct;

  /**
   * Holds the view model last passed to setModel; getModel returns it unchanged.
   */
  public MerchantAccountInfoViewModel mModel;

  public ActivityMerchantAccountCashboxInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TxEditTxCustomView accountNameTcv, TxTxIvCustomView bankAddrTcv,
      TxTxIvCustomView bankBranchTcv, TxTxIvCustomView bankNameTcv, EditText cardNumberEt,
      ImageView cardNumberRepeatIconTv, LinearLayout llOpeningCertificate, LinearLayout llPrivatePhoto,
      RecyclerView photoRv, ViewToolbarBinding tb) {
    // _localFieldCount tells the base class how many observable slots to reserve for change
    // tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNameTcv = accountNameTcv;
    this.bankAddrTcv = bankAddrTcv;
    this.bankBranchTcv = bankBranchTcv;
    this.bankNameTcv = bankNameTcv;
    this.cardNumberEt = cardNumberEt;
    this.cardNumberRepeatIconTv = cardNumberRepeatIconTv;
    this.llOpeningCertificate = llOpeningCertificate;
    this.llPrivatePhoto = llPrivatePhoto;
    this.photoRv = photoRv;
    this.tb = tb;
    // Makes the toolbar a child binding so it shares this binding's lifecycle owner and is rebound
    // along with it.
    setContainedBinding(this.tb);
  }

  /**
   * The setter is left to the concrete binding, which decides which views depend on the activity.
   */
  public abstract void setAct(@Nullable MerchantLegalPersonAccountInfoActivity act);

  @Nullable
  public MerchantLegalPersonAccountInfoActivity getAct() {
    return mAct;
  }

  /**
   * As with setAct, the concrete binding decides how a new view model is stored and when the views
   * rebind.
   */
  public abstract void setModel(@Nullable MerchantAccountInfoViewModel model);

  @Nullable
  public MerchantAccountInfoViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityMerchantAccountCashboxInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument inflate with the default binding component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMerchantAccountCashboxInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true, and returns the
    // binding made for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_account_cashbox_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMerchantAccountCashboxInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, ending in the parentless inflate below.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMerchantAccountCashboxInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_account_cashbox_info, null, false, component);
  }

  public static ActivityMerchantAccountCashboxInfoBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default binding component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMerchantAccountCashboxInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of this layout, because the binding is created from
    // this layout's id.
    return (ActivityMerchantAccountCashboxInfoBinding)bind(component, view, R.layout.activity_merchant_account_cashbox_info);
  }
}
