/*
 * Shows the name, number and mobile of the user's parent buddy, read from the buddy detail held in
 * the application cache with no network call. Tapping the mobile number dials it.
 */
package com.galbevo.union.ui.main

import android.os.Bundle
import android.text.TextUtils
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.union.R
import kotlinx.android.synthetic.main.union_activity_boss_msg.*

/**
 * 老板信息: the partner the user belongs to (parent buddy), from the cached buddy detail; the phone
 * number dials.
 */
class BossMsgActivity : BaseActivity<BasePresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.union_activity_boss_msg)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "老板信息")
        // A missing cache entry gives null here, and every field then shows empty text instead of
        // failing.
        val bean = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?
        tvBossName.text = bean?.parentBuddyName ?: ""
        tvBossNo.text = bean?.parentBuddyNo ?: ""
        tvBossPhone.text = bean?.parentBuddyMobile ?: ""
        tvBossPhone.setOnClickListener {
            // The number is read from the bean again on each click; a null bean or an empty mobile
            // does nothing, so CommonUtil.dial only ever gets a non-empty number.
            val phone = bean?.parentBuddyMobile
            if (!TextUtils.isEmpty(phone)) {
                CommonUtil.dial(phone, this)
            }
        }
    }
}
