/*
 * Shows a ranking of ten profit entries and lets the user share a picture of it. loadRank
 * concatenates a cache lookup, keyed by the class tag plus today's date, with a network request. A
 * cached ranking, if one is emitted, is drawn first; the network result then redraws the screen
 * and replaces the cache entry. showRank fills fixed rows of llRank from the RankBean, and the
 * share button captures the whole scroll view into a bitmap once storage permission is granted.
 */
package com.galbevo.union.ui.my

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.ShareUtils
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.R
import com.galbevo.union.entity.RankBean
import com.galbevo.union.net.ApiManager
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_profit_rank.*
import java.text.SimpleDateFormat

class ProfitRankActivity : BaseActivity<BasePresenter>() {
    /**
     * Also serves as the prefix of the cache key; DateUtil.getToday() is appended, so each day
     * uses a different entry.
     */
    private val tag: String = "ProfitRankActivity"
    /**
     * The share action asks for WRITE_EXTERNAL_STORAGE first. Only when it is granted is the
     * screen captured and passed to the share dialog; otherwise a long toast is shown.
     */
    fun OnClick(v: View) {
        when (v.id) {
            R.id.tvShareRank -> RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { hasPower ->
                        if (hasPower) {
                            val bitmap = captureScrollView()
                            ShareUtils(this@ProfitRankActivity).showDialog(bitmap)
                        }else {
                            ToastUtil.showLong("没有存储权限")
                        }
                    }
        }
    }
    /**
     * Draws the full scrollable content, not only the visible part: the bitmap height is the sum
     * of the children's heights and its width is the scroll view's width. Each child's background
     * is set to transparent before drawing and stays that way afterwards.
     */
    fun captureScrollView() : Bitmap {
        var scrollView = scrollView
        var h = 0
        var bitmap: Bitmap? = null

        var count = scrollView.childCount
        for (i in 0 until count) {
            h += scrollView.getChildAt(i).height
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#00000000"))
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }
    private fun loadRank() {
        val map = HashMap<String, Any>()
        map["queryType"] = 1
        Observable.concat(StaticResourcesLoader.loadCachedResources(tag+ DateUtil.getToday()),
                ApiManager.getBusinessApi().getProfitRankingList(EncryptedRequestBuilder.buildRequestBody(map))
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe(object : BaseObserver<Any>() {
                    // Emissions arrive in concat order. A RankBean is used as is. A successful
                    // ResponseInfo is passed to ResponseErrorHandler, its data is cast to RankBean
                    // and it is stored in the cache under today's key. An unsuccessful response or
                    // any other type is ignored.
                    override fun onNext(data: Any) {
                        var rankBean: RankBean?
                        if (data is RankBean) {
                            rankBean = data
                        }else if (data is ResponseInfo<*>) {
                            var responseInfo = data as ResponseInfo<Any?>
                            if (responseInfo.isSuccessResult) {
                                ResponseErrorHandler.handleResponse(responseInfo)
                                rankBean = responseInfo.data as RankBean
                                val application = BaseApplication.getInstance()
                                application.cacheManager.put(tag+ DateUtil.getToday(), rankBean)
                            }else {
                                return
                            }
                        }else {
                            return
                        }
                        // Exceptions thrown while drawing, for example by a date string that does
                        // not parse or by a list shorter than ten entries in showRank, are caught
                        // here and only printed.
                        try {
                            Logger.d("=== 获取rank数据 %s", rankBean!!.toString())
                            showRank(rankBean!!)
                        }catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    override fun onError(e: Throwable) {
                        Logger.e("=== 获取rank数据 %s", e)
                    }
                })
    }
    /**
     * Dates arrive as yyyyMMdd strings and are shown as yyyy.MM.dd, joined by a tilde.
     */
    private fun showRank(rankBean: RankBean) {
        val startDate = rankBean.getStartDate()
        val endDate = rankBean.getEndDate()
        val format = SimpleDateFormat("yyyyMMdd")
        val format2 = SimpleDateFormat("yyyy.MM.dd")
        val startDateTmp = format.parse(startDate)
        val endDateTmp = format.parse(endDate)
        val startDateStr = format2.format(startDateTmp)
        val endDateStr = format2.format(endDateTmp)
        tvTime.text = "统计时间:" + startDateStr + "~" + endDateStr

        // Fills exactly ten rows, so profitList needs at least ten entries and llRank at least ten
        // RelativeLayout children. In each row, child 1 is a LinearLayout holding the avatar
        // ImageView, child 2 the name and child 3 the amount; child 0 is not touched.
        for (i in 0..9) {
            val rank = rankBean.profitList[i]
            val llRank = llRank.getChildAt(i) as RelativeLayout
            val ivAvatar = llRank.getChildAt(1) as LinearLayout
            ImageLoader.loadImage(rank.avatarImgUrl, ivAvatar.getChildAt(0) as ImageView,
                    R.mipmap.ic_avatar_default)
            val tvName = llRank.getChildAt(2) as TextView
            tvName.text = rank.getBuddyName()
            val tvAmount = llRank.getChildAt(3) as TextView
            tvAmount.text = CommonUtil.formatYuan(rank.getProfitAmt())
        }
    }
    private fun init() {
        loadRank()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profit_rank)
        // Makes the status bar transparent and gives navigation_bar a top margin so it sits below
        // the status bar. It must follow setContentView because navigation_bar comes from that
        // layout.
        ImmersionBar.with(this).titleBarMarginTop(navigation_bar).transparentStatusBar().statusBarDarkFont(false, 0.2f).init()
        setupNavigationBar(true, "")
        init()
    }
}
