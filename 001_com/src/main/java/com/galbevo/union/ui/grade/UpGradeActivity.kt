/*
 * Shows a congratulation card after a grade upgrade, reached through the /hclm/upGrade route, and
 * lets the user save or share a picture of it. initView reads the "content" extra and the cached
 * buddy detail. It then shows the higher of the two grades with its icon, level name, message and
 * QR code. Saving captures the card straight away, while sharing first asks for storage permission
 * and captures only when it is granted.
 */
package com.galbevo.union.ui.grade

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.MediaSaver
import com.galbevo.commonbase.util.ShareUtils
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.util.GradeUtils
import com.galbevo.commonbusiness.util.PartnerLevels
import com.galbevo.union.R
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_up_grade.*

@Route(path = "/hclm/upGrade")
class UpGradeActivity : BaseActivity<BasePresenter>() {
    private var buddyDetail: BuddydetailBean? = null
    private var content: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_up_grade)
        setupNavigationBar(true, "恭喜升级")
        setTransparentStatusBar(false)
        initView()
    }

    private fun initView() {
        content = intent.getStringExtra("content")
        buddyDetail =
            BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?

        tvContent.text = content
        buddyDetail?.let {
            // The higher of the two grades wins: buddyGrade 2 and yearBuddyGrade 3 show the icon
            // and name for grade 3.
            val realGrade = Math.max(it.buddyGrade, it.yearBuddyGrade)
            ivBigGrade.setImageResource(
                GradeUtils.getGradeIcon(
                    realGrade
                )
            )
            tvGrade.text =
                PartnerLevels.getLevelNames().get(realGrade).toString()
            tvGrade.applyTextGradient(
                ContextCompat.getColor(this, R.color.grade_gradient_start),
                ContextCompat.getColor(
                    this,
                    R.color.color_DAB27F
                )
            )
            // The message is wrapped in bold, coloured HTML markup, which HtmlCompat renders in
            // compact mode below.
            val grade = "升级为 <span style='color:#DCB37F;'><strong>${it.buddyGradeMsg}!</strong></span> 并荣获专属职级勋章"

            txtGrade.text = HtmlCompat.fromHtml(grade, HtmlCompat.FROM_HTML_MODE_COMPACT)
            // When a cached detail exists, this replaces the intent text set above, using an empty
            // string if rankCueMsg is null.
            tvContent.text = it.rankCueMsg?:""

            ImageLoader.loadImage(it.referenceQrCode, ivQrCode)
            tvBuddyNo.text = it.buddyName + "的推荐码: " + it.buddyNo
        }
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tvCancel -> {
                finish()
            }
            R.id.tvSaveImage -> {
                // Unlike sharing, saving requests no permission here.
                MediaSaver.checkAndSaveBitmap(captureBitmap(), this)
            }
            R.id.tvSendTo -> {
                RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted!!) {
                            ShareUtils(activityContext as BaseActivity<*>).showDialogNoCancel(captureBitmap(), false)
                        } else {
                            ToastUtil.showLong("没有存储权限")
                        }
                    }
            }
        }
    }

    private fun captureBitmap(): Bitmap {
        // The bitmap matches the laid-out size of llSaveView, so the whole save area is drawn into
        // it.
        val bitmap = Bitmap.createBitmap(
            llSaveView!!.width,
            llSaveView.height,
            Bitmap.Config.ARGB_8888
        )
        val c = Canvas(bitmap!!)
        llSaveView!!.draw(c)
        return bitmap
    }

}
