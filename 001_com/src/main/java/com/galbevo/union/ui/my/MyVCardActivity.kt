/*
 * Shows the user's card from a BuddydetailBean cached under BUDDY_DETAIL_KEY: avatar, name, stored
 * login phone, QR code, number and grade image. The card background's alpha depends on night mode.
 */
package com.galbevo.union.ui.my

import android.os.Bundle
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbusiness.util.GradeUtils
import com.galbevo.union.R
import kotlinx.android.synthetic.main.activity_my_vcard.*

class MyVCardActivity : BaseActivity<BasePresenter>() {
    private var buddyDetail: BuddydetailBean? = null

    private fun initView() {
        // as? yields null when the cache entry is missing or of another type; the let block is
        // then skipped and the views keep their layout defaults.
        buddyDetail = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean

        buddyDetail?.let {
            ImageLoader.loadImage(it.avatarImgUrl, ivUser, R.mipmap.icon_default_head)
            tvName.text = it.buddyName
            tvPhome.text = SpUtil.getString("LOGIN_NAME")
            ImageLoader.loadImage(it.referenceQrCode, ivQrCode)
            tvBuddyNo.text = it.buddyNo
            // The badge uses the larger of the two grades, so buddyGrade 2 and yearBuddyGrade 3
            // show grade 3.
            ivGrade.setImageBitmap(GradeUtils.loadGradeBitmap(Math.max(it.buddyGrade, it.yearBuddyGrade), this))
        }

        // In night mode the background is dimmed to alpha 0.04; otherwise it is fully opaque.
        if (CommonUtil.isNightMode()) {
            ivCardBg.alpha = 0.04f
        } else {
            ivCardBg.alpha = 1f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_vcard)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.colorPrimary, false)
        // Runs after setContentView because it reads the synthetic view references.
        initView()
    }
}
