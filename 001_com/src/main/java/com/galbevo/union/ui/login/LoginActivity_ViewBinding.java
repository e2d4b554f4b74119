/*
 * Connects LoginActivity's layout to the activity. The constructor looks up each required view in
 * the source view, stores ten of them in the activity's fields, and gives six of them debounced
 * click listeners. All six listeners forward to target.onViewClicked, so the activity tells the
 * clicks apart by view id. The six clicked views are also kept here so that unbind can detach
 * their listeners. unbind may run at most once after construction; it clears the activity's view
 * fields and the listeners.
 */
package com.galbevo.union.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.openmerchantsdk.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  public LoginActivity target;

  /**
   * Views that were given a click listener, kept only so unbind can remove it; the three
   * clickTarget views have no matching field on the activity.
   */
  public View ivDeleteView;
  public View ivEyeView;
  public View btLoginView;
  public View clickTargetOne;
  public View clickTargetTwo;
  public View clickTargetThree;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Each findRequired lookup fails when the id is absent from source or the view has a different
    // type, so the layout must contain every one of these ids.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    View view;
    // This view is both stored in a field and given a click listener, so it is looked up once and
    // then cast, instead of being searched twice.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cvRememberPassword = Utils.findRequiredViewAsType(source, R.id.cv_remember_password, "field 'cvRememberPassword'", CheckBox.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.cvAgree = Utils.findRequiredViewAsType(source, R.id.cv_agree, "field 'cvAgree'", CheckBox.class);
    target.txtAgree = Utils.findRequiredViewAsType(source, R.id.txt_agree, "field 'txtAgree'", TextView.class);

    // The agreement, forgot-password and fast-register texts are bound only for clicks; the
    // activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.txt_open_agreement, "method 'onViewClicked'");
    clickTargetOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forget_pwd, "method 'onViewClicked'");
    clickTargetTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_fast_register, "method 'onViewClicked'");
    clickTargetThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here instead of dereferencing views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.ivDelete = null;
    target.etPassword = null;
    target.ivEye = null;
    target.cvRememberPassword = null;
    target.tvVersionName = null;
    target.btLogin = null;
    target.ivLogo = null;
    target.cvAgree = null;
    target.txtAgree = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    clickTargetOne.setOnClickListener(null);
    clickTargetOne = null;
    clickTargetTwo.setOnClickListener(null);
    clickTargetTwo = null;
    clickTargetThree.setOnClickListener(null);
    clickTargetThree = null;
  }
}
