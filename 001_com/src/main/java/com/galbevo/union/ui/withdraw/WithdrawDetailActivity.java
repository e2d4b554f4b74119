/*
 * Shows one withdrawal order. onCreate binds the views and sets up the navigation bar, init reads
 * the order number from the starting Intent, and requestDetail posts it to the cash-detail
 * endpoint on an IO thread. The response comes back on the main thread, where setDetailOf fills
 * each text view from the returned bean. The bean's numeric status also decides which optional
 * rows show and what color the status text takes. formatBankInfo builds the destination line from
 * the bank name and the card's last four characters.
 */
package com.galbevo.union.ui.withdraw;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.net.EncryptedRequestBuilder;
import com.galbevo.commonbase.net.ResponseCheckFunction;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.union.R;
import com.galbevo.union.entity.WithdrawDetailBean;
import com.galbevo.union.net.ApiManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * <p>
 * 类说明: 提现详情
 * </p>
 */
public class WithdrawDetailActivity extends BaseActivity {

    @BindView(R.id.tvOrderNum)
    public TextView tvOrderNum;
    @BindView(R.id.tvWithdrawAmount)
    public TextView tvWithdrawAmount;
    @BindView(R.id.tvFinalAmount)
    public TextView tvFinalAmount;
    @BindView(R.id.tvServiceCharge)
    public TextView tvServiceCharge;
    @BindView(R.id.tvTax)
    public TextView tvTax;
    @BindView(R.id.tvStauts)
    public TextView tvStauts;
    @BindView(R.id.tvApplyTime)
    public TextView tvApplyTime;
    @BindView(R.id.tvFinalTime)
    public TextView tvFinalTime;
    @BindView(R.id.tvRemarks)
    public TextView tvRemarks;
    /**
     * setDetailOf switches the two optional rows below on or off by order status; a status it does
     * not handle leaves them as the layout declares.
     */
    @BindView(R.id.llPayTime)
    public LinearLayout llPayTime;
    @BindView(R.id.llFailMsg)
    public LinearLayout llFailMsg;
    @BindView(R.id.tvAmount)
    public TextView tvAmount;
    @BindView(R.id.tvBankInfo)
    public TextView tvBankInfo;

    /**
     * Order number read from the "orderNo" extra, which WithdrawRecordActivity fills from the
     * tapped record; it is sent to the server under the key "cashOrderNo".
     */
    public String orderNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        // Binding has to follow setContentView so the annotated fields can be found in the
        // inflated layout, and it must run before any response reaches setDetailOf.
        ButterKnife.bind(this);
        setupNavigationBar(true, "提现详情");
        setStatusBarColor2(R.color.colorPrimary, true);
        init();
    }

    public final void init() {
        orderNo = getIntent().getStringExtra("orderNo");

        requestDetail();
    }

    public final void requestDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cashOrderNo", orderNo);
        // The loading indicator is hidden again in both onNext and onError, so a request that
        // succeeds or fails leaves it dismissed.
        showLoading();
        ApiManager.getBusinessApi().getCashDetail(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilDestroy())
                .map(new ResponseCheckFunction<>())
                .subscribe(new Observer<ResponseInfo<WithdrawDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseInfo<WithdrawDetailBean> info) {
                        hideLoading();
                        // A code other than 0 is dropped without a message, and the views keep
                        // their layout defaults.
                        if (info.getCode() == 0) {
                            setDetailOf(info.getData());
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void setDetailOf(WithdrawDetailBean bean) {
        tvAmount.setText(CommonUtil.formatYuan(bean.getCashApplyAmt()));
        tvBankInfo.setText(formatBankInfo(bean));
        tvOrderNum.setText(bean.getCashOrderNo());
        tvWithdrawAmount.setText(CommonUtil.formatYuan(bean.getCashApplyAmt()));
        tvFinalAmount.setText(CommonUtil.formatYuan(bean.getCashPayAmt()));
        tvServiceCharge.setText(CommonUtil.formatYuan(bean.getCashFee()));
        tvTax.setText(CommonUtil.formatYuan(bean.getCashTaxAmt()));
        tvStauts.setText(bean.getCashStatusMsg());
        tvApplyTime.setText(bean.getApplyTime());
        tvFinalTime.setText(bean.getPayTime());
        tvRemarks.setText(bean.getFailMsg());

        // Status 0 hides both the pay-time and failure rows, 1 shows only the failure row, and 2
        // shows only the pay-time row. Each of these cases also gives the status text its own
        // color, and any other value leaves visibility and color unchanged.
        int status = bean.getCashStatus();
        if (status == 0) {
            llPayTime.setVisibility(View.GONE);
            llFailMsg.setVisibility(View.GONE);

            tvStauts.setTextColor(Color.parseColor("#FFA700"));
        } else if (status == 1) {
            llFailMsg.setVisibility(View.VISIBLE);
            llPayTime.setVisibility(View.GONE);

            tvStauts.setTextColor(Color.parseColor("#FF574D"));
        } else if (status == 2) {
            llFailMsg.setVisibility(View.GONE);
            llPayTime.setVisibility(View.VISIBLE);

            tvStauts.setTextColor(Color.parseColor("#00C369"));
        }
    }

    public final String formatBankInfo(WithdrawDetailBean bean) {
        String bankName = bean.getSettleBankName();
        String cardInfo = bean.getSettleBankCardNo();
        String lastCard = "";
        try {
            // Keeps the last four characters: a 16-character number yields characters 12 to 15. A
            // number shorter than four characters, or a null one, throws here, and the catch
            // leaves lastCard empty so the line still renders with empty parentheses.
            lastCard = cardInfo.substring(cardInfo.length() - 4, cardInfo.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "提现到" + bankName + "(" + lastCard + ")";
    }
}
