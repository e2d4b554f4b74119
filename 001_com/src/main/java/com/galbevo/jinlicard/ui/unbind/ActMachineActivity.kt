/*
 * Lists bound machines of a fixed product type in a paged vertical list, filtered by the search
 * box text. Tapping an item's copy icon copies its serial number to the clipboard. setListener
 * wires the refresh layout and the search action to this activity, then starts a refresh.
 * Pull-to-refresh resets to page 1, while load-more advances pageIndex itself before calling
 * loadData. loadData sends the page and the search text, shows the server's total and keeps that
 * total for deciding whether more pages remain.
 */
package com.galbevo.jinlicard.ui.unbind

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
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
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.adapter.MachineActAdapter
import com.galbevo.jinlicard.entity.MachineBindBean
import com.galbevo.jinlicard.net.JinliApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.jinli_activity_act_machine.*
import java.util.HashMap

class ActMachineActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {
    private val adapter by lazy { MachineActAdapter() }

    /**
     * Resolved on the first copy, not at creation.
     */
    private val clipboard by lazy { getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    /**
     * Total from the last successful response, shown in tvTotalNum. It is zero until then, so
     * load-more finishes at once before the first page arrives.
     */
    private var totalNum = 0
    private var pageIndex = 1

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, totalNum 30 with 20 items shown moves to page 2, while 30 shown ends
        // load-more without a request.
        if (adapter.data.size >= totalNum) {
            refreshLayout.finishLoadMore(true)
        } else {
            // Here the page is advanced before the request, and loadData rolls it back if the
            // request fails or is unsuccessful.
            pageIndex++
            loadData(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(RefreshMode.PulltoRefresh)
    }

    private fun loadData(mode: RefreshMode) {
        val map = HashMap<String, Any>()
        map["productType"] = 90
        map["pageIndex"] = pageIndex
        map["pageSize"] = 20
        // The search text is read at request time, so each page is fetched with whatever the box
        // holds at that moment.
        map["searchMsg"] = etSearch.text.toString().trim()

        val observable = JinliApiProvider.getService().getMachineBindList(
            EncryptedRequestBuilder.buildRequestBody(map)
        )

        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<MachineBindBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<MachineBindBean>>) {
                handleRefreshMode(mode, true, refreshLayout)
                if (t.isSuccessResult) {
                    totalNum = t.data.totalCount
                    tvTotalNum.text = "总计：" + totalNum
                    // Only pull-to-refresh replaces the list, and any other mode appends the page.
                    if (mode == RefreshMode.PulltoRefresh) adapter.setNewData(t.data.datas) else adapter.addData(t.data.datas)
                } else if (mode == RefreshMode.LoadMore) {
                    pageIndex--
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                handleRefreshMode(mode, false, refreshLayout)
                if (mode == RefreshMode.LoadMore) {
                    pageIndex--
                }
            }
        })
    }

    private fun setListener() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action triggers a reload, but the keyboard is hidden for any
                // editor action. Returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLayout.autoRefresh()
                }
                hideKeyboard(this@ActMachineActivity)
                return false
            }
        })

        refreshLayout.autoRefresh()
    }

    private fun setupRecyclerView() {
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as MachineBindBean
            // Only the copy icon reacts, and taps on other child views are ignored.
            if (view.id == R.id.ivCopy) {
                copyToClipboard(item.snNo)
            }
        }
    }

    private fun copyToClipboard(text: String) {
        val clip = ClipData.newPlainText("text", text)
        val clipboardManager: ClipboardManager? = clipboard
        clipboardManager?.setPrimaryClip(clip)
        // The toast is shown after every copy call, with no check of the clipboard result.
        Toast.makeText(activityContext, "复制成功", Toast.LENGTH_SHORT).show()
    }

    fun initView() {
        // The listeners are set and the first refresh is started before setupRecyclerView attaches
        // the adapter.
        setListener()
        setupRecyclerView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jinli_activity_act_machine)
        setupNavigationBar(true, "已绑定")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }
}
