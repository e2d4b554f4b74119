/*
 * Builds the team rank binding from an inflated view tree and tracks whether a rebind is pending.
 * The one-argument constructor walks the tree once with mapBindings, filling an array whose slots
 * follow sViewsWithIds, then hands the typed views to the parent. The dirty flags are guarded by
 * synchronizing on this; invalidateAll sets them and executeBindings clears them.
 */
package com.galbevo.team.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.galbevo.commonbase.widget.HcFrameLayout;
import com.galbevo.team.BindingConstants;
import com.galbevo.team.R;
import com.galbevo.team.viewmodel.RankViewModel;
import com.galbevo.team.widget.TeamFloatingView;

public class TeamActivityRankBindingImpl extends TeamActivityRankBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the ids take
    // slots 1 to 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llBack, 1);
    sViewsWithIds.put(R.id.flSeason, 2);
    sViewsWithIds.put(R.id.tvSeasonName, 3);
    sViewsWithIds.put(R.id.llIndicator, 4);
    sViewsWithIds.put(R.id.tab, 5);
    sViewsWithIds.put(R.id.vp, 6);
    sViewsWithIds.put(R.id.flFloating, 7);
    sViewsWithIds.put(R.id.ivShow, 8);
    sViewsWithIds.put(R.id.ivClose, 9);
  }
  public final FrameLayout rootLayout;

  public TeamActivityRankBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 10 is the array size: the root plus the nine views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public TeamActivityRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TeamFloatingView) bindings[7]
        , (HcFrameLayout) bindings[2]
        , (ImageView) bindings[9]
        , (ImageView) bindings[8]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[4]
        , (SegmentTabLayout) bindings[5]
        , (TextView) bindings[3]
        , (ViewPager) bindings[6]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the root tag that getDataBinder matched, then setRootTag marks the root for this
    // binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings true until executeBindings resets it to 0.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only the id held in BindingConstants.viewModelId is accepted. Any other id returns false, so
    // the caller knows the variable was not set.
    if (BindingConstants.viewModelId == variableId) {
      setViewModel((RankViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(RankViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
