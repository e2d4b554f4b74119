/*
 * Service center home screen with a two-column grid of help categories above a list of common
 * questions, each loaded by its own encrypted request from init. Tapping a grid cell opens
 * ServiceCategoryActivity with that HelpListBean and records a Umeng "ServiceCenter" event
 * labelled with its qName. Tapping a question opens ProblemDetailActivity. onClick routes the
 * search, online-service and phone views, and the phone view reuses the dialog that
 * initCallPhonePopup builds during init.
 */
package com.galbevo.union.ui.service

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.commonbusiness.util.BannerJumpUtils
import com.galbevo.union.R
import com.galbevo.union.adapter.HelpListAdapter
import com.galbevo.union.adapter.ProblemListAdapter
import com.galbevo.union.entity.HelpBean
import com.galbevo.union.entity.ProblemBean
import com.galbevo.union.entity.ProblemListBean
import com.galbevo.union.net.ApiManager
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_service_center.*
import org.jetbrains.anko.startActivity

/**
 * @Description: 服务中心
 */
@Route(path = "/hclm/serviceCenter")
class ServiceCenterActivity : BaseActivity<BasePresenter>() {

    /**
     * All three are assigned in init, so onClick and the request callbacks depend on init having
     * run from onCreate first.
     */
    private lateinit var mHelpListAdapter: HelpListAdapter
    private lateinit var mProblemListAdapter: ProblemListAdapter
    private lateinit var mCallPhoneMsgTipPopup: TipDialog

    /**
     * Uses buildEmptyRequestBody because this request sends no parameters; a successful result
     * replaces the grid's data with helpList.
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

    /**
     * Same endpoint as in ServiceCategoryActivity, but qType is fixed at 99 rather than taken from
     * a chosen category.
     */
    private fun loadProblemList() {
        showLoading()
        val map = HashMap<String, Any>()
        map["qType"] = 99
        ApiManager.getBusinessApi().getProblemList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<ProblemBean>>() {
                    override fun onNext(t: ResponseInfo<ProblemBean>) {
                        hideLoading()
                        // A failed or unsuccessful response leaves the list unchanged apart from
                        // hiding the indicator.
                        if (t.isSuccessResult) {
                            mProblemListAdapter.setNewData(t.data.answerList)
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
    }

    /**
     * The dialog is created once here and shown again on every tvPhone click instead of being
     * rebuilt.
     */
    private fun initCallPhonePopup() {
        mCallPhoneMsgTipPopup = TipDialog(activityContext)
        mCallPhoneMsgTipPopup.setContentGravity(Gravity.CENTER)
        val tipMsgBean = TipMsgBean().apply {
            tipContent = ""
            tipSure = ""
        }
        mCallPhoneMsgTipPopup.setTipMsg(tipMsgBean)
        // The listener dispatches on the clicked view's id; cancel dismisses the dialog, sure
        // calls CommonUtil.dial, and any other id does nothing.
        mCallPhoneMsgTipPopup.setClickListener(View.OnClickListener {
            when (it.id) {
                R.id.ll_cancel -> {
                    mCallPhoneMsgTipPopup.dismiss()
                }
                R.id.ll_sure -> {
                    CommonUtil.dial("", this@ServiceCenterActivity)
                }
            }
        })

    }

    fun init() {
        // The help categories are laid out two per row.
        rvHelpList.layoutManager = GridLayoutManager(activityContext, 2)
        mHelpListAdapter = HelpListAdapter()
        rvHelpList.adapter = mHelpListAdapter
        // With nested scrolling off, this list does not pass its scrolls as nested scrolls to an
        // enclosing scrolling parent; the problem list below gets the same setting.
        rvHelpList.isNestedScrollingEnabled = false
        // Started before the problem adapter exists, which is harmless because this callback only
        // touches mHelpListAdapter, already assigned above.
        loadHelpList()

        rvProblemList.layoutManager = FullyLinearLayoutManager(activityContext)
        mProblemListAdapter = ProblemListAdapter(0)
        rvProblemList.adapter = mProblemListAdapter
        rvProblemList.isNestedScrollingEnabled = false

        mHelpListAdapter.setOnItemClickListener { adapter, _, position ->
            val helpBean = adapter.data[position] as HelpBean.HelpListBean
            startActivity<ServiceCategoryActivity>("helpBean" to helpBean)
            // The event is logged after the next screen is started, with the category name as its
            // label.
            MobclickAgent.onEvent(this@ServiceCenterActivity, "ServiceCenter", helpBean.qName)
        }

        mProblemListAdapter.setOnItemClickListener { adapter, _, position ->
            val problemListBean = adapter.data[position] as ProblemListBean
            startActivity<ProblemDetailActivity>("detail" to problemListBean)
        }

        // Called after mProblemListAdapter is assigned, since its onNext writes into that adapter.
        loadProblemList()
        initCallPhonePopup()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_center)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.white, true)

        init()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tvSearchProblem -> {
                startActivity<SearchProblemActivity>()
            }

            R.id.llContactCustomerService -> {
                BannerJumpUtils.openOnlineService()
            }

            R.id.tvPhone -> {
                // Shows the dialog built in initCallPhonePopup; this only works once init has run.
                mCallPhoneMsgTipPopup.showPopupWindow()
            }
        }
    }
}
