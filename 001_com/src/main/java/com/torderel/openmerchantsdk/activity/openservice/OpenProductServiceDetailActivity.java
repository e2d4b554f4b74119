/*
 * Runs the screen where a merchant opens a product service, covering the POS and Haoda variants.
 * onCreate picks one IOpenStrategy from the intent's navigate index. It then hands that strategy
 * view setup, data loading, button clicks, activity results and pause, so this class is a thin
 * dispatcher. Callers start the screen through one of the two static navigate methods and get a
 * result back via startActivityForResult. The edit flag read in onCreate is checked here only for
 * the SN input dialog and the rate click. The strategy decides every other action.
 */
package com.torderel.openmerchantsdk.activity.openservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.openservice.strategy.HaodaOpenStrategyImpl;
import com.torderel.openmerchantsdk.activity.openservice.strategy.IOpenStrategy;
import com.torderel.openmerchantsdk.activity.openservice.strategy.PosOpenStrategyImpl;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityOpenProductServiceDetailBinding;
import com.torderel.wallet.kits.core.modules.ModuleRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通选择页(可开通页面)
 */
public class OpenProductServiceDetailActivity extends OpenMerchantBaseActivity {

    /**
     * Set in onCreate before any strategy call, because the strategy's initView receives this
     * binding to fill the layout.
     */
    private ActivityOpenProductServiceDetailBinding mBinding;

    /**
     * The level, navigate-index and edit-flag keys are shared by both navigate methods and
     * onCreate, so they must stay identical in both places.
     */
    private static final String KEY_LEVEL = "level";

    private static final String KEY_NAVIGATE_INDEX = "navigate_index";

    /**
     * onCreate compares only against the POS value; this value, a missing extra or any other
     * string all fall to the Haoda strategy.
     */
    private static final String NAVIGATE_INDEX_HAODA = "navigate_index_haoda";

    private static final String NAVIGATE_INDEX_POS = "navigate_index_pos";

    //是不是可编辑状态
    private static final String KEY_ENABLE_EDIT = "enable_edit";

    /**
     * Chosen once in onCreate; every click, result and pause handler below dereferences it.
     */
    private IOpenStrategy mOpenStrategy;

    private boolean mIsEnableEdit;


    public static int waitCount = 0;

    /**
     * 跳转到好哒开通页面
     */
    public static void navigateForResultByHaoda(Activity activity, int requestCode, int level, boolean isEnableEdit) {
        // Both navigate methods build the same intent and differ only in the navigate index they
        // store.
        Intent intent = new Intent(activity, OpenProductServiceDetailActivity.class);
        intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_HAODA);
        intent.putExtra(KEY_LEVEL, level);
        intent.putExtra(KEY_ENABLE_EDIT, isEnableEdit);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到Pos开通页面
     */
    public static void navigateForResultByPos(Activity activity, int requestCode, int level, boolean isEnableEdit) {
        Intent intent = new Intent(activity, OpenProductServiceDetailActivity.class);
        intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_POS);
        intent.putExtra(KEY_LEVEL, level);
        intent.putExtra(KEY_ENABLE_EDIT, isEnableEdit);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_open_product_service_detail);
        mBinding.setAct(this);

        Intent intent = getIntent();
        String navigateIndexStr = intent.getStringExtra(KEY_NAVIGATE_INDEX);
        // Defaults apply when extras are absent: level 1 and editing enabled. An intent with no
        // extras therefore opens the Haoda variant at level 1 in editable mode.
        int level = intent.getIntExtra(KEY_LEVEL, 1);
        mIsEnableEdit = intent.getBooleanExtra(KEY_ENABLE_EDIT, true);
        //不同的开通页面
        if (NAVIGATE_INDEX_POS.equalsIgnoreCase(navigateIndexStr)) {
            //pos开通
            mOpenStrategy = new PosOpenStrategyImpl();
        } else {
            //好哒开通页面
            mOpenStrategy = new HaodaOpenStrategyImpl();
        }

        //初始化view
        initView();
        //初始化显示中的数据
        initData(level, mIsEnableEdit);
    }

    /**
     * 初始化界面view
     */
    private void initView() {
        // The toolbar becomes the action bar before its title is dismissed and before the strategy
        // touches the binding.
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
        mOpenStrategy.initView(mBinding, this);
    }

    /**
     * 初始化数据
     */
    private void initData(int level, boolean isEnableEdit) {
        mOpenStrategy.initData(level, isEnableEdit);
    }

    public void showInputSnDialog(View view) {
        // In read-only mode a tap on the SN field does nothing, so the strategy never shows its
        // dialog.
        if (!mIsEnableEdit) {
            return;
        }
        WindowManager windowManager = getWindowManager();
        mOpenStrategy.showInputSnDialog(view, windowManager);
    }

    public void onScanCodeClick(View view) {
        // Routes a scan request to the module registered under this URI. A success passes the
        // scanned "code" string to the strategy. A failure shows the exception message, or a
        // generic failure text if there is none.
        com.torderel.wallet.kits.core.modules.ModuleRouter.route(ModuleRequest.create("torderel://openMerchant.zxing", this),
                new com.torderel.wallet.kits.core.modules.ResultCallback() {
            @Override
            public void onFailed(com.torderel.wallet.kits.core.exception.WalletKitException tordeRelException) {
                if (tordeRelException != null && tordeRelException.getMessage() != null) {
                    displayToast(tordeRelException.getMessage());
                } else {
                    displayToast(R.string.open_merchant_request_data_failed);
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // getString throws JSONException when "code" is missing or null, and the catch
                    // below reports that as a generic failure.
                    String result = data.getString("code");
                    //扫描成功后返回的sn字符信息
                    mOpenStrategy.showScanCode(result);
                } catch (JSONException e) {
                    displayToast(R.string.open_merchant_request_data_failed);
                }
            }
        });
    }


    public void onChangeEditClick(View view) {
        // Unlike the SN and rate handlers, this is not gated by mIsEnableEdit; the strategy alone
        // decides whether toggling is allowed.
        mOpenStrategy.onChangeEditClick();
    }

    /**
     * 编辑状态下 点击费率设置
     */
    public void onRateClick(View view) {
        if (!mIsEnableEdit) {
            return;
        }
        // Rate selection is ignored unless editing was enabled by the caller.
        mOpenStrategy.onRateClick();
    }

    public void onOpenClick(View view) {
        mOpenStrategy.onOpenClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the strategy after super runs, whatever the request code, so the
        // strategy must filter codes itself.
        mOpenStrategy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // The strategy pauses before the base class does.
        mOpenStrategy.onPause();
        super.onPause();
    }

}
