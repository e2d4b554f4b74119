/*
 * Lists monthly rewards for one activity code, fetched only by pull-to-refresh. init reads the
 * code from the launching intent, builds the list with its divider, and registers this screen as
 * the refresh listener with load-more off. It then calls autoRefresh, which reaches onRefresh and
 * so loadRewards(0). Every reply or failure reports back through setRefreshState with the same
 * load type, so the refresh layout learns the outcome.
 */
package com.galbevo.xpos.ui.income

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.xpos.R
import com.galbevo.xpos.adapter.MonthRedAdapter
import com.galbevo.xpos.entity.MonthRedBean
import com.galbevo.xpos.net.ApiHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.xpos_activity_month_red.*

class MonthRedActivity : BaseActivity<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    // Created in init before autoRefresh, so it exists before any reply can arrive.
    private lateinit var mAdapter: MonthRedAdapter
    // Set in init; an absent extra becomes an empty string, which is still sent as actCode.
    private lateinit var mActCode: String

    // loadType 0 is a full reload; any other value only updates the refresh state and never
    // changes the list.
    private fun loadRewards(loadType: Int) {
        val map = HashMap<String, Any>()
        map["productType"] = 5
        map["actCode"] = mActCode
        ApiHolder.getApi().getMonthRedReward(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<MonthRedBean>>() {

                override fun onNext(info: ResponseInfo<MonthRedBean>) {
                    // Called before the success check, so an unsuccessful result still counts as a
                    // finished load for the refresh layout.
                    setRefreshState(loadType, true, refreshLayout)
                    // only the first load replaces the list
                    if (info.isSuccessResult() && loadType == 0) {
                        mAdapter.setNewData(info.data.rewardList)
                        // The empty view is inflated afresh and attached on every successful
                        // reload, with no parent view.
                        mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                    }
                }

                // Without the base handler, a failure only reports false to the refresh layout,
                // and the list keeps what it showed.
                override fun onError(e: Throwable) {
                    setRefreshState(loadType, false, refreshLayout)
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadRewards(0)
    }

    fun init() {
        mActCode = intent.getStringExtra("actCode") ?: ""
        rvList.layoutManager = LinearLayoutManager(this)
        mAdapter = MonthRedAdapter()
        rvList.adapter = mAdapter
        // The divider is inset 15dp on the left and 0 on the right, with the dp value turned into
        // pixels.
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
            .margin(DensityUtil.dp2px(15f), 0).color(ContextCompat.getColor(this, com.galbevo.pos.R.color.common_line)).build())
        refreshLayout.setOnRefreshListener(this)
        // Load-more stays off because loadRewards has no paging and only loadType 0 fills the
        // list.
        refreshLayout.setEnableLoadMore(false)
        // Triggers the first load through onRefresh, so no separate initial request is made.
        refreshLayout.autoRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xpos_activity_month_red)
        setupNavigationBar(true, "")
        setStatusBarColor2(com.galbevo.pos.R.color.white, true)
        init()
    }
}
