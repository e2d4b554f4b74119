/*
 * Shows two paged lists side by side: staff on the left and unbound machines on the right,
 * filtered by the chosen staff member. Picking a staff row stores its empNo in queryEmpNo and
 * reloads the machine list from page 1. Both lists share onLoadMore, which tells them apart by
 * refresh layout id and compares loaded rows against the totals the server sent. Checked machines
 * go either to the transfer popup or to the modify page. A confirmed transfer posts an EventRecord
 * that this same activity receives, so the machine list reloads.
 */
package com.galbevo.helper.machine.ui.unbind.leader

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.helper.base.adapter.LeftStaffListAdapter
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.base.net.HelperApiProvider
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.adapter.MachineSelectSnAdapter
import com.galbevo.helper.machine.entity.HelperMachineDetail
import com.galbevo.helper.machine.entity.HelperMachineDetailPagingBean
import com.galbevo.helper.machine.net.MachineApiProvider
import com.galbevo.helper.machine.widget.TransferSelfPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.helper_machine_activity_leader_unbind.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

@Route(path = "/helperMachine/leaderUnbindMachine")
class LeaderMachineUnbindActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {

    /**
     * Total staff count from the last successful staff response; onLoadMore uses it to decide
     * whether another page exists.
     */
    private var staffTotalCount = 0
    private lateinit var staffListAdapter: LeftStaffListAdapter
    /**
     * Total machine count from the last successful machine response; onLoadMore compares it
     * against the machine adapter size.
     */
    private var snTotalCount = 0

    private lateinit var selectSnAdapter: MachineSelectSnAdapter

    /**
     * Set in initSnList before the child-click listener that dereferences it with !! is installed.
     */
    private var clipboardManager: ClipboardManager? = null

    /**
     * Taken from the launching intent, with 0 when absent; it is sent with every machine query and
     * passed on to the popup and the modify page.
     */
    private var productType = 0

    private lateinit var transferSelfPopup: TransferSelfPopup

    /**
     * One-based page counters: a full reload resets them to 1, a load-more raises them first and
     * lowers them again when the request fails.
     */
    private var staffPageIndex = 1
    private var snPageIndex = 1

    /**
     * Empty until a staff row is picked; while empty, the machine query carries no queryEmpNo and
     * machine rows cannot be checked.
     */
    private var queryEmpNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps onMessageEvent live for the whole
        // life of the activity, including the event this activity posts itself after a transfer.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        setContentView(R.layout.helper_machine_activity_leader_unbind)
        setStatusBarColor2(R.color.common_bg_white, true)
        productType = intent.getIntExtra("productType", 0)

        setupNavigationBar(true, "伙伴未绑定-团队长")
        initView()
    }


    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRecord) {
        // Only event code 0 matters here, the code posted by the transfer popup callback; it
        // reloads the machine list from page 1 so rows the server no longer returns leave the
        // list.
        when (event.eventCode) {
            0 -> {
                loadSnPage(RefreshMode.NoPullToRefresh)

            }
            else -> {
            }
        }
    }


    fun initView() {
        // The modify action is shown only for these two product types; otherwise tvModify keeps
        // its layout visibility.
        if (productType in listOf(40, 45)) {
            tvModify.visibility = View.VISIBLE
        }

        // Pull-to-refresh is off on both lists, so the only gestures are load-more, routed to this
        // activity's onLoadMore.
        rfStaff.setEnableRefresh(false)
        rfStaff.setOnLoadMoreListener(this)

        rfSn.setEnableRefresh(false)
        rfSn.setOnLoadMoreListener(this)
        // Both adapters must exist before the first loads below, because the response callbacks
        // write into them.
        initStaffList()
        initSnList()

        // Created once and reused; showTransferPopup only refreshes its selection before showing
        // it.
        transferSelfPopup = TransferSelfPopup(this, productType).apply {
            confirmCallback = {

                showToast("回拨成功")

                val eventRecord = EventRecord(0)
                eventRecord.eventSequence = productType
                org.greenrobot.eventbus.EventBus.getDefault().post(eventRecord)
            }
        }

        // Both first loads use NoPullToRefresh, which resets the page index to 1 and clears any
        // no-more-data state.
        loadStaffPage(RefreshMode.NoPullToRefresh)
        loadSnPage(RefreshMode.NoPullToRefresh)
    }

    fun initStaffList() {
        staffListAdapter = LeftStaffListAdapter().apply {
            rvStaff.layoutManager = LinearLayoutManager(activityContext)
            rvStaff.adapter = this
            setNewData(ArrayList())

            setOnItemClickListener { adapter, _, position ->
                val prePosition = selectedPosition
                selectedPosition = position
                if (position != prePosition) {
                    notifyItemChanged(prePosition)
                    notifyItemChanged(position)

                    // Row 0 is the placeholder added by insertUnboundAllItem, so tapping it sends
                    // whatever empNo that Staff object holds.
                    queryEmpNo = (adapter.data[position] as Staff).empNo
                    loadSnPage(RefreshMode.NoPullToRefresh)
                }
            }
        }
    }

    fun initSnList() {
        clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        selectSnAdapter = MachineSelectSnAdapter().apply {
            rvSn.layoutManager = LinearLayoutManager(this@LeaderMachineUnbindActivity)
            rvSn.adapter = this

            // Checking works only while checkable is true, which loadSnPage sets when a staff
            // member is chosen; checkedPositions holds 1 for a checked row.
            setOnItemClickListener { adapter, view, position ->
                if (checkable) {
                    // an unchecked item (0) becomes checked (1), anything else becomes unchecked
                    checkedPositions.also {
                        when (it[position]) {
                            0 -> it[position] = 1
                            else -> it[position] = 0
                        }
                    }
                    adapter.notifyItemChanged(position)
                }
            }

            // A child click copies that row's snNo to the clipboard as plain text.
            setOnItemChildClickListener { adapter, view, position ->
                val clipData =
                    ClipData.newPlainText("text", (adapter.data[position] as HelperMachineDetail).snNo)
                clipboardManager!!.setPrimaryClip(clipData)
                Toast.makeText(activityContext, "复制成功", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun loadStaffPage(mode: RefreshMode) {
        val param = HashMap<String, Any>()
        // Load-more advances the page before the request, and a full reload restarts at page 1;
        // other modes keep the current page.
        when (mode) {
            RefreshMode.LoadMore -> {
                staffPageIndex += 1
            }
            RefreshMode.NoPullToRefresh -> {
                rfStaff.setNoMoreData(false)
                staffPageIndex = 1
            }
            else -> {
            }
        }
        param["pageIndex"] = staffPageIndex
        // Staff pages hold 20 rows, machine pages 10.
        param["pageSize"] = 20

        val request = HelperApiProvider.getHelperApi().getStaffList(EncryptedRequestBuilder.buildRequestBody(param))

        request.request(this, object : BaseObserver<ResponseInfo<PagingBean<Staff>>>() {

            override fun onNext(t: ResponseInfo<PagingBean<Staff>>) {
                // Runs before the success check, so the refresh layout leaves its loading state
                // even when the server reports a failure.
                handleRefreshMode(mode, true, rfStaff)

                if (t.isSuccessResult()) {

                    val records = t.data.datas
                    // The total comes from the server and is compared against the adapter size in
                    // onLoadMore to decide whether more pages exist.
                    staffTotalCount = t.data.totalCount

                    when (mode) {
                        RefreshMode.NoPullToRefresh -> {
                            // The placeholder row goes only into the first page, so the staff
                            // adapter always holds one row more than the server count.
                            insertUnboundAllItem(records)
                            staffListAdapter.setNewData(records)
                        }
                        RefreshMode.LoadMore -> {
                            staffListAdapter.addData(records)
                        }
                        else -> {
                        }
                    }
                } else if (mode == RefreshMode.LoadMore) {
                    // A failed load-more gives the page number back, so the next load-more asks
                    // for the same page again.
                    staffPageIndex -= 1
                }
            }

            // On error a load-more rolls the page index back, so the next load-more asks for the
            // same page again.
            override fun onError(e: Throwable) {
                super.onError(e)
                handleRefreshMode(mode, false, rfStaff)
                if (mode == RefreshMode.LoadMore) staffPageIndex -= 1
            }
        })
    }

    fun insertUnboundAllItem(datas: MutableList<Staff>) {
        // Inserts a Staff built with only empName at index 0 of the server list, changing the list
        // passed in.
        datas.add(0, Staff(empName = "未绑定总机具"))
    }

    fun loadSnPage(mode: RefreshMode) {
        when (mode) {
            RefreshMode.LoadMore -> {
                snPageIndex++
            }
            RefreshMode.NoPullToRefresh -> {
                rfSn.setNoMoreData(false)
                snPageIndex = 1
                // Only a full reload shows the loading indicator; a load-more relies on the
                // refresh layout's own footer.
                showLoading()
            }
            else -> {
            }
        }

        val param = HashMap<String, Any>()
        with(param) {
            put("pageIndex", snPageIndex)
            // Without a chosen staff member the filter is left out of the request entirely.
            if (!TextUtils.isEmpty(queryEmpNo)) {
                put("queryEmpNo", queryEmpNo)
            }
            put("pageSize", 10)
            put("productType", productType)
            put("machineStatus", 0)
            put("queryType", 1)
        }

        val request = MachineApiProvider.getMachineApi().getMachineDetailList(EncryptedRequestBuilder.buildRequestBody(param))
        request.request(this, object : BaseObserver<ResponseInfo<HelperMachineDetailPagingBean>>() {

            override fun onNext(t: ResponseInfo<HelperMachineDetailPagingBean>) {
                handleRefreshMode(mode, true, rfSn)
                if (t.isSuccessResult()) {

                    val records = t.data.datas
                    snTotalCount = t.data.totalCount

                    // The heading combines the name looked up by productType with the server's
                    // unboundSnNum, which is separate from totalCount.
                    tvMachineUnbindNum.text =
                        EarningTypes.getEarningNames()[productType] + " 未绑定:" + t.data.unboundSnNum + "台"

                    when (mode) {
                        RefreshMode.NoPullToRefresh -> {
                            // Set before setNewData so new rows bind with the right checkable
                            // state.
                            selectSnAdapter.checkable = queryEmpNo.isNotEmpty()
                            selectSnAdapter.setNewData(records)
                        }
                        RefreshMode.LoadMore -> {
                            selectSnAdapter.addData(records)
                        }
                        else -> {
                        }
                    }
                } else if (mode == RefreshMode.LoadMore) {
                    snPageIndex--
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                handleRefreshMode(mode, false, rfSn)
                if (mode == RefreshMode.LoadMore) snPageIndex--
            }
        })
    }


    fun getSelectedMachines(): MutableList<HelperMachineDetail> {
        val selectDatas = ArrayList<HelperMachineDetail>()
        // Reads checkedPositions at each data index, so it needs an entry for every loaded row;
        // only the value 1 counts as selected.
        selectSnAdapter.data.forEachIndexed { index, helperMachineDetail ->
            if (selectSnAdapter.checkedPositions[index] == 1) {
                selectDatas.add(helperMachineDetail)
            }
        }
        return selectDatas
    }

    /**
     * 判断选中的机具绑定的活动政策是否一致
     */
    fun isSamePolicy(selectDatas: MutableList<HelperMachineDetail>): Boolean {
        // Compares every policyNo with the first one, so an empty list or a single item gives
        // true; for policies A, A, B the loop stops at index 2 and returns false.
        var result = true
        if (selectDatas.size > 0) {
            with(selectDatas[0]) {
                for (i in 0 until selectDatas.size) {
                    if (policyNo != selectDatas[i].policyNo) {
                        result = false
                        break
                    }
                }
            }
        }
        return result
    }

    fun showTransferPopup() {
        val selectDatas = getSelectedMachines()
        // An empty selection only shows a toast; the popup is not opened.
        if (selectDatas.size == 0) {
            showToast("未选择机具")
            return
        }

        // The current staff filter goes to the popup along with the checked machines, so an empty
        // queryEmpNo is passed as is.
        transferSelfPopup.setSelection(selectDatas, empNo = queryEmpNo)
        transferSelfPopup.showPopupWindow()
    }

    fun openModifyPage() {
        val selectDatas = getSelectedMachines()

        if (selectDatas.size == 0) {
            showToast("请选择一个或多个机具")
            return
        }

        // Machines under different policyNo values are refused before navigation, so the modify
        // page only receives one policy.
        if (!isSamePolicy(selectDatas)) {
            showToast("请选择同一个活动政策的机具")
            return
        }

        val intent = Intent(this, EposActModifyActivity::class.java)
        // The ArrayList from getSelectedMachines is Serializable, so the cast holds.
        intent.putExtra("selectData", selectDatas as Serializable)
        intent.putExtra("productType", productType)
        startActivity(intent)
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tvTransferSelf -> {
                showTransferPopup()
            }
            R.id.tvModify -> {
                openModifyPage()
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        (refreshLayout as SmartRefreshLayout).apply {
            // Both refresh layouts register this activity as their listener, so the layout id
            // picks the list.
            when (id) {
                R.id.rfStaff -> {
                    // the staff list holds one extra inserted item at the top
                    if (staffListAdapter.data.size - 1 >= staffTotalCount) {
                        refreshLayout.setNoMoreData(true)
                    } else {
                        loadStaffPage(RefreshMode.LoadMore)
                    }
                }
                R.id.rfSn -> {
                    // The machine list has no extra row, so its size is compared to snTotalCount
                    // directly; with 25 machines, page 3 brings the list to 30 and paging stops.
                    if (selectSnAdapter.data.size >= snTotalCount) {
                        refreshLayout.setNoMoreData(true)
                    } else {
                        loadSnPage(RefreshMode.LoadMore)
                    }
                }
            }
        }
    }
}
