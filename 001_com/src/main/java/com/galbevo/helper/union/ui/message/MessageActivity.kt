/*
 * Hosts one message list in a ViewPager and lets the user mark every message as read on the
 * server. onCreate sets the layout and status bar, then init fills the pager and builds the
 * confirm dialog. A click on ll_right only opens that dialog. Confirming it sends the request, and
 * a response posts UnionEvent(3) on EventBus, which MessageFragment handles by reloading its list.
 * Cancel just closes the dialog.
 */
package com.galbevo.helper.union.ui.message

import com.alibaba.android.arouter.facade.annotation.Route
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
import com.galbevo.helper.union.R
import com.galbevo.helper.union.event.UnionEvent
import com.galbevo.helper.union.net.UnionNetService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.helper_union_activity_message.*
import org.greenrobot.eventbus.EventBus

@Route(path = "/helperUnion/message")
class MessageActivity : BaseActivity<BasePresenter>() {

    /**
     * Pages that back the pager adapter. init fills this list once, before the adapter is
     * attached, so getCount reports one page.
     */
    private val fragments = arrayListOf<Fragment>()
    private lateinit var adapter: MessagePagerAdapter
    private lateinit var msgTipPopup: TipDialog

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 设置所用消息为已读
     */
    private fun initTipPopup() {
        // The dialog is created here from init, so onClick's ll_right branch depends on init
        // having run before it can touch this lateinit field.
        msgTipPopup = TipDialog(activityContext)
        msgTipPopup.setPopupGravity(Gravity.CENTER)
        msgTipPopup.setTipMsg(
            TipMsgBean().apply {
                tipContent = "确认将所有消息标为已读？"
            }
        )
        msgTipPopup.setClickListener(View.OnClickListener {
            when (it.id) {
                R.id.ll_cancel -> msgTipPopup.dismiss()
                R.id.ll_sure -> {
                    msgTipPopup.dismiss()
                    markAllAsRead()
                }
            }
        })
    }

    private fun markAllAsRead() {
        // The request carries an empty parameter map, but it is still wrapped by
        // EncryptedRequestBuilder like every other call.
        val map = hashMapOf<String, Any>()
        showLoading()
        UnionNetService.getApi().markAllMessagesRead(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(responseInfo: ResponseInfo<*>) {
                    hideLoading()
                    // Value 3 is the case MessageFragment.onMessageEvent reacts to by reloading.
                    // onError only hides the loading view, so a failed request posts nothing and
                    // the list stays as it was.
                    EventBus.getDefault().post(UnionEvent(3))
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                }
            })
    }

    private fun init() {
        fragments.addAll(listOf(MessageFragment.newFragment()))
        adapter = MessagePagerAdapter(supportFragmentManager)
        vp.adapter = adapter
        vp.offscreenPageLimit = 3

        initTipPopup()
    }

    inner class MessagePagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        /**
         * As an inner class, the adapter reads the activity's fragments list directly, so the page
         * count follows that list.
         */
        override fun getCount() = fragments.size

        override fun getPageTitle(position: Int): CharSequence {
            // Every page gets an empty title.
            return ""
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * Dispatches by view id: back closes the screen and the right-hand view opens the confirm
     * dialog. Any other id is ignored.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_back -> finish()
            R.id.ll_right -> msgTipPopup.showPopupWindow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_union_activity_message)
        setStatusBarColor2(R.color.common_bg_white, true)
        // init must come after setContentView, because it reaches vp through the layout's
        // synthetic view accessors.
        init()
    }
}
