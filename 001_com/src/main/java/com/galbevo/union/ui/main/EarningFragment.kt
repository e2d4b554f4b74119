/*
 * Shows the user's income summary and a per-product profit list, loaded from the business API on
 * pull-to-refresh and on two sticky EventBus signals. Each successful response is stored in
 * allIncome, and refreshEarningViews then fills the amount texts and splits the profit list into
 * rows that are always shown and rows kept behind a fold toggle. An eye button masks or reveals
 * the amounts and saves that choice in preferences. Other taps open routed or explicit screens
 * with values taken from the last stored response. The withdraw tap first asks the server whether
 * to show a video popup instead of the withdraw screen.
 */
package com.galbevo.union.ui.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.BoolSpUtils
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.commonbase.widget.HcFrameLayout
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.commonbase.widget.ShadowContainer
import com.galbevo.commonbusiness.entity.AllIncomeBean
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.event.PayloadEvent
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.commonbusiness.widget.CommonTipPopup2
import com.galbevo.union.R
import com.galbevo.union.adapter.EarningAdapter
import com.galbevo.union.entity.ContactVideoBean
import com.galbevo.union.event.CodeEvent
import com.galbevo.union.net.ApiManager
import com.galbevo.union.ui.earnings.EarningDetailActivity
import com.galbevo.union.ui.rank.RankActivity
import com.galbevo.union.ui.service.ServiceCenterActivity
import com.galbevo.union.ui.withdraw.WithdrawActivity
import com.galbevo.union.ui.withdraw.WithdrawRecordActivity
import com.galbevo.union.widget.VideoTipPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor

class EarningFragment() : BaseFragment<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnRefreshListener, View.OnClickListener {
    /**
     * Last successful income response. It stays null until the first reply with code 0, so every
     * reader either null-checks it or falls back to 0.
     */
    private var allIncome: AllIncomeBean? = null
    /**
     * Whether amounts are shown in clear text. It is loaded from and saved to preferences under
     * IS_EARNINGS_VISIBLE.
     */
    private var incomeVisible = false
    /**
     * True while the folded rows are appended to the list. The fold button reads it to decide
     * between expanding and collapsing.
     */
    private var unfolded = false
    private var hasFoldItems = false
    private var staticCommon: StaticCommonBean? = null
    /**
     * Rows with showFlag 2. This list is handed to the adapter, and collapsing removes the folded
     * rows from it again.
     */
    private val visibleProfitList = ArrayList<AllIncomeBean.ProfitListBean>()
    /**
     * Rows with any showFlag other than 2, added only when the user expands the list.
     */
    private val foldedProfitList = ArrayList<AllIncomeBean.ProfitListBean>()
    private lateinit var adapter: EarningAdapter

    /**
     * Both popups are created on first use through requireActivity, so they must only be touched
     * while the fragment is attached.
     */
    private val commonDialog: CommonTipPopup2 by lazy { CommonTipPopup2(requireActivity()) }

    private val popupDialog: VideoTipPopup by lazy { VideoTipPopup(requireActivity()) }

    companion object {
        @JvmStatic
        fun newInstance() = EarningFragment().apply {
            arguments = Bundle().apply { }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.union_fragment_earning, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unregisters in onDestroy to pair with the registration in onCreate, so events are
        // received for the fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here delivers any pending sticky event at once, before onCreateView has run.
        // The view-null guards in requestIncome's callbacks cover this case.
        EventBus.getDefault().register(this)
        arguments?.apply {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CodeEvent) {
        // Only value 1 reloads income; all other values are ignored.
        when (event.value) {
            1 -> {
                requestIncome()
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent2(event: PayloadEvent) {
        // Only event code 100 reloads income; other codes are ignored.
        when (event.eventCode) {
            100 -> {
                requestIncome()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val statusBarHeight = DensityUtil.getStatusBarHeight()
        val statusParams = requireView().findViewById<View>(R.id.v_status).layoutParams as LinearLayout.LayoutParams
        // The top spacer view is given the status bar's height.
        statusParams.height = statusBarHeight
        requireView().findViewById<ScrollView>(R.id.scrollView).isFocusable = true
        requireView().findViewById<ScrollView>(R.id.scrollView).isFocusableInTouchMode = true
        // The ScrollView takes focus and the RecyclerView is made non-focusable, so the list
        // cannot pull focus and scroll the page to it when it fills.
        requireView().findViewById<ScrollView>(R.id.scrollView).requestFocus()

        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = FullyLinearLayoutManager(context)
        // Nested scrolling is turned off so the list scrolls as part of the outer ScrollView
        // rather than on its own.
        requireView().findViewById<RecyclerView>(R.id.rvList).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rvList).isFocusable = false
        adapter = EarningAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // Must come after the adapter is assigned, because setOnClickListeners also sets the
        // adapter's item listener and the lateinit field would throw otherwise.
        setOnClickListeners()

        incomeVisible = BoolSpUtils.getBoolean3("IS_EARNINGS_VISIBLE", true)
        // Runs before any data arrives. With allIncome still null, only the eye icon changes, or
        // the texts are masked when the saved choice is hidden.
        setAmountVisible(incomeVisible)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        // Starts the refresh animation and fires onRefresh, which issues the first income request.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(statics: StaticCommonConfig) {
                // Kept for the profit card tap. Until this callback runs, staticCommon is null and
                // the tap uses the default route.
                staticCommon = statics.profitInvokeSwitch
            }
        })

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestIncome()
    }

    /**
     * Fetches the full income summary on the IO thread and handles the reply on the main thread.
     * bindUntilDestroy ties the subscription to the fragment's lifetime.
     */
    private fun requestIncome() {
        ApiManager.getBusinessApi().getAllIncome(EncryptedRequestBuilder.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe(object : Observer<ResponseInfo<AllIncomeBean>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(info: ResponseInfo<AllIncomeBean>) {
                        // A reply can arrive while no view exists, such as after a sticky event in
                        // onCreate. It is dropped then, because the handlers below need the view.
                        if (view == null) return
                        // The spinner stops on every reply, but only code 0 replaces the stored
                        // data. Any other code keeps the previous amounts on screen.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        if (info.code == 0) {
                            allIncome = info.data
                            refreshEarningViews()
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (view == null) return
                        // On failure the spinner stops and the last shown data stays unchanged.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    }
                })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.flUnfold -> {
                if (!unfolded) {
                    // Expanding appends the folded rows after the visible ones.
                    adapter.addData(foldedProfitList)
                    unfolded = true
                    requireView().findViewById<ImageView>(R.id.ivArrow).setImageResource(R.drawable.union_arrow_up)
                } else {
                    // Collapsing removes the folded rows from visibleProfitList and redraws the
                    // whole list.
                    visibleProfitList.removeAll(foldedProfitList)
                    adapter.notifyDataSetChanged()
                    unfolded = false
                    requireView().findViewById<ImageView>(R.id.ivArrow).setImageResource(R.drawable.union_arrow_down)
                }
            }
            R.id.llForm -> {
                val arr = ARouter.getInstance().build("/pos/profitForm")
                // Passes the full profit list, folded rows included. It is null if no response has
                // been stored yet.
                arr.withSerializable("profitList", allIncome?.profitList)
                arr.navigation()
                MobclickAgent.onEvent(activity, "EarningForm")
            }
            R.id.rlProfit -> {
                // A null config or an svalue of "0" opens the prospectProfit route. Any other
                // svalue opens newProspectProfit. Each route receives lastMonthBenefit, or 0 when
                // no data is loaded.
                if (null != staticCommon) {
                    if ("0" == staticCommon!!.svalue) {
                        val arr = ARouter.getInstance().build("/pos/prospectProfit")
                        arr.withLong("lastMonthBenefit", allIncome?.lastMonthBenefit
                                ?: 0)
                        arr.navigation()
                    } else {
                        val arr = ARouter.getInstance().build("/pos/newProspectProfit")
                        arr.withLong("lastMonthBenefit", allIncome?.lastMonthBenefit
                                ?: 0)
                        arr.navigation()
                    }
                } else {
                    val arr = ARouter.getInstance().build("/pos/prospectProfit")
                    arr.withLong("lastMonthBenefit", allIncome?.lastMonthBenefit
                            ?: 0)
                    arr.navigation()
                }

            }

            R.id.llBeansNum -> {
                val arr = ARouter.getInstance().build("/pos/appMoney")
                // Passes the points amount, or 0 when no response has been stored.
                arr.withLong("beansNum", allIncome?.integralAmount
                        ?: 0.toLong())
                arr.navigation()
            }
            R.id.tvUseMoneyText -> {
                commonDialog.apply {
                    setTipTexts("已使用金额",
                            "已使用金额：包括余额支付及系统扣减数据。详情可查看收支明细。",
                            "我已知晓")
                    showPopupWindow()
                }
            }
            R.id.ivService -> {
                startActivity(activity?.intentFor<ServiceCenterActivity>())
            }
            R.id.llEarningDetail -> {
                startActivity(activity?.intentFor<EarningDetailActivity>())
                MobclickAgent.onEvent(activity, "IncomeDetail")
            }
            R.id.llWithdrawRecord -> {
                startActivity(activity?.intentFor<WithdrawRecordActivity>())
            }
            R.id.llRank -> {
                startActivity(activity?.intentFor<RankActivity>())
                MobclickAgent.onEvent(activity, "rank")
            }
            R.id.ivEye -> {
                // Toggles the mask. For example, tapping while amounts are shown sets
                // incomeVisible to false and writes four asterisks into the four amount fields.
                // The new state is saved so the next launch starts the same way.
                if (incomeVisible) {
                    incomeVisible = false
                    setAmountVisible(false)
                } else {
                    incomeVisible = true
                    setAmountVisible(true)
                }
                BoolSpUtils.putBoolean("IS_EARNINGS_VISIBLE", incomeVisible)
            }
            R.id.flWithdraw -> {
                checkWithdrawPromote()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshEarningViews() {
        // Does nothing until a response with code 0 has been stored.
        if (null != allIncome) {
            // The points count is written directly and is not masked by the eye toggle.
            requireView().findViewById<TextView>(R.id.tvBeansNum).text = allIncome?.integralAmount.toString()
            setAmountVisible(incomeVisible)
            // The maximum is taken over the full list, folded rows included, before the split. It
            // gives the adapter one scale for both groups: amounts 300, 1200 and 50 give 1200.
            val maxAmount = maxProfitAmount(allIncome!!.profitList)
            // Refills both lists. When folded rows exist, this also resets the fold state to
            // collapsed.
            splitProfitList(allIncome!!.profitList)
            adapter.setMaxAmount(maxAmount)
            adapter.setNewData(visibleProfitList)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setAmountVisible(visible: Boolean) {
        if (visible) {
            updateAmountViews()
        } else {
            requireView().findViewById<TextView>(R.id.tvEarning).text = "****"
            requireView().findViewById<TextView>(R.id.tvWithDraw).text = "****"
            requireView().findViewById<TextView>(R.id.tvBalance).text = "****"
            requireView().findViewById<TextView>(R.id.tvUseMoney).text = "****"
        }

        if (visible) {
            requireView().findViewById<ImageView>(R.id.ivEye).setImageResource(R.drawable.union_eye_open)
        } else {
            requireView().findViewById<ImageView>(R.id.ivEye).setImageResource(R.drawable.union_eye_close)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateAmountViews() {
        // Does nothing while allIncome is null. The profit card's visibility is therefore set only
        // here, when amounts are shown and data exists.
        allIncome?.run {
            requireView().findViewById<TextView>(R.id.tvEarning).text = CommonUtil.formatMoneyLong(totalAmount)
            requireView().findViewById<TextView>(R.id.tvWithDraw).text = CommonUtil.formatMoneyLong(cashedAmount)
            requireView().findViewById<TextView>(R.id.tvUseMoney).text = CommonUtil.formatMoneyLong(useAmount)
            requireView().findViewById<TextView>(R.id.tvBalance).text = CommonUtil.formatMoneyLong(balanceAmount)
            // The profit card is shown only for a positive lastMonthBenefit; 0 or a negative value
            // hides it.
            if (lastMonthBenefit > 0) {
                requireView().findViewById<HcRelativeLayout>(R.id.rlProfit).visibility = View.VISIBLE
            } else {
                requireView().findViewById<HcRelativeLayout>(R.id.rlProfit).visibility = View.GONE
            }
        }
    }

    /**
     * Routes all header and card taps to onClick in this fragment. List rows get their own
     * listener below.
     */
    private fun setOnClickListeners() {
        requireView().findViewById<ImageView>(R.id.ivService).setOnClickListener(this)
        requireView().findViewById<HcFrameLayout>(R.id.flWithdraw).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivEye).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llEarningDetail).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llWithdrawRecord).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llRank).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llForm).setOnClickListener(this)
        requireView().findViewById<HcFrameLayout>(R.id.flUnfold).setOnClickListener(this)
        requireView().findViewById<HcRelativeLayout>(R.id.rlProfit).setOnClickListener(this)
        requireView().findViewById<HcLinearLayout>(R.id.llBeansNum).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvUseMoneyText).setOnClickListener(this)
        // A row opens the product's earnings by day and by month.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            startActivity(android.content.Intent(context, com.galbevo.pos.ui.profit.ProductIncomeActivity::class.java)
                .putExtra("productType", item.productType).putExtra("title", item.profitName))
        }
    }

    private fun splitProfitList(profitList: List<AllIncomeBean.ProfitListBean>) {
        // Both lists are cleared first, so each refresh rebuilds them from the new response
        // instead of adding to the old rows.
        visibleProfitList.clear()
        foldedProfitList.clear()
        profitList.map {
            // For example, showFlags 2, 1, 2 put the first and third rows in visibleProfitList and
            // the second in foldedProfitList.
            if (2 == it.showFlag) {
                visibleProfitList.add(it)
            } else {
                foldedProfitList.add(it)
                hasFoldItems = true
            }
        }
        // The fold bar is made visible and reset to collapsed with a down arrow. It is not hidden
        // again in this method.
        if (hasFoldItems) {
            requireView().findViewById<ShadowContainer>(R.id.scFold).visibility = View.VISIBLE
            unfolded = false
            requireView().findViewById<ImageView>(R.id.ivArrow).setImageResource(R.drawable.union_arrow_down)
        }
    }

    private fun maxProfitAmount(profitList: List<AllIncomeBean.ProfitListBean>): Long {
        // Starts at 0, so an empty list, or one where no amount is positive, returns 0.
        var maxAmount = 0L
        profitList.map {
            if (it.profitAmt > maxAmount) {
                maxAmount = it.profitAmt
            }
        }
        return maxAmount
    }

    private fun checkWithdrawPromote() {
        // The loading indicator is hidden in both onNext and onError, so it does not stay up after
        // the call ends.
        showLoading()
        ApiManager.getBusinessApi().getSilentPromote(EncryptedRequestBuilder.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<ContactVideoBean>>() {
                    override fun onError(e: Throwable) {
                        hideLoading()
                    }

                    override fun onNext(t: ResponseInfo<ContactVideoBean>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            // A promoteFlag of 0, or any value other than 1, opens the withdraw
                            // screen with the current balance. A flag of 1 shows the video popup
                            // with the balance. A result that is not a success does nothing beyond
                            // hiding the loading indicator.
                            if (t.data.promoteFlag == 0) {
                                startActivity(activity?.intentFor<WithdrawActivity>("total" to allIncome?.balanceAmount))
                            } else if (t.data.promoteFlag == 1) {
                                popupDialog.apply {
                                    // The popup receives the stored balance, or 0 if no income
                                    // response has been stored.
                                    show(allIncome?.balanceAmount ?: 0)
                                }
                            } else {
                                startActivity(activity?.intentFor<WithdrawActivity>("total" to allIncome?.balanceAmount))
                            }
                        }
                    }
                })
    }

}
