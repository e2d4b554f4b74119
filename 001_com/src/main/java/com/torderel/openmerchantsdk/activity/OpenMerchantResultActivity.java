/*
 * Shows a failure screen for one of two error kinds, chosen by a string extra that the two static
 * navigate methods set, with a description extra shown as the reason. initData picks a strategy
 * from the extra, sets up the toolbar, then lets the strategy fill the icon, title and reason on
 * the shared binding.
 */
package com.torderel.openmerchantsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityResultBinding;

public class OpenMerchantResultActivity extends OpenMerchantBaseActivity {

  private static final String KEY_NAVIGATE_INDEX = "key_navigate_index";
  private static final String NAVIGATE_INDEX_NETWORK_ERROR = "navigate_index_network_error";
  private static final String NAVIGATE_INDEX_404 = "navigate_index_404";
  private static final String KEY_FAILED_DESC = "key_failed_desc";
  private ActivityResultBinding mBinding;

  public static void navigateToByError404(Context context, String failedDesc) {
    Intent intent = new Intent(context, OpenMerchantResultActivity.class);
    intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_404);
    intent.putExtra(KEY_FAILED_DESC, failedDesc);
    context.startActivity(intent);
  }

  public static void navigateToByNetWorkError(Context context, String failedDesc) {
    Intent intent = new Intent(context, OpenMerchantResultActivity.class);
    intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_NETWORK_ERROR);
    intent.putExtra(KEY_FAILED_DESC, failedDesc);
    context.startActivity(intent);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_result);
    initData();
  }

  private void initData() {
    Intent intent = getIntent();
    IResultStrategy strategy;
    // The match ignores case, and any other value, including a missing extra, falls back to the
    // 404 strategy.
    if (NAVIGATE_INDEX_NETWORK_ERROR.equalsIgnoreCase(intent.getStringExtra(KEY_NAVIGATE_INDEX))) {
      strategy = new NetWorkErrorResultStrategyImpl();
    } else {
      strategy = new Error404ResultStrategyImpl();
    }
    mBinding.tb.toolbarTitle.setText(R.string.result);
    setSupportActionBar(mBinding.tb.toolbar);
    dismissActionBarTitle();

    String failedDesc = intent.getStringExtra(KEY_FAILED_DESC);
    // The description comes straight from the intent extra and is not checked before display.
    strategy.initData(failedDesc);
  }

  /**
   * Inner, non-static classes, because each strategy writes to the outer activity's binding; the
   * private constructors mean only this activity creates them.
   */
  public class Error404ResultStrategyImpl implements IResultStrategy {

    private Error404ResultStrategyImpl() {
    }

    @Override public void initData(String failedDesc) {
      mBinding.iconIv.setImageResource(R.drawable.tips_monster_240);
      mBinding.failedTitleTv.setText(R.string.error_404);
      mBinding.reasonTv.setText(failedDesc);
    }
  }

  public class NetWorkErrorResultStrategyImpl implements IResultStrategy {

    private NetWorkErrorResultStrategyImpl() {
    }

    @Override public void initData(String failedDesc) {
      mBinding.iconIv.setImageResource(R.drawable.tips_network_error_240);
      mBinding.failedTitleTv.setText(R.string.error_net);
      mBinding.reasonTv.setText(failedDesc);
    }
  }

  /**
   * Both strategies fill the same three views, so initData only needs one call.
   */
  public interface IResultStrategy {

    void initData(String failedDesc);
  }
}
