/*
 * Shows this month's trade summary for the user's merchants and links to two detail screens.
 * onCreate sets the layout and bars and then calls init, which writes the month heading and starts
 * one request. The RxJava chain runs the call on an IO thread, is bound to the activity's destroy,
 * passes the response through ResponseCheckFunction and delivers it on the main thread. Only a
 * result with isSuccessResult fills the text views. Errors and unsuccessful results leave the
 * layout's own text in place.
 */
package com.galbevo.mpos.ui.merchant

import com.alibaba.android.arouter.facade.annotation.Route
import android.annotation.SuppressLint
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
import com.galbevo.mpos.R
import com.galbevo.mpos.entity.MerchantTradeInfo
import com.galbevo.mpos.net.ApiServiceHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mpos_activity_my_merchant.*
import java.util.Calendar

@Route(path = "/mpos/myMerchant")
class MyMerchantActivity : BaseActivity<BasePresenter>() {

    private fun init() {
        val tmpCal: Calendar = Calendar.getInstance()// 获取当前日期
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; in March get returns 2 and the
        // heading shows 3.
        val month: Int = tmpCal.get(Calendar.MONTH) + 1// 获取月份
        tvTimeTxt.text = "${month}月商户交易情况"

        loadMerchantTradeInfo()
    }

    /**
     * 加载本月商户交易情况
     */
    @SuppressLint("CheckResult")
    private fun loadMerchantTradeInfo() {
        // The call takes no parameters, so an empty request body is built.
        ApiServiceHolder.getApi().getMerchantTradeInfo(EncryptedRequestBuilder.buildEmptyRequestBody())
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseInfo<MerchantTradeInfo>>() {
                override fun onNext(t: ResponseInfo<MerchantTradeInfo>) {
                    if (t.isSuccessResult) {
                        showTradeInfo(t.data)
                    }
                }

                // super.onError is not called, so BaseObserver's own error handling is skipped on
                // this screen.
                override fun onError(e: Throwable) {
                    // 加载失败时不做处理
                }
            })
    }

    /**
     * Money fields go through CommonUtil.formatYuanSuffixLong, while the counts are written as
     * plain numbers, with the capped-debit count followed by the 笔 unit.
     */
    fun showTradeInfo(bean: MerchantTradeInfo) {
        tvTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.tradeAmount)
        tvCreditTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount)
        tvDebitTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount)
        tvDebitCapTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount)
        tvDebitCapTradeNum.text = "${bean.debitCapTradeNum}笔"
        tvTotalMerNum.text = "${bean.merchantNum}"
        tvLastDayDevMerNum.text = "${bean.lastDayDevMerNum}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpos_activity_my_merchant)
        setupNavigationBar(true, "我的商户-快钱MPOS")
        setStatusBarColor2(R.color.common_nav_blue, false)

        init()
    }

    /**
     * The view id picks which detail screen to open, and ids that are not listed do nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_trade_amt -> {
                startActivity(Intent(this, MerchantTradeListActivity::class.java))
            }
            R.id.ll_mer_maintain -> {
                startActivity(Intent(this, MaintainActivity::class.java))
            }
        }
    }
}
