/*
 * Shows a ranking screen with three pages in a ViewPager linked to a tab strip, fills a header
 * with the user's personal rank figures, and lets the user share a screenshot of it. onCreate sets
 * up the bars and calls init, which builds the pages and adapter, wires the share button and makes
 * the first rank request. Each page change goes through onPageSelected, which records tabIndex,
 * redraws the header and requests data again. tabIndex and rankBean are shared by the loader and
 * updateRankViews: the loader stores the result and the view update reads it, picking labels by
 * index. The share path checks the storage permission, may show an explanatory popup, then draws
 * the top area, tab strip and current page into one bitmap.
 */
package com.galbevo.union.ui.rank

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseErrorHandler
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.ShareUtils
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.popup.PrivacyAgreementPopup
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.R
import com.galbevo.union.entity.PersonalRankBean
import com.galbevo.union.net.ApiManager
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.UMShareAPI
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_rank.*

class RankActivity : BaseActivity<BasePresenter?>(), ViewPager.OnPageChangeListener {
    // Current page index; loadRankData reads it to choose queryType, and the response handler
    // reads it to pick the header layout.
    var tabIndex = 0
    // Latest rank result, null until the first successful response; updateRankViews shows 0 for
    // missing ranks and amounts.
    var rankBean: PersonalRankBean? = null
    // Prefix of the cache key; the full key also holds the login name and today's date, so entries
    // are kept per user per day.
    private val rankCacheKey = "rank_personal"

    // Read by getPageTitle by position, so it needs at least as many entries as fragments has
    // pages.
    private val tabTitles = arrayOf("日激活排行榜", "月激活排行榜", "月收益金额")
    private lateinit var pagerAdapter: RankPagerAdapter

    // Lazy, so the popup is built only when a share click first needs it.
    private val privacyAgreementPopup: PrivacyAgreementPopup by lazy {
        PrivacyAgreementPopup(this)
    }

    // Page order here sets which fragment appears at each position in the adapter.
    private val fragments = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank)
        //设置沉浸状态栏
        setupNavigationBar(true, "")
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()
        // The top margin equals the status bar height, so the navigation bar sits below the now
        // transparent status bar.
        val margin = DensityUtil.getStatusBarHeight()
        val params = navigation_bar.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, margin, 0, 0)

        init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to UMShareAPI so that share flows started from this screen can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    fun init() {
        // Page 0 is the list fragment; pages 1 and 2 are RankFragment with arguments 1 and 0.
        fragments.add(RankListFragment.newInstance())
        fragments.add(RankFragment.newInstance(1))
        fragments.add(RankFragment.newInstance(0))

        pagerAdapter = RankPagerAdapter(supportFragmentManager)

        vp.adapter = pagerAdapter
        // The adapter is set before the tab strip is bound, because the strip takes its titles
        // from the adapter.
        tab.setViewPager(vp)

        setListener()

        loadRankData()

        // A limit of 3 with three pages keeps every page alive instead of rebuilding it on swipe.
        vp.offscreenPageLimit = 3

        ImageLoader.loadImage(SpUtil.getString("HEAD_URL"),ivUser, R.mipmap.default_portrait)

        vp.addOnPageChangeListener(this)
    }

    fun setListener() {
        // If storage permission is already granted, it is requested again and the capture is
        // shared; otherwise the popup is shown first, and a declined popup does nothing further.
        findViewById<LinearLayout>(R.id.llShare).setOnClickListener {
            var rxPermission = RxPermissions(this)
            if (rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                    if (it) {
                        val bitmap = captureShareBitmap()
                        ShareUtils(this@RankActivity).showDialog(bitmap)
                    } else {
                        ToastUtil.showLong("没有存储权限")
                    }
                }
            } else {
                privacyAgreementPopup.showPermissionText(1)
                // The callback is reassigned on each click and replaces the previous one.
                privacyAgreementPopup.callback = {
                    if (it) {
                        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe {
                                if (it) {
                                    val bitmap = captureShareBitmap()
                                    ShareUtils(this@RankActivity).showDialog(bitmap)
                                } else {
                                    ToastUtil.showLong("没有存储权限")
                                }
                            }
                    }
                }
            }

        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    // The header is redrawn at once with the old rankBean under the new page's labels, and the
    // reload replaces the figures when its response arrives.
    override fun onPageSelected(position: Int) {
        tabIndex = position
        updateRankViews(position)
        loadRankData()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    // Inner class so that it can read the activity's fragments and tabTitles.
    inner class RankPagerAdapter (fm: FragmentManager) : FragmentPagerAdapter(fm)  {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }

    fun loadRankData() {
        // Uses the same key string that a successful response later stores under.
        StaticResourcesLoader.loadCachedResources(rankCacheKey + SpUtil.getString("LOGIN_NAME") + DateUtil.getToday())
        val bodyParam: HashMap<String, Any> = HashMap()
        // Page 0 sends 0 and pages 1 and 2 both send 1; for example, tabIndex 2 gives queryType 1.
        bodyParam["queryType"] = if (tabIndex == 0) 0 else 1
        ApiManager.getBusinessApi().getPersonalRank(EncryptedRequestBuilder.buildRequestBody(bodyParam))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy<Any>())
            .subscribe(object : BaseObserver<Any>() {
                // Accepts either a bare PersonalRankBean or a ResponseInfo wrapper, and only a
                // successful wrapper is cached; any other result returns early, leaving the views
                // and rankBean unchanged.
                override fun onNext(data: Any) {
                    hideLoading()
                    if (data is PersonalRankBean) {
                        rankBean = data
                    } else {
                        if (data is ResponseInfo<*>) {
                            val response = data
                            if (response.isSuccessResult) {
                                ResponseErrorHandler.handleResponse(response)
                                rankBean = response.data as PersonalRankBean

                                val application = BaseApplication.getInstance()
                                application.cacheManager.put(rankCacheKey + SpUtil.getString("LOGIN_NAME") + DateUtil.getToday(), rankBean)
                            } else {
                                return
                            }
                        } else {
                            return
                        }
                    }

                    // Exceptions from logging or view formatting are printed here and not passed
                    // on to the observer.
                    try {
                        Logger.d("=== 获取rank数据 %s", rankBean.toString())
                        // Uses tabIndex when the response arrives, so a swipe made during the
                        // request decides which labels are shown.
                        updateRankViews(tabIndex)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // On error only the loading state is cleared, and the header keeps its previous
                // values.
                override fun onError(e: Throwable) {
                    hideLoading()
                }
            })
    }

    // Every branch fills the same six views; a rank above 500 shows as "500+", so 732 gives "500+"
    // while 500 gives "500", and a missing bean or stat gives "0".
    fun updateRankViews(index: Int) {
        when (index) {
            0 -> {
                tvActTitle.text = "日激活排名"
                tvProfitRankNo.text = if ((rankBean?.buddyBusStat?.profitRankingNum ?: 0) > 500) "500+" else (rankBean?.buddyBusStat?.profitRankingNum
                    ?: 0).toString()
                tvProfitAmount.text = "昨日收益：" + CommonUtil.formatMoneyLong(rankBean?.buddyBusStat?.buddyProfitAmount ?: 0L)
                tvActRankNo.text = if ((rankBean?.buddyBusStat?.actRankingNum ?: 0) > 500) "500+" else (rankBean?.buddyBusStat?.actRankingNum
                    ?: 0).toString()
                tvActNum.text = "昨日激活：" + rankBean?.buddyBusStat?.buddyActNum + "户"
                // Page 0 shows only the end date, while the other pages show start~end; each date
                // is converted from yyyyMMdd to dotted yyyy.MM.dd.
                tvTime.text = "统计时间: " + DateUtil.convertDateFormat(rankBean?.endDate, "yyyyMMdd", "yyyy.MM.dd")
            }
            1 -> {
                tvActTitle.text = "月激活排名"
                tvProfitRankNo.text = if ((rankBean?.buddyBusStat?.profitRankingNum
                        ?: 0) > 500
                ) "500+" else (rankBean?.buddyBusStat?.profitRankingNum ?: 0).toString()
                tvProfitAmount.text = "总收益：" + CommonUtil.formatMoneyLong(rankBean?.buddyBusStat?.buddyProfitAmount ?: 0L)
                tvActRankNo.text = if ((rankBean?.buddyBusStat?.actRankingNum ?: 0) > 500) "500+" else (rankBean?.buddyBusStat?.actRankingNum
                    ?: 0).toString()
                tvActNum.text = "总激活：" + rankBean?.buddyBusStat?.buddyActNum + "户"
                tvTime.text = "统计时间: " + DateUtil.convertDateFormat(rankBean?.startDate, "yyyyMMdd", "yyyy.MM.dd") + "~" + DateUtil.convertDateFormat(rankBean?.endDate, "yyyyMMdd", "yyyy.MM.dd")
            }
            2 -> {
                // Branch 2 uses the same labels and fields as branch 1.
                tvActTitle.text = "月激活排名"
                tvProfitRankNo.text = if ((rankBean?.buddyBusStat?.profitRankingNum
                        ?: 0) > 500
                ) "500+" else (rankBean?.buddyBusStat?.profitRankingNum ?: 0).toString()
                tvProfitAmount.text = "总收益：" + CommonUtil.formatMoneyLong(rankBean?.buddyBusStat?.buddyProfitAmount ?: 0L)
                tvActRankNo.text = if ((rankBean?.buddyBusStat?.actRankingNum ?: 0) > 500) "500+" else (rankBean?.buddyBusStat?.actRankingNum
                    ?: 0).toString()
                tvActNum.text = "总激活：" + rankBean?.buddyBusStat?.buddyActNum + "户"
                tvTime.text = "统计时间: " + DateUtil.convertDateFormat(rankBean?.startDate, "yyyyMMdd", "yyyy.MM.dd") + "~" + DateUtil.convertDateFormat(rankBean?.endDate, "yyyyMMdd", "yyyy.MM.dd")
            }
        }
    }

    /**
     * 截取分享图片
     */
    fun captureShareBitmap(): Bitmap {
        // Extra height is ten times dp_10; for example, if dp_10 resolves to 30 px, tab height 120
        // gives an offset of 420 px added to the top view's height.
        val tebOffSet = activityContext.resources.getDimension(R.dimen.dp_10) * 10

        val tableHeight = tab.height

        val offSetHeight = tableHeight + tebOffSet

        val width = flTopView.width
        val height = flTopView.height + offSetHeight.toInt()
        // RGB_565 has no alpha, so the canvas is filled with opaque white first and transparent
        // parts of the views come out white.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val c = Canvas(bitmap)

        c.drawARGB(255, 255, 255, 255)

        flTopView.draw(c)

        // Translations stack the drawings: the top view at y 0, the tab strip below it, then the
        // page shifted further by rltab's height.
        c.translate(0.0f, flTopView.height.toFloat())
        tab.draw(c)

        c.translate(0.0f, rltab.height.toFloat())
        // Draws the ViewPager child at index currentItem; anything beyond the bitmap's height is
        // cut off.
        vp.getChildAt(vp.currentItem).draw(c)

        return bitmap
    }
}
