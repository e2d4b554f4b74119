/*
 * A bottom popup that lists rates fetched from the server and reports the tapped rate through a
 * lambda callback. loadRatesWithCallback stores the callback and calls loadRates, which posts
 * productType, plus posType and snNo when they are non-empty. While the request runs, the host
 * activity shows its loading indicator. On success the list is reduced to entries whose rateFlag
 * is 0, and only a non-empty result fills the adapter and shows the popup. A single tap both
 * reports the item and dismisses the popup, so there is no separate confirm step.
 */
package com.galbevo.machine.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.machine.R
import com.galbevo.machine.adapter.SelectRateListAdapter
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.ui.eposUnbind.EposActModifyActivity
import com.galbevo.pos.entity.NetRateList
import com.galbevo.pos.entity.RateInfo
import razerdp.basepopup.BasePopupWindow

/**
 * showAll controls two things: whether addAllItem prepends an entry to the server list, and
 * whether row 0 starts out selected.
 */
class SelectRateListPopup(context: Context, val showAll: Boolean, private var productType: Int, private var deviceType: String, private var snNo: String) : BasePopupWindow(context) {

    /**
     * This is not lateinit because init assigns it before initRecyclerView and initItemClick read
     * it.
     */
    private var rvList: RecyclerView

    var adapter: SelectRateListAdapter? = null
        private set

    private var callback: ((RateInfo?) -> Unit)? = null

    init {
        setPopupGravity(Gravity.BOTTOM)

        rvList = findViewById(R.id.rvList)

        initRecyclerView()
        initItemClick()
    }

    fun initRecyclerView() {
        rvList.layoutManager = LinearLayoutManager(context)
        adapter = SelectRateListAdapter()
        rvList.adapter = adapter
        // When showAll is set, row 0 starts selected to match the entry prepended by addAllItem;
        // -1 means no row is selected.
        if (showAll) {
            adapter?.selectedPosition = 0
        } else {
            adapter?.selectedPosition = -1
        }
    }

    fun initItemClick() {
        // The selection swap works as in the other list popups. Afterwards the item at the tapped
        // position goes to the callback, typed as nullable RateInfo, and the popup closes on every
        // tap.
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val selectedPosition = adapter?.selectedPosition
            adapter?.selectedPosition = position
            adapter?.notifyItemChanged(position)
            if (selectedPosition != null) {
                if (selectedPosition != -1) {
                    adapter?.notifyItemChanged(selectedPosition)
                }
            }
            callback?.invoke(adapter?.getItem(position))
            dismiss()
        }
    }

    /**
     * The callback must be stored before the request starts, because taps report only through this
     * field.
     */
    fun loadRatesWithCallback(selectCallBack: (RateInfo?) -> Unit) {
        callback = selectCallBack
        loadRates()
    }

    fun loadRates() {
        // The cast throws if the popup was created with any other context, because the loading
        // indicator comes from that activity.
        val activity = context as EposActModifyActivity
        val map = HashMap<String, Any>()
        map["productType"] = productType
        if (deviceType.isNotEmpty()) {
            map["posType"] = deviceType
        }
        if (snNo.isNotEmpty()) {
            map["snNo"] = snNo
        }
        // The loading indicator is hidden in both onNext and onError. A non-success response only
        // hides it: there is no toast and the popup is not shown.
        activity.showLoading()
        MachineApiHolder.getMachineApi().getRateList(EncryptedRequestBuilder.buildRequestBody(map)).request(
                object : BaseObserver<ResponseInfo<NetRateList>>() {
                    override fun onNext(baseResponse: ResponseInfo<NetRateList>) {
                        activity.hideLoading()
                        if (baseResponse.isSuccessResult()) {
                            if (showAll) {
                                addAllItem(baseResponse.data.rateList)
                            }
                            // The prepended entry stays only if its own rateFlag is 0. For
                            // example, rates A(0), B(1), C(0) show as A and C. If every rate has a
                            // non-zero flag, a toast appears and the popup stays hidden.
                            val rateList = baseResponse.data.rateList.filter { it.rateFlag == 0 }.toMutableList()
                            if (rateList.size > 0) {
                                adapter?.setNewData(rateList)
                                showPopupWindow()
                            } else {
                                ToastUtil.showShort("无可修改的费率")
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        activity.hideLoading()
                        super.onError(e)
                    }
                }
        )
    }

    /**
     * The list is changed in place: the new entry takes index 0 and every server rate moves down
     * by one.
     */
    fun addAllItem(datas: MutableList<RateInfo>) {
        datas.add(0, RateInfo("全部"))
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.machine_select_rate_popup)

}
