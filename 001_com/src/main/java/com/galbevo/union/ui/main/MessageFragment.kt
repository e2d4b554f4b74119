/*
 * Shows one paged list of either system or user messages, chosen by the "type" argument, inside a
 * pull-to-refresh layout. newInstance stores the type, onCreate reads it and registers with
 * EventBus, and initView attaches the matching adapter and starts an automatic refresh. Refresh
 * and load-more call loadSysMessages or loadUserMessages, which send an encrypted page request and
 * then replace or append adapter data, sharing pageIndex and totalCount as paging state. Tapping
 * an unread item calls requestMarkRead and posts a ValueEvent, and incoming ValueEvents can
 * refresh the visible list.
 */
package com.galbevo.union.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbusiness.util.ExtendColumnUtils
import com.galbevo.union.R
import com.galbevo.union.adapter.MsgSysAdapter
import com.galbevo.union.adapter.MsgUserAdapter
import com.galbevo.union.entity.SysMsgBean
import com.galbevo.union.entity.UserMsgBean
import com.galbevo.union.event.ValueEvent
import com.galbevo.union.net.ApiManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_message.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageFragment : BaseFragment<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnRefreshListener,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    /**
     * Compared with sysMsgType throughout: a type of 0 selects the system list, and any other
     * value selects the user list.
     */
    private var msgType: Int = 0
    private lateinit var sysAdapter: MsgSysAdapter
    private lateinit var userAdapter: MsgUserAdapter
    /**
     * Total item count reported by the last successful page; onLoadMore compares it with the
     * adapter size to decide whether more pages exist.
     */
    private var totalCount = 0
    /**
     * Fixed at 0 and never reassigned, so it only serves as the value msgType is compared against.
     */
    private var sysMsgType = 0
    /**
     * One-based page number sent with each request; refresh resets it to 1, and load-more raises
     * it before the request and lowers it again if that request fails.
     */
    private var pageIndex = 1

    companion object {
        /**
         * The type is passed through arguments so that onCreate can read it back when the fragment
         * is created.
         */
        fun newInstance(type: Int): MessageFragment {
            val fragment = MessageFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with the unregister in onDestroy, so ValueEvents can reach
        // the fragment while no view exists.
        EventBus.getDefault().register(this)
        if (arguments != null) {
            // When there are no arguments, msgType keeps its default of 0, which means the system
            // list.
            msgType = arguments!!.getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // Only the adapter attached in initView receives data, so the size is read from that
        // adapter.
        val currentSize = if (msgType == sysMsgType) sysAdapter.data.size else userAdapter.data.size
        if (currentSize >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // For example, with 20 items loaded, totalCount 25 and pageIndex 2, the index becomes
            // 3 and page 3 is appended; with 30 items loaded, no request is made and the layout is
            // told there is no more data.
            pageIndex++
            if (msgType == sysMsgType) {
                loadSysMessages(1)
            } else {
                loadUserMessages(1)
            }
        }
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // Resetting to page 1 before the mode-0 load makes the new data replace whatever pages
        // were loaded before.
        pageIndex = 1
        if (msgType == sysMsgType) {
            loadSysMessages(0)
        } else {
            loadUserMessages(0)
        }
    }

    // mode 0 replaces the list, 1 appends the next page
    private fun loadSysMessages(mode: Int) {
        // Each request asks for 10 items per page; the map is encrypted into the request body.
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        ApiManager.getBusinessApi().getSysMessages(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<SysMsgBean>>>() {

                    override fun onNext(t: ResponseInfo<PagingBean<SysMsgBean>>) {
                        setRefreshState(mode, true, refreshLayout)
                        if (t.isSuccessResult()) {
                            val list = t.data.datas
                            // totalCount is overwritten on every successful page, so the load-more
                            // limit follows the latest count the server reports.
                            totalCount = t.data.totalCount
                            if (mode == 0) {
                                sysAdapter.setNewData(list)
                                // The empty view is set again on each replace, which puts back the
                                // plain empty layout after a network-error layout was shown.
                                val empty = View.inflate(context, R.layout.layout_recycler_empty, null)
                                sysAdapter.emptyView = empty
                            } else {
                                sysAdapter.addData(list)
                            }
                        } else if (mode == 1) {
                            // An unsuccessful append rolls the page back, so the next load-more
                            // asks for the same page again.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The network-error layout is shown only when the device has no network;
                        // other failures keep the current empty view.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            val empty = View.inflate(context, R.layout.layout_net_error, null)
                            sysAdapter.emptyView = empty
                        }
                        // A failed append is rolled back the same way as an unsuccessful result,
                        // while a failed refresh leaves pageIndex at 1.
                        if (mode == 1) {
                            pageIndex--
                        }
                        setRefreshState(mode, false, refreshLayout)
                    }
                })
    }

    /**
     * Follows the same paging, rollback and empty-view steps as loadSysMessages, but for
     * UserMsgBean pages and userAdapter.
     */
    private fun loadUserMessages(mode: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        ApiManager.getBusinessApi().getUserMessages(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<UserMsgBean>>>() {

                    override fun onNext(t: ResponseInfo<PagingBean<UserMsgBean>>) {
                        setRefreshState(mode, true, refreshLayout)
                        if (t.isSuccessResult()) {
                            val list = t.data.datas
                            totalCount = t.data.totalCount
                            if (mode == 0) {
                                userAdapter.setNewData(list)
                                userAdapter.emptyView = View.inflate(context, R.layout.layout_recycler_empty, null)
                            } else {
                                userAdapter.addData(list)
                            }
                        } else if (mode == 1) {
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)

                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            userAdapter.emptyView = View.inflate(context, R.layout.layout_net_error, null)
                        }
                        if (mode == 1) {
                            pageIndex--
                        }
                        setRefreshState(mode, false, refreshLayout)
                    }
                })
    }

    private fun initView() {
        rvList.layoutManager = LinearLayoutManager(context)
        sysAdapter = MsgSysAdapter(arrayListOf())
        userAdapter = MsgUserAdapter(arrayListOf())
        // Both adapters are created so both lateinit fields are initialised, but only the one
        // matching msgType is attached to the list.
        rvList.adapter = if (msgType == sysMsgType) sysAdapter else userAdapter
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // The listeners are set first so that the automatic refresh reaches onRefresh and loads
        // the first page in replace mode.
        refreshLayout.autoRefresh()
        sysAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, _: View, position: Int ->
            val entity = adapter.data[position] as SysMsgBean
            // The read mark is requested only for unread items; the callback runs on the main
            // thread after the server answers, and it updates the row and posts ValueEvent(0).
            if (entity.isRead == 0) {
                requestMarkRead(entity.placardRecNo) {
                    entity.isRead = 1
                    adapter.data[position] = entity
                    adapter.notifyItemChanged(position)
                    EventBus.getDefault().post(ValueEvent(0))
                }
            }

            // Navigation happens at once, without waiting for the read mark: type 1 opens the
            // detail page, type 2 opens a web page with content as its path, type 4 goes through
            // extendColumn, and any other type only marks the item read.
            when (entity.type) {
                1 -> {
                    val intent = ARouter.getInstance().build("/business/msgDetail")
                    intent.withString("MSG_TITLE", entity.title)
                    intent.withString("MSG_DETAIL", entity.content)
                    intent.withString("extendColumn", entity.extendColumn)
                    intent.navigation()
                }

                2 -> {
                    val intent = ARouter.getInstance().build("/business/commonWeb")
                    intent.withString("path", entity.content)
                    intent.withString("title", entity.title)
                    intent.withString("extendColumn", entity.extendColumn)
                    intent.navigation()
                }

                4 -> ExtendColumnUtils.jumpByExtendColumn(entity.extendColumn)
            }
        }

        // Works like the system-list listener, but it posts ValueEvent(1) and takes the detail or
        // path from msgDetail.
        userAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, _: View, position: Int ->
            val entity = adapter.data[position] as UserMsgBean
            if (entity.isRead == 0) {
                requestMarkRead(entity.personalRecNo) {
                    entity.isRead = 1
                    adapter.notifyItemChanged(position)
                    EventBus.getDefault().post(ValueEvent(1))
                }
            }

            when (entity.type) {
                1 -> {
                    val intent = ARouter.getInstance().build("/business/msgDetail")
                    intent.withString("MSG_TITLE", entity.title)
                    intent.withString("MSG_DETAIL", entity.msgDetail)
                    intent.withString("extendColumn", entity.extendColumn)
                    intent.navigation()
                }

                2 -> {
                    val intent = ARouter.getInstance().build("/business/commonWeb")
                    intent.withString("path", entity.msgDetail)
                    intent.withString("title", entity.title)
                    // Unlike the system list, this web-page route passes no extendColumn.
                    intent.navigation()
                }

                4 -> ExtendColumnUtils.jumpByExtendColumn(entity.extendColumn)
            }
        }
    }

    /**
     * The callback receives the raw response whenever onNext runs; any error leaves the item
     * unread.
     */
    private fun requestMarkRead(messageId: Int, callback: (Any) -> Unit) {
        val map = HashMap<String, Any>()
        // The server tells the two lists apart by messageType: 1 for system messages and 2 for
        // user messages.
        map["messageType"] = if (msgType == sysMsgType) 1 else 2
        map["messageId"] = messageId
        ApiManager.getBusinessApi().markMessageRead(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ResponseInfo<*>>() {

                    override fun onNext(t: ResponseInfo<*>) {
                        callback(t)
                    }

                    override fun onError(e: Throwable) {
                        // A failed read mark is ignored
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ValueEvent) {
        // Value 2 refreshes the system list and value 3 refreshes the user list; each fragment
        // reacts only to the value that matches its own list, and other values are ignored.
        when (event.value) {
            2 -> {
                if (msgType == sysMsgType) {
                    // The safe call does nothing while the fragment has no view, because
                    // registration lasts from onCreate to onDestroy, not for the view's lifetime.
                    refreshLayout?.autoRefresh()
                }
            }

            3 -> {
                if (msgType != sysMsgType) {
                    refreshLayout?.autoRefresh()
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a fragment that is being
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
