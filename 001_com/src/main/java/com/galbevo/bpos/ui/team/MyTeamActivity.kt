/*
 * Shows the current month's trade figures for the user's team. onCreate inflates the layout and
 * sets up the bars. init then stamps the month into the heading and triggers one teamTradeInfo
 * request. The request runs on an IO thread, passes a response check and returns on the main
 * thread. There showTradeInfo copies the fields of a TeamTradeInfo into the labels. onClick opens
 * either the trade detail screen or the new-merchant detail screen.
 */
package com.galbevo.bpos.ui.team

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import com.galbevo.bpos.R
import com.galbevo.bpos.entity.TeamTradeInfo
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
import kotlinx.android.synthetic.main.bpos_activity_my_team.*
import org.jetbrains.anko.startActivity
import java.util.Calendar

@Route(path = "/bpos/myTeam")
class MyTeamActivity : BaseActivity<BasePresenter>() {

    /**
     * Builds the request from an empty encrypted body and subscribes on Schedulers.io. The stream
     * is tied to the activity with bindUntilDestroy, mapped through ResponseCheckFunction, and
     * observed on the main thread so that view updates are allowed.
     */
    private fun requestTradeInfo() {
        BposApiHolder.getApi().teamTradeInfo(EncryptedRequestBuilder.buildEmptyRequestBody()).subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy()).map(ResponseCheckFunction())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseObserver<ResponseInfo<TeamTradeInfo>>() {
                override fun onNext(t: ResponseInfo<TeamTradeInfo>) {
                    // Data reaches the labels only when isSuccessResult is true; an unsuccessful
                    // reply leaves them unchanged.
                    if (t.isSuccessResult) {
                        showTradeInfo(t.data)
                    }
                }
                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * Each amount field is formatted by CommonUtil.formatYuanSuffixLong. The capped-debit counts
     * get a fixed unit suffix, and the last two labels take their numbers through toString.
     */
    private fun showTradeInfo(bean: TeamTradeInfo) {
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
        // Reads lastDayDevMerNo from TeamTradeInfo into the last-day label.
        tvLastDayDevMerNum.text = bean.lastDayDevMerNo.toString()
    }

    private fun init() {
        val cal = Calendar.getInstance()
        // Adds one because Calendar.MONTH counts from zero; December returns 11 and is shown as
        // 12.
        val month = cal.get(Calendar.MONTH) + 1
        tvTimeTxt.text = "${month.toString()}月商户交易情况"
        requestTradeInfo()

    }

    /**
     * The layout must be set before init runs, since the synthetic properties used by init and
     * showTradeInfo resolve against it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos_activity_my_team)
        setupNavigationBar(true, "我的服务商-快钱大POS")
        setStatusBarColor2(R.color.common_nav_blue, false)
        init()
    }

    /**
     * Dispatches on the tapped view's id; ids other than the two listed fall through with no
     * effect.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_trade_amt -> startActivity<TeamTradeDetailActivity>()
            R.id.ll_new_mer_amt -> startActivity<TeamMerchantDetailActivity>()
        }

    }
}
