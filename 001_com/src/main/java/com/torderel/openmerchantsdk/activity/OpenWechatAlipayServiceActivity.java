/*
 * Shows the arrival-service screen for either Alipay or WeChat Pay and lets the merchant confirm
 * opening it. The launcher choice picks one strategy object in initData. Each strategy sets the
 * title and runs a chained lookup: it fetches the pay-type list for the level, finds its own
 * payId, then fetches and shows that pay type's rate. The strategies are inner classes that share
 * the activity's binding, repository, level and one CompositeDisposable, so all requests end in
 * onDestroy. Confirming only returns RESULT_OK to the caller.
 */
package com.torderel.openmerchantsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityOpenWechatAlipayServiceBinding;
import com.torderel.openmerchantsdk.model.PayListModel;
import com.torderel.openmerchantsdk.model.PayRateModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.util.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 开通微信、支付宝到账服务页面
 */
public class OpenWechatAlipayServiceActivity extends OpenMerchantBaseActivity {
    /**
     * 微信到账
     */
    private static final String NAVIGATE_INDEX_WECHAT = "navigate_index_wechat";
    /**
     * 支付宝到账
     */
    private static final String NAVIGATE_INDEX_ALIPAY = "navigate_index_alipay";

    /**
     * tag: 进入的入口
     */
    private static final String KEY_NAVIGATE_INDEX = "navigate_index";
    /**
     * tag: 等级
     */
    private static final String KEY_LEVEL = "level";
    /**
     * tag: 是否允许编辑
     */
    private static final String KEY_ENABLE_EDIT = "enable_edit";
    /**
     * binding
     */
    private ActivityOpenWechatAlipayServiceBinding mBinding;
    /**
     * merchant sdk repository
     */
    private MerchantSDKRepository mMerchantSDKRepository;
    /**
     * 服务数据
     */
    private IOpenServiceStrategy mServiceStrategy;
    /**
     * 等级
     */
    private int mLevel;
    /**
     * disposable
     */
    private final io.reactivex.disposables.CompositeDisposable mDisposable = new io.reactivex.disposables.CompositeDisposable();

    /**
     * 初始化导航栏
     */
    private void initToolbar() {
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    /**
     * 跳转到开通支付宝到账页面
     *
     * @param activity    启动来源
     * @param requestCode 请求码
     * @param editable    是否可编辑
     */
    public static void navigateForResultByAlipay(Activity activity, int requestCode, int level, boolean editable) {
        // Both launchers differ only in the entry extra; initData reads the same three keys back,
        // so the key names must stay in sync.
        Intent intent = new Intent(activity, OpenWechatAlipayServiceActivity.class);
        intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_ALIPAY);
        intent.putExtra(KEY_LEVEL, level);
        intent.putExtra(KEY_ENABLE_EDIT, editable);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到开通微信到账页面
     *
     * @param activity    启动来源
     * @param requestCode 请求码
     * @param editable    是否可编辑
     */
    public static void navigateForResultByWechat(Activity activity, int requestCode, int level, boolean editable) {
        Intent intent = new Intent(activity, OpenWechatAlipayServiceActivity.class);
        intent.putExtra(KEY_NAVIGATE_INDEX, NAVIGATE_INDEX_WECHAT);
        intent.putExtra(KEY_LEVEL, level);
        intent.putExtra(KEY_ENABLE_EDIT, editable);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initToolbar and initData, because the strategy writes the
        // title and rate fields through mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_open_wechat_alipay_service);
        // Exposes the activity to the layout so it can reach toOpen through the binding variable.
        mBinding.setAct(this);
        initToolbar();
        initData();
    }

    @Override
    public void onDestroy() {
        // Disposing before super stops pending pay-list or rate callbacks from writing to views of
        // a destroyed screen.
        mDisposable.dispose();
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The repository must be set before mServiceStrategy.initData, which fires the first
        // request through it.
        mMerchantSDKRepository = new MerchantSDKRepository(MerchantSdkTorderel.getInstance().getMerchantListService());
        Intent intent = getIntent();
        // Any value other than the Alipay tag selects WeChat, including a missing extra, since
        // equalsIgnoreCase(null) returns false.
        if (NAVIGATE_INDEX_ALIPAY.equalsIgnoreCase(intent.getStringExtra(KEY_NAVIGATE_INDEX))) {
            mServiceStrategy = new AlipayStrategyImpl();
        } else {
            mServiceStrategy = new WechatStrategyImpl();
        }
        // A missing level defaults to 1, and the same mLevel is sent with both the list and the
        // rate request.
        mLevel = intent.getIntExtra(KEY_LEVEL, 1);
        //是否可编辑
        boolean enableEdit = intent.getBooleanExtra(KEY_ENABLE_EDIT, true);
        // With editing off, the open button is hidden, so toOpen cannot be triggered and the page
        // is view-only.
        if (!enableEdit) {
            mBinding.openBt.setVisibility(View.GONE);
        } else {
            mBinding.openBt.setVisibility(View.VISIBLE);
        }
        // Runs last so that mLevel and the repository are already set when the strategy starts
        // requesting.
        mServiceStrategy.initData();
    }

    public void toOpen(View view) {
        // Delegates to whichever strategy initData chose; both current strategies just return
        // RESULT_OK and close.
        mServiceStrategy.openService();
    }

    /**
     * 服务接口
     */
    public interface IOpenServiceStrategy {
        /**
         * 初始化数据
         */
        void initData();

        /**
         * 开通服务
         */
        void openService();
    }

    /**
     * 操作接口抽象类
     */
    public abstract class AbsStrategy {
        /**
         * A private constructor on this inner class means only classes nested in this activity can
         * extend it, and each instance reaches the activity's fields.
         */
        private AbsStrategy() {
        }

        /**
         * 加载到账类型列表
         */
        public void requestPayList(final int level) {
            // The request runs on the io scheduler and results come back on the main thread, so
            // the callbacks can touch views directly.
            Disposable disposable = mMerchantSDKRepository.payList(level)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ApiResponse<List<PayListModel>>>() {
                        @Override
                        public void accept(ApiResponse<List<PayListModel>> response) throws Exception {
                            showPayListResult(response);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any error on the stream, including one thrown inside the success
                            // callback, ends here with a generic network toast.
                            ToastUtils.toastByNetWork(mContext);
                        }
                    });
            // Adding to the shared container ties the request's lifetime to the activity's
            // onDestroy.
            mDisposable.add(disposable);
        }

        /**
         * 显示查询到账类型结果
         *
         * @param response response
         */
        private void showPayListResult(ApiResponse<List<PayListModel>> response) {
            List<PayListModel> data = response.data;
            if (data == null) {
                // A null data payload counts as a business failure; for example returnMsg "fail"
                // and returnCode 500 show the toast "fail[500]".
                String errorMessage = String.format(Locale.CHINA, "%s[%s]", response.returnMsg, response.returnCode);
                displayToast(errorMessage);
                return;
            }
            // Calls the abstract overload by argument type, so the subclass picks its own pay type
            // from the list.
            showPayListResult(data);
        }

        /**
         * 显示到账类型结果
         *
         * @param list list
         */
        public abstract void showPayListResult(List<PayListModel> list);

        /**
         * 加载费率
         */
        public void requestPayRate(int payId, int level) {
            Disposable disposable = mMerchantSDKRepository.getPayRate(payId, level)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ApiResponse<PayRateModel>>() {
                        @Override
                        public void accept(ApiResponse<PayRateModel> response) throws Exception {
                            showPayRateResult(response);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtils.toastByNetWork(mContext);
                        }
                    });
            mDisposable.add(disposable);
        }

        /**
         * 显示费率结果
         *
         * @param response response
         */
        private void showPayRateResult(ApiResponse<PayRateModel> response) {
            PayRateModel payRateModel = response.data;
            if (payRateModel == null) {
                String errorMessage = String.format(Locale.CHINA, "%s[%s]", response.returnMsg, response.returnCode);
                displayToast(errorMessage);
                return;
            }
            // This call is dispatched to the subclass override, which fills the shared fields and
            // then adds its own tip text.
            showPayRateResult(payRateModel);
        }

        /**
         * 显示费率结果
         *
         * @param model 费率结果
         */
        public void showPayRateResult(PayRateModel model) {
            // The four shared rate fields are filled here; subclasses call this first and set only
            // the tip label after it.
            mBinding.tvQuota.setText(model.getCapacity());
            mBinding.tvRate.setText(model.getRateName());
            mBinding.tvCycle.setText(model.getCycleName());
            mBinding.tvTip.setText(model.getDesc());
        }
    }

    public class AlipayStrategyImpl extends AbsStrategy implements IOpenServiceStrategy {

        private AlipayStrategyImpl() {
            super();
        }

        @Override
        public void initData() {
            mBinding.tb.toolbarTitle.setText(R.string.title_alipay_get_money);
            requestPayList(mLevel);
        }

        @Override
        public void openService() {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void showPayListResult(List<PayListModel> list) {
            //查询出支付宝列表ID
            int payId = 0;
            for (PayListModel model : list) {
                if ("aliPay".equalsIgnoreCase(model.getPayCode())) {
                    // The first match wins; a payId string that parseInt cannot read throws, which
                    // leads to the network-error toast.
                    payId = Integer.parseInt(model.getPayId());
                    break;
                }
            }
            requestPayRate(payId, mLevel);
        }

        @Override
        public void showPayRateResult(PayRateModel model) {
            super.showPayRateResult(model);
            // Sets the Alipay-specific label after super has filled the shared rate fields.
            mBinding.tvTipQuota.setText(R.string.alipay_pay_rate);
        }
    }

    public class WechatStrategyImpl extends AbsStrategy implements IOpenServiceStrategy {

        private WechatStrategyImpl() {
            super();
        }

        @Override
        public void initData() {
            mBinding.tb.toolbarTitle.setText(R.string.title_wechat_get_money);
            requestPayList(mLevel);
        }

        @Override
        public void openService() {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void showPayListResult(List<PayListModel> list) {
            //查询出微信列表ID
            int payId = 0;
            for (PayListModel model : list) {
                if ("wechatPay".equalsIgnoreCase(model.getPayCode())) {
                    payId = Integer.parseInt(model.getPayId());
                    break;
                }
            }
            requestPayRate(payId, mLevel);
        }

        @Override
        public void showPayRateResult(PayRateModel model) {
            super.showPayRateResult(model);
            // Sets the WeChat-specific label after the shared rate fields are filled by super.
            mBinding.tvTipQuota.setText(R.string.wechat_pay_rate);
        }
    }
}
