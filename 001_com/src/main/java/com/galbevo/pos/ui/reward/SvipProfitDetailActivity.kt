/*
 * Shows one month's SVIP commission detail for a single product type. onCreate lays out the screen
 * and calls init. init reads the product type and month from the intent, writes the two header
 * texts, then starts one request. The request sends productType and tradeMonth as an encrypted
 * body. A success result reveals llOld and fills the self and team amounts. The loading indicator
 * is shown before the request and hidden in both onNext and onError.
 */
package com.galbevo.pos.ui.reward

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
import com.galbevo.pos.R
import com.galbevo.pos.entity.ProfitDetail
import com.galbevo.pos.net.PosApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_svip_reward_detail.*

class SvipProfitDetailActivity : BaseActivity<BasePresenter>() {

    // Defaults to 0 when the extra is absent. It indexes EarningTypes.getEarningNames(), so it
    // must be a valid index into that list.
    private var productType = 0
    // Expected in yyyyMM form. It is null when the "inAccDate" extra is missing, and then the `!!`
    // in loadProfitDetail throws.
    private var tradeMonth: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_svip_reward_detail)
        setupNavigationBar(true, "SVIP其它分佣")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    private fun init() {
        productType = intent.getIntExtra("productType", 0)
        tradeMonth = intent.getStringExtra("inAccDate")

        // Reformats the month by pattern: for example "202403" becomes "2024年03月".
        val dateStr = DateUtil.convertDateFormat(tradeMonth, "yyyyMM", "yyyy年MM月")
        // A productType outside the bounds of the names list throws here, before any request is
        // made.
        tvTopTxt.text = dateStr + "  " + EarningTypes.getEarningNames()[productType] + "-SVIP其它分佣"
        tvTime.text = "${dateStr}SVIP其它分佣"
        loadProfitDetail()
    }

    private fun loadProfitDetail() {
        val paramsMap = HashMap<String, Any>()
        paramsMap["productType"] = productType
        // The non-null assertion makes the screen depend on the "inAccDate" extra being present.
        paramsMap["tradeMonth"] = tradeMonth!!

        showLoading()
        val requestBody = EncryptedRequestBuilder.buildRequestBody(paramsMap)
        // The request runs on the IO scheduler, and results are delivered on the main thread so
        // the callbacks can touch views.
        PosApiProvider.getApi().getProfitDetail(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<ProfitDetail>>() {

                override fun onNext(t: ResponseInfo<ProfitDetail>) {
                    hideLoading()
                    // A non-success result only hides the loading indicator and leaves the amount
                    // views unchanged.
                    if (t.isSuccessResult()) {
                        showProfitDetail(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    // The base observer handles the error first; the loading indicator is hidden
                    // afterwards.
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    private fun showProfitDetail(bean: ProfitDetail) {
        // The amounts container is made visible only once data has arrived.
        llOld.visibility = View.VISIBLE
        tvSelfProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.selfProfitAmount)
        tvTeamProfitAmount.text = CommonUtil.formatYuanSuffixLong(bean.teamProfitAmount)
    }
}
