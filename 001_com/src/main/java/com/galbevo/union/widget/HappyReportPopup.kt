/*
 * Shows a centred report popup that lists promotion groups, each with a three-column grid of
 * member avatars and numbers. init finds the views, sets up a vertical list and writes today's
 * date. The popup appears only once setReportData receives a non-empty result list.
 * BuddyGroupAdapter binds one row per group and gives each row a new BuddyInfoAdapter for that
 * group's members.
 */
package com.galbevo.union.widget

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.union.R
import com.galbevo.union.entity.BuddyDataBean
import com.galbevo.union.entity.BuddyGroupBean
import com.galbevo.union.entity.NetHappyReportBean
import razerdp.basepopup.BasePopupWindow

class HappyReportPopup(context: Context) : BasePopupWindow(context) {


    private val ivClose: ImageView
    private val tvNowTime: TextView
    private val rvBuddyGroup: RecyclerView

    private val buddyGroupAdapterLazy by lazy { BuddyGroupAdapter() }

    init {
        ivClose = findViewById(R.id.ivClose)
        tvNowTime = findViewById(R.id.tvNowTime)
        rvBuddyGroup = findViewById(R.id.rvBuddyGroup)
        // PopupWindow.setWindowLayoutType exists from API 23, so the sub-panel window type is set
        // only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupWindow.windowLayoutType = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
        }
        popupGravity = Gravity.CENTER
        // Taps outside do not dismiss the popup; ivClose is the way to close it.
        setOutSideDismiss(false)

        setupViews()
    }

    private fun setupViews() {
        rvBuddyGroup.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvBuddyGroup.adapter = buddyGroupAdapterLazy
        ivClose.setOnClickListener { dismiss() }
        // The date is formatted once at construction, so a popup kept past midnight keeps showing
        // the earlier day.
        tvNowTime.text = DateUtil.formatNow("yyyy年MM月dd日")
    }

    fun setReportData(bean: NetHappyReportBean) {
        // An empty result list leaves the popup hidden and the adapter's old data unchanged.
        if (bean.resultList.size == 0) {
            return
        }
        showPopupWindow()
        getBuddyGroupAdapter().setNewData(bean.resultList)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_happy_report)
    }

    private inner class BuddyGroupAdapter : BaseQuickAdapter<BuddyGroupBean, BaseViewHolder>(R.layout.holder_buddy_report) {
        override fun convert(helper: BaseViewHolder, item: BuddyGroupBean) {
            helper.setText(R.id.tvNo, item.rankName + "-晋升名单")
                    .setText(R.id.tvMonthVolume, "月交易量（${item.tradeAmountStr}）")
            val rvBuddyInfo = helper.getView<RecyclerView>(R.id.rvBuddyInfo)
            // A new adapter and grid layout manager are made on every bind, so a recycled row
            // drops whatever its previous group showed.
            val buddyInfoAdapter = BuddyInfoAdapter();
            rvBuddyInfo.layoutManager = GridLayoutManager(this@HappyReportPopup.context, 3, GridLayoutManager.VERTICAL, false)
            rvBuddyInfo.adapter = buddyInfoAdapter
            buddyInfoAdapter.setNewData(item.dataBanes)
        }
    }

    private inner class BuddyInfoAdapter : BaseQuickAdapter<BuddyDataBean, BaseViewHolder>(R.layout.holder_buddy_info) {
        override fun convert(helper: BaseViewHolder, item: BuddyDataBean) {
            val ivHead = helper.getView<ImageView>(R.id.ivHead)
            // The corner radius comes from a dimension resource in pixels, truncated to an Int.
            ImageLoader.loadRoundImage(item.avatarImgUrl, ivHead, this@HappyReportPopup.context.resources.getDimension(R.dimen.union_report_head_radius).toInt())
            helper.setText(R.id.tvBuddyNo, item.buddyNo.toString())
        }
    }

    private fun getBuddyGroupAdapter(): BuddyGroupAdapter {
        return buddyGroupAdapterLazy
    }

}
