/*
 * Lists machines from a paged server query, filtered by serial number, and lets the user pick up
 * to 20 for a whole-box transfer. Pull-to-refresh, load-more, the keyboard search action and a
 * scan result all lead into loadData. A refresh replaces the list and clears the selection, while
 * load-more appends the next page. The selection lives in the adapter's checkedPositions as list
 * indexes, which submitTransfer turns into beans for the popup. A successful transfer reloads the
 * list and broadcasts two MachineMessage events.
 */
package com.galbevo.machine.ui.zeroMachine

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.machine_activity_zero_machine_box_change.*
import org.greenrobot.eventbus.EventBus

/**
 * The activity is its own click, refresh and load-more listener, so one instance handles all of
 * those callbacks.
 */
class ZeroMachineBoxChangeActivity : BaseActivity<BasePresenter>(), View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    private val dialog: ZeroMachineChangePopup by lazy { ZeroMachineChangePopup(this) }// 0元机划拨弹窗
    private val adapter: ZeroMachineChangeAdapter by lazy { ZeroMachineChangeAdapter() }
    private val clipboardManager: ClipboardManager by lazy { getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
    /**
     * Total matching rows reported by the last successful response, used by onLoadMore to stop
     * paging.
     */
    private var totalCount = 0
    /**
     * Page numbers start at 1. A refresh resets this to 1, and load-more advances it before the
     * request.
     */
    private var pageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_zero_machine_box_change)
        setStatusBarColor2(R.color.common_bg_white, true)

        initView()
    }

    private fun initView() {
        setListener()//隐藏键盘，控制刷新，全选，搜索
        initRecyclerView()// adapter点击事件
    }

    private fun setListener() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        llAllSelect.setOnClickListener(this)
        // Only the search action starts a reload, through autoRefresh and then onRefresh. The
        // keyboard is hidden on any editor action, and returning false leaves the default handling
        // in place.
        etSN.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//search
                    refreshLayout.autoRefresh()
                }
                hideKeyboard(this@ZeroMachineBoxChangeActivity)
                return false
            }
        })
    }

    private fun initRecyclerView() {
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter

        //item点击复选框变化
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // Tapping a row toggles its index in checkedPositions. With 20 already checked,
                // tapping an unchecked row only shows the limit toast, while tapping a checked row
                // still removes it.
                val selected = this@ZeroMachineBoxChangeActivity.adapter.checkedPositions.contains(position)
                //未选中，选中数据>=20台
                if (!selected && this@ZeroMachineBoxChangeActivity.adapter.checkedPositions.size >= 20) {
                    ToastUtil.showShort("最多选择20台")
                    return
                }
                if (selected) {
                    this@ZeroMachineBoxChangeActivity.adapter.checkedPositions.remove(position)
                } else {
                    this@ZeroMachineBoxChangeActivity.adapter.checkedPositions.add(position)
                }
                this@ZeroMachineBoxChangeActivity.adapter.notifyItemChanged(position)
            }
        })

        //snItem 点击复制SN
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Copies the row's snNo to the clipboard as plain text.
                val bean = adapter.data?.get(position) as MachineDetailBean
                val clipData = ClipData.newPlainText("text", bean.snNo)
                clipboardManager.primaryClip = clipData
                val activity = this@ZeroMachineBoxChangeActivity
                Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(RefreshMode.PulltoRefresh)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With 40 rows loaded and totalCount 40, the footer is set to no more data and no request
        // is sent.
        if (adapter.data?.size!! >= totalCount) {
            refreshLayout.setNoMoreData(true)
            return
        }
        loadData(RefreshMode.LoadMore)
    }

    override fun onClick(v: View?) {
        val vid = v?.id
        when (vid) {
            R.id.tv_cancel -> finish()
            R.id.iv_scan -> requestScan()
            // Flips the check box first, then passes its new state to the adapter so every row
            // follows it.
            R.id.llAllSelect -> {
                cvAllSelect.isChecked = !cvAllSelect.isChecked
                adapter.selectAll(cvAllSelect.isChecked)
            }
            R.id.hcTransfer -> submitTransfer()
        }

    }

    /**
     * 提交划拨
     */
    private fun submitTransfer() {
        // Emptiness is checked with getCheckedItems, but the popup list is built from
        // checkedPositions.
        if (adapter.getCheckedItems().size == 0) {
            ToastUtil.showShort("请选择机具")
            return
        }
        // The callback runs when the popup reports success. The reload it starts also clears
        // checkedPositions, so stale indexes are not reused.
        dialog.setData(getSelectedMachines()) {
            dialog.dismiss()
            refreshLayout.autoRefresh()
            EventBus.getDefault().post(MachineMessage(MachineMessage.TYPE_TWO))
            EventBus.getDefault().post(MachineMessage(MachineMessage.TYPE_THREE))
            MobclickAgent.onEvent(this@ZeroMachineBoxChangeActivity, "zeroMachine", "0元机转换成功(整箱)")
        }
    }

    /**
     * 拉取数据
     */
    private fun loadData(mode: RefreshMode) {
        // For example, a load-more from page 2 asks for page 3 with size 20. If that fails,
        // pageIndex goes back to 2, so the next load-more asks for page 3 again.
        val map = HashMap<String, Any>()
        when (mode) {
            RefreshMode.PulltoRefresh -> pageIndex = 1
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                showLoading()
            }
            RefreshMode.LoadMore -> pageIndex++
            else -> {
            }
        }
        map["pageIndex"] = pageIndex
        map["pageSize"] = 20
        map["batchFlag"] = 1
        // The trimmed search text is sent even when empty.
        map["machineSnNo"] = etSN.text.toString().trim()

        val request = MachineApiHolder.getMachineApi().getMachineList(EncryptedRequestBuilder.buildRequestBody(map))
        request.request(this, object : BaseObserver<ResponseInfo<PagingBean<MachineDetailBean>>>(this) {

            override fun onNext(t: ResponseInfo<PagingBean<MachineDetailBean>>) {
                // Called before the success check, so the refresh or load-more indicator finishes
                // whether or not the result succeeded.
                handleRefreshMode(mode, true, refreshLayout)
                if (t.isSuccessResult()) {
                    totalCount = t.data.totalCount

                    //根据返回值对控件的相关操作
                    when (mode) {
                        RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> {
                            // Positions point into the old list, so they are cleared before it is
                            // replaced.
                            adapter.checkedPositions.clear()//置空selection
                            adapter.setNewData(t.data.datas)
                        }
                        else -> {
                            adapter.addData(t.data.datas)
                        }
                    }
                } else if (mode == RefreshMode.LoadMore) pageIndex--
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                handleRefreshMode(mode, false, refreshLayout)
                if (mode == RefreshMode.LoadMore) pageIndex--
            }

        })
    }

    /**
     * 扫描
     */
    private fun requestScan() {
        val rxPermissions = RxPermissions(this)
        // The camera permission is requested first, and the scan screen opens only if it is
        // granted. Request code 100 is the code onActivityResult checks for.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe {
            if (it) {
                val intent = ARouter.getInstance().build("/hclm/scan")
                intent.navigation(this, 100)
            } else {
                showToast("没有相机权限")
            }
        }
    }

    /**
     * 获取选中的机具
     */
    private fun getSelectedMachines(): List<MachineDetailBean> {
        val list = mutableListOf<MachineDetailBean>()
        // map is used only for its side effect. Beans are added in the iteration order of
        // checkedPositions, not in list order.
        adapter.checkedPositions.map {
            list.add(adapter.data[it])
        }
        return list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The scanned text replaces the search field, the cursor moves to its end, and a
            // refresh runs the search with it.
            val sn = data?.getStringExtra("result")
            etSN.setText(sn)
            etSN.setSelection(sn!!.length)
            refreshLayout.autoRefresh()
        }
    }


}
