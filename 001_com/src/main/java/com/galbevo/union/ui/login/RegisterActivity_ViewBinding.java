/*
 * Wires the registration screen's layout into RegisterActivity. The constructor looks up each
 * required view in the source tree, casts it to the field's type and stores it on the activity. It
 * also hangs a click listener on four of those views that forwards to the activity's single
 * onViewClicked handler. unbind reverses all of this, may run only once, and after it the activity
 * must stop touching its view fields.
 */
package com.galbevo.union.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.union.R;

/**
 * Binds RegisterActivity's views and its four click targets (code, register, eye, agreement).
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how unbind rejects a second call.
   */
  public RegisterActivity target;

  /**
   * The four click views are kept here as well as on the activity, so unbind can still detach
   * their listeners after it has nulled the activity's fields.
   */
  public View ivEyeView;
  public View btRegisterView;
  public View txtAgreeView;
  public View tvCodeView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this field and method if the layout
    // has no view with this id, so a missing id fails at bind time rather than as a null later.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    // Butterknife's debouncing listeners share one enabled flag and re-enable it on the next
    // main-thread pass, so a second click on any bound view in that gap is dropped, for example a
    // double tap on register.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four click targets reach the same handler, which has to tell them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.llRecommendCode = Utils.findRequiredViewAsType(source, R.id.ll_recommend_code, "field 'llRecommendCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onViewClicked'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
    btRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvAgree = Utils.findRequiredViewAsType(source, R.id.cv_agree, "field 'cvAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_agree, "field 'txtAgree' and method 'onViewClicked'");
    target.txtAgree = Utils.castView(view, R.id.txt_agree, "field 'txtAgree'", TextView.class);
    txtAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etRecommendCode = Utils.findRequiredViewAsType(source, R.id.et_recommend_code, "field 'etRecommendCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRegitser = Utils.findRequiredViewAsType(source, R.id.tv_regitser, "field 'tvRegitser'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The divider lines are bound as plain View, so any view type at these ids fits.
    target.linePhone = Utils.findRequiredView(source, R.id.line_phone, "field 'linePhone'");
    target.lineMsgCode = Utils.findRequiredView(source, R.id.line_msg_code, "field 'lineMsgCode'");
    target.lineRecommendCode = Utils.findRequiredView(source, R.id.line_recommend_code, "field 'lineRecommendCode'");
    target.linePwd = Utils.findRequiredView(source, R.id.line_pwd, "field 'linePwd'");
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here instead of silently, because the first one already set the target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEye = null;
    target.llRecommendCode = null;
    target.btRegister = null;
    target.cvAgree = null;
    target.txtAgree = null;
    target.etPhone = null;
    target.etCode = null;
    target.etRecommendCode = null;
    target.etPwd = null;
    target.tvCode = null;
    target.tvRegitser = null;
    target.tvTip = null;
    target.linePhone = null;
    target.lineMsgCode = null;
    target.lineRecommendCode = null;
    target.linePwd = null;

    // Each anonymous listener holds the activity, so a view that outlives the binding would keep
    // the activity reachable if its listener were not cleared.
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
    txtAgreeView.setOnClickListener(null);
    txtAgreeView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
  }
}
