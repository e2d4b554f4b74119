/*
 * Shows this month's team trade summary and links to team detail screens, using the same structure
 * as the merchant screen. The calls run in order: onCreate, then init, then loadTradeInfo, then
 * showTradeInfo on the main thread once a successful response arrives. onClick starts
 * TeamTradeDetailActivity or TeamMerchantDetailActivity. The latter gets no pageIndex extra, so it
 * opens on its first tab.
 */
package com.galbevo.xpos.ui.team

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
import com.galbevo.xpos.entity.TeamTradeInfo
import com.galbevo.xpos.net.ApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.xpos_activity_my_team.*
import java.util.Calendar

@Route(path = "/xpos/myTeam")
class MyTeamActivity : BaseActivity<BasePresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be inflated before init, since the synthetic view properties used in
        // init and showTradeInfo resolve against it.
        setContentView(R.layout.xpos_activity_my_team)
        setupNavigationBar(true, "我的服务商-迅POS")
        setStatusBarColor2(R.color.common_nav_blue, false)
        init()
    }

    fun init() {
        // The month index counts from zero; in December get returns 11, and the label shows 12月.
        val month = Calendar.getInstance().get(Calendar.MONTH) + 1
        tvTimeTxt.text = "${month}月商户交易情况"
        loadTradeInfo()
    }

    /**
     * Only the network call and ResponseCheckFunction run on the IO scheduler; the observer
     * callbacks, which touch the views, run on the main thread.
     */
    fun loadTradeInfo() {
        // Same flow as the merchant screen, but this calls getTeamTradeInfo and expects TeamTradeInfo.
        ApiHolder.getApi().getTeamTradeInfo(EncryptedRequestBuilder.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ResponseInfo<TeamTradeInfo>>() {
                    override fun onNext(t: ResponseInfo<TeamTradeInfo>) {
                        // Views are filled only for a successful result; otherwise they keep their
                        // earlier text.
                        if (t.isSuccessResult()) showTradeInfo(t.data)
                    }

                    override fun onError(e: Throwable) {

                    }
                })
    }

    fun showTradeInfo(bean: TeamTradeInfo) {
        tvTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.tradeAmount)
        tvCreditTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount)
        tvDebitTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount)
        tvDebitCapTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount)
        tvDebitCapTradeNum.text = "${bean.debitCapTradeNum}笔"
        tvTotalMerNum.text = bean.merchantNum.toString()
        // The last-day value is read from TeamTradeInfo as lastDayDevMerNo, unlike the merchant
        // entity's lastDayDevMerNum.
        tvLastDayDevMerNum.text = bean.lastDayDevMerNo.toString()
    }

    /**
     * Branches on the tapped view's id; any other id starts nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            //交易金额
           R.id.ll_trade_amt -> startActivity(Intent(this, TeamTradeDetailActivity::class.java))
            //新增商户
            R.id.ll_new_mer_amt -> startActivity(Intent(this, TeamMerchantDetailActivity::class.java))
        }
    }
}
