/*
 * Connects WithdrawDetailActivity's annotated view fields to the views in its inflated layout, and
 * releases them later. The constructor looks up each view by id under the source view and casts it
 * to the field's type. unbind clears its own reference to the activity first and then nulls every
 * field, so a second unbind call fails instead of acting on a target that was already released.
 */
package com.galbevo.union.ui.withdraw;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevo.union.R;

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
  public WithdrawDetailActivity target;

  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to be present with a matching class. The quoted field name is
    // the description ButterKnife puts in its error when the view is missing or has the wrong
    // type.
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.tvWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tvWithdrawAmount, "field 'tvWithdrawAmount'", TextView.class);
    target.tvFinalAmount = Utils.findRequiredViewAsType(source, R.id.tvFinalAmount, "field 'tvFinalAmount'", TextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tvServiceCharge, "field 'tvServiceCharge'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tvTax, "field 'tvTax'", TextView.class);
    target.tvStauts = Utils.findRequiredViewAsType(source, R.id.tvStauts, "field 'tvStauts'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tvApplyTime, "field 'tvApplyTime'", TextView.class);
    target.tvFinalTime = Utils.findRequiredViewAsType(source, R.id.tvFinalTime, "field 'tvFinalTime'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.llPayTime, "field 'llPayTime'", LinearLayout.class);
    target.llFailMsg = Utils.findRequiredViewAsType(source, R.id.llFailMsg, "field 'llFailMsg'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvBankInfo = Utils.findRequiredViewAsType(source, R.id.tvBankInfo, "field 'tvBankInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawDetailActivity target = this.target;
    // This check makes unbind single-use for each binding: after the first call target is null,
    // and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNum = null;
    target.tvWithdrawAmount = null;
    target.tvFinalAmount = null;
    target.tvServiceCharge = null;
    target.tvTax = null;
    target.tvStauts = null;
    target.tvApplyTime = null;
    target.tvFinalTime = null;
    target.tvRemarks = null;
    target.llPayTime = null;
    target.llFailMsg = null;
    target.tvAmount = null;
    target.tvBankInfo = null;
  }
}
