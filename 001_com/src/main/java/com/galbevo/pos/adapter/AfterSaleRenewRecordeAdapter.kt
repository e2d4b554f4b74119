/*
 * Shows renewal service orders, with each row's status text, buttons and click targets chosen by
 * detailStatus. Deleting goes from showDeleteTip to deleteRenewRecord, which sends an encrypted
 * request and hands the reply to RenewDeleteObserver. On success that observer triggers the host
 * activity's refresh layout, so the list is reloaded rather than edited in place. Loading and
 * refresh both rely on mContext being an AfterSaleRenewRecordeActivity.
 */
package com.galbevo.pos.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.pos.R
import com.galbevo.pos.entity.SaleRenewRecordBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.ui.aftersale.AfterSaleRenewRecordeActivity
import com.galbevo.pos.ui.aftersale.ChangeNewConfirmActivity
import com.galbevo.pos.ui.aftersale.ChangeNewDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 类描述: 服务订单适配器
 */
class AfterSaleRenewRecordeAdapter : HcBaseQuickAdapter<SaleRenewRecordBean, BaseViewHolder>(R.layout.pos_after_sale_renew_record_item) {

    /**
     * Holds the most recently built delete dialog. Each showDeleteTip call replaces it, and the
     * listener dismisses whichever dialog the field holds at click time.
     */
    private var tipDialog: TipDialog? = null

    override fun convert(helper: BaseViewHolder, item: SaleRenewRecordBean) {
        helper.setText(R.id.tvOrderNo, "服务单号 ${item.renewRecNo}")
        helper.setText(R.id.tvSnNo, item.snList)
        val llButton = helper.getView<View>(R.id.llButton)
        val tvDelete = helper.getView<TextView>(R.id.tvDelete)
        val tvEdit = helper.getView<TextView>(R.id.tvEdit)
        val ivRight = helper.getView<ImageView>(R.id.ivRight)
        val tvTip = helper.getView<TextView>(R.id.tvTip)
        // Status 0 (unsubmitted) shows the button row and the tip, and makes the arrow INVISIBLE
        // so it keeps its space. Statuses 1 to 4 hide the buttons and tip and show the arrow, with
        // 1 and 2 rendered identically.
        when (item.detailStatus) {
            0 -> {
                helper.setText(R.id.tvOrderState, "未提交")
                helper.setTextColor(R.id.tvOrderState, mContext.resources.getColor(R.color.custom_light_txt_color))
                llButton.visibility = View.VISIBLE
                tvTip.visibility = View.VISIBLE
                ivRight.visibility = View.INVISIBLE
            }
            1 -> {
                helper.setText(R.id.tvOrderState, "已提交")
                helper.setTextColor(R.id.tvOrderState, mContext.resources.getColor(R.color.black_color))
                llButton.visibility = View.GONE
                tvTip.visibility = View.GONE
                ivRight.visibility = View.VISIBLE
            }
            2 -> {
                helper.setText(R.id.tvOrderState, "已提交")
                helper.setTextColor(R.id.tvOrderState, mContext.resources.getColor(R.color.black_color))
                llButton.visibility = View.GONE
                tvTip.visibility = View.GONE
                ivRight.visibility = View.VISIBLE
            }
            3 -> {
                helper.setText(R.id.tvOrderState, "处理中")
                helper.setTextColor(R.id.tvOrderState, mContext.resources.getColor(R.color.black_color))
                llButton.visibility = View.GONE
                tvTip.visibility = View.GONE
                ivRight.visibility = View.VISIBLE
            }
            4 -> {
                helper.setText(R.id.tvOrderState, "已寄回")
                helper.setTextColor(R.id.tvOrderState, mContext.resources.getColor(R.color.common_blue))
                llButton.visibility = View.GONE
                tvTip.visibility = View.GONE
                ivRight.visibility = View.VISIBLE
            }
        }

        // Listeners are reassigned on every bind, so a recycled holder acts on the item it
        // currently shows.
        tvDelete.setOnClickListener {
            showDeleteTip(item)
        }

        tvEdit.setOnClickListener {
            mContext.startActivity(
                Intent(
                    mContext,
                    ChangeNewConfirmActivity::class.java
                ).putExtra("bean", item)
            )
        }

        helper.getView<View>(R.id.rlDetail).setOnClickListener {
            // Unsubmitted orders open no detail screen; for them the row offers the edit and
            // delete buttons instead.
            if (item.detailStatus == 0) return@setOnClickListener
            mContext.startActivity(
                Intent(
                    mContext,
                    ChangeNewDetailActivity::class.java
                ).putExtra("bean", item)
            )
        }
    }

    /**
     * Sends the order's status and number as a map encrypted by EncryptedRequestBuilder. The call
     * runs on the io scheduler and results return on the main thread. ResponseCheckFunction is
     * applied to the response before RenewDeleteObserver receives it.
     */
    private fun deleteRenewRecord(detailStatus: Int, renewRecNo: String) {
        // The cast throws ClassCastException if the adapter is attached in any other context.
        val activity = mContext as AfterSaleRenewRecordeActivity
        val map = HashMap<String, Any>()
        map["detailStatus"] = detailStatus
        map["renewRecNo"] = renewRecNo
        // The loading indicator shown here is hidden by RenewDeleteObserver in both onNext and
        // onError.
        activity.showLoading()
        PosApiProvider.getApi().deleteRenewRecord(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(ResponseCheckFunction())
            .subscribe(RenewDeleteObserver(activity))
    }

    /**
     * Keeps the activity for the request's lifetime so it can hide loading and, on a successful
     * result, call autoRefresh on its refreshLayout.
     */
    internal class RenewDeleteObserver(private val activity: AfterSaleRenewRecordeActivity) :
        BaseObserver<ResponseInfo<Any>>() {
        override fun onNext(t: ResponseInfo<Any>) {
            activity.hideLoading()
            if (t.isSuccessResult) {
                // A result that is not successful only hides loading and leaves the adapter data
                // unchanged.
                activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            }
        }

        override fun onError(e: Throwable) {
            activity.hideLoading()
        }
    }

    /**
     * 删除确认弹窗
     */
    fun showDeleteTip(item: SaleRenewRecordBean) {
        // A fresh TipDialog is built for each delete request. The click listener captures the
        // item, so confirming deletes exactly the row that was tapped.
        val bean = TipMsgBean()
        tipDialog = TipDialog(mContext)
        bean.tipTitle = "温馨提示"
        bean.tipContent = "确认删除该服务订单？"
        bean.isBackPressEnable = false
        tipDialog?.setTipMsg(bean)
        tipDialog?.setClickListener(View.OnClickListener { v ->
            when (v.id) {
                R.id.ll_sure -> {
                    deleteRenewRecord(item.detailStatus, item.renewRecNo)
                    //关闭弹窗
                    tipDialog?.dismiss()
                }
                R.id.ll_cancel -> {
                    tipDialog?.dismiss()
                }
            }
        })
        tipDialog?.showPopupWindow()
    }
}
