/*
 * Shows a paged list of machines from the machine API, lets the user tick up to 20 of them, and
 * passes the ticked items to a popup that converts them. Pull-to-refresh, load-more and incoming
 * TYPE_THREE MachineMessage events all go through requestList, which keeps pageIndex and
 * totalCount in step with the adapter. When a conversion succeeds, the popup callback reloads the
 * list and posts a TYPE_TWO message. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.galbevo.machine.ui.zeroMachine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.machine.R
import com.galbevo.machine.adapter.ZeroMachineChangeAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.event.MachineMessage
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.widget.ZeroMachineChangePopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.umeng.analytics.MobclickAgent

import java.util.HashMap

import kotlinx.android.synthetic.main.machine_activity_zero_machine_change.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZeroMachineChangeActivity : BaseActivity<BasePresenter>(), View.OnClickListener,
    com.scwang.smartrefresh.layout.listener.OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {


    /**
     * The 1-based page last requested; both refresh modes reset it to 1.
     */
    var pageIndex = 1
    /**
     * The total item count from the last successful response; it starts at 0, so load-more asks
     * for nothing until a first page arrives.
     */
    var totalCount = 0
    private val adapter by lazy {
        ZeroMachineChangeAdapter()
    }

    private val changePopup by lazy {
        ZeroMachineChangePopup(this)
    }
    private val clipboardManager by lazy {
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With 40 items loaded and totalCount 40, no request is sent and the footer shows no more
        // data; with 20 of 45 loaded, page 2 is requested.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            requestList(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestList(RefreshMode.PulltoRefresh)
    }


    fun requestList(mode: RefreshMode) {
        val map = HashMap<String, Any>()

        when (mode) {
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
            }

            RefreshMode.LoadMore -> {
                // pageIndex is incremented before the request and rolled back if the request fails,
                // so a failed load-more requests the same page on the next attempt.
                pageIndex++
            }

            // Used for event-driven reloads; it resets to the first page and shows the loading
            // indicator.
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                showLoading()
            }

            else -> {}
        }
        map["pageIndex"] = pageIndex
        // The page size is fixed at 20, so page 3 covers items 41 to 60 of totalCount.
        map["pageSize"] = 20
        val observable = MachineApiHolder.getMachineApi().getZeroMachineChangeList(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<MachineDetailBean>>>(this) {
            override fun onNext(t: ResponseInfo<PagingBean<MachineDetailBean>>) {
                // This runs for every delivered response, success or not, so the refresh header or
                // footer always finishes before the result code is checked.
                handleRefreshMode(mode, true, refreshLayout)
                if (t.isSuccessResult) {
                    totalCount = t.data.totalCount
                    when (mode) {
                        RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> {
                            // Both refresh modes replace the whole list through showList, while
                            // load-more appends the new page.
                            showList(t.data.datas)
                        }

                        else -> {
                            adapter.addData(t.data.datas)
                        }
                    }
                } else if (mode == RefreshMode.LoadMore) {
                    // A delivered but unsuccessful load-more also undoes the earlier increment.
                    pageIndex--
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (mode == RefreshMode.LoadMore) {
                    pageIndex--
                }
                // On a network or parse error, the refresh state finishes with false instead of
                // true.
                handleRefreshMode(mode, false, refreshLayout)
            }
        })
    }

    private fun showList(list: MutableList<MachineDetailBean>) {
        // Selections are stored as adapter positions, so they are cleared before the data is
        // replaced; otherwise old indexes would mark unrelated items in the new list.
        adapter.checkedPositions.clear()
        adapter.setNewData(list)
        // slMain is hidden when the returned page is empty.
        if (adapter.getData().size > 0) {
            slMain.visibility = View.VISIBLE
        } else {
            slMain.visibility = View.GONE
        }
    }

    private fun initView() {
        setListener()
        // setListener has already run above, so the refresh started here reaches onRefresh and
        // loads page 1.
        refreshLayout.autoRefresh()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter
        // Tapping a row toggles its position in checkedPositions. A new selection is refused once
        // 20 are held, but deselecting is always allowed; only the tapped row is redrawn.
        adapter.setOnItemClickListener { _, _, position ->
            val isCheck = adapter.checkedPositions.contains(position)

            if (!isCheck) {
                if (adapter.checkedPositions.size >= 20) {
                    ToastUtil.showShort("最多选择20台")
                    return@setOnItemClickListener
                }
            }


            if (isCheck) {
                adapter.checkedPositions.remove(position)
            } else {
                adapter.checkedPositions.add(position)
            }
            adapter.notifyItemChanged(position)
        }
        adapter.setOnItemChildClickListener { adapter, _, position ->
            val bean = adapter.data[position] as MachineDetailBean
            // Tapping a child view copies that row's snNo to the clipboard as plain text.
            val mData = ClipData.newPlainText("text", bean.snNo)
            clipboardManager.setPrimaryClip(mData)
            Toast.makeText(activityContext, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        when (id) {
            R.id.cbCheckAll -> {
                adapter.selectFirstPage(cbCheckAll.isChecked)
            }

            R.id.llAllChange -> {
                startActivity(Intent(this, ZeroMachineBoxChangeActivity::class.java))
            }

            R.id.tvChange -> {
                val checkedList = adapter.getCheckedItems()
                // The popup opens only when at least one item is ticked.
                if (checkedList.size == 0) {
                    ToastUtil.showShort("请选择机具")
                    return
                }
                // Called once the selected machines have been converted
                changePopup.setData(checkedList) {
                    changePopup.dismiss()
                    // Reloading goes through showList, which also clears the now-converted
                    // selections.
                    refreshLayout.autoRefresh()
                    // Other screens listening for TYPE_TWO are told a conversion happened; this
                    // activity itself reacts only to TYPE_THREE.
                    EventBus.getDefault().post(MachineMessage(MachineMessage.TYPE_TWO))
                    MobclickAgent.onEvent(this, "zeroMachine", "0元机转换成功")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_zero_machine_change)
        EventBus.getDefault().register(this)
        setupNavigationBar(true, "0元机转换")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Delivery is on the main thread because requestList may show the loading view and later
     * update the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MachineMessage) {
        when (event.code) {
            MachineMessage.TYPE_THREE -> {
                requestList(RefreshMode.NoPullToRefresh)
            }
        }
    }

    /**
     * Routes refresh and load-more to this activity and wires the three clickable views handled in
     * onClick.
     */
    fun setListener() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        tvChange.setOnClickListener(this)
        cbCheckAll.setOnClickListener(this)
        llAllChange.setOnClickListener(this)
    }
}
