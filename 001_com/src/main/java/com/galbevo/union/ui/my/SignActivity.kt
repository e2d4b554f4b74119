/*
 * Shows the user's sign-in calendar: it loads monthly sign records into a CalendarView, lets the
 * user step between February 2020 and the current month, and performs the day's sign-in. onCreate
 * inflates the layout and calls init. init sets the button from a cached detail bean, loads banner
 * and rules configuration, draws the title and arrow tints, and fetches the current month. Month
 * changes and successful sign-ins both lead back to loadSignRecords, which updates the count and
 * marks days through markSignedDays. currentMonthKey is written by the month-change listener and
 * read by signIn to choose between reloading and scrolling back.
 */
package com.galbevo.union.ui.my

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbusiness.adapter.CommonBannerAdapter
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.BannerJumpUtils
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.R
import com.galbevo.union.entity.SignInBean
import com.galbevo.union.entity.SignResultBean
import com.galbevo.union.net.ApiManager
import com.galbevo.union.widget.PrizeSignPopup
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.union_activity_sign.*

/**
 * 签到
 */
class SignActivity : BaseActivity<BasePresenter>() {

    // A new popup is created on each successful sign-in, so this holds only the latest one.
    private var signPopup: PrizeSignPopup? = null

    /** 当前日历显示月份key（年+月），用于判断签到后是否需要翻回当前月 */
    private var currentMonthKey = ""

    /** 活动规则H5地址，从静态配置 signActInstruntion 获取 */
    private var activityRulesUrl = ""

    // Fetches one month's sign records, with queryMonth in the zero-padded yyyyMM form from
    // formatMonthParam, for example "202503". The request runs on the IO scheduler and its reply
    // is handled on the main thread, where views may be touched.
    fun loadSignRecords(queryMonth: String) {
        showLoading()
        val hashMap = HashMap<String, Any>()
        hashMap["statMonth"] = queryMonth
        ApiManager.getBusinessApi().getSignInList(
            EncryptedRequestBuilder.buildRequestBody(hashMap)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<SignResultBean>>() {
                override fun onNext(t: ResponseInfo<SignResultBean>) {
                    hideLoading()
                    // A reply that is not a success only clears the loading indicator; the count
                    // and calendar marks stay as they were.
                    if (t.isSuccessResult()) {
                        tvSignTimes.text = t.data.rewardSignTime.toString()
                        // Marks for the loaded month are added here; nothing in this class clears
                        // earlier marks first.
                        markSignedDays(t.data.buddySignList)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    /** 在日历上标记签到数据 */
    fun markSignedDays(buddySignList: List<SignResultBean.BuddySignListBean>) {
        // Each signDate must hold at least eight digits in yyyyMMdd order: "20250307" yields year
        // 2025, month 3, day 7. A shorter string throws StringIndexOutOfBoundsException and
        // non-digits throw NumberFormatException.
        for (signBean in buddySignList) {
            val calendar = Calendar()
            calendar.year = signBean.signDate.substring(0, 4).toInt()
            calendar.month = signBean.signDate.substring(4, 6).toInt()
            calendar.day = signBean.signDate.substring(6, 8).toInt()
            //如果返回说当天未签到，则设置scheme为0
            if (signBean.rewardSignStatus == 0) {
                calendar.scheme = "0"
            } else {
                // Every status other than 0 gets scheme "1", so unknown statuses are drawn the
                // same as signed days.
                calendar.scheme = "1"

            }
            calendarView.addSchemeDate(calendar)
        }
    }

    /** 设置 Banner 轮播图数据 */
    private fun setBannerData(list: List<StaticCommonBean>?) {
        // A static config without a carousel list gives a banner with no pages.
        banner.setAdapter(CommonBannerAdapter(list ?: emptyList(), R.dimen.union_banner_radius))
        banner.addBannerLifecycleObserver(this)
        banner.indicator = CircleIndicator(getActivityContext())
        // One shared listener instance serves every banner setup.
        banner.setOnBannerListener(BannerClickListener.INSTANCE)
    }

    /** 更新上个月按钮图标颜色：当前月份为最早月份（2020年2月）时使用浅色 */
    fun updatePreMonthIcon(year: Int, month: Int) {
        // Only February 2020, the range start set in init, counts as earliest. The tint property
        // used below exists from Lollipop, so older devices keep the icon's own color.
        val isEarliestMonth = (year == 2020 && month == 2)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!isEarliestMonth) {
                ivPreTime.imageTintList = ColorStateList.valueOf(Color.parseColor("#CBC8CB"))
            } else {
                ivPreTime.imageTintList = ColorStateList.valueOf(Color.parseColor("#F4F1F4"))
            }
        }
    }

    /** 更新下个月按钮图标颜色：当前月份为当前日历月份时使用浅色 */
    fun updateNextMonthIcon(year: Int, month: Int) {
        // curYear and curMonth are the calendar's today, so the next arrow gets the second tint
        // only when today's month is shown, which is also the range end set in init.
        val isCurrentMonth = (year == calendarView.curYear) && (month == calendarView.curMonth)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!isCurrentMonth) {
                ivNextTime.imageTintList = ColorStateList.valueOf(Color.parseColor("#CBC8CB"))
            } else {
                ivNextTime.imageTintList = ColorStateList.valueOf(Color.parseColor("#F4F1F4"))
            }
        }
    }


    /** 加载静态配置数据：Banner轮播图 + 活动规则URL */
    fun loadStaticResources() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                // A null resources block passes null on, and setBannerData turns that into an
                // empty banner.
                val resources = config.resources
                setBannerData(resources?.buddySignCarouselList)
                // 设置活动规则URL
                activityRulesUrl = config.signActInstruntion?.svalue ?: ""
            }
        })
    }

    fun signIn() {
        showLoading()
        // Sends an empty encrypted body, so the client passes no date with the sign-in.
        ApiManager.getBusinessApi().signIn(
            EncryptedRequestBuilder.buildEmptyRequestBody()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<SignInBean>>() {
                override fun onNext(t: ResponseInfo<SignInBean>) {
                    hideLoading()
                    if (t.isSuccessResult()) {
                        val signData = t.data
                        val rewardSignKeep = signData.rewardSignKeep
                        // The popup shows rewardSignKeep from the reply.
                        signPopup = PrizeSignPopup(getActivityContext())
                        signPopup?.showSignStatus(rewardSignKeep)
                        signPopup?.showPopupWindow()
                        ivSign.setImageResource(R.drawable.union_buddy_ic_already_sign)
                        // Disabling the button stops a second sign-in from this screen; init does
                        // the same when the cached flag is 1.
                        ivSign.isClickable = false
                        // 如果日历当前显示月份 != 签到月份 → 翻到当前月份；否则刷新数据
                        if (!TextUtils.isEmpty(currentMonthKey) && currentMonthKey != "${calendarView.curYear}${calendarView.curMonth}") {
                            // This branch makes no direct reload; the month-change listener set in
                            // init is the path that reloads records for a newly shown month.
                            calendarView.scrollToCurrent()
                        } else {
                            loadSignRecords(formatMonthParam(calendarView.curYear, calendarView.curMonth))
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Only the loading indicator is cleared, and the button stays clickable, so
                    // the user can try again.
                    hideLoading()
                }
            })
    }

    /** 将 year+month 格式化为 API 需要的月份字符串，如 202501 */
    fun formatMonthParam(year: Int, month: Int): String = buildString {
        // Months below 10 get a leading zero: (2025, 3) gives "202503" and (2025, 12) gives
        // "202512".
        append(year)
        if (month < 10) append("0")
        append(month)
    }


    fun init() {
        // The detail bean comes from the app-wide cache under BUDDY_DETAIL_KEY. When it is
        // missing, or todaySignFlag is neither 0 nor 1, the sign button keeps the image and
        // clickability given by the layout.
        val buddyDetailBean = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?
        if (null != buddyDetailBean) {
            when (buddyDetailBean.todaySignFlag) {
                0 -> {
                    ivSign.setImageResource(R.drawable.union_buddy_ic_un_sign)
                }
                1 -> {
                    ivSign.setImageResource(R.drawable.union_buddy_ic_already_sign)
                    ivSign.isClickable = false
                }
            }
        }

        // 加载静态资源（Banner轮播图 + 活动规则URL）
        loadStaticResources()

        // 获取当前月份并设置到标题上
        tvTime.text = StringBuilder().apply {
            // The title has no zero padding, for example 2025年3月; onMonthChange rebuilds it the
            // same way.
            append(calendarView.curYear).append("年")
                .append(calendarView.curMonth).append("月")
        }
        // 设置上一个 下一个月的随着月份的变化更换点击的图标
        updatePreMonthIcon(calendarView.curYear, calendarView.curMonth)
        updateNextMonthIcon(calendarView.curYear, calendarView.curMonth)

        // 获取用户当前月份的签到记录数据 以及当前总签到记录
        loadSignRecords(formatMonthParam(calendarView.curYear, calendarView.curMonth))
        //设置查询签到记录的最早月份  2020年2月
        calendarView.setRange(
            2020,  //开始年
            2,  //开始月
            1,  //开始日
            calendarView.curYear,  //结束年
            calendarView.curMonth,  //结束月
            1
        )
        // 上下月按钮刷新监听
        calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            // Each month change updates the title, stores the unpadded key read by signIn, reloads
            // that month's records and retints both arrows.
            override fun onMonthChange(year: Int, month: Int) {

                tvTime.text = StringBuilder().append(year).append("年").append(month).append("月")
                // 刷新
                currentMonthKey = "${year}${month}"
                loadSignRecords(formatMonthParam(year, month))
                updatePreMonthIcon(year, month);
                updateNextMonthIcon(year, month);
            }
        })
    }


    // Dispatches taps by view id. The arrow branches only scroll the calendar and leave title,
    // records and tints to the month-change listener.
    fun onClick(v: View) {
        when (v.id) {

            R.id.ivSign -> {
                signIn()
            }

            /** 上个月 */
            R.id.ivPreTime -> {
                calendarView.scrollToPre()

            }
            /** 下一个月 */
            R.id.ivNextTime -> {
                calendarView.scrollToNext()
            }

            /** 活动规则 */
            R.id.tvRules -> {
                // Opens the shared web page route with the rules URL as path and a fixed title.
                ARouter.getInstance().build("/business/commonWeb")
                    .withString("path", activityRulesUrl).withString("title", "活动规则")
                    .navigation()
            }


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, because init reaches the views through synthetic
        // accessors on this inflated layout.
        setContentView(R.layout.union_activity_sign)

        setupNavigationBar(true, "")

        // Makes the status bar transparent, uses vStatus as its placeholder view and keeps the
        // status bar font light.
        ImmersionBar
            .with(this)
            .transparentStatusBar()    //透明状态栏
            .statusBarView(vStatus)
            .statusBarDarkFont(false, 0.2f)
            .init()
        init()
    }


    private class BannerClickListener<T> private constructor() : OnBannerListener<T> {

        override fun OnBannerClick(data: T, position: Int) {
            // The cast assumes each banner item is a StaticCommonBean, which holds here because
            // setBannerData builds the adapter from a StaticCommonBean list; any other item type
            // throws ClassCastException.
            BannerJumpUtils.onBannerClick(data as StaticCommonBean)
        }

        companion object {

            internal val INSTANCE = BannerClickListener<Any>()
        }
    }
}
