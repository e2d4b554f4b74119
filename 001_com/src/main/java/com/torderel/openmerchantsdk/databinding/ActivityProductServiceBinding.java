/*
 * Declares the views and entry points for the product-service screen: two recycler lists, two tip
 * texts and an included toolbar binding, together with the activity variable. The inflate and bind
 * overloads all resolve to the activity_product_service layout. The concrete subclass implements
 * setAct and wires the activity into a click listener.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.productservice.ProductServiceActivity;

public abstract class ActivityProductServiceBinding extends ViewDataBinding {
  /**
   * Held for the binding expressions. setAct in the subclass stores it and schedules a rebind, and
   * getAct returns it.
   */
  public ProductServiceActivity mAct;

  public final RecyclerView rvNoOpen;

  public final RecyclerView rvOpened;

  public final ViewToolbarBinding tb;

  public final TextView tvTipOpen;

  public final TextView tvTipOpening;

  public ActivityProductServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvNoOpen, RecyclerView rvOpened, ViewToolbarBinding tb,
      TextView tvTipOpen, TextView tvTipOpening) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvNoOpen = rvNoOpen;
    this.rvOpened = rvOpened;
    this.tb = tb;
    // Links the toolbar binding as a child, so it is invalidated and bound along with this one.
    setContainedBinding(this.tb);
    this.tvTipOpen = tvTipOpen;
    this.tvTipOpening = tvTipOpening;
  }

  public abstract void setAct(ProductServiceActivity act);

  public ProductServiceActivity getAct() {
    return mAct;
  }

  public static ActivityProductServiceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. The four-argument form then inflates
    // activity_product_service into root, attaching it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityProductServiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProductServiceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityProductServiceBinding>inflateInternal(inflater, R.layout.activity_product_service, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityProductServiceBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityProductServiceBinding>inflateInternal(inflater, R.layout.activity_product_service, null, false, component);
  }

  public static ActivityProductServiceBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProductServiceBinding bind(View view,
      Object component) {
    return (ActivityProductServiceBinding)bind(component, view, R.layout.activity_product_service);
  }
}
