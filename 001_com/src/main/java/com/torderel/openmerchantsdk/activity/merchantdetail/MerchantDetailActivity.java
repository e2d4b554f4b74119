/*
 * Shows a merchant's details, with screen behaviour chosen by the review state passed in the
 * intent. The navigateBy* starters put a state key and merchant id in the intent, and
 * navigateByWaitModify also puts brh. initData turns the state into an IDetailStrategy, which
 * fills the binding and handles the commit button through onCommitClick. The screen closes itself
 * when the local broadcast ACTION_OPEN_MERCHANT_SUCCESS arrives. Tapping the reason text opens
 * MerchantFailReasonActivity with that text.
 */
package com.torderel.openmerchantsdk.activity.merchantdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantdetail.strategy.CheckingDetailStrategyImpl;
import com.torderel.openmerchantsdk.activity.merchantdetail.strategy.IDetailStrategy;
import com.torderel.openmerchantsdk.activity.merchantdetail.strategy.PassDetailStrategyImpl;
import com.torderel.openmerchantsdk.activity.merchantdetail.strategy.WaitModifyDetailStrategyImpl;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantDetailBinding;

/**
 * 商户资料，根据不同状态展示不同界面
 */
public class MerchantDetailActivity extends OpenMerchantBaseActivity {

    private static final String KEY_MERCHANTID = "merchantId";
    private static final String KEY_NAVIGATE_INDEX = "navigate_index";
    /**
     * The three state values the starters put under KEY_NAVIGATE_INDEX; initData compares against
     * them ignoring case.
     */
    private static final String NAVIGATE_INDEX_CHECKING = "navigate_index_checking";
    private static final String NAVIGATE_INDEX_PASS = "navigate_index_pass";
    private static final String NAVIGATE_INDEX_WAIT_MODIFY = "navigate_index_wait_modify";
    /**
     * Key for the brh value; only navigateByWaitModify puts it.
     */
    public static final String KEY_BRH = "key_brh";
    /**
     * Must equal the key MerchantFailReasonActivity reads the reason from.
     */
    private static final String FAIL_REASON = "fail_reason";

    private ActivityMerchantDetailBinding mBinding;
    private IDetailStrategy mDetailStrategyImpl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_detail);
        // Hands this activity to the layout's binding variable.
        mBinding.setAct(this);
        initData();
        setListener();
    }

    @Override
    public String[] registerLocalReceiverAction() {
        // The base class listens for these actions and passes matches to onLocalReceive.
        return new String[]{"ACTION_OPEN_MERCHANT_SUCCESS"};
    }

    @Override
    public void onLocalReceive(Intent intent) {
        super.onLocalReceive(intent);
        String action = intent.getAction();
        // A successful open-merchant broadcast closes this screen.
        if ("ACTION_OPEN_MERCHANT_SUCCESS".equalsIgnoreCase(action)) {
            finish();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        setSupportActionBar(mBinding.tb.toolbar);
        mBinding.tb.toolbarTitle.setText(R.string.title_merchant_detail);
        dismissActionBarTitle();

        Intent intent = getIntent();
        String navigateIndex = intent.getStringExtra(KEY_NAVIGATE_INDEX);
        String merchantId = intent.getStringExtra(KEY_MERCHANTID);

        // Calling equalsIgnoreCase on the constant means a missing extra (null) matches nothing
        // and falls through to the pass strategy.
        if (NAVIGATE_INDEX_CHECKING.equalsIgnoreCase(navigateIndex)) {
            mDetailStrategyImpl = new CheckingDetailStrategyImpl();
        } else if (NAVIGATE_INDEX_WAIT_MODIFY.equalsIgnoreCase(navigateIndex)) {
            mDetailStrategyImpl = new WaitModifyDetailStrategyImpl();
        } else {  //NAVIGATE_INDEX_PASS
            mDetailStrategyImpl = new PassDetailStrategyImpl();
        }
        // The strategy must exist before any click, since onCommitClick calls it without a null
        // check.
        mDetailStrategyImpl.initData(this, mBinding, merchantId);
    }

    //正在审核中
    public static void navigateByChecking(Context context, String merchantId) {
        Intent intent = new Intent(context, MerchantDetailActivity.class);
        intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_CHECKING);
        intent.putExtra(KEY_MERCHANTID, merchantId); //商户id
        context.startActivity(intent);
    }

    //商户审核通过
    public static void navigateByPass(Context context, String merchantId) {
        Intent intent = new Intent(context, MerchantDetailActivity.class);
        intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_PASS);
        intent.putExtra(KEY_MERCHANTID, merchantId); //商户id
        context.startActivity(intent);
    }

    //商户待修改
    public static void navigateByWaitModify(Context context, String merchantId, String brh) {
        Intent intent = new Intent(context, MerchantDetailActivity.class);
        intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_WAIT_MODIFY);
        intent.putExtra(KEY_MERCHANTID, merchantId); //商户id
        intent.putExtra(KEY_BRH, brh);
        context.startActivity(intent);
    }

    /**
     * 多种状态下按钮点击事件
     */
    public void onCommitClick(View v) {
        // Hands the button click to whichever strategy initData picked.
        mDetailStrategyImpl.onCommitClick();
    }

    public void setListener() {
        //查看失败原因
        mBinding.reasonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MerchantDetailActivity.this, MerchantFailReasonActivity.class);
                // Passes the reason text currently shown on this screen under the shared
                // FAIL_REASON key.
                intent.putExtra(FAIL_REASON, mBinding.reasonTv.getText());
                startActivity(intent);
            }
        });
    }

}
