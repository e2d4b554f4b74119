/*
 * Shows the income menu for product type 5. It first asks the server, through the encrypted
 * request path, whether a monthly activity is switched on, and only then reveals the monthly entry
 * and keeps its activity code. onCreate lays out the screen and calls init, which starts that
 * request. onClick later reads the stored code, so a tap on the monthly entry before a successful
 * reply leaves the code null.
 */
package com.galbevo.xpos.ui.income

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.pos.ui.reward.ActRewardActivity
import com.galbevo.pos.ui.reward.TradeProfitActivity
import com.galbevo.xpos.R
import com.galbevo.xpos.entity.ActivitySwitch
import com.galbevo.xpos.net.ApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.xpos_activity_income.*
import org.jetbrains.anko.intentFor

@Route(path = "/xpos/myIncome")
class IncomeActivity : BaseActivity<BasePresenter>() {

    /**
     * Null until a reply reports the switch as on; it stays null when the request fails.
     */
    private var actCode: String? = null

    private fun loadActivitySwitch() {
        val map = HashMap<String, Any>()
        // The product type is sent as the number 5, the same value the trade and reward taps
        // forward.
        map["productType"] = 5
        ApiHolder.getApi().getActivitySwitch(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<ActivitySwitch>>() {

                override fun onNext(info: ResponseInfo<ActivitySwitch>) {
                    if (info.isSuccessResult()) {
                        // Any value other than 1 leaves the monthly entry at its layout's default
                        // visibility and actCode unset.
                        if (info.data.actSwitch == 1) {
                            llMonthRed.visibility = View.VISIBLE
                            actCode = info.data.actCode
                        }
                    }
                }

                // Failures are dropped without calling the base handler, so the screen stays as
                // laid out.
                override fun onError(e: Throwable) {
                }
            })
    }

    fun init() {
        loadActivitySwitch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xpos_activity_income)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.hlTrade -> {
                startActivity(intentFor<TradeProfitActivity>("productType" to 5))
            }
            R.id.hlReward -> {
                startActivity(intentFor<ActRewardActivity>("productType" to 5))
            }
            R.id.hlMonthRed -> {
                // actCode may still be null here; the receiving screen turns a missing extra into
                // an empty string.
                startActivity(intentFor<MonthRedActivity>("actCode" to actCode))
            }
        }
    }
}
