/*
 * Hosts a web page inside a screen with a title bar. Once static resources are ready, the page URL
 * is built from the configured base address plus a loans route carrying the stored BUDDY_NO. The
 * back button and EventBus events with value 0 both go through goBack, which walks back through
 * the web history first and finishes the activity when there is none. EventBus registration is
 * tied to the view's lifetime.
 */
package com.galbevo.card.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.galbevo.card.R
import com.galbevo.card.event.EventCode
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.commonbusiness.web.WebFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CardCenterFragment : BaseFragment<BasePresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registering here and unregistering in onDestroyView keeps the subscription paired with
        // each view instance.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.card_fragment_card_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //设置状态栏高度
        val statusHeight = DensityUtil.getStatusBarHeight()
        requireView().findViewById<View>(R.id.vStatus).layoutParams.height = statusHeight
        initViews(view)
        loadLoansWeb()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    var baseUrl: String? = null
    /**
     * Set only inside the static-resource callback, so goBack checks isInitialized before using
     * it.
     */
    private lateinit var webFragment: WebFragment
    private fun loadLoansWeb() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                baseUrl = config.newRsd?.svalue ?: ""
                val url = baseUrl + "#/loansIndex?buddyNo=" + SpUtil.getString("BUDDY_NO")
                // Skips the fragment transaction when the callback arrives while the fragment is
                // detached or has no view.
                if (!isAdded || view == null) return
                childFragmentManager.beginTransaction().apply {
                    // Each call replaces the web fragment in the container (a rebuilt view still
                    // holds the one restored with it) and points the field at the new one.
                    webFragment = WebFragment.newInstance(url)
                    replace(R.id.container, webFragment)
                }.commitAllowingStateLoss()
            }
        })
    }

    private fun initViews(view: View) {
        view.findViewById<View>(R.id.ll_back).setOnClickListener{ goBack() }
        view.findViewById<TextView>(R.id.tv_title).text = "贷款广场"
    }

    /**
     * 返回键的处理逻辑
     */
    fun goBack(){
        // Ignores back requests while the fragment is hidden, and also before the web fragment
        // exists.
        if(!isVisible){
            return
        }
        if (!::webFragment.isInitialized) {
            return
        }
        if (webFragment.canGoBack()) {
            webFragment.goBack()
        } else {
            activity?.finish()
        }
    }

    companion object {
        fun create(): CardCenterFragment = CardCenterFragment()
    }

    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventCode) {
        // Only value 0 is handled; any other event value is ignored.
        when (event.value) {
            0 -> {
                goBack()
            }
        }
    }
}
