/*
 * Shows this month's trade summary for the service-provider team. It follows the same flow as the
 * merchant screen: onCreate sets the layout and bars, then init writes the month heading and
 * starts loadTradeInfo. That request runs off the main thread, and a successful TeamTradeInfo is
 * handed to showTradeInfo on the main thread. onClick leads to either the trade detail screen or
 * the new-merchant screen.
 */
package com.galbevo.ypos.ui.team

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
import com.galbevo.ypos.entity.TeamTradeInfo
import com.galbevo.ypos.net.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.ypos_activity_my_team.*
import org.jetbrains.anko.startActivity
import java.util.Calendar

@Route(path = "/ypos/myTeam")
class MyTeamActivity : BaseActivity<BasePresenter>() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ypos_activity_my_team)

        setupNavigationBar(true, "我的服务商-青春版MPOS")

        setStatusBarColor2(R.color.common_nav_blue, false)

        init()
    }

    fun init(){
        val date = Calendar.getInstance()
        // The month index starts at zero, so the +1 matters: December comes back as 11 and is
        // shown as 12.
        val month: Int = date.get(Calendar.MONTH) + 1
        tvTimeTxt.text = "${month}月商户交易情况"
        loadTradeInfo()
    }

    fun loadTradeInfo() {
        // The response check in map runs on the IO thread. Only the observer callbacks are moved
        // to the main thread, where the views may be touched.
        ApiClient.getApi().getTeamTradeInfo(EncryptedRequestBuilder.buildEmptyRequestBody())
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseInfo<TeamTradeInfo>>() {
                override fun onNext(t: ResponseInfo<TeamTradeInfo>) {
                    // A result not flagged as successful is dropped, so the views keep their
                    // previous text.
                    if (t.isSuccessResult) {
                        showTradeInfo(t.data)
                    }
                }

                override fun onError(e: Throwable) {

                }
            })
    }

    fun showTradeInfo(bean: TeamTradeInfo) {
        // Each amount is formatted by the shared formatYuanSuffixLong helper. The count and
        // merchant numbers below are shown with plain toString or a unit suffix.
        tvTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.tradeAmount)
        tvCreditTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount)
        tvDebitTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount)
        tvDebitCapTradeAmount.text = CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount)
        tvDebitCapTradeNum.text = "${bean.debitCapTradeNum}笔"
        tvTotalMerNum.text = bean.merchantNum.toString()

        tvLastDayDevMerNum.text = bean.lastDayDevMerNo.toString()
    }

    fun onClick(v: View) {
        // ll_trade_amt opens the trade detail screen and ll_new_mer_amt opens the new-merchant
        // screen. Any other id falls through with no action.
        when (v.id) {
            R.id.ll_trade_amt -> {
                startActivity<TeamTradeDetailActivity>()
            }
            R.id.ll_new_mer_amt -> {
                //新增商户
                startActivity<TeamMerchantDetailActivity>()
            }
        }
    }

}
