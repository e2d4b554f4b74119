/*
 * Shows one product's unbound machines for the signed-in staff member as a paged list, with
 * pull-to-refresh off and load-more on. loadSnPage is the single entry for every load:
 * NoPullToRefresh resets to page 1 and replaces the list, LoadMore moves to the next page and
 * appends, and a failed page moves the counter back. initView runs the first load, and later full
 * reloads come from an EventBus event with eventCode 0, which relies on the register in onCreate
 * and the unregister in onDestroy staying paired. Tapping a row's child view copies that machine's
 * SN to the clipboard.
 */
package com.galbevo.helper.machine.ui.unbind.staff

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.adapter.MachineSnUnbindNoSelectedAdapter
import com.galbevo.helper.machine.entity.HelperMachineDetail
import com.galbevo.helper.machine.entity.HelperMachineDetailPagingBean
import com.galbevo.helper.machine.net.MachineApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.helper_machine_activity_staff_unbind.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 伙伴未绑定-个人: the signed-in staff member's own unbound machines (machineStatus 0, queryType 0) of
 * one product; a read-only list with copy SN, modelled on LeaderMachineUnbindActivity without its
 * staff list and leader actions.
 */
@Route(path = "/helperMachine/staffUnbindMachine")
class StaffMachineUnbindActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {

    /**
     * Read from the intent in onCreate, 0 when the extra is missing; it is sent with each request
     * and also picks the earning name shown in the header.
     */
    private var productType = 0
    private var snPageIndex = 1
    /**
     * Zero until the first reply; onLoadMore compares the adapter's row count with it.
     */
    private var snTotalCount = 0

    private lateinit var snAdapter: MachineSnUnbindNoSelectedAdapter

    /**
     * Set in initView before the adapter's click listener is attached, which the !! on use relies
     * on.
     */
    private var clipboardManager: ClipboardManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.helper_machine_activity_staff_unbind)
        setStatusBarColor2(R.color.common_bg_white, true)
        productType = intent.getIntExtra("productType", 0)

        setupNavigationBar(true, "伙伴未绑定")
        initView()
    }

    override fun onDestroy() {
        // Pairs with the register in onCreate; EventBus holds on to registered subscribers until
        // they unregister.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** Only eventCode 0 reloads the list, as on the leader screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRecord) {
        when (event.eventCode) {
            // Reloads from page 1 and replaces the list, as any NoPullToRefresh load does.
            0 -> loadSnPage(RefreshMode.NoPullToRefresh)
            else -> {
            }
        }
    }

    fun initView() {
        // Only load-more is on; full reloads come from the first load or from an event.
        rfSn.setEnableRefresh(false)
        rfSn.setOnLoadMoreListener(this)

        clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        snAdapter = MachineSnUnbindNoSelectedAdapter().apply {
            rvSn.layoutManager = LinearLayoutManager(this@StaffMachineUnbindActivity)
            rvSn.adapter = this
            // Only child clicks are handled; they copy the tapped machine's snNo as plain text,
            // and no row click listener is set.
            setOnItemChildClickListener { adapter, _, position ->
                val clipData = ClipData.newPlainText("text", (adapter.data[position] as HelperMachineDetail).snNo)
                clipboardManager!!.setPrimaryClip(clipData)
                Toast.makeText(activityContext, "复制成功", Toast.LENGTH_SHORT).show()
            }
        }

        // First page, with the loading view shown.
        loadSnPage(RefreshMode.NoPullToRefresh)
    }

    fun loadSnPage(mode: RefreshMode) {
        // The page counter moves here, not in onLoadMore: after page 2 has loaded, LoadMore asks
        // for page 3, and a failure puts the counter back to 2.
        when (mode) {
            RefreshMode.LoadMore -> {
                snPageIndex++
            }
            RefreshMode.NoPullToRefresh -> {
                // Clears any no-more flag from an earlier pass, so paging works again after a
                // reload.
                rfSn.setNoMoreData(false)
                snPageIndex = 1
                showLoading()
            }
            else -> {
            }
        }

        val param = HashMap<String, Any>()
        with(param) {
            put("pageIndex", snPageIndex)
            put("pageSize", 10)
            put("productType", productType)
            put("machineStatus", 0)
            // queryType 0: the signed-in staff member's own machines (the leader screen sends 1).
            put("queryType", 0)
        }

        val request = MachineApiProvider.getMachineApi().getMachineDetailList(EncryptedRequestBuilder.buildRequestBody(param))
        request.request(this, object : BaseObserver<ResponseInfo<HelperMachineDetailPagingBean>>() {

            override fun onNext(t: ResponseInfo<HelperMachineDetailPagingBean>) {
                // Ends the load state first, even when the result is a failure.
                handleRefreshMode(mode, true, rfSn)
                if (t.isSuccessResult()) {
                    val records = t.data.datas
                    snTotalCount = t.data.totalCount

                    // The count in the header comes from unboundSnNum in the reply, a field
                    // separate from the totalCount that paging uses.
                    tvMachineUnbindNum.text =
                        EarningTypes.getEarningNames()[productType] + " 未绑定:" + t.data.unboundSnNum + "台"

                    // Any other mode leaves the list unchanged.
                    when (mode) {
                        RefreshMode.NoPullToRefresh -> {
                            snAdapter.setNewData(records)
                        }
                        RefreshMode.LoadMore -> {
                            snAdapter.addData(records)
                        }
                        else -> {
                        }
                    }
                } else if (mode == RefreshMode.LoadMore) {
                    // No guard is needed here: a LoadMore call always advanced the counter first,
                    // so this undoes exactly that step.
                    snPageIndex--
                }
            }

            override fun onError(e: Throwable) {
                // Runs the base observer's error handling first, then ends the load state and
                // undoes the page advance.
                super.onError(e)
                handleRefreshMode(mode, false, rfSn)
                if (mode == RefreshMode.LoadMore) snPageIndex--
            }
        })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With pageSize 10 and snTotalCount 25, pages 1 to 3 bring 25 rows, and the next load-more
        // only marks no more data.
        if (snAdapter.data.size >= snTotalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadSnPage(RefreshMode.LoadMore)
        }
    }
}
