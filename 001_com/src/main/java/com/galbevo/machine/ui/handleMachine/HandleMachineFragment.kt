package com.galbevo.machine.ui.handleMachine

import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.R as CommonR
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.machine.R
import com.galbevo.machine.adapter.HandleMachine2Adapter
import com.galbevo.machine.adapter.HandleMachineAdapter
import com.galbevo.machine.entity.HandleSnDetail
import com.galbevo.machine.entity.HandleSnDetailResult
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.widget.ZeroMachineTipPopup
import org.greenrobot.eventbus.EventBus

/**
 * One list page of transfers; handleType picks the adapter and is sent as queryType.
 */
class HandleMachineFragment  : LoadMoreFragment<BasePresenter, HandleSnDetail>() {

    private var handleType = 0
    private var tipPopup: TipDialog? = null
    private var selectedDetail: HandleSnDetail? = null
    private var dealType = 0


    companion object {
        fun newInstance(handleType: Int): HandleMachineFragment {
            val fragment = HandleMachineFragment()
            val bundle = Bundle()
            bundle.putInt("handleType", handleType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        setAdapter(if (handleType == 0) HandleMachineAdapter() else HandleMachine2Adapter())
        getRefreshLayout().autoRefresh()
        tipPopup = TipDialog(requireContext())
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dealType = when(view.id){
                R.id.tvAgree -> 1
                R.id.tvRefuse -> 0
                R.id.tvRecall-> 2
                else -> 0
            }
            selectedDetail = adapter.data[position] as HandleSnDetail
            // Stored on the fragment because the tip dialog's confirm handler calls
            // submitDealReuest later with no arguments.
            this@HandleMachineFragment.dealType = dealType
            handleDealAction(selectedDetail!!,dealType)
        }
        tipPopup?.setClickListener {
            tipPopup?.dismiss()
            if (it.id == R.id.ll_sure) {
                submitDealReuest()
            }
        }
    }

    fun submitDealReuest() {
        val paramsMap = HashMap<String, Any>()
        // Returns silently when nothing has been selected yet.
        val tempDetail = selectedDetail ?: return
        paramsMap["transferNo"] = tempDetail.transferNo
        paramsMap["dealType"] = dealType
        val observable = MachineApiHolder.getMachineApi().dealTransfer(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        observable.request(this, object : BaseObserver<ResponseInfo<Any>>() {
            override fun onNext(respInfo: ResponseInfo<Any>) {
                if (respInfo.isSuccessResult()) {
                    // Reloads the list after a successful deal so the handled item drops out and
                    // the tab counts update.
                    getRefreshLayout().autoRefresh()
                    //发送Event
                    val e = EventRecord(0)
                    e.eventSequence = tempDetail.productType
                    EventBus.getDefault().post(e)

                    showToast("操作成功")
                }
            }
        })
    }

    fun handleDealAction(detail: HandleSnDetail, dealType: Int) {
        // Accepting an item whose deviceTag is 2 goes through the extra ZeroMachineTipPopup
        // confirmation. Every other action uses the plain tip dialog.
        if ( detail.deviceTag == 2 && dealType == 1){
            // The listener is set again on each tap. submitDealReuest reads selectedDetail and
            // dealType, both set just before this call.
            operateDialog.setCallback {
                if (it){
                    operateDialog.dismiss()
                    submitDealReuest()
                }
                else
                    operateDialog.dismiss()
            }
        } else{
            val tipMsg = TipMsgBean().apply {
                tipTitle = "提示"
                tipCancel = "我再想想"
            }
            when (dealType) {
                1 -> tipMsg.tipContent = "确定接受${detail.buddyName},${detail.buddyNo}向你划拨的${detail.deviceNum}台${detail.productName}?"
                0 -> tipMsg.tipContent = "确定拒绝${detail.buddyName},${detail.buddyNo}向你划拨的${detail.deviceNum}台${detail.productName}?"
                2 -> tipMsg.tipContent = "确定撤回拨出给${detail.buddyName},${detail.buddyNo}的${detail.deviceNum}台${detail.productName}?"
            }
            tipPopup?.setTipMsg(tipMsg)
            tipPopup?.showPopupWindow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            handleType = getInt("handleType")
        }
    }

    override fun loadData(pageNo: Int) {
        val paramsMap = HashMap<String, Any>()
        // Sends the inherited getPageIndex() field rather than the pageNo parameter; the branches below
        // go by pageNo.
        paramsMap["pageIndex"] = getPageIndex()
        paramsMap["pageSize"] = 10
        paramsMap["queryType"] = handleType
        val observable = MachineApiHolder.getMachineApi().getHandleSnDetailList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        observable.request(this, object : BaseObserver<ResponseInfo<HandleSnDetailResult>>() {
            override fun onNext(respInfo: ResponseInfo<HandleSnDetailResult>) {
                // Refresh and load-more state is ended before the result is checked, so a failed
                // business result still stops the spinner.
                setRefreshState(pageNo, true, getRefreshLayout())
                hideLoading()
                if (respInfo.isSuccessResult()) {
                    // The first page replaces the list and updates the counts. Later pages append.
                    if (pageNo == 0) {
                        (activity as HandleMachineActivity).updateTabTitles(respInfo.data.untreatedSnNum, respInfo.data.transferNum)
                        setTotalCount(respInfo.data.totalCount)
                        mAdapter.setNewData(respInfo.data.datas)
                        mAdapter.emptyView = View.inflate(context,CommonR.layout.common_no_data,null)
                    } else {
                        mAdapter.addData(respInfo.data.datas)
                    }
                } else if (pageNo == 1) {
                    setPageIndex(getPageIndex() - 1)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                setRefreshState(pageNo, false, getRefreshLayout())
                if (pageNo == 1) {
                    setPageIndex(getPageIndex() - 1)
                }

                hideLoading()
            }
        })
    }


    /**
     * Built on first use because requireActivity() needs the fragment to be attached.
     */
    private val operateDialog: ZeroMachineTipPopup by lazy {
        ZeroMachineTipPopup(requireActivity())
    }


}
