/*
 * Gives typed access to the item_join_merchant_group layout through two nullable variables: a
 * JoinMerchantGroupActivity and a GroupMerchantModel. It exposes no view fields. A subclass
 * implements both setters, and the getters return whatever was last stored. The static inflate and
 * bind overloads all resolve through R.layout.item_join_merchant_group, via inflateInternal or
 * bind.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantgroup.JoinMerchantGroupActivity;
import com.torderel.openmerchantsdk.model.GroupMerchantModel;

public abstract class ItemJoinMerchantGroupBinding extends androidx.databinding.ViewDataBinding {
  public JoinMerchantGroupActivity mAct;
  public GroupMerchantModel mModel;
  public ItemJoinMerchantGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Passes the local field count straight through. This layout registers no included bindings.
    super(_bindingComponent, _root, _localFieldCount);
  }
  /**
   * Whether setting act or model triggers a rebind is left to the subclass.
   */
  public abstract void setAct(@Nullable JoinMerchantGroupActivity act);
  public abstract void setModel(@Nullable GroupMerchantModel model);
  @Nullable
  public JoinMerchantGroupActivity getAct() {
    return mAct;
  }
  @Nullable
  public GroupMerchantModel getModel() {
    return mModel;
  }
  @NonNull
  public static ItemJoinMerchantGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads supply DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemJoinMerchantGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemJoinMerchantGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_join_merchant_group, root, attachToRoot, component);
  }
  @NonNull
  @Deprecated
  public static ItemJoinMerchantGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, returning a detached root.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_join_merchant_group, null, false, component);
  }
  public static ItemJoinMerchantGroupBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemJoinMerchantGroupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from item_join_merchant_group.
    return (ItemJoinMerchantGroupBinding)bind(component, view, R.layout.item_join_merchant_group);
  }
}
