/*
 * Bottom popup for picking a recipient and submitting a machine transfer, in list mode
 * (setMachineList with machine beans) or in range mode (selectSnRange with a start and an end SN).
 * The user searches recipients through an encrypted request, picks one in TransferBuddyAdapter and
 * presses confirm. Range mode submits at once. List mode first dismisses this popup and shows
 * MachineTransferTipPopup, whose confirm callback calls submitTransfer. submitTransfer builds the
 * request from the selected recipient, productType and the current mode, and on success dismisses
 * and notifies the TransferListener. The selected index lives in the adapter and is reset to -1
 * before each replacement of the list.
 */
package com.galbevo.jinlicard.widget

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.entity.MachineDetailBean
import com.galbevo.jinlicard.entity.NetTransferBuddyBean
import com.galbevo.jinlicard.entity.TransferBuddyBean
import com.galbevo.jinlicard.net.JinliApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import razerdp.basepopup.BasePopupWindow

class TransferPopup(context: Context, productType: Int) : BasePopupWindow(context) {

    /**
     * Set only by setMachineList; selectSnRange leaves it as it was.
     */
    private var machineList: MutableList<MachineDetailBean>? = null
    /**
     * Decides both whether confirm goes through the tip popup and which fields submitTransfer
     * sends.
     */
    private var rangeMode = false
    private var listener: TransferListener? = null
    private val rvList = findViewById<RecyclerView>(R.id.rvList)
    private val adapterLazy = lazy { TransferBuddyAdapter() }
    private val mEtBuddyNo = findViewById<EditText>(R.id.et_buddyNO)
    private val mTvContent = findViewById<TextView>(R.id.tv_content)
    private val sureButton = findViewById<View>(R.id.hc_sure)
    private val closeButton = findViewById<ImageView>(R.id.ivClose)
    /**
     * The property initializer runs before the init block, so this 0 is always overwritten by the
     * constructor argument.
     */
    private var productType = 0
    private var rangeStart = ""
    private var rangeEnd = ""
    /**
     * Created on the first list-mode confirm and reused after that.
     */
    private val tipPopupLazy = lazy { MachineTransferTipPopup(context) }

    init {
        this.productType = productType
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(true)
        initViews()
    }

    private fun initViews() {
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = getBuddyAdapter()

        getBuddyAdapter().setOnItemClickListener { _, _, position ->
            getBuddyAdapter().selectItem(position)
        }

        // Only the search IME action starts a search, but every editor action hides the keyboard
        // and is reported as handled. The cast means this popup must be created with a
        // BaseActivity context.
        mEtBuddyNo.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchBuddy()
            }
            val activity = context as BaseActivity<*>
            activity.hideKeyboard(activity)
            true
        }

        sureButton.setOnClickListener {
            // Range mode skips the selection check here; submitTransfer shows its own toast when
            // no recipient is selected.
            if (rangeMode) {
                submitTransfer()
            } else {
                if ((machineList?.size
                        ?: 0) > 0
                ) {
                    if (getBuddyAdapter().getSelectedPosition() == -1) {
                        ToastUtil.showShort("请选择要划拨的服务商")
                        return@setOnClickListener
                    }
                    // The tip shows the selected recipient as name（number） and receives the same
                    // machineList instance.
                    this.dismiss()
                    getTipPopup().showTip(
                        "${getBuddyAdapter().data[getBuddyAdapter().getSelectedPosition()].buddyName}（${getBuddyAdapter().data[getBuddyAdapter().getSelectedPosition()].buddyNo}）",
                        machineList!!
                    ) {
                        // submitTransfer reads the selection from this adapter, which nothing in
                        // dismiss resets, so the choice made before the tip still applies.
                        submitTransfer()
                    }
                } else {
                    ToastUtil.showShort("未选择划拨机具")
                }
            }
        }
        closeButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 搜索服务商
     */
    private fun searchBuddy() {
        // Empty or whitespace-only input shows a toast and sends no request.
        val activity = context as BaseActivity<*>
        val search = mEtBuddyNo.text.toString().trim()
        if (TextUtils.isEmpty(search)) {
            ToastUtil.showLong("请输入搜索内容")
            return
        }

        val paramsMap = HashMap<String, Any>()
        paramsMap["search"] = search

        activity.showLoading()
        val netRequest = JinliApiProvider.getService().searchTransferBuddy(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        netRequest.request(activity, object : BaseObserver<ResponseInfo<NetTransferBuddyBean>>(activity) {
            override fun onNext(t: ResponseInfo<NetTransferBuddyBean>) {
                activity.hideLoading()
                // When onNext gets a non-success result, the list and the selection stay as they
                // were.
                if (t.isSuccessResult()) {
                    // The selection is cleared before the data is replaced so no earlier index
                    // carries over to the new list.
                    getBuddyAdapter().setSelectedPosition(-1)
                    getBuddyAdapter().setNewData(t.data.buddyList)
                }
            }
        })
    }

    fun getListener(): TransferListener? {
        return listener
    }

    fun setListener(listener: TransferListener?) {
        this.listener = listener
    }

    fun showMachineCount() {
        // Example: five machines show "共划拨5张,请选择要划拨的服务商", with 5 in bold orange-red.
        mTvContent.text = HtmlCompat.fromHtml(
            "共划拨<span style='color:#FF5A32;'><strong>" + this.machineList?.size + "</strong></span>张,请选择要划拨的服务商", HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        mEtBuddyNo.setText("")
    }

    /**
     * Called by selectSnRange, where there is no machine count to show.
     */
    fun hideContent() {
        mTvContent.visibility = View.GONE
        mEtBuddyNo.setText("")
    }

    /**
     * Once set, rangeMode stays on until a later setMachineList call clears it.
     */
    fun selectSnRange(start: String, end: String) {
        rangeMode = true
        rangeStart = start
        rangeEnd = end
        hideContent()
        // Clearing both the selection and the list means a new search is needed before a recipient
        // can be picked.
        getBuddyAdapter().setSelectedPosition(-1)
        getBuddyAdapter().setNewData(null)
        showPopupWindow()
    }

    fun setMachineList(data: List<MachineDetailBean>) {
        rangeMode = false
        // A mutable copy is kept, so later changes to the caller's list do not reach this popup.
        this.machineList = data.toMutableList()
        showMachineCount()
        getBuddyAdapter().setSelectedPosition(-1)
        getBuddyAdapter().setNewData(null)
        showPopupWindow()
    }

    fun submitTransfer() {
        val param = HashMap<String, Any>()
        // With no recipient selected, no request is sent and a toast is shown instead.
        if (getBuddyAdapter().getSelectedPosition() != -1) {
            param["transferBuddyNo"] = getBuddyAdapter().data[getBuddyAdapter().getSelectedPosition()].buddyNo

            // 提取sn码
            var machineSnNos = ""
            // Joins the SN numbers with "|" and no trailing separator: A, B, C become "A|B|C". A
            // null or empty list gives an empty string.
            machineList?.forEachIndexed { index, bean ->
                machineSnNos += if (index == 0) "" else "|"
                machineSnNos += bean.snNo
            }

            param["productType"] = productType
            if (rangeMode) {
                param["transFlag"] = 1
                param["startSn"] = rangeStart
                param["endSn"] = rangeEnd
            } else {
                param["transFlag"] = 0
                param["machineSnNos"] = machineSnNos
            }

            val activity = context as BaseActivity<*>
            activity.showLoading()
            val netRequest = JinliApiProvider.getService().transferMachine(EncryptedRequestBuilder.buildRequestBody(param))
            // The call runs on the IO scheduler and its result is delivered on the main thread, so
            // the observer can touch views. The response passes through ResponseCheckFunction, and
            // the subscription is tied to the activity lifecycle.
            netRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction()).compose(activity.bindLifecycle())
                .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                    override fun onNext(t: ResponseInfo<*>) {
                        activity.hideLoading()
                        // Only a success result dismisses the popup and fires onTransferSuccess.
                        // Otherwise the popup stays open with the same selection.
                        if (t.isSuccessResult()) {
                            dismiss()
                            listener?.onTransferSuccess()
                        }
                    }

                    // On an error the loading indicator is hidden and the popup stays open.
                    override fun onError(e: Throwable) {
                        activity.hideLoading()
                    }
                })
        } else {
            ToastUtil.showShort("请选择要划拨的创客")
        }
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.jinli_popup_transfer)


    fun getBuddyAdapter() = adapterLazy.value
    fun getTipPopup() = tipPopupLazy.value


    inner class TransferBuddyAdapter :
        BaseQuickAdapter<TransferBuddyBean, BaseViewHolder>(R.layout.jinli_rv_transfer_buddy_item) {

        /**
         * -1 means no selection. The value is an index into data and is not adjusted when data
         * changes, which is why each caller resets it before setNewData.
         */
        private var selectedPosition = -1

        override fun convert(holder: BaseViewHolder, item: TransferBuddyBean) {
            // 使用 ImageLoader 加载图片
            val imageView = holder.getView<ImageView>(R.id.ivHead)
            ImageLoader.loadImage(item.avatarImgUrl, imageView, R.drawable.ic_default_head)

            val tvText = holder.getView<TextView>(R.id.tvBuddyName)
            tvText.text = item.buddyName + "  " + item.buddyNo

            // 设置选中状态
            if (holder.adapterPosition == selectedPosition) {
                holder.setGone(R.id.ivSelect, true)
                tvText.setTextColor(ContextCompat.getColor(context, R.color.common_blue))
            } else {
                holder.setGone(R.id.ivSelect, false)
                tvText.setTextColor(ContextCompat.getColor(context, R.color.custom_txt_color))
            }
        }

        fun getSelectedPosition() = selectedPosition

        /**
         * Notifies the new row and the previous row, so only those two rebind: moving from 2 to 5
         * rebinds rows 5 and 2. Tapping the selected row again keeps it selected.
         */
        fun selectItem(position: Int) {
            val previous = this.selectedPosition
            this.selectedPosition = position
            this.notifyItemChanged(position)
            if (previous != -1) {
                this.notifyItemChanged(previous)
            }
        }

        /**
         * Does not notify; each caller follows it with setNewData, which refreshes the rows.
         */
        fun setSelectedPosition(position: Int) {
            this.selectedPosition = position
        }
    }

    interface TransferListener {
        fun onTransferSuccess()
    }
}
