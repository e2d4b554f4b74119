/*
 * Screen at route "/spos/myMerchant" that shows the merchant trading summary for the current
 * month. onCreate sets the layout and navigation bar, then init labels the month and requests the
 * summary once with an empty encrypted body. A successful response fills the amount and count
 * views through bindTradeInfo. onClick opens either the trade list screen or the maintain screen,
 * depending on the clicked view's id.
 */
package com.galbevo.spos.ui.merchant

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.spos.R
import com.galbevo.spos.entity.MerchantTradeInfo
import com.galbevo.spos.net.SposApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.spos_activity_my_merchant.*
import java.util.Calendar

/**
 * 我的商户
 */
@Route(path = "/spos/myMerchant")
class MyMerchantActivity: BaseActivity<BasePresenter>(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spos_activity_my_merchant)
        setupNavigationBar(true, "我的商户-超级MPOS")
        setStatusBarColor2(R.color.common_nav_blue, false)
        init()
    }

    fun init(){
        // Calendar.MONTH is zero-based, so January gives 0 and is labelled 1.
        var month = 1+ Calendar.getInstance().get(Calendar.MONTH)
        tvTimeTxt.text = "${month}月商户交易情况"
        loadMerchantTradeInfo()
    }

    fun loadMerchantTradeInfo(){
        // map comes before observeOn, so ResponseCheckFunction runs on the io thread and only
        // onNext runs on the main thread.
        SposApiProvider.getSposApi().getMerchantTradeInfo(EncryptedRequestBuilder.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilDestroy<ResponseInfo<MerchantTradeInfo>>())
                .map(ResponseCheckFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ResponseInfo<MerchantTradeInfo>>(){
                    override fun onNext(t: ResponseInfo<MerchantTradeInfo>) {
                        // A non-success result leaves the views as the layout defined them.
                        if (t.isSuccessResult()){
                            bindTradeInfo(t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    fun bindTradeInfo(bean: MerchantTradeInfo){
        // Amounts are formatted by formatYuanSuffixLong; counts are shown as raw numbers, and only
        // the debit-cap count gets the 笔 suffix.
        tvTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.tradeAmount)
        tvCreditTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount)
        tvDebitTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount)
        tvDebitCapTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount)
        tvDebitCapTradeNum.text = "${bean.debitCapTradeNum}笔"
        tvTotalMerNum.text = "${bean.merchantNum}"
        tvLastDayDevMerNum.text = "${bean.lastDayDevMerNum}"
    }

    /**
     * Dispatches on view id; any id other than the two handled here does nothing.
     */
    fun onClick(v: View) {
        when(v.id){
            R.id.ll_trade_amt -> {
                startActivity(Intent(this@MyMerchantActivity, MerchantTradeListActivity::class.java))
            }
            R.id.ll_mer_maintain -> {
                startActivity(Intent(this@MyMerchantActivity, MaintainActivity::class.java))
            }
        }
    }
}
