/*
 * Shows the promotion report for one business period. The period from the "content" extra is sent
 * to the business API, and the returned groups fill a vertical list. Each group row builds its own
 * three-column grid of buddies, so data moves from the response through BuddyGroupAdapter into a
 * new BuddyInfoAdapter for each bound row.
 */
package com.galbevo.union.ui.grade

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.request
import com.galbevo.union.R
import com.galbevo.union.entity.BuddyDataBean
import com.galbevo.union.entity.BuddyGroupBean
import com.galbevo.union.entity.NetHappyReportBean
import com.galbevo.union.net.ApiManager
import kotlinx.android.synthetic.main.activity_happy_report.*

class HappyReportActivity : BaseActivity<BasePresenter>() {
    private val groupAdapter by lazy { BuddyGroupAdapter() }
    private var bizTime: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_happy_report)
        setupNavigationBar(true, "喜报")
        setStatusBarColor2(R.color.toolbar, true)
        initView()
    }

    private fun initView() {
        // Falls back to eight zeros when the extra is missing, and that value is still sent in the
        // request.
        bizTime = intent.getStringExtra("content") ?: "00000000"

        rvBuddyGroup.layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
        rvBuddyGroup.adapter = groupAdapter

        loadReport()
    }

    private fun loadReport() {
        val map = HashMap<String, Any>()
        map["bizTime"] = bizTime
        // bizTime is the only field; EncryptedRequestBuilder turns the map into the body passed to
        // getGoodsRank.
        val requestBody = EncryptedRequestBuilder.buildRequestBody(map)

        ApiManager.getBusinessApi().getGoodsRank(requestBody)
            .request(this, object : BaseObserver<ResponseInfo<NetHappyReportBean>>() {
                override fun onNext(t: ResponseInfo<NetHappyReportBean>) {
                    // On a result that is not a success, the list and the time label keep what
                    // they showed before. The time shown comes from the response, not from the
                    // extra.
                    if (t.isSuccessResult) {
                        groupAdapter.setNewData(t.data.resultList)
                        tvTime.text = t.data.bizTime
                    }
                }
            })
    }


    private inner class BuddyGroupAdapter :
        BaseQuickAdapter<BuddyGroupBean, BaseViewHolder>(R.layout.holder_buddy_report) {
        /**
         * Runs on every bind, so a row that is bound again gets a new inner adapter and layout
         * manager each time instead of reusing them.
         */
        override fun convert(helper: BaseViewHolder, item: BuddyGroupBean) {
            helper.setText(R.id.tvNo, item.rankName + "-晋升名单")
                .setText(R.id.tvMonthVolume, "月交易量（${item.tradeAmountStr}）")

            val rv = helper.getView<RecyclerView>(R.id.rvBuddyInfo)
            val buddyAdapter = BuddyInfoAdapter()
            rv.layoutManager =
                GridLayoutManager(activityContext, 3, GridLayoutManager.VERTICAL, false)
            rv.adapter = buddyAdapter
            buddyAdapter.setNewData(item.dataBanes)
        }
    }

    private inner class BuddyInfoAdapter :
        BaseQuickAdapter<BuddyDataBean, BaseViewHolder>(R.layout.holder_buddy_info) {
        override fun convert(helper: BaseViewHolder, item: BuddyDataBean) {
            val ivAvatar = helper.getView<ImageView>(R.id.ivHead)
            // Corners are rounded using the dp48 dimension, truncated to whole pixels.
            ImageLoader.loadRoundImage(
                item.avatarImgUrl,
                ivAvatar,
                activityContext.resources.getDimension(R.dimen.dp48).toInt()
            )

            // toString() makes the value plain text for setText, whatever its declared type.
            helper.setText(R.id.tvBuddyNo, item.buddyNo.toString())

        }

    }
}
