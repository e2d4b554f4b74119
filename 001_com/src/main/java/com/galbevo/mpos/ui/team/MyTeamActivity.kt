/*
 * Shows this month's trade summary for the user's team and links to two detail screens. onCreate
 * sets the layout and bars and then calls init, which writes the month heading and starts one
 * request. The RxJava chain runs the call on an IO thread, is bound to the activity's destroy,
 * checks the response and delivers it on the main thread. Only a result with isSuccessResult fills
 * the views. Errors and unsuccessful results change nothing.
 */
package com.galbevo.mpos.ui.team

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
import com.galbevo.mpos.entity.TeamTradeInfo
import com.galbevo.mpos.net.ApiServiceHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mpos_activity_my_team.*
import java.util.Calendar

@Route(path = "/mpos/myTeam")
class MyTeamActivity : BaseActivity<BasePresenter>() {

    private fun init() {
        val tmpCal: Calendar = Calendar.getInstance()// 获取当前日期
        // MONTH is zero-based, so December gives 11 and the heading shows 12.
        val month: Int = tmpCal.get(Calendar.MONTH) + 1// 获取月份
        tvTimeTxt.text = "${month}月商户交易情况"

        loadTeamTradeInfo()
    }

    /**
     * 加载本月商户交易情况
     */
    @SuppressLint("CheckResult")
    private fun loadTeamTradeInfo() {
        // The request body is empty because the call takes no parameters.
        ApiServiceHolder.getApi().getTeamTradeInfo(EncryptedRequestBuilder.buildEmptyRequestBody())
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseInfo<TeamTradeInfo>>() {
                override fun onNext(t: ResponseInfo<TeamTradeInfo>) {
                    if (t.isSuccessResult) {
                        showTradeInfo(t.data)
                    }
                }

                // super.onError is not called, so BaseObserver's default error handling does not
                // run here.
                override fun onError(e: Throwable) {
                    // 加载失败时不做处理
                }
            })
    }

    /**
     * The last view reads lastDayDevMerNo from TeamTradeInfo. Money values are formatted by
     * CommonUtil, and counts are written as plain numbers.
     */
    fun showTradeInfo(bean: TeamTradeInfo) {
        tvTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.tradeAmount)
        tvCreditTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount)
        tvDebitTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount)
        tvDebitCapTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount)
        tvDebitCapTradeNum.text = "${bean.debitCapTradeNum}笔"
        tvTotalMerNum.text = "${bean.merchantNum}"
        tvLastDayDevMerNum.text = "${bean.lastDayDevMerNo}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpos_activity_my_team)
        setupNavigationBar(true, "我的服务商-快钱MPOS")
        setStatusBarColor2(R.color.common_nav_blue, false)

        init()
    }

    /**
     * Trade amount opens the trade detail and new-merchant amount opens the merchant detail; other
     * ids are ignored.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_trade_amt -> {
                startActivity(Intent(this, TeamTradeDetailActivity::class.java))
            }
            R.id.ll_new_mer_amt -> {
                startActivity(Intent(this, TeamMerchantDetailActivity::class.java))
            }
        }
    }
}
