/*
 * Shows the current month's merchant trade figures and links to two follow-up screens. onCreate
 * sets the layout, title and status bar, then calls init, which writes the month label and starts
 * loadTradeInfo. That request sends an empty encrypted body, runs on the IO scheduler and passes
 * through ResponseCheckFunction. It is delivered on the main thread, where a successful result
 * goes to showTradeInfo to fill the text views. onClick opens either the trade list or the
 * maintenance screen, depending on the tapped view's id.
 */
package com.galbevo.cpos.ui.merchant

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
import com.galbevo.cpos.R
import com.galbevo.cpos.entity.MerchantTradeInfo
import com.galbevo.cpos.net.CposApiProvider
import com.galbevo.pos.ProductRegistry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.cpos_activity_my_merchant.*
import java.util.Calendar

/**
 * Registered with ARouter under this path, so other modules can open the screen by path without
 * referencing the class.
 */
@Route(path = "/cpos/myMerchant")
class MyMerchantActivity : BaseActivity<BasePresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cpos_activity_my_merchant)
        // select(30) is called for its result's local name, so the title names
        // whatever product it returns for 30.
        setupNavigationBar(true, "我的商户-${ProductRegistry.select(30).getLocalName()}")
        setStatusBarColor2(R.color.common_nav_blue, false)
        // init writes to views from the layout, so it has to run after setContentView.
        init()
    }

    fun init() {
        val dataTime = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so January gives 0 and the label shows 1, while December
        // gives 11 and shows 12.
        val curMonth = dataTime.get(Calendar.MONTH) + 1

        tvTimeTxt.text = "${curMonth}月商户交易情况"
        loadTradeInfo()
    }

    fun loadTradeInfo() {
        // observeOn moves delivery to the main thread before the observer runs, which onNext needs
        // because it writes to views.
        CposApiProvider.getService()
                .getMerchantTradeInfo(EncryptedRequestBuilder.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ResponseInfo<MerchantTradeInfo>>() {
                    override fun onNext(value: ResponseInfo<MerchantTradeInfo>) {
                        // Only a successful result reaches the views; any other result leaves them
                        // with their layout text.
                        if (value.isSuccessResult) {
                            showTradeInfo(value.data)
                        }
                    }

                    // On error nothing changes on screen and no message is shown.
                    override fun onError(e: Throwable) {

                    }

                })
    }

    fun showTradeInfo(bean: MerchantTradeInfo) {
        tvTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.tradeAmount)
        // The small-amount field shows one combined figure: a small credit of 1200 and a small
        // debit of 300 are formatted as 1500.
        tvSmallAmount.text = CommonUtil.formatYuanSuffixLong(bean.smallCreditTradeAmount + bean.smallDebitTradeAmount)
        tvBigCreditTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.bigCreditTradeAmount)
        tvBigDebigTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.bigDebitTradeAmount)
        tvDebitCapTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount)
        // Only this count gets the 笔 suffix; the two merchant counts below are shown as bare
        // numbers.
        tvDebitCapTradeNum.text = "${bean.debitCapTradeNum}笔"
        tvTotalMerNum.text = bean.merchantNum.toString()
        tvLastDayDevMerNum.text = bean.lastDayDevMerNum.toString()
    }

    fun onClick(v: View) {
        // Ids other than the two rows fall through to the empty branch and do nothing.
        when (v.id) {
            //查看交易情况
            R.id.ll_trade_amt -> {
                startActivity(Intent(this, MerchantTradeListActivity::class.java))
            }
            //商户维护
            R.id.ll_mer_maintain -> {
                startActivity(Intent(this, MaintainActivity::class.java))
            }
            else -> {
            }
        }
    }

}
