/*
 * Staff-side service center that shows only the two-column help category grid, without the
 * question list or phone dialog of ServiceCenterActivity. onCreate sets the layout, navigation bar
 * and status bar, then calls init. init builds the grid, starts loadHelpList with an empty
 * encrypted body, and wires each cell to ServiceCategoryActivity. The Umeng event id is
 * "ServiceCenter", so taps here are counted under the same event as the other screen.
 */
package com.galbevo.union.ui.service

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.union.R
import com.galbevo.union.adapter.HelpListAdapter
import com.galbevo.union.entity.HelpBean
import com.galbevo.union.net.ApiManager
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_service_center_staff.*
import org.jetbrains.anko.startActivity

/**
 * @Description: 员工端服务中心
 */
@Route(path = "/hclm/serviceCenterStaff")
class StaffServiceCenterActivity : BaseActivity<BasePresenter>() {

    /**
     * Assigned in init; the request callback and the click listener both rely on it.
     */
    private lateinit var mHelpListAdapter: HelpListAdapter

    /**
     * The indicator is hidden on both success and error; only a successful result replaces the
     * grid data with helpList.
     */
    private fun loadHelpList() {
        showLoading()
        ApiManager.getBusinessApi().getHelpList(EncryptedRequestBuilder.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<HelpBean>>() {
                    override fun onNext(t: ResponseInfo<HelpBean>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            mHelpListAdapter.setNewData(t.data.helpList)
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
    }


    fun init() {
        rvHelpList.layoutManager = GridLayoutManager(activityContext, 2)
        mHelpListAdapter = HelpListAdapter()
        rvHelpList.adapter = mHelpListAdapter
        rvHelpList.isNestedScrollingEnabled = false
        // Loading starts before the click listener is set, which is harmless because results are
        // delivered later on the main thread.
        loadHelpList()

        mHelpListAdapter.setOnItemClickListener { adapter, _, position ->
            val helpBean = adapter.data[position] as HelpBean.HelpListBean
            startActivity<ServiceCategoryActivity>("helpBean" to helpBean)
            MobclickAgent.onEvent(this@StaffServiceCenterActivity, "ServiceCenter", helpBean.qName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_center_staff)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.white, true)

        // Must follow setContentView, because init reads rvHelpList through the synthetic view
        // import.
        init()
    }

    /**
     * Only tvSearchProblem is handled, and it opens SearchProblemActivity without a qType extra;
     * any other clicked id does nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.tvSearchProblem -> {
                startActivity<SearchProblemActivity>()
            }
        }
    }

}
