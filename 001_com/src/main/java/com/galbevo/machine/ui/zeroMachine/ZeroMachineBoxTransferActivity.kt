/*
 * Shows a paged, searchable list of machines for whole-box transfer, lets the user pick up to 20
 * of them, and passes the picks into a popup-driven transfer flow. Pull-to-refresh, load-more, the
 * keyboard search action and a scan result all end in requestList, which either replaces or
 * appends the adapter data. Selection is stored as row positions in the adapter, so every full
 * reload clears it. A scan page opened with request code 100 fills the SN field and triggers a
 * refresh, and a successful transfer reported through TransferResultListener posts events and
 * reloads the list.
 */
package com.galbevo.machine.ui.zeroMachine

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.machine.R
import com.galbevo.machine.adapter.InventoryDetailAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.event.MachineMessage
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.widget.TransferConfirmPopup
import com.galbevo.machine.widget.TransferStepOnePopup
import com.galbevo.machine.widget.ZeroMachineTipPopup2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.machine_activity_zero_machine_box_transfer.*
import org.greenrobot.eventbus.EventBus

import java.util.HashMap

class ZeroMachineBoxTransferActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener,OnRefreshListener,View.OnClickListener,
    TransferConfirmPopup.TransferResultListener {

    private val mTipPopup by lazy { ZeroMachineTipPopup2(this) }

    private val mAdapter by lazy { InventoryDetailAdapter() }

    /**
     * Built again on each confirmed transfer in showTransferPopup, so it must not be used before
     * the first confirmation.
     */
    private lateinit var mTransferPopup: TransferStepOnePopup
    /**
     * Read from the launching intent in initView (0 if absent) and passed to the transfer popup.
     */
    private var productType = 0
    private var pageIndex = 1
    /**
     * Server-reported total for the current filter, used by onLoadMore to decide when paging
     * stops.
     */
    private var totalCount = 0

    private val mClipboardManager by lazy { getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    /**
     * Compares rows already loaded with the server total: with 40 rows loaded and a total of 45,
     * page 3 is requested; with 45 loaded, no more data is shown. Before any response totalCount
     * is 0, so load-more only marks no more data.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if(mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        }else{
            requestList(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestList(RefreshMode.PulltoRefresh)
    }

    private fun requestList(mode:RefreshMode){

        val map = HashMap<String,Any>()

        when(mode){
            RefreshMode.PulltoRefresh->{
                pageIndex=1
            }
            RefreshMode.NoPullToRefresh->{
                pageIndex=1
                showLoading()
            }
            RefreshMode.LoadMore->{
                // pageIndex is raised before the request is sent and lowered again if the
                // load-more request fails.
                pageIndex++
            }
            else->{

            }
        }
        // Each request fetches 20 rows and filters by the trimmed SN text, so an empty field lists
        // without an SN filter.
        map["pageIndex"] = pageIndex
        map["pageSize"] = 20
        map["batchFlag"] = 1
        map["machineSnNo"] = etSN.text.toString().trim()
        MachineApiHolder.getMachineApi().getMachineList(EncryptedRequestBuilder.buildRequestBody(map)).request(this, object : BaseObserver<ResponseInfo<PagingBean<MachineDetailBean>>>(this){
            override fun onNext(t: ResponseInfo<PagingBean<MachineDetailBean>>) {
                // The refresh layout is finished as a success whenever a response arrives, even if
                // the result itself reports failure.
                handleRefreshMode(mode,true,refreshLayout)
                if(t.isSuccessResult()){
                   totalCount = t.data.totalCount
                    if (mode == RefreshMode.PulltoRefresh || mode == RefreshMode.NoPullToRefresh) {
                        // Selections are row positions, so they would point at different machines
                        // after new data is set; they and the select-all box are reset first.
                        mAdapter.selectedPositions.clear()
                        cvAllSelect.isChecked = false
                        mAdapter.setNewData(t.data.datas)
                    } else {
                        mAdapter.addData(t.data.datas)
                    }
                } else if (mode == RefreshMode.LoadMore) pageIndex--
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (mode == RefreshMode.LoadMore) pageIndex--
                handleRefreshMode(mode,false,refreshLayout)
            }
        })

    }

    private  fun requestCameraPermission() {
        RxPermissions(this).request(Manifest.permission.CAMERA).subscribe({ t ->
            if (t!!) {
                ARouter.getInstance().build("/hclm/scan").navigation(this,100)
            } else {
                showToast("没有相机权限")
            }
        })
    }

    override fun onTransferSuccess() {
        EventBus.getDefault().post(MachineMessage(MachineMessage.TYPE_TWO))
        EventBus.getDefault().post(EventRecord(0))
        refreshLayout.autoRefresh()
        MobclickAgent.onEvent(this, "zeroMachine", "0元机划拨成功（整箱）")
    }

    private fun initRecyclerView(){
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val hasPosition = mAdapter.selectedPositions.contains(position)
            // Caps selection at 20: with 20 rows selected, tapping an unselected row only shows a
            // toast, while tapping a selected row still removes it.
            if(!hasPosition && mAdapter.selectedPositions.size >= 20){
                ToastUtil.showShort("最多选择20台")
                return@setOnItemClickListener
            }
            if(hasPosition) mAdapter.selectedPositions.remove(position)
            else mAdapter.selectedPositions.add(position)
            // Redraws just the toggled row so its checked state matches selectedPositions.
            mAdapter.notifyItemChanged(position)
        }

        // The child-view click copies that row's serial number to the clipboard.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = ClipData.newPlainText("text", (adapter.data[position] as MachineDetailBean).snNo)
            mClipboardManager.primaryClip = data
            Toast.makeText(getActivityContext(),"复制成功",Toast.LENGTH_SHORT).show()
        }

    }

    private fun showTransferPopup(){
        // Nothing is shown unless at least one machine is selected.
        if(mAdapter.getSelectedItems().size == 0){
            ToastUtil.showShort("请选择机具")
            return
        }
        // The transfer popup opens only after the user confirms the tip popup; it gets the
        // selected items and reports back through onTransferSuccess.
        mTipPopup.showWithCallback { isConfirmed ->
            if(isConfirmed){
                mTransferPopup = TransferStepOnePopup(this,productType)
                mTransferPopup.listener = this
                mTransferPopup.setMachineData(mAdapter.getSelectedItems())
                mTransferPopup.showPopupWindow()
            }
        }

    }

    private fun initView(){
        productType = intent.getIntExtra("productType",0)
        setListener()
        initRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, since its listeners and RecyclerView setup reach
        // the synthetic views.
        setContentView(R.layout.machine_activity_zero_machine_box_transfer)
        setStatusBarColor2(R.color.common_bg_white,true)
        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code of the scan page
        if(requestCode==100 && resultCode == Activity.RESULT_OK){
            val result = data?.getStringExtra("result")
            etSN.setText(result)
            // Moves the cursor to the end of the scanned text before autoRefresh runs a search
            // with it.
            etSN.setSelection(result!!.length)
            refreshLayout.autoRefresh()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.llAllSelect->{
                // The select-all box is toggled by its surrounding row, and the adapter is told to
                // select or clear everything to match.
                cvAllSelect.isChecked = !cvAllSelect.isChecked
                mAdapter.selectAll(cvAllSelect.isChecked)
            }
            R.id.hcTransfer->{
                showTransferPopup()
            }
            R.id.iv_scan->{
                requestCameraPermission()
            }

            R.id.tv_cancel->{
                finish()
            }
        }
    }

    private fun setListener(){
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        llAllSelect.setOnClickListener(this)
        // The keyboard is hidden after any editor action, and returning false leaves the event
        // unconsumed.
        etSN.setOnEditorActionListener { v, actionId, event ->
            // Only the soft keyboard's search action refreshes the list
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                refreshLayout.autoRefresh()
            }
            hideKeyboard(this)
            false
        }
    }
}
