/*
 * Shows one month's trade profit breakdown for one product type. init reads the product type and
 * the yyyyMM month from the intent and sets the header texts. loadProfitDetail then posts both as
 * encrypted parameters. The reply, observed on the main thread, fills the total, self and team
 * amounts, and for one product type a sign-in reward section. The loading indicator is hidden on
 * both the success and the error path.
 */
package com.galbevo.helper.pos.ui.profit

import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.ProfitDetail
import com.galbevo.helper.pos.net.PosServiceProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.helper_pos_activity_trade_profit_detail.*

class TradeProfitDetailActivity : BaseActivity<BasePresenter>() {

    private var productType = 0
    private var inAccDate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_trade_profit_detail)
        setupNavigationBar(true, "交易分润")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
        // productType indexes EarningTypes.getEarningNames(); a value outside that table throws when
        // the title is built.
        productType = intent.getIntExtra("productType", 0)
        inAccDate = intent.getStringExtra("inAccDate")
        // The month is reformatted for display only, while the raw inAccDate is what the request
        // sends.
        val date = DateUtil.convertDateFormat(inAccDate, "yyyyMM", "yyyy年MM月")
        tvTopTxt.text = "$date  ${EarningTypes.getEarningNames()[productType]}交易分润"
        tvTime.text = "${date}分润总额"
        loadProfitDetail()
    }

    fun loadProfitDetail() {
        // Unlike the product income list, this request sends productType even when it is 0.
        val paramsMap = hashMapOf<String, Any>()
        paramsMap["productType"] = productType
        // init must run first, because it fills inAccDate from the intent.
        paramsMap["inAccMonth"] = inAccDate!!
        showLoading()
        PosServiceProvider.getService().queryProfitDetail(EncryptedRequestBuilder.buildRequestBody(paramsMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<ProfitDetail>>() {
                override fun onNext(t: ResponseInfo<ProfitDetail>) {
                    hideLoading()
                    // A reply that is not a success leaves every amount and the reward section
                    // untouched.
                    if (t.isSuccessResult) {
                        showProfitDetail(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    fun showProfitDetail(bean: ProfitDetail) {
        tvProfitAmount.text = CommonUtil.formatYuanSuffix(bean.profitAmount)
        tvSelfProfitAmount.text = CommonUtil.formatYuanSuffix(bean.selfProfitAmount)
        tvTeamProfitAmount.text = CommonUtil.formatYuanSuffix(bean.teamProfitAmount)

        // The sign-in reward section only applies to product type 10
        if (productType != 10) {
            llSignReward.visibility = View.GONE
        } else {
            llSignReward.visibility = View.VISIBLE
            // For example, rewardSignTimes 5 and rewardSignLevel 2 give a line showing 5 sign-ins,
            // then a line with the formatted monthly amount followed by the multiplier 2. The text
            // states the formula, but no multiplication is done here.
            tvRewardSignTimes.text = "月记奖签到：${bean.rewardSignProfit.rewardSignTimes}次"
            tvRewardSignLevel.text = "月实际分润=原有分润（元）" +
                    "${CommonUtil.formatMoneyLong(bean.rewardSignProfit.monthProfitAmount)}" +
                    "×签到奖励（倍）${bean.rewardSignProfit.rewardSignLevel}"
        }
    }
}
