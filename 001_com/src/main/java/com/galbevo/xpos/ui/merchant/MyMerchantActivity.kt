/*
 * Shows this month's merchant trade summary and links to merchant detail screens. onCreate
 * inflates the layout and calls init, which labels the month and starts one request. The call and
 * ResponseCheckFunction run on the IO scheduler, and the result reaches the observer on the main
 * thread. showTradeInfo fills the text views only when the server reports success. onClick opens
 * the trade list or maintenance screen, depending on which view was tapped.
 */
package com.galbevo.xpos.ui.merchant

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
import com.galbevo.xpos.R
import com.galbevo.xpos.entity.MerchantTradeInfo
import com.galbevo.xpos.net.ApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.xpos_activity_my_merchant.*
import java.util.Calendar

@Route(path = "/xpos/myMerchant")
class MyMerchantActivity : BaseActivity<BasePresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init runs, because init and showTradeInfo write to views
        // taken from this layout through the synthetic import.
        setContentView(R.layout.xpos_activity_my_merchant)
        setupNavigationBar(true, "我的商户-迅POS")
        setStatusBarColor2(R.color.common_nav_blue, false)
        init()
    }

    fun init() {
        // Calendar.MONTH counts from zero, so one is added: in January get returns 0 and the label
        // reads 1月.
        val month = Calendar.getInstance().get(Calendar.MONTH) + 1
        tvTimeTxt.text = "${month}月商户交易情况"
        loadTradeInfo()
    }

    fun loadTradeInfo() {
        // The request body carries no parameters, and the request is made once each time init
        // runs.
        ApiHolder.getApi().getMerchantTradeInfo(EncryptedRequestBuilder.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ResponseInfo<MerchantTradeInfo>>() {
                    override fun onNext(t: ResponseInfo<MerchantTradeInfo>) {
                        // Data is shown only for a successful result; otherwise the views keep
                        // whatever text they already had.
                        if (t.isSuccessResult()) showTradeInfo(t.data)
                    }

                    override fun onError(e: Throwable) {

                    }
                })
    }

    fun showTradeInfo(bean: MerchantTradeInfo) {
        // Every amount goes through the same CommonUtil formatter, while the count below is shown
        // raw with 笔 appended, so 12 becomes 12笔.
        tvTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.tradeAmount)
        tvCreditTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount)
        tvDebitTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount)
        tvDebitCapTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount)
        tvDebitCapTradeNum.text = "${bean.debitCapTradeNum}笔"
        tvTotalMerNum.text = bean.merchantNum.toString()
        tvLastDayDevMerNum.text = bean.lastDayDevMerNum.toString()
    }

    /**
     * Branches on the tapped view's id; ids other than the two listed do nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            //交易金额
            R.id.ll_trade_amt -> startActivity(Intent(this, MerchantTradeListActivity::class.java))
            //商户维护
            R.id.ll_mer_maintain -> startActivity(Intent(this, MaintainActivity::class.java))
        }
    }
}
