/*
 * Declares the typed handle for the join-merchant-group layout, with final fields for the search
 * input, the search row, the merchant-group list and the included toolbar binding. It also holds
 * the activity and adapter variables that a concrete subclass stores and binds. Static inflate and
 * bind methods create or attach an instance for that layout, using either the default binding
 * component or a supplied one.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantgroup.JoinMerchantGroupActivity;
import com.torderel.openmerchantsdk.adapter.CustomAdapter;

public abstract class ActivityJoinMerchantGroupBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputEt;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rlMerchantGroup;

  @NonNull
  public final ViewToolbarBinding tb;

  /**
   * Holds the value last passed to setAct; getAct returns it as is, possibly null.
   */
  public JoinMerchantGroupActivity mAct;

  public CustomAdapter mAdapter;

  public ActivityJoinMerchantGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputEt, LinearLayout llSearch, RecyclerView rlMerchantGroup, ViewToolbarBinding tb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputEt = inputEt;
    this.llSearch = llSearch;
    this.rlMerchantGroup = rlMerchantGroup;
    this.tb = tb;
    // Registers the included toolbar as a contained binding so it follows this binding's lifecycle
    // owner and is rebound with it.
    setContainedBinding(this.tb);
  }

  /**
   * The concrete subclass stores the activity in mAct, marks it dirty and requests a rebind.
   */
  public abstract void setAct(@Nullable JoinMerchantGroupActivity act);

  @Nullable
  public JoinMerchantGroupActivity getAct() {
    return mAct;
  }

  public abstract void setAdapter(@Nullable CustomAdapter adapter);

  @Nullable
  public CustomAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ActivityJoinMerchantGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJoinMerchantGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_join_merchant_group into root, attaching it only when
    // attachToRoot is true, and returns the binding created for that layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_join_merchant_group, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityJoinMerchantGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJoinMerchantGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated view is left detached and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_join_merchant_group, null, false, component);
  }

  public static ActivityJoinMerchantGroupBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityJoinMerchantGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of this layout.
    return (ActivityJoinMerchantGroupBinding)bind(component, view, R.layout.activity_join_merchant_group);
  }
}
