/*
 * Shows a paged, pull-to-refresh list of card records filtered by a status code taken from the
 * fragment arguments. newInstance puts the code in the arguments, onCreate reads it, and initViews
 * builds the adapter with it and starts an automatic refresh. A refresh resets pageIndex and
 * replaces the list, while load-more appends the next page; pageIndex and totalCount are shared
 * between the listeners and the network callback. Tapping an item either copies its order number
 * to the clipboard or opens a progress-query web page, whose URL arrives asynchronously from the
 * static resources loader.
 */
package com.galbevo.card.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.card.R
import com.galbevo.card.adapter.CardRecordAdapter
import com.galbevo.card.entity.CardRecordBean
import com.galbevo.card.net.CardNetManager
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.card_fragment_card_record.*

class CardRecordFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    // Status code, sent as bizStatus and passed to the adapter; it stays null when the fragment
    // has no arguments, and both uses dereference it with !!.
    private var type: Int? = null

    private lateinit var mAdapter : CardRecordAdapter

    // Total record count reported by the server across all pages, overwritten by each successful
    // response; onLoadMore compares the adapter size against it.
    private var totalCount = 0

    private lateinit var mMyClipboard : ClipboardManager

    // One-based page number: reset to 1 on refresh and raised before each load-more.
    private var pageIndex = 1

    // Stays empty until the static resources callback stores the progress-query URL.
    private var progressUrl = ""

    // Replaces the primary clipboard with a plain-text clip labelled "text"; mMyClipboard must
    // already have been set by initViews.
    private fun copyText(text : String){
        val mClipData: ClipData = ClipData.newPlainText("text", text)
        mMyClipboard.setPrimaryClip(mClipData)
        showToast("复制成功")
    }

    // A refreshMode of 0 replaces the list, and any other value appends a page. The request asks
    // for six records per page and is built by EncryptedRequestBuilder. It runs on the IO
    // scheduler, delivers on the main thread and is tied to the fragment's destroy event.
    private fun loadRecords(refreshMode : Int){
        val map = HashMap<String, Any?>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 6
        map["bizStatus"] = type!!
        CardNetManager.getCardApi().getCardRecordList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy<ResponseInfo<PagingBean<CardRecordBean>>>())
                .map(ResponseCheckFunction<ResponseInfo<PagingBean<CardRecordBean>>>())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<CardRecordBean>>>() {
                    override fun onNext(response: ResponseInfo<PagingBean<CardRecordBean>>) {
                        // The refresh or load indicator is stopped as successful before the result
                        // flag is checked, so it also stops for an unsuccessful result.
                        setRefreshState(refreshMode,true,refreshLayout)
                        if (response.isSuccessResult) {
                            val datas = response.data.datas
                            totalCount = response.data.totalCount
                            if (refreshMode == 0){
                                mAdapter.setNewData(datas)
                                // The empty-state view is attached only on a refresh, after the
                                // new data is set.
                                mAdapter.emptyView = View.inflate(context,R.layout.common_no_data,null)
                            }else{
                                mAdapter.addData(datas)
                            }
                        } else if (refreshMode != 0 && pageIndex > 1) {
                            pageIndex--
                        }
                    }
                    override fun onError(e: Throwable) {
                        // The pageIndex > 1 guard keeps the page from dropping below 1, and a
                        // failed refresh leaves it at 1.
                        if (refreshMode != 0 && pageIndex > 1) pageIndex--
                        setRefreshState(refreshMode,false,refreshLayout)
                    }
                })
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without arguments, type stays null.
        arguments?.let {
            type = it.getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.card_fragment_card_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalCount 14 and six records per page, pages 1 and 2 leave 12 items, so page 3 is
        // requested. Once 14 items are shown, the layout is marked as having no more data.
        if (mAdapter.data.size >= totalCount){
            refreshLayout.setNoMoreData(true)
        }else{
            // The page number rises before the request and is rolled back when it fails, so a
            // failed load-more asks for that page again next time.
            pageIndex++
            loadRecords(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always restarts from the first page and replaces the list rather than
        // appending.
        pageIndex = 1
        loadRecords(0)
    }

    private fun initViews() {
        // The clipboard is fetched here, before the click listener that uses it is installed.
        mMyClipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        rvList.apply {
            layoutManager = LinearLayoutManager(this@CardRecordFragment.context)
            // A transparent 8dp divider acts purely as spacing between cards.
            val decoration = HorizontalDividerItemDecoration.Builder(this@CardRecordFragment.context).apply {
                color(ContextCompat.getColor(requireContext(), R.color.transparent))
                size(DensityUtil.dp2px(8F))
            }.build()
            addItemDecoration(decoration)
        }
        mAdapter = CardRecordAdapter(type!!)
        rvList.adapter = mAdapter
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Both listeners are registered first so that this automatic refresh reaches onRefresh and
        // loads page 1.
        refreshLayout.autoRefresh()

        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                progressUrl = config.cardQueryScheduleUrl?.svalue ?: ""//进度查询URL
            }
        })

        // Only the ll_query and tv_copy child views are handled; the item at the clicked position
        // is read as a CardRecordBean.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as CardRecordBean
            when(view.id){
                R.id.ll_query -> {
                    openProgressWeb()
                }
                R.id.tv_copy -> {
                    copyText(item.orderNo)
                }
            }
        }
    }

    // Routes to the shared web page with the stored progress URL as path and a fixed title.
    private fun openProgressWeb() {
        ARouter.getInstance().build("/business/commonWeb")
                .withString("path", progressUrl)
                .withString("title", "进度查询")
                .navigation()
    }

    companion object {
        /**
         * The status code is kept in the arguments Bundle, which Android restores when it
         * recreates the fragment.
         */
        fun newInstance(type:Int): CardRecordFragment {
            val fragment = CardRecordFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
