/*
 * Binds AdaptCamaraWebActivity's views for ButterKnife. The constructor looks up each required
 * view in the inflated layout, stores it in the activity's fields and wires click listeners to
 * onViewClicked; unbind reverses that. Each clickable view is also kept in a field here so unbind
 * can detach its listener. Listeners are ButterKnife's DebouncingOnClickListener, which ignores
 * repeat clicks that arrive before its posted reset runs.
 */
package com.galbevo.commonbusiness.web;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.commonbusiness.R;

public class AdaptCamaraWebActivity_ViewBinding implements Unbinder {
  public AdaptCamaraWebActivity target;

  public View viewBtAgree;

  public View viewIvDelete;

  public View viewLlBackTransparent;

  public View viewIvShop;

  public View viewLlBack;

  public View viewLlRight;

  public AdaptCamaraWebActivity_ViewBinding(final AdaptCamaraWebActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception thrown when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    // castView also checks the view's type and fails, naming the field, on a mismatch.
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_agree, "field 'btAgree' and method 'onViewClicked'");
    target.btAgree = Utils.castView(view, R.id.bt_agree, "field 'btAgree'", Button.class);
    viewBtAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views get no listener, so unbind only clears their fields.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRightTransparent = Utils.findRequiredViewAsType(source, R.id.tv_right_transparent, "field 'tvRightTransparent'", TextView.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.llShop, "field 'llShop'", LinearLayout.class);
    // Method-only bindings: the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'onViewClicked'");
    viewLlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_transparent, "method 'onViewClicked'");
    viewLlBackTransparent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShop, "method 'onViewClicked'");
    viewIvShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AdaptCamaraWebActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they stop referring to the layout's views.
    target.ivDelete = null;
    target.btAgree = null;
    target.tvRight = null;
    target.tvRightTransparent = null;
    target.llShop = null;

    // Listeners are removed before the references are dropped, so later clicks no longer reach the
    // activity.
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewBtAgree.setOnClickListener(null);
    viewBtAgree = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlRight.setOnClickListener(null);
    viewLlRight = null;
    viewLlBackTransparent.setOnClickListener(null);
    viewLlBackTransparent = null;
    viewIvShop.setOnClickListener(null);
    viewIvShop = null;
  }
}
