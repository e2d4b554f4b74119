/*
 * Binds views for AnalyseActivity. The constructor looks up two required views by id and stores
 * them in the activity's fields. unbind clears those fields and the target.
 */
package com.galbevo.pos.ui.partner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.galbevo.pos.R;

public class AnalyseActivity_ViewBinding implements Unbinder {
  public AnalyseActivity target;

  public AnalyseActivity_ViewBinding(AnalyseActivity target, View source) {
    this.target = target;

    target.tabFilter = Utils.findRequiredViewAsType(source, R.id.tab_filter, "field 'tabFilter'", SegmentTabLayout.class);
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AnalyseActivity target = this.target;
    // A second unbind call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFilter = null;
    target.viewpage = null;
  }
}
