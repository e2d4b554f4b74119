/*
 * Declares the typed view holder for the activity_merchant_shop_photo layout. It exposes the photo
 * list, the add-photo row and the included toolbar as final fields, plus two bindable variables,
 * model and act. Static inflate and bind methods create instances through the data binding
 * library. The setters are abstract, so a concrete subclass decides how a new value is recorded
 * and when the views are rebound.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.MerchantShopPhotoActivity;
import com.torderel.openmerchantsdk.viewmodel.MerchantShopPhotoViewModel;

public abstract class ActivityMerchantShopPhotoBinding extends ViewDataBinding {
  public final RecyclerView photoRv;

  public final RelativeLayout rlAddShopPhoto;

  public MerchantShopPhotoViewModel mModel;

  public MerchantShopPhotoActivity mAct;

  public final ViewToolbarBinding tb;

  public ActivityMerchantShopPhotoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView photoRv, RelativeLayout rlAddShopPhoto,
      ViewToolbarBinding tb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoRv = photoRv;
    this.rlAddShopPhoto = rlAddShopPhoto;
    this.tb = tb;
    // Links the included toolbar binding to this one as a contained child; the implementation then
    // invalidates it, checks it for pending work and executes it along with this binding.
    setContainedBinding(this.tb);
  }

  /**
   * Abstract so the implementation can store the value in mModel and also mark it dirty for the
   * next rebind; getModel only reads the stored field.
   */
  public abstract void setModel(MerchantShopPhotoViewModel model);

  public MerchantShopPhotoViewModel getModel() {
    return mModel;
  }

  public abstract void setAct(MerchantShopPhotoActivity act);

  public MerchantShopPhotoActivity getAct() {
    return mAct;
  }

  public static ActivityMerchantShopPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component; the four-argument overload does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMerchantShopPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityMerchantShopPhotoBinding)ViewDataBinding.<ActivityMerchantShopPhotoBinding>inflateInternal(inflater, R.layout.activity_merchant_shop_photo, root, attachToRoot, component);
  }

  public static ActivityMerchantShopPhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMerchantShopPhotoBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return (ActivityMerchantShopPhotoBinding)ViewDataBinding.<ActivityMerchantShopPhotoBinding>inflateInternal(inflater, R.layout.activity_merchant_shop_photo, null, false, component);
  }

  public static ActivityMerchantShopPhotoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMerchantShopPhotoBinding bind(View view,
      Object component) {
    // The view must already be inflated from activity_merchant_shop_photo; the layout id tells the
    // library which binding class maps it.
    return (ActivityMerchantShopPhotoBinding)bind(component, view, R.layout.activity_merchant_shop_photo);
  }
}
