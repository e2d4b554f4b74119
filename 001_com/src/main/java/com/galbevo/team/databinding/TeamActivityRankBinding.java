/*
 * Declares the view references for the team rank screen's binding, one final field for each view
 * that has an id in the layout. A subclass finds the views and passes them to the constructor. The
 * constructor stores them unchanged, together with the binding component, the root and the
 * observed field count.
 */
package com.galbevo.team.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.galbevo.commonbase.widget.HcFrameLayout;
import com.galbevo.team.widget.TeamFloatingView;

public abstract class TeamActivityRankBinding extends ViewDataBinding {
  public final TeamFloatingView flFloating;

  public final HcFrameLayout flSeason;

  public final ImageView ivClose;

  public final ImageView ivShow;

  public final LinearLayout llBack;

  public final LinearLayout llIndicator;

  public final SegmentTabLayout tab;

  public final TextView tvSeasonName;

  public final ViewPager vp;
  
  /**
   * Arguments arrive in the declared field order. Swapping two views of the same type, such as
   * ivClose and ivShow, still compiles but wires the wrong view.
   */
  public TeamActivityRankBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TeamFloatingView flFloating
      , HcFrameLayout flSeason
      , ImageView ivClose
      , ImageView ivShow
      , LinearLayout llBack
      , LinearLayout llIndicator
      , SegmentTabLayout tab
      , TextView tvSeasonName
      , ViewPager vp
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFloating = flFloating;
    this.flSeason = flSeason;
    this.ivClose = ivClose;
    this.ivShow = ivShow;
    this.llBack = llBack;
    this.llIndicator = llIndicator;
    this.tab = tab;
    this.tvSeasonName = tvSeasonName;
    this.vp = vp;
  }

}
