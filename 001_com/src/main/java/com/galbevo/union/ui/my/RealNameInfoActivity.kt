/*
 * Shows a buddy's real-name details and whether the image check is complete, with a button to
 * start verification when it is not. The data arrives only through a sticky EventBus event.
 * onMessageEvent stores the bean and renders it, and init renders whatever is stored at that
 * moment.
 */
package com.galbevo.union.ui.my

import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.union.R
import kotlinx.android.synthetic.main.activity_real_name_info.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor

class RealNameInfoActivity : BaseActivity<BasePresenter>() {

    /**
     * Holds the last bean from onMessageEvent and is null until one arrives.
     */
    private var buddyDetail: BuddydetailBean? = null

    private fun showInfo(buddyDetail: BuddydetailBean?) {
        // Each chain ends in toString(), so a null bean or null field shows the text "null" rather
        // than throwing.
        tvName.text = buddyDetail?.buddyName.toString()
        tvPhone.text = buddyDetail?.loginName.toString()
        tvIdNo.text = buddyDetail?.idCardNo.toString()
        tvCardNo.text = buddyDetail?.settleBankCardNo.toString()
        // Only 0 and 1 change visibility. Any other value, null included, leaves the three views
        // as they already are.
        val auth = buddyDetail?.authImagCheckFlag
        if (auth == 0) {
            tvNoComplete.visibility = View.VISIBLE
            btNoComplete.visibility = View.VISIBLE
            tvComplete.visibility = View.GONE
        } else if (auth == 1) {
            tvNoComplete.visibility = View.GONE
            btNoComplete.visibility = View.GONE
            tvComplete.visibility = View.VISIBLE
        }
    }

    fun init() {
        showInfo(buddyDetail)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the subscriber is sticky, registering delivers the most recently posted
        // BuddydetailBean at once, not only later posts.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_real_name_info)
        setStatusBarColor2(R.color.c_ffffff, true)
        setupNavigationBar(true, "")
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 接受账户详情刷新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(bean: BuddydetailBean) {
        // The subscriber runs on the main thread, so it can update the views directly.
        buddyDetail = bean
        showInfo(bean)
    }

    fun onClick(v: View) {
        when (v.id) {
            // Only this id is handled, and any other clicked view is ignored.
            R.id.btNoComplete -> {
                startActivity(intentFor<VerifyRealNameActivity>())
            }
        }
    }
}
