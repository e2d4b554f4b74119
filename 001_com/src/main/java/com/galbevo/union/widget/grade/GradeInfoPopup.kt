/*
 * Shows a centered card with a partner's grade icon, grade name, QR code, name-and-number line and
 * a rank hint, and lets the user save or share an image of that card. init looks up the views
 * once, bindData fills them from a BuddydetailBean, and onClick sends the save and share buttons
 * through captureBitmap, which draws rootLayout into a new bitmap. Save and share cast the context
 * to BaseActivity, so the popup must be built with one or those clicks throw.
 */
package com.galbevo.union.widget.grade

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.MediaSaver
import com.galbevo.commonbase.util.ShareUtils
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.util.GradeUtils
import com.galbevo.commonbusiness.util.PartnerLevels
import com.galbevo.union.R
import com.tbruyelle.rxpermissions2.RxPermissions
import razerdp.basepopup.BasePopupWindow

class GradeInfoPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    /** 整体 */
    var rootLayout: RelativeLayout? = null

    /** 等级icon */
    var gradeIcon: ImageView? = null

    /** 等级文字 */
    var gradeText: HcTextView? = null

    /** 二维码 */
    var qrCodeImage: ImageView? = null

    /** 姓名+推荐码 */
    var nameText: TextView? = null

    /** 等级提示 */
    var rankCueText: TextView? = null

    init {
        setPopupGravity(Gravity.CENTER)
        initViews()
    }

    override fun onCreateContentView(): View {

        return createPopupById(R.layout.popup_grade_info)
    }

    /**
     * Runs from init, so the content view from onCreateContentView must already exist; a cached
     * view stays null if its id is missing from the layout.
     */
    fun initViews() {
        findViewById<View>(R.id.ivCopy).setOnClickListener(this)
        findViewById<View>(R.id.flSave).setOnClickListener(this)
        findViewById<View>(R.id.flShare).setOnClickListener(this)

        rootLayout = findViewById(R.id.rlLayout)
        gradeIcon = findViewById(R.id.ivLevelIcon)
        gradeText = findViewById(R.id.tvLevel)
        qrCodeImage = findViewById(R.id.ivTuiCode)
        nameText = findViewById(R.id.tvName)
        rankCueText = findViewById(R.id.tvRankTip)
    }

    fun bindData(bean: BuddydetailBean?) {

        // A null bean leaves every view as it was.
        bean?.apply {

            // The higher of the two grades wins: buddyGrade 2 and yearBuddyGrade 4 give 4, which
            // picks both the icon and the getLevelNames entry used as the label.
            val grade = Math.max(buddyGrade, yearBuddyGrade)
            gradeIcon?.setImageResource(GradeUtils.getGradeIcon(grade))
            gradeText?.text = PartnerLevels.getLevelNames()[grade].toString()
            gradeText?.applyTextGradient(ContextCompat.getColor(context, R.color.common_level_text_color_start),
                ContextCompat.getColor(context, R.color.common_level_text_color_end))

            ImageLoader.loadImage(referenceQrCode, qrCodeImage)

            nameText?.text = "${buddyName}的推荐码：$buddyNo"

            rankCueText?.text = rankCueMsg
        }
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.ivCopy -> {
                // The copy icon only closes the popup.
                dismiss()
            }
            R.id.flSave -> {
                MediaSaver.checkAndSaveBitmap(captureBitmap(), (context as BaseActivity<*>))
            }
            R.id.flShare -> {
                // Sharing first asks for storage write permission; the card is captured and handed
                // to the share dialog only when it is granted, otherwise a toast reports the
                // missing permission.
                RxPermissions(context as BaseActivity<*>).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { aBoolean ->
                        if (aBoolean) {
                            val bitmap = captureBitmap()
                            ShareUtils(context as BaseActivity<*>).showDialogNoCancel(bitmap, false)
                        } else {
                            ToastUtil.showLong("没有存储权限")
                        }
                    }
            }
            else -> {

            }
        }
    }

    /**
     * Width comes from rootLayout's measured width and height from the dp512 dimension rather than
     * the layout's own height, so rootLayout must be non-null and laid out with a nonzero width or
     * createBitmap throws.
     */
    fun captureBitmap(): Bitmap {

        val bitmap = Bitmap.createBitmap(
            rootLayout!!.width, context.resources.getDimensionPixelSize(R.dimen.dp512),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        rootLayout!!.draw(canvas)

        return bitmap
    }
}
