/*
 * Shows a birthday greeting card for the cached buddy and lets the user save or share a picture of
 * it. onCreate reads the birthday from the "date" extra, and initView fills the card from the
 * cached buddy detail. The save and share buttons check a stored flag under "PERMISSION_PRIVACY_4"
 * before capturing the card view as a bitmap. The flag is "1" once storage permission is granted,
 * "2" after a denial and "3" once the denial tip has been shown. Any other value, including no
 * value, leads to the privacy popup and then a permission request.
 */
package com.galbevo.union.ui.grade

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.MediaSaver
import com.galbevo.commonbase.util.ShareUtils
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.popup.PermissionTipHelper
import com.galbevo.commonbase.widget.popup.PrivacyAgreementPopup
import com.galbevo.union.R
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_birthday.*

class BirthdayActivity : BaseActivity<BasePresenter>() {

    // Expected as yyyyMMdd: the first four characters are read as the year, and the whole value is
    // reformatted for the signature line.
    private var birthdayDate: String? = null
    private var buddyDetail: BuddydetailBean? = null
    // Created on first need and then reused, so later clicks only replace its callback.
    private var popup: PrivacyAgreementPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_birthday)
        setupNavigationBar(true, "生日快乐")
        setStatusBarColor2(R.color.toolbar, true)

        birthdayDate = intent.getStringExtra("date")
        initView()
    }

    private fun initView() {
        buddyDetail =
            BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?

        var n = 0
        try {
            // Years count inclusively, so a birthday year four after the creation year gives n =
            // 5. A null or short date, or non-digits, throws and leaves n at 0.
            val createYear = buddyDetail!!.createDate!!.substring(0, 4).toInt()
            n = birthdayDate!!.substring(0, 4).toInt() - createYear + 1
        } catch (e: Exception) {
            // n stays 0 when a date is missing or malformed
        }

        val content =
            """    这是你在云帆度过的第${n}个生日，感谢你在过去的时光中，对云帆的信任与支持，愿你在未来的岁月中，创造更多的辉煌。真挚的祝福你生日快乐，心想事成！
        """.trim()
        tvContent.text = content


        // Without a cached detail, the QR code, number, name and signature keep their layout
        // defaults.
        buddyDetail?.let {
            ImageLoader.loadImage(it.referenceQrCode, ivQrCode)
            tvBuddyNo.text = "推荐码:" + it.buddyNo
            tvName.text = "Hi," + it.buddyName
            tvDate.text =
                "————云帆同盟 " + DateUtil.convertDateFormat(birthdayDate, "yyyyMMdd", "yyyy.MM.dd")
        }
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tvSaveImage -> {
                if (SpUtil.getString("PERMISSION_PRIVACY_4") == "1") {
                    MediaSaver.checkAndSaveBitmap(captureBitmap(), this)
                } else if (SpUtil.getString("PERMISSION_PRIVACY_4") == "2") {
                    PermissionTipHelper.showPermissionTip(this)
                    // 成功提示一次后更新为可提示状态
                    SpUtil.putString(
                        "PERMISSION_PRIVACY_4",
                        "3"
                    )
                } else {
                    if (popup == null) {
                        popup = PrivacyAgreementPopup(this)
                    }
                    popup?.showPermissionText(7)
                    // Reassigned on every click, so the popup runs the action of whichever button
                    // was pressed last.
                    popup?.callback = { isAgree ->
                        if (isAgree) {
                            checkPermissionAndSave(1)
                        }
                    }
                }
            }
            R.id.tvSendTo -> {
                if (SpUtil.getString("PERMISSION_PRIVACY_4") == "1") {
                    ShareUtils(this).showDialogNoCancel(captureBitmap(), false)
                } else if (SpUtil.getString("PERMISSION_PRIVACY_4") == "2") {
                    PermissionTipHelper.showPermissionTip(this)
                    // 成功提示一次后更新为可提示状态
                    SpUtil.putString(
                        "PERMISSION_PRIVACY_4",
                        "3"
                    )
                } else {
                    if (popup == null) {
                        popup = PrivacyAgreementPopup(this)
                    }
                    popup?.showPermissionText(7)
                    popup?.callback = { isAgree ->
                        if (isAgree) {
                            checkPermissionAndSave(2)
                        }
                    }
                }
            }
        }
    }


    // index 1 保存图片 2 分享图片
    private fun checkPermissionAndSave(index: Int) {
        // Index 1 saves and any other value shares. The flag is written before acting, so the
        // grant or denial is remembered whatever happens next.
        RxPermissions(this)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    // Recording the grant lets later clicks skip the popup and capture at once.
                    SpUtil.putString(
                        "PERMISSION_PRIVACY_4",
                        "1"
                    )
                    if (index == 1) {
                        MediaSaver.checkAndSaveBitmap(captureBitmap(), this@BirthdayActivity)
                    } else {
                        ShareUtils(activityContext as BaseActivity<*>).showDialogNoCancel(captureBitmap(), false)
                    }
                } else {
                    SpUtil.putString(
                        "PERMISSION_PRIVACY_4",
                        "2"
                    )
                    ToastUtil.showLong("没有存储权限")
                }
            }
    }

    private fun captureBitmap(): Bitmap {
        // Width follows the laid-out card view, but height is the dp360 dimension. The image is
        // therefore cut at that height, or left blank below a shorter view.
        val bitmap = Bitmap.createBitmap(
            rlBirthday!!.width, activityContext.resources.getDimensionPixelSize(R.dimen.dp360),
            Bitmap.Config.ARGB_8888
        )
        val c = Canvas(bitmap!!)
        rlBirthday!!.draw(c)
        return bitmap
    }

}
