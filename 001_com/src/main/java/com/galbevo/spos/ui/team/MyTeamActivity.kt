/*
 * Shows this month's trade and merchant summary for the team. onCreate sets the layout and the
 * bars, then calls init, which labels the heading with the current month and starts loadTradeInfo.
 * loadTradeInfo sends an empty encrypted request and passes a successful result to showTradeInfo,
 * which fills the text views. onClick sends taps on the two summary rows to the detail screens.
 */
package com.galbevo.spos.ui.team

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
import com.galbevo.spos.R
import com.galbevo.spos.entity.TeamTradeInfo
import com.galbevo.spos.net.SposApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.spos_activity_my_team.*
import org.jetbrains.anko.startActivity
import java.util.Calendar

/**
 * describe：超级mpos我的服务商
 *
 * */
@Route(path = "/spos/myTeam")
class MyTeamActivity : BaseActivity<BasePresenter?>() {

    private fun loadTradeInfo() {
        // The request runs on the IO scheduler and the result is observed on the main thread,
        // because showTradeInfo writes to views.
        SposApiProvider.getSposApi().getTeamTradeInfo(EncryptedRequestBuilder.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io()).compose(bindUntilDestroy())
                .map(ResponseCheckFunction()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ResponseInfo<TeamTradeInfo>>() {
                    override fun onNext(t: ResponseInfo<TeamTradeInfo>) {
                        // Only a successful result updates the views, so a failed one leaves the
                        // text the layout already shows.
                        if (t.isSuccessResult) {
                            showTradeInfo(t.data)
                        }
                    }

                    override fun onError(e: Throwable) {}
                })
    }

    private fun showTradeInfo(bean: TeamTradeInfo) {
        // Money fields go through CommonUtil.formatYuanSuffixLong, while counts are shown as plain
        // numbers, with the 笔 suffix only on the capped-debit count.
        tvTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.tradeAmount)
        tvCreditTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount)
        tvDebitTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount)
        tvDebitCapTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount)
        tvDebitCapTradeNum.text = "${bean.debitCapTradeNum}笔"
        tvTotalMerNum.text = "${bean.merchantNum}"
        tvLastDayDevMerNum.text = "${bean.lastDayDevMerNo}"
    }


    private fun init() {
        // Calendar.MONTH counts from zero, so January gives 0 and the label shows 1月.
        val month = Calendar.getInstance().get(Calendar.MONTH) + 1
        tvTimeTxt.text = "${month}月商户交易情况"
        loadTradeInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spos_activity_my_team)
        setupNavigationBar(true, "我的服务商-超级MPOS")
        setStatusBarColor2(R.color.common_nav_blue, false)
        init()
    }

    /**
     * The two detail activities are started with no extras, so TeamMerchantDetailActivity opens on
     * its first tab.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_trade_amt -> { //交易金额
                startActivity<TeamTradeDetailActivity>()
            }
            R.id.ll_new_mer_amt -> { //新增商户
                startActivity<TeamMerchantDetailActivity>()
            }
        }
    }
}
