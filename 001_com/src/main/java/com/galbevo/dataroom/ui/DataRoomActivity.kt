/*
 * Lists data-room documents with a horizontal row of shortcut icons above them. Both are loaded
 * when the refresh layout triggers onRefresh, which initView starts through autoRefresh once the
 * listeners are attached. Tapping a document opens DataDetailActivity with its id, tapping an icon
 * opens either SingleDataActivity or a routed web page depending on the icon's property, and the
 * search bar opens DataSearchActivity. Only the document list request ends the pull-to-refresh
 * state; the icon request updates its row independently.
 */
package com.galbevo.dataroom.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.dataroom.R
import com.galbevo.dataroom.adapter.DataRoomAdapter
import com.galbevo.dataroom.adapter.TopIconAdapter
import com.galbevo.dataroom.entity.DataBean
import com.galbevo.dataroom.entity.NetDataBean
import com.galbevo.dataroom.entity.NetTopIconBean
import com.galbevo.dataroom.entity.TopIconBean
import com.galbevo.dataroom.net.DataRoomApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.dataroom_activity_data_room.*
import org.jetbrains.anko.startActivity

/**
 * 数据室
 */
@Route(path = "/dataRoom/dataRoom")
class DataRoomActivity : BaseActivity<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    private val topIconAdapter by lazy { TopIconAdapter() }
    private val dataRoomAdapter by lazy { DataRoomAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dataroom_activity_data_room)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)

        initView()
    }

    private fun initView() {
        rvBtnIcon.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvBtnIcon.adapter = topIconAdapter
        // Property 0 opens SingleDataActivity only for iconType 1 to 4, passing the type and name;
        // other types do nothing. Property 1 routes to the common web page with skipUrl as its
        // path, and any other property value is ignored.
        topIconAdapter.setOnItemClickListener { adapter, view, position ->
            val topIconBean = adapter.data[position] as TopIconBean
            when (topIconBean.property) {
                0 -> {
                    if (topIconBean.iconType == 1 ||topIconBean.iconType == 2
                        || topIconBean.iconType == 3||topIconBean.iconType == 4){
                        startActivity<SingleDataActivity>("iconType" to topIconBean.iconType, "iconName" to topIconBean.iconName)
                    }
                }
                1 -> ARouter.getInstance().build("/business/commonWeb")
                    .withString("path", topIconBean.skipUrl)
                    .navigation()
            }
        }
        rvDataList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvDataList.adapter = dataRoomAdapter
        dataRoomAdapter.setOnItemClickListener { adapter, view, position ->
            val dataBean = adapter.data[position] as DataBean
            // Passes the id under the extra key that DataDetailActivity reads it from.
            startActivity<DataDetailActivity>("" to dataBean.id)
        }
        setListener()
        // Called after setListener so that the automatic refresh reaches onRefresh and loads both
        // lists.
        refreshLayout.autoRefresh()
    }

    private fun setListener() {
        refreshLayout.setOnRefreshListener(this)
        llSearch.setOnClickListener {
            startActivity<DataSearchActivity>()
        }
    }

    /**
     * Both requests start together and may complete in either order.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadDataList(RefreshMode.PulltoRefresh)
        loadTopIcons()
    }

    private fun loadDataList(mode: RefreshMode) {
        // Left empty, so the list request carries no filter or paging fields.
        val requestParamsMap = HashMap<String, Any?>()

        val body = EncryptedRequestBuilder.buildRequestBody(requestParamsMap)
        DataRoomApiProvider.getService().getDocList(body)
            .request(this, object : BaseObserver<ResponseInfo<NetDataBean>>() {
                override fun onNext(t: ResponseInfo<NetDataBean>) {
                    // Finishes the refresh as a success whenever a response arrives, even if its
                    // result is not a success; in that case the previous list stays.
                    handleRefreshMode(mode, true, refreshLayout)
                    if (t.isSuccessResult) {
                        // Replaces the whole list instead of appending to it.
                        dataRoomAdapter.setNewData(t.data.docList)
                    }
                }

                override fun onError(e: Throwable) {
                    handleRefreshMode(mode, false, refreshLayout)
                    super.onError(e)
                }

            })
    }

    private fun loadTopIcons() {
        // Sends a request with no parameters.
        val body = EncryptedRequestBuilder.buildEmptyRequestBody()
        DataRoomApiProvider.getService().getDocIconList(body)
            .request(this, object : BaseObserver<ResponseInfo<NetTopIconBean>>() {
                override fun onNext(t: ResponseInfo<NetTopIconBean>) {
                    if (t.isSuccessResult) {
                        // A non-success result keeps the current icons, and the refresh state is
                        // not touched here.
                        topIconAdapter.setNewData(t.data.docIconList)
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    super.onError(e)
                }

            })
    }
}
