/*
 * Connects ForgetPwdActivity's annotated fields to views found under a source view. It routes
 * clicks on the code button and the submit button to onViewClicked. The constructor looks up each
 * view by id and fails if one is missing or of the wrong type. It keeps the two clickable views so
 * unbind can remove their listeners. unbind clears every field on the activity and works only
 * once.
 */
package com.galbevo.union.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.union.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a null value marks the bindings as already cleared.
   */
  public ForgetPwdActivity target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  public View tvCodeView;

  public View submitView;

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_idNumber, "field 'etIdNumber'", EditText.class);
    target.llIdInfo = Utils.findRequiredViewAsType(source, R.id.ll_idInfo, "field 'llIdInfo'", LinearLayout.class);
    target.etPwdOnce = Utils.findRequiredViewAsType(source, R.id.et_pwd_once, "field 'etPwdOnce'", EditText.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
    // tv_code is both a bound field and a click target, so it is found once, cast for the field,
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so quick taps do not start
    // several requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.linePhone = Utils.findRequiredView(source, R.id.line_phone, "field 'linePhone'");
    target.lineMsgCode = Utils.findRequiredView(source, R.id.line_msgCode, "field 'lineMsgCode'");
    target.lineName = Utils.findRequiredView(source, R.id.line_name, "field 'lineName'");
    target.lineIdCard = Utils.findRequiredView(source, R.id.line_idCard, "field 'lineIdCard'");
    target.linePwdOnce = Utils.findRequiredView(source, R.id.line_pwd_once, "field 'linePwdOnce'");
    target.linePwdConfirm = Utils.findRequiredView(source, R.id.line_pwd_confirm, "field 'linePwdConfirm'");
    // btn_submit is looked up only for its click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.etName = null;
    target.etIdNumber = null;
    target.llIdInfo = null;
    target.etPwdOnce = null;
    target.etPwdConfirm = null;
    target.tvCode = null;
    target.tvTip = null;
    target.linePhone = null;
    target.lineMsgCode = null;
    target.lineName = null;
    target.lineIdCard = null;
    target.linePwdOnce = null;
    target.linePwdConfirm = null;

    // Detaching the listeners lets the views stop referring to the activity through them.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
