/*
 * Shows one feedback entry passed in the intent under feedback: its update time, content and
 * reply, plus a status label whose text and color depend on whether a reply exists.
 */
package com.galbevo.union.ui.my

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.union.R
import com.galbevo.union.entity.FeedbackBean
import kotlinx.android.synthetic.main.activity_feedback_detail.*

/**
 * 反馈详情
 */
class FeedBackDetailActivity : BaseActivity<BasePresenter>() {

    private var feedback: FeedbackBean? = null

    private fun init() {
        // The non-null cast throws if the extra is missing or is not a FeedbackBean.
        feedback = intent.getSerializableExtra("feedback") as FeedbackBean
        tvTime.text = feedback?.updateTime
        // TextUtils.isEmpty treats a null and an empty replyMsg alike, and either one selects the
        // first status style.
        if (TextUtils.isEmpty(feedback?.replyMsg)) {
            tvStatus.text = ""
            tvStatus.setTextColor(Color.parseColor(""))
        } else {
            tvStatus.text = ""
            tvStatus.setTextColor(Color.parseColor(""))
        }
        tvFeeback.text = feedback?.content
        tvReply.text = feedback?.replyMsg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_detail)
        setStatusBarColor2(R.color.color_all_bg, true)
        setupNavigationBar(true, "")
        init()
    }
}
