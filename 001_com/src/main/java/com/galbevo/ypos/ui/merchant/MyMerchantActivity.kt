/*
 * Shows this month's merchant trade summary. onCreate lays out the screen, styles its bars and
 * calls init, which writes the month heading and then starts loadTradeInfo. That request runs on
 * an IO thread and switches to the main thread. Only successful payloads reach showTradeInfo,
 * which fills each view with one figure. onClick opens one of two follow-up screens based on the
 * clicked view's id.
 */
package com.galbevo.ypos.ui.merchant

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.ypos.R
import com.galbevo.ypos.entity.MerchantTradeInfo
import com.galbevo.ypos.net.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.ypos_activity_my_merchant.*
import org.jetbrains.anko.startActivity
import java.util.Calendar

@Route(path = "/ypos/myMerchant")
class MyMerchantActivity : BaseActivity<BasePresenter>() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ypos_activity_my_merchant)

        setupNavigationBar(true, "我的商户-青春版MPOS")

        setStatusBarColor2(R.color.common_nav_blue, false)
        init()
    }

    fun loadTradeInfo() {
        // observeOn comes after the map, so the ResponseCheckFunction step runs off the main
        // thread. onNext, which writes to views, runs on the main thread.
        ApiClient.getApi().getMerchantTradeInfo(EncryptedRequestBuilder.buildEmptyRequestBody())
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseInfo<MerchantTradeInfo>>() {
                override fun onNext(t: ResponseInfo<MerchantTradeInfo>) {
                    // Only results flagged as successful are displayed. Any other result leaves
                    // the views as the layout set them.
                    if (t.isSuccessResult) {
                        showTradeInfo(t.data)
                    }
                }

                override fun onError(e: Throwable) {

                }
            })
    }

    fun showTradeInfo(bean: MerchantTradeInfo) {
        // Every money total goes through the same formatYuanSuffixLong call, so all amounts share
        // one format. The counts further down are written as plain numbers instead.
        tvTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.tradeAmount)
        tvCreditTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount)
        tvDebitTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount)
        tvDebitCapTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount)
        // The transaction count gets a unit suffix here rather than going through the amount
        // formatter.
        tvDebitCapTradeNum.text = "${bean.debitCapTradeNum}笔"
        tvTotalMerNum.text = bean.merchantNum.toString()

        tvLastDayDevMerNum.text = bean.lastDayDevMerNum.toString()
    }

    fun init() {
        val date = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so one is added: in March get returns 2 and the heading
        // shows 3.
        val month: Int = date.get(Calendar.MONTH) + 1
        tvTimeTxt.text = "${month}月商户交易情况"
        loadTradeInfo()
    }

    /**
     * Dispatches on the clicked view's id. A click on any view not listed does nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_trade_amt -> {
                startActivity<MerchantTradeListActivity>()
            }
            R.id.ll_mer_maintain -> {
                startActivity<MaintainActivity>()
            }
        }
    }
}
