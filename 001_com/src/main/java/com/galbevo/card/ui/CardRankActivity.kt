/*
 * Shows a ranking of card counts and lets the user share it as an image. init creates the share
 * helper and loads the ranking once, and bindRankings fills three podium slots and up to seven
 * rows. The share button asks for storage write permission. Once it is granted, the scroll view's
 * content is drawn into a bitmap, which is handed to the share dialog.
 */
package com.galbevo.card.ui

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.card.R
import com.galbevo.card.entity.CardRankBean
import com.galbevo.card.entity.CardRankBeanList
import com.galbevo.card.net.CardNetManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.ShareUtils
import com.galbevo.commonbase.util.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.card_activity_card_rank.*

//办卡排行榜页面
class CardRankActivity : BaseActivity<BasePresenter>() {

    // Created in init with this activity; onClick uses it to show the share dialog.
    private lateinit var mUmShareHelp: ShareUtils

    //为了保存有滚动的scrollView
    private fun captureScrollView(): Bitmap {
        // h is the summed height of the scroll view's children, so the bitmap covers content
        // scrolled out of sight; one 2400 px child in an 1800 px view gives a 2400 px tall bitmap.
        var h = 0
        for (i in 0 until scrollView.childCount) {
            h += scrollView.getChildAt(i).height
            // Each child is given a white background before drawing; this changes the live views
            // too, not only the capture.
            scrollView.getChildAt(i).setBackgroundColor(android.graphics.Color.parseColor("#ffffff"))
        }

        // createBitmap needs a width and height above zero, so the view must be laid out with
        // content. RGB_565 uses 2 bytes per pixel and keeps no alpha.
        val bitmap = Bitmap.createBitmap(scrollView.width, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap!!)
        // draw renders the whole view tree, including the part scrolled off screen, onto the
        // bitmap's canvas.
        scrollView.draw(canvas)
        return bitmap
    }

    private fun loadRankings() {
        // The request is built from an empty parameter map.
        val paramsMap = HashMap<String, Any>()
        CardNetManager.getCardApi().getCardRankList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
            .subscribe(object :BaseObserver<ResponseInfo<CardRankBeanList>>(){
                override fun onNext(t: ResponseInfo<CardRankBeanList>) {
                    // Only successful results are bound; onError ignores failures, so the layout
                    // keeps its defaults.
                    if (t.isSuccessResult) {
                        bindRankings(t.data.cardRankingList)
                    }
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    private fun bindRankings(list: List<CardRankBean>) {
        // Up to 10 entries are shown: three podium places at indexes 0 to 2 and seven rows
        // at indexes 3 to 9. Places without an entry are left as they are.
        list.getOrNull(0)?.let {
            val imgUrl = it.avatarImgUrl
            ImageLoader.loadImage(imgUrl, ivImgFirst, R.drawable.ic_default_head)
            tvNameFirst.text = it.buddyName
            // A cardNum of 12 shows as "12张".
            tvCardNumFirst.text = "${it.cardNum}张"
        }
        list.getOrNull(1)?.let {
            val imgUrl = it.avatarImgUrl
            ImageLoader.loadImage(imgUrl, ivImgSecond, R.drawable.ic_default_head)
            tvNameSecond.text = it.buddyName
            tvCardNumSecond.text = "${it.cardNum}张"
        }
        list.getOrNull(2)?.let {
            val imgUrl = it.avatarImgUrl
            ImageLoader.loadImage(imgUrl, ivImgThird, R.drawable.ic_default_head)
            tvNameThird.text = it.buddyName
            tvCardNumThird.text = "${it.cardNum}张"
        }

        // i runs from 0 to 6, and entry i+3 goes into llRank child i. The loop stops at the first
        // missing entry, so a list of 5 fills rows 0 and 1 and breaks at i = 2.
        for (i in 0..6){
            val tempBean = list.getOrNull(i+3) ?: break
            // Each row must be a RelativeLayout with the avatar at child 1, the name at 2 and the
            // count at 3; child 0 is not read here.
            val layout = llRank.getChildAt(i) as RelativeLayout
            val ivImg = layout.getChildAt(1) as ImageView
            val tvName = layout.getChildAt(2) as TextView
            val tvCardNum = layout.getChildAt(3) as TextView

            ImageLoader.loadImage(tempBean.avatarImgUrl, ivImg, R.drawable.ic_default_head)
            tvName.text = tempBean.buddyName
            tvCardNum.text = "${tempBean.cardNum}张"
        }

    }

    private fun init() {
        mUmShareHelp = ShareUtils(this)
        loadRankings()
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_right -> { 
                // The consumer gets true only if the user grants the permission.
                RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(object :Consumer<Boolean>{
                    override fun accept(grant: Boolean?) {
                        if (grant!!) {
                            val bitmap = captureScrollView()
                            mUmShareHelp.showDialog(bitmap)
                        } else {
                            ToastUtil.showLong("没有存储权限")
                        }
                    }

                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_activity_card_rank)
        // Makes the status bar transparent with light text, and pushes navigation_bar below it
        // with a top margin.
        ImmersionBar.with(this).titleBarMarginTop(navigation_bar).transparentStatusBar()
            .statusBarDarkFont(false, 0.2f).init()
        setupNavigationBar(true, "办卡排行榜")
        init()
    }
}
