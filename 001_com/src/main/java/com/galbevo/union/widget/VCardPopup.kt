/*
 * Centered popup that shows the user's card: avatar, name, stored login name, referral QR code,
 * number and a grade badge. All of these are filled once in init from the cached detail bean. If
 * the cache holds no such bean, every one of those views, the login name included, keeps its
 * layout content. The night-mode background alpha and the close button are set either way, and
 * outside taps or the close icon dismiss the popup.
 */
package com.galbevo.union.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbusiness.util.GradeUtils
import com.galbevo.union.R
import razerdp.basepopup.BasePopupWindow

class VCardPopup(context: Context): BasePopupWindow(context), View.OnClickListener{

    private var buddyDetail: BuddydetailBean? = null

    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(true)
        initView()
    }

    override fun onCreateContentView(): View {
       return createPopupById(R.layout.popup_my_v_card)
    }

    private fun initView() {
        val headIconView: ImageView = findViewById(R.id.iv_head) as ImageView
        val qrCodeView: ImageView = findViewById(R.id.iv_qr_code) as ImageView
        val gradeView: ImageView = findViewById(R.id.iv_card_grade) as ImageView
        val cardBgView: ImageView = findViewById(R.id.iv_card_bg) as ImageView
        val closeView: ImageView = findViewById(R.id.iv_card_close) as ImageView
        val buddyName:TextView = findViewById(R.id.tv_buddy_name) as TextView
        val loginName: TextView = findViewById(R.id.tv_login_name) as TextView
        val buddyNoView: TextView = findViewById(R.id.tv_buddy_no) as TextView
        // The cast is null-safe, so a missing entry leaves null and the following let skips it.
        buddyDetail = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean
        buddyDetail?.let {
            ImageLoader.loadImage(it.avatarImgUrl, headIconView, R.drawable.icon_default_head)
            buddyName.text = it.buddyName
            loginName.text = SpUtil.getString("LOGIN_NAME")
            ImageLoader.loadImage(it.referenceQrCode, qrCodeView)
            buddyNoView.text = it.buddyNo
            // The badge uses the higher of the two grades; with buddyGrade 2 and yearBuddyGrade 3
            // it loads grade 3.
            gradeView.setImageBitmap(GradeUtils.loadGradeBitmap(Math.max(it.buddyGrade,it.yearBuddyGrade),getContext()))
        }
        // In night mode the background image is nearly transparent at 0.04 alpha; otherwise it is
        // fully opaque.
        if (CommonUtil.isNightMode()) cardBgView.alpha = 0.04f else cardBgView.alpha =1f
        closeView.setOnClickListener { dismiss() }
    }

    override fun onClick(v: View?) {
    }
}
