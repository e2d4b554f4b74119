/*
 * Declares the typed view holder for the activity_merchant_type_choose layout. It holds a button,
 * a linear container, a relative layout, two TxEditTxCustomView inputs, a text view, a plain view
 * and the included toolbar, plus the bindable variables viewmodel and act. The setters are
 * abstract and left to a concrete subclass, while the getters only return mViewmodel and mAct. The
 * static inflate and bind methods create or attach an instance for this layout through the data
 * binding library, and the deprecated overloads take an explicit binding component.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity;
import com.torderel.openmerchantsdk.ui.TxEditTxCustomView;
import com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel;

public abstract class ActivityMerchantTypeChooseBinding extends ViewDataBinding {
  public final Button btnNext;

  public final LinearLayout llContainer;

  public final RelativeLayout rlTel;

  public final ViewToolbarBinding tb;

  public final TxEditTxCustomView tetcMerchantTel;

  public final TxEditTxCustomView tetcMerchantVerifyCode;

  public final TextView tvChooseMerchantType;

  public final View vLine;

  public MerchantTypeChooseViewModel mViewmodel;

  public MerchantTypeChooseActivity mAct;

  public ActivityMerchantTypeChooseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, LinearLayout llContainer, RelativeLayout rlTel,
      ViewToolbarBinding tb, TxEditTxCustomView tetcMerchantTel,
      TxEditTxCustomView tetcMerchantVerifyCode, TextView tvChooseMerchantType, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.llContainer = llContainer;
    this.rlTel = rlTel;
    this.tb = tb;
    // Registers the included toolbar as a child binding of this one; the field is assigned first
    // because it is the field's value that gets registered.
    setContainedBinding(this.tb);
    this.tetcMerchantTel = tetcMerchantTel;
    this.tetcMerchantVerifyCode = tetcMerchantVerifyCode;
    this.tvChooseMerchantType = tvChooseMerchantType;
    this.vLine = vLine;
  }

  public abstract void setViewmodel(MerchantTypeChooseViewModel viewmodel);

  public MerchantTypeChooseViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setAct(MerchantTypeChooseActivity act);

  public MerchantTypeChooseActivity getAct() {
    return mAct;
  }

  public static ActivityMerchantTypeChooseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMerchantTypeChooseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates activity_merchant_type_choose and adds it to root only when attachToRoot is true.
    return (ActivityMerchantTypeChooseBinding)ViewDataBinding.<ActivityMerchantTypeChooseBinding>inflateInternal(inflater, R.layout.activity_merchant_type_choose, root, attachToRoot, component);
  }

  public static ActivityMerchantTypeChooseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMerchantTypeChooseBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent, the root element's layout params are not resolved against one, and the
    // caller must attach the returned root itself.
    return (ActivityMerchantTypeChooseBinding)ViewDataBinding.<ActivityMerchantTypeChooseBinding>inflateInternal(inflater, R.layout.activity_merchant_type_choose, null, false, component);
  }

  public static ActivityMerchantTypeChooseBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMerchantTypeChooseBinding bind(View view,
      Object component) {
    // The view must come from activity_merchant_type_choose; the layout id tells the library which
    // binding class to build for it.
    return (ActivityMerchantTypeChooseBinding)bind(component, view, R.layout.activity_merchant_type_choose);
  }
}
