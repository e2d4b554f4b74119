/*
 * Wires the personal data screen into PersonalDataActivity. Seven display views are stored on the
 * activity, and four rows that only need taps get one shared listener that forwards to
 * onViewClicked. unbind clears the activity's fields, detaches those listeners, and may run only
 * once.
 */
package com.galbevo.union.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.commonbase.widget.HcListItemView;
import com.galbevo.union.R;

/**
 * Binds PersonalDataActivity's views and its four click targets (head, QR code, recommend code,
 * recommender phone).
 */
public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees that and throws.
   */
  public PersonalDataActivity target;

  /**
   * These four rows have no field on the activity, so the binding keeps them so that unbind can
   * remove their listeners.
   */
  public View hcHeadView;
  public View hcMyTwoCodeView;
  public View hcRecommendCodeView;
  public View llRecommendPhoneView;

  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.hcName = Utils.findRequiredViewAsType(source, R.id.hc_name, "field 'hcName'", HcListItemView.class);
    target.hcRealName = Utils.findRequiredViewAsType(source, R.id.hc_real_name, "field 'hcRealName'", HcListItemView.class);
    target.hcPhone = Utils.findRequiredViewAsType(source, R.id.hc_phone, "field 'hcPhone'", HcListItemView.class);
    target.tvRecommendCode = Utils.findRequiredViewAsType(source, R.id.tv_recommend_code, "field 'tvRecommendCode'", TextView.class);
    target.hcRecommend = Utils.findRequiredViewAsType(source, R.id.hc_recommend, "field 'hcRecommend'", HcListItemView.class);
    target.tvRecommendPhone = Utils.findRequiredViewAsType(source, R.id.tv_recommend_phone, "field 'tvRecommendPhone'", TextView.class);
    // One listener instance serves all four rows, so onViewClicked must tell them apart by the
    // clicked view's id.
    DebouncingOnClickListener clicks = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // The description names only the method because no field is bound here; it appears in the
    // exception findRequiredView throws when the id is missing from the layout.
    hcHeadView = Utils.findRequiredView(source, R.id.hc_head, "method 'onViewClicked'");
    hcHeadView.setOnClickListener(clicks);
    hcMyTwoCodeView = Utils.findRequiredView(source, R.id.hc_my_two_code, "method 'onViewClicked'");
    hcMyTwoCodeView.setOnClickListener(clicks);
    hcRecommendCodeView = Utils.findRequiredView(source, R.id.hc_recommend_code, "method 'onViewClicked'");
    hcRecommendCodeView.setOnClickListener(clicks);
    llRecommendPhoneView = Utils.findRequiredView(source, R.id.ll_recommend_phone, "method 'onViewClicked'");
    llRecommendPhoneView.setOnClickListener(clicks);
  }

  @Override
  public void unbind() {
    PersonalDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.hcName = null;
    target.hcRealName = null;
    target.hcPhone = null;
    target.tvRecommendCode = null;
    target.hcRecommend = null;
    target.tvRecommendPhone = null;

    // The shared listener holds the activity, so any row that still referenced it would keep the
    // activity reachable after unbind.
    hcHeadView.setOnClickListener(null);
    hcHeadView = null;
    hcMyTwoCodeView.setOnClickListener(null);
    hcMyTwoCodeView = null;
    hcRecommendCodeView.setOnClickListener(null);
    hcRecommendCodeView = null;
    llRecommendPhoneView.setOnClickListener(null);
    llRecommendPhoneView = null;
  }
}
