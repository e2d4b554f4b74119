/*
 * Shows a list of rate options supplied by the caller and returns the index of the row the user
 * taps. The navigate methods pack a navigate index, a parcelable list of PayRateBySnModel and the
 * currently chosen row. initData unpacks them, uses an inner strategy only to set the toolbar
 * title, and gives the list and selection to RateListAdapter. This activity is the adapter's click
 * listener: onItemClick returns the position under RESULT_KEY_CHOOSE_POS with RESULT_OK and
 * finishes, so one tap ends the screen.
 */
package com.torderel.openmerchantsdk.activity.openservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.openservice.adapter.RateListAdapter;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityRateListBinding;
import com.torderel.openmerchantsdk.model.PayRateBySnModel;
import com.torderel.openmerchantsdk.ui.DividerItemDecoration;
import com.torderel.openmerchantsdk.util.GsonUtils;

import java.util.ArrayList;

/**
 * 费率选择
 */
public class RateListActivity extends OpenMerchantBaseActivity implements RateListAdapter.OnItemClickListener {

    private static final String TAG = "RateListActivity";

    /**
     * Same string values as the detail screen uses; any navigate index other than the POS one,
     * including none, selects the Haoda title.
     */
    private static final String NAVIGATE_INDEX_HAODA = "navigate_index_haoda";

    private static final String NAVIGATE_INDEX_POS = "navigate_index_pos";

    private static final String KEY_NAVIGATE_INDEX = "navigate_index";

    //费率列表
    private static final String KEY_SN_MODEL_LIST = "sn_model_list";

    //当前选择的行数
    private static final String KEY_CHOOSE_POS = "choose_pos";

    //返回结果中选中行数的key
    public static final String RESULT_KEY_CHOOSE_POS = "result_key_choose_pos";

    /**
     * Read by the inner strategy classes as well, so it must be assigned in onCreate before
     * initData runs a strategy.
     */
    private ActivityRateListBinding mBinding;

    /**
     * 跳转到费率页
     */
    public static void navigateForResultByHaoda(Activity activity, int requestCode, ArrayList<PayRateBySnModel> payRateBySnModelList, int pos) {
        // pos is the row index shown as already selected when the list opens.
        Intent intent = new Intent(activity, RateListActivity.class);
        intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_HAODA);
        intent.putParcelableArrayListExtra(KEY_SN_MODEL_LIST, payRateBySnModelList);
        intent.putExtra(KEY_CHOOSE_POS, pos);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到费率页
     */
    public static void navigateForResultByPos(Activity activity, int requestCode, ArrayList<PayRateBySnModel> payRateBySnModelList, int pos) {
        Intent intent = new Intent(activity, RateListActivity.class);
        intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_POS);
        intent.putParcelableArrayListExtra(KEY_SN_MODEL_LIST, payRateBySnModelList);
        intent.putExtra(KEY_CHOOSE_POS, pos);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rate_list);
        // initView installs the toolbar first; initData then sets the title text through the
        // strategy.
        initView();
        initData();
    }

    private void initView() {
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    private void initData() {
        Intent intent = getIntent();
        String navigateIndexStr = intent.getStringExtra(KEY_NAVIGATE_INDEX);
        ArrayList<PayRateBySnModel> payRateBySnModels = intent.getParcelableArrayListExtra(KEY_SN_MODEL_LIST);
        // A missing selection defaults to 0, which marks the first row as chosen.
        int choosePos = intent.getIntExtra(KEY_CHOOSE_POS, 0);
        IRateStrategy iRateStrategy;
        //不同的费率页面
        if (NAVIGATE_INDEX_POS.equalsIgnoreCase(navigateIndexStr)) {
            //pos费率
            iRateStrategy = new PosRateStrategyImpl();
        } else {
            //好哒费率
            iRateStrategy = new HaodaRateStrategyImpl();
        }
        // The strategy's only job here is picking the toolbar title string.
        iRateStrategy.initData();
        // The same list is logged twice as JSON, once through the project logger and once through
        // Log.d.
        Logs.printJson(GsonUtils.toJson(payRateBySnModels));
        Log.d(TAG, "initData: " + GsonUtils.toJson(payRateBySnModels));

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mBinding.rateListRv.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST);
        mBinding.rateListRv.addItemDecoration(dividerItemDecoration);
        // The adapter keeps this list reference and the chosen index; the check mark stays where
        // choosePos put it until the screen closes.
        RateListAdapter rateListAdapter = new RateListAdapter(payRateBySnModels, choosePos);
        rateListAdapter.setItemClickListener(this);
        mBinding.rateListRv.setAdapter(rateListAdapter);

    }

    @Override
    public void onItemClick(int position, PayRateBySnModel payRateBySnModel) {
        // Only the position is returned and the tapped model is not, so the caller must map the
        // index back onto its own list.
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY_CHOOSE_POS, position);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Strategy that customises the screen per variant; currently it only sets the title.
     */
    public interface IRateStrategy {
        void initData();
    }

    /**
     * Inner non-static class so it can reach mBinding; the private constructor limits creation to
     * this activity.
     */
    public class HaodaRateStrategyImpl implements IRateStrategy {

        private HaodaRateStrategyImpl() {
        }

        @Override
        public void initData() {
            mBinding.tb.toolbarTitle.setText(R.string.open_merchant_haoda_rate_title_tv);
        }

    }

    public class PosRateStrategyImpl implements IRateStrategy {

        private PosRateStrategyImpl() {
        }

        @Override
        public void initData() {
            mBinding.tb.toolbarTitle.setText(R.string.pos_rate_title_tv);
        }
    }
}
