/*
 * Binder that fills GuideActivity's pager and indicator fields from the inflated layout and clears
 * them on unbind.
 */
package com.galbevo.union.ui.start;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevo.commonbase.widget.GuideIndicator;
import com.galbevo.union.R;

public class GuideActivity_ViewBinding implements Unbinder {
  public GuideActivity target;

  /**
   * Each lookup throws, naming the quoted field, if the view is missing or of another type.
   */
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.guideIndicator = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'guideIndicator'", GuideIndicator.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // The target reference is dropped on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.guideIndicator = null;
  }
}
