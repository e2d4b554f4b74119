/*
 * Shows system and personal message lists as two tab pages, each a MessageFragment built for its
 * type. The mark-all-read link opens a confirmation dialog. Confirming sends one request with an
 * empty encrypted body, and only a successful reply posts the two ValueEvents.
 */
package com.galbevo.union.ui.main

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.union.R
import com.galbevo.union.event.ValueEvent
import com.galbevo.union.net.ApiManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.union_activity_message.*
import org.greenrobot.eventbus.EventBus

/**
 * 消息中心: system messages (type 0) and personal messages (type 1), and "mark all read", after
 * which both lists reload (ValueEvent 2 and 3).
 */
class MessageActivity : BaseActivity<BasePresenter>() {

    private val fragments = arrayListOf<Fragment>()
    private val titles = arrayOf("系统消息", "个人消息")
    /**
     * Set by initTipPopup inside init, which must run before the read-all link can be tapped.
     */
    private lateinit var msgTipPopup: TipDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.union_activity_message)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "消息中心")
        init()
    }

    private fun init() {
        fragments.addAll(listOf(MessageFragment.newInstance(0), MessageFragment.newInstance(1)))
        vp.adapter = MessagePagerAdapter(supportFragmentManager)
        // A limit of 2 keeps both pages created while the other one is shown, so switching tabs
        // does not rebuild a list.
        vp.offscreenPageLimit = 2
        tab.setViewPager(vp)
        initTipPopup()
        tvReadAll.setOnClickListener { msgTipPopup.showPopupWindow() }
    }

    /**
     * 设置所有消息为已读
     */
    private fun initTipPopup() {
        msgTipPopup = TipDialog(activityContext)
        msgTipPopup.setPopupGravity(Gravity.CENTER)
        msgTipPopup.setTipMsg(TipMsgBean().apply {
            tipContent = "确认将所有消息标为已读？"
        })
        msgTipPopup.setClickListener(View.OnClickListener {
            when (it.id) {
                // Both buttons dismiss the dialog, but only the sure button sends the request, and
                // only after the dialog has closed.
                R.id.ll_cancel -> msgTipPopup.dismiss()
                R.id.ll_sure -> {
                    msgTipPopup.dismiss()
                    markAllAsRead()
                }
            }
        })
    }

    private fun markAllAsRead() {
        // The loading indicator is hidden in both onNext and onError.
        showLoading()
        ApiManager.getBusinessApi().markAllMessageRead(EncryptedRequestBuilder.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                    override fun onNext(responseInfo: ResponseInfo<*>) {
                        hideLoading()
                        // A reply that is not a success only hides the loading indicator; no
                        // events are posted, so the lists keep their unread state.
                        if (responseInfo.isSuccessResult) {
                            EventBus.getDefault().post(ValueEvent(2))
                            EventBus.getDefault().post(ValueEvent(3))
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
    }

    inner class MessagePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * The count comes from fragments while titles are indexed by the same position, so the two
         * must stay the same length.
         */
        override fun getCount() = fragments.size

        override fun getPageTitle(position: Int): CharSequence = titles[position]

        override fun getItem(position: Int): Fragment = fragments[position]
    }
}
