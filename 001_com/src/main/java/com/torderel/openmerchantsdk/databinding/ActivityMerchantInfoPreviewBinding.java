/*
 * Holds typed references to the views of the merchant info preview layout, plus two data-binding
 * variables: the screen's activity and its view model. The constructor receives views the data
 * binding runtime has already found, and links the included toolbar's binding. The setters for
 * both variables are abstract, and the getters read mAct and mModel. Each static inflate or bind
 * overload without a component passes the default component to a deprecated overload, which calls
 * the runtime with this layout's ID and casts the result.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity;
import com.torderel.openmerchantsdk.ui.TxTxIvCustomView;
import com.torderel.openmerchantsdk.viewmodel.MerchantInfoPreviewViewModel;

public abstract class ActivityMerchantInfoPreviewBinding extends ViewDataBinding {
  public final ImageView ivChooseFastCheck;

  public final TxTxIvCustomView merchantNameTv;

  public final RecyclerView openRv;

  public final TxTxIvCustomView personInfoTtiv;

  public final ViewToolbarBinding tb;

  public final TextView tvCashBoxProtocol;

  public MerchantInfoPreviewActivity mAct;

  public MerchantInfoPreviewViewModel mModel;

  public ActivityMerchantInfoPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivChooseFastCheck, TxTxIvCustomView merchantNameTv,
      RecyclerView openRv, TxTxIvCustomView personInfoTtiv, ViewToolbarBinding tb,
      TextView tvCashBoxProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChooseFastCheck = ivChooseFastCheck;
    this.merchantNameTv = merchantNameTv;
    this.openRv = openRv;
    this.personInfoTtiv = personInfoTtiv;
    this.tb = tb;
    // Registers the toolbar's own binding as a child of this one, so the runtime handles it
    // together with this parent binding.
    setContainedBinding(this.tb);
    this.tvCashBoxProtocol = tvCashBoxProtocol;
  }

  public abstract void setAct(MerchantInfoPreviewActivity act);

  public MerchantInfoPreviewActivity getAct() {
    // Returns the field as last stored, which is null until a value has been assigned.
    return mAct;
  }

  public abstract void setModel(MerchantInfoPreviewViewModel model);

  public MerchantInfoPreviewViewModel getModel() {
    return mModel;
  }

  public static ActivityMerchantInfoPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMerchantInfoPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMerchantInfoPreviewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMerchantInfoPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast relies on the runtime building the binding class generated for this layout
    // resource.
    return (ActivityMerchantInfoPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_info_preview, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityMerchantInfoPreviewBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with false inflates the view unattached and without parent layout parameters.
    return (ActivityMerchantInfoPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_info_preview, null, false, component);
  }

  @Deprecated
  public static ActivityMerchantInfoPreviewBinding bind(View view,
      Object component) {
    // The view is expected to be the root of a view inflated from this layout, so the runtime can
    // return this binding type.
    return (ActivityMerchantInfoPreviewBinding)bind(component, view, R.layout.activity_merchant_info_preview);
  }
}
