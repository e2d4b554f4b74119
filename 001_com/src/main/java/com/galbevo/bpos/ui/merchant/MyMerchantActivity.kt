/*
 * Shows the current month's trade figures for the user's merchants. onCreate inflates the layout
 * and sets up the bars. init then writes the month into the heading and starts a single trade-info
 * request. The reply is fetched off the main thread, checked, and handed back on the main thread
 * to showTradeInfo, which fills all the labels from one MerchantTradeInfo. onClick opens one of
 * two follow-up screens depending on which view was tapped.
 */
package com.galbevo.bpos.ui.merchant

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import com.galbevo.bpos.R
import com.galbevo.bpos.entity.MerchantTradeInfo
import com.galbevo.bpos.net.BposApiHolder
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.bpos_activity_my_merchant.*
import org.jetbrains.anko.startActivity
import java.util.Calendar

@Route(path = "/bpos/myMerchant")
class MyMerchantActivity : BaseActivity<BasePresenter>() {

    /**
     * Sends an empty encrypted body to merchantTradeInfo on Schedulers.io, composes
     * bindUntilDestroy, then runs each reply through ResponseCheckFunction. observeOn moves
     * delivery to the main thread, which showTradeInfo needs because it writes to views.
     */
    private fun requestTradeInfo() {
        BposApiHolder.getApi().merchantTradeInfo(EncryptedRequestBuilder.buildEmptyRequestBody()).subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy()).map(ResponseCheckFunction())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseObserver<ResponseInfo<MerchantTradeInfo>>() {
                override fun onNext(t: ResponseInfo<MerchantTradeInfo>) {
                    // Views change only on a successful result; otherwise they keep whatever the
                    // layout already shows.
                    if (t.isSuccessResult) {
                        showTradeInfo(t.data)
                    }
                }
                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * Amounts go through CommonUtil.formatYuanSuffixLong. The two capped-debit counts are raw
     * numbers with a fixed unit suffix, and the merchant counts are plain toString.
     */
    private fun showTradeInfo(bean: MerchantTradeInfo) {
        tvOldTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.oldTradeAmount)
        tvOldCreditTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.oldCreditTradeAmount)
        tvOldDebitTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.oldDebitTradeAmount)
        tvOldDebitCapTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.oldDebitCapTradeAmount)
        tvOldDebitCapTradeNum.text = "${bean.oldDebitCapTradeNum}笔"
        tvNewTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.newTradeAmount)
        tvNewCreditTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.newCreditTradeAmount)
        tvNewDebitTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.newDebitTradeAmount)
        tvNewDebitCapTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.newDebitCapTradeAmount)
        tvNewDebitCapTradeNum.text = "${bean.newDebitCapTradeNum}笔"

        tvTotalMerNum.text = bean.merchantNum.toString()
        tvLastDayDevMerNum.text = bean.lastDayDevMerNum.toString()
    }

    private fun init() {
        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so one is added: in March get returns 2 and the heading
        // starts with 3.
        val month = cal.get(Calendar.MONTH) + 1
        tvTimeTxt.text = "${month.toString()}月商户交易情况"
        requestTradeInfo()
    }

    /**
     * setContentView has to come before init, because init and later showTradeInfo use this
     * layout's synthetic view properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos_activity_my_merchant)
        setupNavigationBar(true, "我的商户-快钱大POS")
        setStatusBarColor2(R.color.common_nav_blue, false)
        init()
    }

    /**
     * Chooses the target screen by the tapped view's id; any other id matches no branch and
     * nothing starts.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_trade_amt -> startActivity<MerchantTradeListActivity>()
            R.id.ll_mer_maintain -> startActivity<MaintainActivity>()
        }

    }
}
