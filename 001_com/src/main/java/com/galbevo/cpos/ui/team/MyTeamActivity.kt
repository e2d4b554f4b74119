/*
 * Shows the current month's team trade figures, with links to a trade detail screen and a
 * new-merchant screen. onCreate sets the layout, title and status bar, then calls init to write
 * the month label and fire loadTeamInfo. The request carries an empty encrypted body and is
 * subscribed on the IO scheduler. Its response is checked by ResponseCheckFunction and observed on
 * the main thread. A successful response is passed to showTeamInfo, which writes the counts and
 * formatted amounts into the views.
 */
package com.galbevo.cpos.ui.team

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
import com.galbevo.cpos.entity.TeamTradeInfo
import com.galbevo.cpos.net.CposApiProvider
import com.galbevo.pos.ProductRegistry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.cpos_activity_my_team.*
import java.util.Calendar

/**
 * ARouter path through which other modules can open this screen without a reference to the class.
 */
@Route(path = "/cpos/myTeam")
class MyTeamActivity : BaseActivity<BasePresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cpos_activity_my_team)
        // The title is built from select(30), so its local name result sets the text
        // after the dash.
        setupNavigationBar(true, "我的服务商-${ProductRegistry.select(30).getLocalName()}")
        setStatusBarColor2(R.color.common_nav_blue, false)
        // Called last because it writes to views that only exist once the layout is set.
        init()
    }

    fun init() {
        val dataTime = Calendar.getInstance()
        // MONTH counts from 0, so adding 1 turns March's 2 into the label's 3.
        val curMonth = dataTime.get(Calendar.MONTH) + 1
        tvTimeTxt.text = "${curMonth}月商户交易情况"
        loadTeamInfo()
    }

    fun loadTeamInfo() {

        // Work starts on the IO scheduler, and the result is switched to the main thread before
        // showTeamInfo touches any view.
        CposApiProvider.getService()
                .getTeamTradeInfo(
                        EncryptedRequestBuilder.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ResponseInfo<TeamTradeInfo>>() {
                    override fun onNext(value: ResponseInfo<TeamTradeInfo>) {
                        // A response that is not successful is dropped without updating anything.
                        if (value.isSuccessResult) {
                            showTeamInfo(value.data)
                        }
                    }

                    // Errors are handled by doing nothing, so the screen keeps its initial text.
                    override fun onError(e: Throwable) {

                    }

                })
    }

    fun showTeamInfo(bean: TeamTradeInfo) {
        tvTotalMerNum.text = bean.merchantNum.toString()
        tvLastDayDevMerNum.text = bean.lastDayDevMerNo.toString()
        tvTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.tradeAmount)
        // Small credit and small debit are added before formatting, so 500 and 250 show as one
        // amount of 750.
        tvSmallAmount.text = CommonUtil.formatYuanSuffixLong(bean.smallCreditTradeAmount + bean.smallDebitTradeAmount)
        tvBigCreditTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.bigCreditTradeAmount)
        tvBigDebigTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.bigDebitTradeAmount)
        tvDebitCapTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount)
        // The count is written as a plain number, with no unit suffix.
        tvDebitCapTradeNum.text = bean.debitCapTradeNum.toString()

    }

    fun onClick(v: View) {
        // Any other id hits the empty else branch and is ignored.
        when (v.id) {
            //查看交易明细
            R.id.ll_trade_amt -> {
                startActivity(Intent(this, TeamTradeDetailActivity::class.java))
            }
            //查看新增商户
            R.id.ll_new_mer_amt -> {
                startActivity(Intent(this, TeamMerchantDetailActivity::class.java))
            }
            else -> {
            }
        }
    }

}
