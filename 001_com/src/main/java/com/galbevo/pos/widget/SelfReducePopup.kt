/*
 * Shows a centered popup where one merchant's T0 fee and trade fee rates can be re-picked and
 * submitted. bindMerchant stores the merchant and a success callback, then loadRates fetches both
 * rate lists. Each list is sorted by rateFlag in descending order, the entry flagged 1 is
 * preselected, and only then is the popup shown. Each list keeps its own selectedPosition. On
 * submit, validateChanges checks for a real change, ChangeTipPopup optionally asks for
 * confirmation, and then submitModify sends each list's first entry as the "from" rate and its
 * selection as the "to" rate. Both network calls cast context to ModifyMerchantActivity for the
 * loading indicator, so the popup must be created with that activity.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.entity.NetRateList
import com.galbevo.pos.entity.RateInfo
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.ui.merchant.ModifyMerchantActivity
import razerdp.basepopup.BasePopupWindow

/**
 * 自助降扣弹窗
 */
class SelfReducePopup(context: Context) : BasePopupWindow(context) {

    /**
     * Section containers that loadRates hides when the matching list comes back empty.
     */
    private val t0FeeLayout: View = findViewById(R.id.llT0Fee)
    private val tradeFeeLayout: View = findViewById(R.id.llTradeFee)
    private val tradeFeeList: RecyclerView = findViewById(R.id.rvTradeFee) as RecyclerView
    private val t0FeeList: RecyclerView = findViewById(R.id.rvT0Fee) as RecyclerView
    private val realNameView: TextView = findViewById(R.id.tvRealName) as TextView
    private val snNoView: TextView = findViewById(R.id.tvSnNo) as TextView
    private val submitButton: TextView = findViewById(R.id.tvSubmit) as TextView
    private val cancelButton: TextView = findViewById(R.id.tvCancel) as TextView
    private val tipView: TextView = findViewById(R.id.tvTip2) as TextView
    /**
     * Null until bindMerchant runs; validateChanges refuses to submit while it is null.
     */
    private var merchantBean: MerchantListBean? = null
    /**
     * Invoked only after a successful modify response.
     */
    private var onSuccessCallback: (() -> Unit)? = null
    /**
     * Supplies the tip's link title (remark) and page path (svalue); it stays null until the
     * static resources arrive.
     */
    private var webLinkBean: StaticCommonBean? = null

    /**
     * Two separate instances, so each list tracks its own selection.
     */
    private val tradeFeeAdapter by lazy { SelectFeeAdapter() }
    private val t0FeeAdapter by lazy { SelectFeeAdapter() }
    private lateinit var confirmDialog: ChangeTipPopup

    /**
     * Outside taps do not dismiss the popup, so it is meant to be closed through the submit or
     * cancel buttons.
     */
    init {
        setPopupGravity(Gravity.CENTER)
        confirmDialog = ChangeTipPopup(context)
        setOutSideDismiss(false)
        initViews()
    }

    /**
     * Returns true only when some list has a selection whose rateFlag is not 1 and a merchant is
     * bound. For example, if the trade list has index 0 (flag 1) selected and the T0 list has
     * index 2 (flag 0) selected, it passes. If both lists sit on flag-1 entries, it shows the
     * "unchanged" toast.
     */
    private fun validateChanges(): Boolean {
        // Both adapters are empty only when neither list has loaded any entries.
        val isNoChangeable = tradeFeeAdapter.data.size <= 0 && t0FeeAdapter.data.size <= 0
        if (isNoChangeable) {
            ToastUtil.showShort("当前无可调整项")
            return false
        }
        // 至少有一项选中了非当前费率(rateFlag != 1)才算有改变
        if (tradeFeeAdapter.selectedPosition != -1 && tradeFeeAdapter.data[tradeFeeAdapter.selectedPosition].rateFlag != 1 ||
            t0FeeAdapter.selectedPosition != -1 && t0FeeAdapter.data[t0FeeAdapter.selectedPosition].rateFlag != 1
        ) {
            if (merchantBean == null) {
                ToastUtil.showShort("商户信息不完整，请刷新页面")
                return false
            }
            return true
        }
        ToastUtil.showShort("手续费无改变")
        return false
    }

    /**
     * If no merchant is bound, the merchant fields are simply left out of the map.
     */
    private fun submitModify() {
        val activity = context as ModifyMerchantActivity
        val requestMap = HashMap<String, Any>()
        merchantBean?.apply {
            requestMap["merNo"] = merNo
            requestMap["merName"] = merName
            requestMap["productType"] = productType
            requestMap["snNo"] = kqSnNo
            requestMap["posType"] = posType ?: ""
            requestMap["kqMerNo"] = kqMerNo
        }
        // Index 0 is sent as the current rate because loadRates sorts flag-1 entries to the front.
        // coerceAtLeast(0) maps "no selection" (-1) to index 0, so from and to then name the same
        // rate.
        if (t0FeeAdapter.data.isNotEmpty()) {
            requestMap["fromReviseNo"] = t0FeeAdapter.data[0].rateId
            requestMap["fromReviseName"] = t0FeeAdapter.data[0].rateName
            requestMap["toReviseNo"] = t0FeeAdapter.data[t0FeeAdapter.selectedPosition.coerceAtLeast(0)].rateId
            requestMap["toReviseName"] = t0FeeAdapter.data[t0FeeAdapter.selectedPosition.coerceAtLeast(0)].rateName
        } else {
            // A list with no entries still sends every key, each as an empty string.
            requestMap["fromReviseNo"] = ""
            requestMap["fromReviseName"] = ""
            requestMap["toReviseNo"] = ""
            requestMap["toReviseName"] = ""
        }
        if (tradeFeeAdapter.data.isNotEmpty()) {
            requestMap["fromPayCardId"] = tradeFeeAdapter.data[0].rateId
            requestMap["fromPayCardName"] = tradeFeeAdapter.data[0].rateName
            requestMap["toPayCardId"] = tradeFeeAdapter.data[tradeFeeAdapter.selectedPosition.coerceAtLeast(0)].rateId
            requestMap["toPayCardName"] = tradeFeeAdapter.data[tradeFeeAdapter.selectedPosition.coerceAtLeast(0)].rateName
        } else {
            requestMap["fromPayCardId"] = ""
            requestMap["fromPayCardName"] = ""
            requestMap["toPayCardId"] = ""
            requestMap["toPayCardName"] = ""
        }
        // The loading indicator is hidden in both onNext and onError.
        activity.showLoading()
        PosApiProvider.getApi().modifyMerchantRate(EncryptedRequestBuilder.buildRequestBody(requestMap))
            .request(activity, object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    activity.hideLoading()
                    // A non-success response leaves the selections as they were and skips the
                    // callback. The popup is already dismissed at this point.
                    if (t.isSuccessResult()) {
                        clearSelections()
                        onSuccessCallback?.invoke()
                    }
                }

                override fun onError(e: Throwable) {
                    // The selections are reset before BaseObserver's default error handling runs.
                    clearSelections()
                    activity.hideLoading()
                    super.onError(e)
                }
            })
    }

    private fun initViews() {
        // The tip is rendered immediately with an empty title, then rendered again once the static
        // config arrives.
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(staticData: StaticCommonConfig) {
                webLinkBean = staticData.upgradeRateExplain
                renderTip()
            }

        })
        renderTip()
        tradeFeeList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        tradeFeeList.adapter = tradeFeeAdapter
        // Both rows are only marked for rebinding here. Rebinding happens on a later layout pass,
        // when selectedPosition already holds the new index, so the old row shows the unselected
        // icon and the new row the selected one.
        tradeFeeAdapter.setOnItemClickListener { adapter, _, position ->
            if (tradeFeeAdapter.selectedPosition != -1) {
                adapter.notifyItemChanged(tradeFeeAdapter.selectedPosition)
            }
            adapter.notifyItemChanged(position)
            tradeFeeAdapter.selectedPosition = position
        }
        t0FeeList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        t0FeeList.adapter = t0FeeAdapter
        // Same selection handling as the trade fee list.
        t0FeeAdapter.setOnItemClickListener { adapter, _, position ->
            if (t0FeeAdapter.selectedPosition != -1) {
                adapter.notifyItemChanged(t0FeeAdapter.selectedPosition)
            }
            adapter.notifyItemChanged(position)
            t0FeeAdapter.selectedPosition = position
        }
        submitButton.setOnClickListener {
            if (!validateChanges()) {
                return@setOnClickListener
            }
            // 需要二次确认时先弹出确认框，确认后再提交
            if (SpUtil.getBoolean("MODIFY_SECOND_SURE", true)) {
                dismiss()
                confirmDialog.showWithConfirm { submitModify() }
            } else {
                dismiss()
                submitModify()
            }
        }
        // Cancelling discards any choice; the next loadRates restores the flag-1 preselection.
        cancelButton.setOnClickListener {
            dismiss()
            clearSelections()
        }
    }

    private fun renderTip() {
        val ssb = SpannableStringBuilder()
        ssb.append("""
                2、自助降扣成功，交易分润规则将有所改变，详细请查看《${webLinkBean?.remark.orEmpty()}》
            """.trimIndent())
        // 从“《”开始的说明名称可点击
        ssb.setSpan(object : ClickableSpan() {

            // A tap does nothing until webLinkBean has loaded.
            override fun onClick(widget: View) {
                webLinkBean?.let {
                    ARouter.getInstance().build("/business/commonWeb")
                        .withString("path", it.svalue)
                        .withString("title", it.remark)
                        .navigation()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.common_blue)
                ds.isUnderlineText = false
            }
        }, 26, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tipView.text = ssb
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tipView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Only the indices are reset and the adapters are not notified, so the icons on screen keep
     * their state until the rows rebind.
     */
    private fun clearSelections() {
        t0FeeAdapter.selectedPosition = -1
        tradeFeeAdapter.selectedPosition = -1

    }

    /**
     * Must follow bindMerchant, because the !! reads throw if no merchant is set.
     */
    private fun loadRates() {
        val activity = context as ModifyMerchantActivity
        val requestMap = HashMap<String, Any>()
        requestMap["productType"] = merchantBean!!.productType
        requestMap["snNo"] = merchantBean!!.kqSnNo
        requestMap["kqMerNo"] = merchantBean!!.kqMerNo
        requestMap["posType"] = merchantBean!!.posType ?: ""
        activity.showLoading()
        PosApiProvider.getApi().getNetRateList(EncryptedRequestBuilder.buildRequestBody(requestMap))
            .request(activity, object : BaseObserver<ResponseInfo<NetRateList>>() {
                override fun onNext(t: ResponseInfo<NetRateList>) {
                    activity.hideLoading()
                    if (t.isSuccessResult()) {
                        // rateList feeds the T0 adapter.
                        t.data.rateList.run {
                            if (size <= 0) {
                                t0FeeLayout.visibility = View.GONE
                                return@run
                            }
                            t0FeeLayout.visibility = View.VISIBLE
                            // selectedPosition is set before setNewData so the rows bind with it.
                            // If several entries carry flag 1, the last one wins. If none does,
                            // the previous value is kept.
                            sortedWith(T0FeeComparator()).toMutableList().apply {
                                forEachIndexed { index, cardRateResp ->
                                    if (cardRateResp.rateFlag == 1) {
                                        t0FeeAdapter.selectedPosition = index
                                    }
                                }
                                t0FeeAdapter.setNewData(this)
                            }
                        }
                        // cardRateList feeds the trade fee adapter in the same way.
                        t.data.cardRateList.run {
                            if (size <= 0) {
                                tradeFeeLayout.visibility = View.GONE
                                return@run
                            }
                            tradeFeeLayout.visibility = View.VISIBLE
                            sortedWith(TradeFeeComparator()).toMutableList().apply {
                                forEachIndexed { index, cardRateResp ->
                                    if (cardRateResp.rateFlag == 1) {
                                        tradeFeeAdapter.selectedPosition = index
                                    }
                                }
                                tradeFeeAdapter.setNewData(this)
                            }
                        }
                        // The popup appears only after a successful response; a failure leaves it
                        // hidden.
                        showPopupWindow()
                    }
                }

                override fun onError(e: Throwable) {
                    activity.hideLoading()
                    super.onError(e)
                }
            })
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_self_reduce_popup)
    }

    /**
     * This is the entry point: it fills the name and SN labels, then shows the popup
     * asynchronously through loadRates.
     */
    fun bindMerchant(bean: MerchantListBean, onSuccess: (() -> Unit)?) {
        merchantBean = bean
        realNameView.text = merchantBean?.merRealName
        snNoView.text = merchantBean?.kqSnNo
        onSuccessCallback = onSuccess
        loadRates()
    }

    inner class SelectFeeAdapter :
        BaseQuickAdapter<RateInfo, BaseViewHolder>(R.layout.pos_select_change_fee_item) {

        /**
         * -1 means nothing is selected; any other value is an index into data.
         */
        var selectedPosition = -1

        override fun convert(viewHolder: BaseViewHolder, data: RateInfo) {
            viewHolder.setText(R.id.tvRateName, data.rateName)
            viewHolder.setGone(R.id.tvTag, data.rateFlag == 1)
            // The item's icon depends only on whether its position equals selectedPosition.
            if (selectedPosition == viewHolder.adapterPosition) {
                viewHolder.setImageResource(R.id.ivRatePic, R.drawable.pos_ic_select)
            } else {
                viewHolder.setImageResource(R.id.ivRatePic, R.drawable.pos_ic_unselect)
            }
        }

    }
}
