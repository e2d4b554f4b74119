/*
 * Shows a paged two-column grid of mall commodities with pull-to-refresh and load-more, plus a
 * cart badge and shortcuts to the order, address and cart screens. A refresh resets pageIndex to
 * 1, replaces the list and re-reads the cart count. A load-more increments pageIndex and appends
 * the next page, undoing the increment if that request fails. The totalCount from the last
 * first-page response decides when load-more stops. The cart count flows through the shared
 * GlobalData.INSTANCE.shopCarNum: ShopCarNumSubscriber writes it, the observer in initViews
 * renders it, and an EventBus CODE_TWO event asks for a fresh count.
 */
package com.galbevo.mall.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.widget.UpgradeNavigationPopup
import com.galbevo.mall.R
import com.galbevo.mall.adapter.MallCommodityAdapter
import com.galbevo.mall.entity.CommodityBean
import com.galbevo.mall.entity.GlobalData
import com.galbevo.mall.event.EventCodes
import com.galbevo.mall.net.MallApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mall_fragment_mall.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MallFragment : BaseFragment<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, View.OnClickListener {


    private val dialog by lazy {
        UpgradeNavigationPopup(requireActivity())
    }

    /**
     * Page number of the last page requested; a load-more raises it before the request goes out,
     * and a failed load-more lowers it again.
     */
    var pageIndex = 1
    private lateinit var mAdapter: MallCommodityAdapter

    /**
     * Starts true and is updated by onHiddenChanged; onNext reads it when each page arrives.
     */
    private var hidden = true

    /**
     * Total number of commodities on the server, taken only from first-page responses; it stays 0
     * until the first page arrives.
     */
    var totalCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate and unregistered in onDestroy, so onMessageEvent receives events
        // for the fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this)

        arguments?.apply {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_fragment_mall, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    // Refresh: reload the first page and the shop car count
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadCommodities(0)
        loadShopCarNum()
    }

    // Load more: fetch the next page until every commodity is loaded
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalCount 25 and pages of 10, after three pages the adapter holds 25 items, so 25
        // >= 25 stops further requests.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
            return
        }
        pageIndex++
        loadCommodities(1)
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        this.hidden = hidden
        if (!hidden) {
            onShown()
        }
    }

    private fun onShown() {

    }

    private fun initViews() {

        // Sizes the vStatus spacer to the status bar height so the content starts below the status
        // bar.
        var params = vStatus.layoutParams as LinearLayout.LayoutParams
        params.height = DensityUtil.getStatusBarHeight()
        vStatus.layoutParams = params

        rvList.layoutManager = GridLayoutManager(context, 2)
        // mAdapter is created before initListeners and autoRefresh, because the item click
        // listener and loadCommodities both use this lateinit field.
        mAdapter = MallCommodityAdapter()
        rvList.adapter = mAdapter

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Starting a refresh programmatically runs onRefresh, so the first page and the cart count
        // load without any user gesture.
        refreshLayout.autoRefresh()

        initListeners()

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed; a count of 0 or
        // less hides the badge.
        GlobalData.INSTANCE.shopCarNum.observe(viewLifecycleOwner, Observer {
            if (it > 0) {
                tvGoodsNum.visibility = View.VISIBLE
                tvGoodsNum.text = it.toString()
            } else {
                tvGoodsNum.visibility = View.GONE
            }
        })

    }

    private fun initListeners() {
        llOrder.setOnClickListener(this)
        llAddress.setOnClickListener(this)
        rlShopCar.setOnClickListener(this)
        mAdapter.setOnItemClickListener { _, _, position ->
            val commodity = mAdapter.data[position] as CommodityBean
            val intent = Intent(context, CommodityDetailActivity::class.java)
            // The detail screen receives only the product number under the key "productNo".
            intent.putExtra("productNo", commodity.productNo)
            startActivity(intent)
            // Logs an analytics event named "MallCommodityClick" with the product name attached.
            MobclickAgent.onEvent(activity, "MallCommodityClick", commodity.productName)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llOrder -> {
                ARouter.getInstance().build("/mall/order").navigation()
            }
            R.id.llAddress -> {
                ARouter.getInstance().build("/mall/addressList").navigation()
            }
            R.id.rlShopCar -> {
                ARouter.getInstance().build("/mall/shopCar").navigation()
            }
        }
    }


    // code: 0 replaces the list, any other value appends to it
    private fun loadCommodities(code: Int) {
        val map = HashMap<String, Any>()
        // Pages are 10 items each; the map is turned into an encrypted request body before
        // sending.
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10

        MallApiProvider.getApi().getCommodityList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<CommodityBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<CommodityBean>>) {
                        // The refresh or load-more indicator is ended whether the result is a
                        // success or not; the success flag and code are passed on.
                        setRefreshState(code, true, refreshLayout)
                        if (!hidden) onShown()
                        if (t.isSuccessResult()) {
                            if (code == 0) {
                                // Only a refresh updates totalCount, so appended pages never
                                // change the stop condition in onLoadMore.
                                totalCount = t.data.totalCount
                                mAdapter.setNewData(t.data.datas)
                                // The empty view is attached after the first page is set, so an
                                // empty first page shows the common no-data layout.
                                mAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                            } else {
                                mAdapter.addData(t.data.datas)
                            }
                        } else if (code != 0) {
                            // A failed load-more from pageIndex 3 returns it to 2, so the next
                            // load-more requests page 3 again; a failed refresh keeps pageIndex at
                            // 1.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Same rollback as a failed result, so a network error on load-more
                        // doesn't skip a page.
                        if (code != 0) pageIndex--
                        setRefreshState(code, false, refreshLayout)
                        super.onError(e)
                    }
                })

    }

    private fun loadShopCarNum() {
        // The response is handed to ShopCarNumSubscriber, which stores the count in GlobalData for
        // the badge observer.
        MallApiProvider.getApi().getShopCarNum(EncryptedRequestBuilder.buildEmptyRequestBody()).request(this, ShopCarNumSubscriber())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventCodes) {
        when (event.code) {
            // Event codes other than CODE_TWO are ignored.
            EventCodes.CODE_TWO -> {
                loadShopCarNum()
            }
        }
    }


    companion object {

        @JvmStatic
        fun newInstance(): MallFragment {
            val fragment = MallFragment()
            val args = Bundle()

            // The fragment receives an empty argument bundle.
            fragment.arguments = args
            return fragment
        }
    }
}
