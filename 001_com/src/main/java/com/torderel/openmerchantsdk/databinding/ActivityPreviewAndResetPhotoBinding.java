/*
 * Declares the view holders and entry points for the photo preview-and-reset screen: a reset
 * button, a drawee photo view and an included toolbar binding, plus the view model that feeds
 * them. Every inflate and bind overload ends in the same layout resource. The short forms pass the
 * default binding component to the longer ones, and the concrete subclass supplies setModel.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.viewmodel.PreviewAndResetPhotoViewModel;

public abstract class ActivityPreviewAndResetPhotoBinding extends ViewDataBinding {
  /**
   * Set through setModel in the subclass, which also marks the binding dirty. getModel simply
   * returns it.
   */
  public PreviewAndResetPhotoViewModel mModel;

  public final Button btnResetPhoto;

  public final SimpleDraweeView sdvPhotoPreview;

  public final ViewToolbarBinding tb;

  public ActivityPreviewAndResetPhotoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnResetPhoto, SimpleDraweeView sdvPhotoPreview,
      ViewToolbarBinding tb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnResetPhoto = btnResetPhoto;
    this.sdvPhotoPreview = sdvPhotoPreview;
    this.tb = tb;
    // Registers the toolbar as a child binding, so it is bound and invalidated together with this
    // one.
    setContainedBinding(this.tb);
  }

  public abstract void setModel(PreviewAndResetPhotoViewModel model);

  public PreviewAndResetPhotoViewModel getModel() {
    return mModel;
  }

  public static ActivityPreviewAndResetPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPreviewAndResetPhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreviewAndResetPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityPreviewAndResetPhotoBinding>inflateInternal(inflater, R.layout.activity_preview_and_reset_photo, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityPreviewAndResetPhotoBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityPreviewAndResetPhotoBinding>inflateInternal(inflater, R.layout.activity_preview_and_reset_photo, null, false, component);
  }

  public static ActivityPreviewAndResetPhotoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreviewAndResetPhotoBinding bind(View view,
      Object component) {
    // Binds an already inflated view of this layout and casts the result to this type.
    return (ActivityPreviewAndResetPhotoBinding)bind(component, view, R.layout.activity_preview_and_reset_photo);
  }
}
