/*
 * Shows the user's invite card and offers two actions on it: saving the card as an image, or
 * copying an invite link. The card is filled from the buddy details held in the application cache,
 * plus the login name stored in SpUtil. The link's base URL arrives asynchronously from
 * StaticResourcesLoader and is kept in shareInfo until a tap reads it. Saving draws the flMain
 * container into a bitmap and hands it to MediaSaver.
 */
package com.galbevo.union.ui.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.util.BitmapUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.MediaSaver
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbase.widget.popup.PermissionTipHelper
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.GradeUtils
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.R

class PersonalShareActivity : BaseActivity<BasePresenter>(), View.OnClickListener {
    /**
     * Set only inside the loader callback in initView. While it is still null, a tvCopyLink tap
     * does nothing and shows no toast.
     */
    private var shareInfo: StaticCommonBean? = null

    /**
     * Resolved on the first copy, after the activity is attached and can look up system services.
     */
    private val clipboardManager: ClipboardManager by lazy {
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    /**
     * Null or empty text leaves the clipboard untouched and shows the second toast instead of the
     * first.
     */
    fun copyToClipboard(text: String?) {
        if (!text.isNullOrEmpty()) {
            val clip = ClipData.newPlainText("text", text)
            clipboardManager.setPrimaryClip(clip)
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "复制失败", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.union_activity_personal_share)
        setStatusBarColor2(R.color.white, true)
        setupNavigationBar(true, "邀请好友")
        initView()
    }

    fun initView() {
        // The callback may fire after initView has returned, which is why the value is stored and
        // only read when the link button is tapped.
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                shareInfo = config.buddyQrCode
            }
        })
        setListener()
        // When no bean is cached, the views keep their layout defaults; the listeners are still
        // attached above.
        val buddyBean = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?
        buddyBean?.let {
            ImageLoader.loadImage(it.avatarImgUrl, findViewById<ImageView>(R.id.ivHead), R.mipmap.business_user)
            findViewById<TextView>(R.id.tvBuddyName).text = it.buddyName
            // The phone field shows the stored login name, not a field of the bean.
            findViewById<TextView>(R.id.tvPhone).text = SpUtil.getString("LOGIN_NAME")
            ImageLoader.loadImage(it.referenceQrCode,findViewById<ImageView>(R.id.ivQrCode))
            findViewById<TextView>(R.id.tvBuddyNo).text = it.buddyNo
            // The badge uses the higher of the two grades. For example, buddyGrade 2 and
            // yearBuddyGrade 3 show grade 3.
            findViewById<ImageView>(R.id.ivGradeImg).setImageBitmap(
                GradeUtils.loadGradeBitmap(
                    maxOf(it.buddyGrade, it.yearBuddyGrade),
                    this
                )
            )
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvSavePhoto -> {
                // Only the stored value "2" shows the tip. The tip does not stop the code below,
                // so the capture and save always run.
                if (SpUtil.getString("PERMISSION_PRIVACY_6") != "1") {
                    if (SpUtil.getString("PERMISSION_PRIVACY_6") == "2")
                        PermissionTipHelper.showPermissionTip(this)
                }
                val mainView = findViewById<FrameLayout>(R.id.flMain)
                // Captures whatever flMain currently shows, so a QR image that has not loaded yet
                // is missing from the saved picture.
                val cutBitmap = BitmapUtil.getBitmapByView(mainView)
                MediaSaver.checkAndSaveBitmap(cutBitmap, this)
            }
            R.id.tvCopyLink -> {
                val refereeBuddyNo = SpUtil.getString("BUDDY_NO")
                shareInfo?.let {
                    // A "?" is always appended to svalue. For example, base "base" and BUDDY_NO
                    // "123" give "base?refereeBuddyNo=123&partnerCode=10080".
                    val href = StringBuilder(it.svalue)
                        .append("?refereeBuddyNo=$refereeBuddyNo")
                        .append("&partnerCode=10080").toString()
                    copyToClipboard(href)
                }
            }
        }
    }

    /**
     * Both buttons are handled by this activity's onClick.
     */
    private fun setListener() {
        findViewById<HcTextView>(R.id.tvSavePhoto).setOnClickListener(this)
        findViewById<HcTextView>(R.id.tvCopyLink).setOnClickListener(this)
    }
}
