/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, and opens each
 * message according to its type. The SmartRefresh callbacks set pageIndex and call loadMessages
 * with refreshMode 0 (replace the list) or 1 (append to it). Results fill userAdapter and
 * totalCount, and onLoadMore compares the two to stop paging. Tapping an unread item asks the
 * server to mark it read; on a response the row flips to read and UnionEvent(1) is posted. The
 * fragment stays registered on EventBus from onCreate to onDestroy and re-runs the refresh on
 * UnionEvent(3).
 */
package com.galbevo.helper.union.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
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
import com.galbevo.helper.union.R
import com.galbevo.helper.union.adapter.MsgUserAdapter
import com.galbevo.union.entity.UserMsgBean
import com.galbevo.helper.union.event.UnionEvent
import com.galbevo.helper.union.net.UnionNetService
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.helper_union_fragment_message.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageFragment : BaseFragment<BasePresenter>() ,OnLoadMoreListener ,OnRefreshListener {

    companion object {
        /**
         * The arguments bundle is empty; MessageActivity creates its only page through this
         * factory.
         */
        fun newFragment(): MessageFragment {
            val fragment = MessageFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var userAdapter: MsgUserAdapter

    /**
     * Total reported by the server on the last successful page. It stays 0 until the first load
     * succeeds.
     */
    private var totalCount = 0

    private var pageIndex = 1

    override fun onLoadMore(refreshLayout: RefreshLayout){
        // Example with pageSize 10 and totalCount 25: after pages 1 to 3 the adapter holds 25
        // items, so a fourth pull marks no-more-data and sends no request.
        if (userAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
            return
        }
        // The page index advances before the request and is rolled back on error, so a failed
        // load-more retries that page next time.
        pageIndex++
        loadMessages(1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout){
        // A refresh always restarts from page 1 and replaces the list.
        pageIndex = 1
        loadMessages(0)
    }

    /**
     * refreshMode 0 replaces the data via setNewData and 1 appends via addData. The same value
     * goes to setRefreshState, so the matching refresh or load-more state is finished.
     */
    private fun loadMessages(refreshMode : Int){
        val map = hashMapOf<String, Any>()
        map["pageIndex"] = pageIndex
        // The page size is fixed at 10, and the paging in onLoadMore relies on pages of this size.
        map["pageSize"] = 10
        UnionNetService
            .getApi()
            .getUserMessages(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<UserMsgBean>>>() {

                override fun onNext(t: ResponseInfo<PagingBean<UserMsgBean>>) {
                    // The refresh state is finished before the result is checked, so the indicator
                    // also stops on an unsuccessful result.
                    setRefreshState(refreshMode, true, refreshLayout)
                    if (t.isSuccessResult) {
                        val datas = t.data.datas
                        totalCount = t.data.totalCount
                        if (refreshMode == 0) {
                            userAdapter.setNewData(datas)
                            // The no-data placeholder is attached only after the first replace, so
                            // it cannot show before any data has arrived. If datas comes back
                            // empty, it appears.
                            userAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                        } else {
                            userAdapter.addData(datas)
                        }
                    } else if (refreshMode == 1) {
                        // An unsuccessful response during load-more also undoes the increment. For
                        // example, page 3 coming back unsuccessful returns pageIndex to 2.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The no-network layout replaces the empty view only when the network is
                    // unavailable; other errors keep the current empty view.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        userAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                    }
                    if (refreshMode == 1) {
                        pageIndex--
                    }
                    setRefreshState(refreshMode, false, refreshLayout)
                }
            })
    }

    private fun initRecyclerView(){
        rvList.layoutManager = LinearLayoutManager(context)
        userAdapter = MsgUserAdapter(arrayListOf<UserMsgBean>())
        rvList.adapter = userAdapter
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setOnRefreshListener(this)
        // autoRefresh fires onRefresh, which loads page 1. The listeners are set just above so
        // that this first load is handled.
        refreshLayout.autoRefresh()

        userAdapter.setOnItemClickListener { userAdapter, view, position ->
            val item = userAdapter.data[position] as UserMsgBean
            if (item.isRead == 0) {
                // The read request and the navigation below are independent: navigation happens at
                // once, while the row update and UnionEvent(1) wait for the server's response.
                // Items already read skip the request.
                requestMessageRead(item.personalRecNo) {
                    item.isRead = 1

                    userAdapter.data[position] = item
                    userAdapter.notifyItemChanged(position)
                    EventBus.getDefault().post(UnionEvent(1))
                }
            }
            // Type 4 routes through the item's extendColumn, 1 opens the message detail screen,
            // and 2 opens msgDetail as a web path. Any other type only triggers the read request
            // above.
            when (item.type) {
                4 -> {
                    ExtendColumnUtils.jumpByExtendColumn(item.extendColumn)
                }
                1 -> {
                    ARouter.getInstance()
                        .build("/business/msgDetail")
                        .withString("MSG_TITLE", item.title)
                        .withString("MSG_DETAIL", item.msgDetail)
                        .withString("extendColumn", item.extendColumn)
                        .navigation()
                }
                //跳转web页面
                2 -> {
                    ARouter.getInstance()
                        .build("/business/commonWeb")
                        .withString("path", item.msgDetail)
                        .withString("title", item.title)
                        .navigation()
                }
            }
        }
    }

    /**
     * onRead runs with whatever response arrives in onNext. Errors are dropped, so on failure the
     * row stays unread and no event is posted.
     */
    private fun requestMessageRead(messageId: Int, onRead: (Any) -> Unit) {
        val map = hashMapOf<String, Any>()
        map["messageId"] = messageId
        UnionNetService
            .getApi()
            .markMessageRead(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseInfo<*>>() {

                override fun onNext(responseInfo: ResponseInfo<*>) {
                    onRead(responseInfo)
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from here to onDestroy, longer than the view, so events can arrive
        // while the view is gone.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.helper_union_fragment_message, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UnionEvent) {
        // Only value 3 is handled. The view check keeps refreshLayout from being reached after the
        // view is destroyed while the fragment is still registered.
        when (event.value) {
            // 将全部消息标记为已读
            3 -> if (view != null) refreshLayout.autoRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views from the layout exist only from this point, so the list setup and the first
        // automatic refresh run here rather than in onCreate.
        initRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
