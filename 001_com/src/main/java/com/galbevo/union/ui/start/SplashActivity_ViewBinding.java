/*
 * Binder that looks up SplashActivity's splash image, adcontainer frame and skip text as required
 * views when binding runs, and sets them back to null on unbind.
 */
package com.galbevo.union.ui.start;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevo.union.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  /**
   * Each lookup throws, naming the quoted field, if the view is missing or of the wrong type.
   */
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    target.adcontainerView = Utils.findRequiredViewAsType(source, R.id.adcontainer, "field 'adcontainerView'", FrameLayout.class);
    target.skipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // The target is dropped on the first unbind, so a second call throws instead of quietly
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplash = null;
    target.adcontainerView = null;
    target.skipView = null;
  }
}
