/*
 * Declares the views and entry points for the rate-list screen: one recycler list and an included
 * toolbar binding, plus an activity variable. All inflate and bind overloads resolve to
 * activity_rate_list, with the short forms filling in the default binding component. The subclass
 * implements setAct.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.openservice.RateListActivity;

public abstract class ActivityRateListBinding extends ViewDataBinding {
  /**
   * Set through setAct in the subclass and returned by getAct.
   */
  public RateListActivity mAct;

  public final RecyclerView rateListRv;

  public final ViewToolbarBinding tb;

  public ActivityRateListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rateListRv, ViewToolbarBinding tb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rateListRv = rateListRv;
    this.tb = tb;
    // Makes the toolbar a child binding, so it is bound and invalidated with this one.
    setContainedBinding(this.tb);
  }

  public abstract void setAct(RateListActivity act);

  public RateListActivity getAct() {
    return mAct;
  }

  public static ActivityRateListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRateListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRateListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityRateListBinding>inflateInternal(inflater, R.layout.activity_rate_list, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityRateListBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<ActivityRateListBinding>inflateInternal(inflater, R.layout.activity_rate_list, null, false, component);
  }

  public static ActivityRateListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRateListBinding bind(View view, Object component) {
    // Binds a view already inflated from activity_rate_list and casts the result.
    return (ActivityRateListBinding)bind(component, view, R.layout.activity_rate_list);
  }
}
