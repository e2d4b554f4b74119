/*
 * Hosts a web page in a child WebFragment below a custom title bar with back and right-hand
 * buttons. The page URL needs values from the static resources config, so the child fragment is
 * created only when the loader callback fires. Back navigation from the title bar or an EventBus
 * EventCode of 0 steps back through the web history, or finishes the activity when there is none.
 * The fragment is subscribed to EventBus only while its view exists.
 */
package com.galbevo.card.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galbevo.card.R
import com.galbevo.card.event.EventCode
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.commonbusiness.web.WebFragment
import kotlinx.android.synthetic.main.card_fragment_card_square.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor

class CardSquareFragment() : BaseFragment<BasePresenter>() {

    /**
     * Assigned only in the loader callback, so goBack checks isInitialized before using it.
     */
    private lateinit var mWebFragment: WebFragment

    /**
     * Base address from the newRsd config entry, or empty when that entry is missing.
     */
    var baseUrl: String? = null

    override fun onCreate(bundle : Bundle?) {
        super.onCreate(bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration here is paired with unregistration in onDestroyView, so events are received
        // only while the view exists.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.card_fragment_card_square, container, false)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bean: EventCode) {
        // Only a value of 0 triggers back navigation; a null or any other value is ignored.
        bean.value?.also {
            if (it == 0){
                goBack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val statusHeight = DensityUtil.getStatusBarHeight()
        vStatus.layoutParams.height = statusHeight

        initTitleBar(view)

        loadWebFragment()
    }

    fun goBack(){
        // A fragment that is not visible ignores back requests entirely, touching neither the web
        // history nor the activity.
        if (!isVisible) return
        // the web page is created only after the static resources arrive
        if (!::mWebFragment.isInitialized) return
        // Web history is consumed first; the host activity is finished only when the page cannot
        // go back.
        if (mWebFragment.canGoBack()){
            mWebFragment.goBack()
        }else{
            activity?.finish()
        }
    }

    private fun loadWebFragment() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                baseUrl = config.newRsd?.svalue ?: ""
                // The URL is the base address, then the hclmIndex route, then a buddyNo parameter
                // read from SpUtil under the "BUDDY_NO" key.
                val url = baseUrl + "#/hclmIndex?buddyNo=" + SpUtil.getString("BUDDY_NO")
                // The callback can arrive after the fragment is detached or its view is destroyed,
                // and R.id.container lives in that view, so the transaction is skipped.
                if (!isAdded || view == null) return
                childFragmentManager.beginTransaction().apply {
                    mWebFragment = WebFragment.newInstance(url)
                    replace(R.id.container,mWebFragment)
                }.commitAllowingStateLoss()
            }
        })
    }

    fun initTitleBar(view: View) {
        view.findViewById<View>(R.id.ll_back).setOnClickListener(View.OnClickListener { goBack() })
        view.findViewById<TextView>(R.id.tv_right).apply {
            visibility = View.VISIBLE
            text = "办卡中心"
            setTextColor(ContextCompat.getColor(requireContext(), R.color.common_blue))
            val drawable = resources.getDrawable(R.drawable.card_ic_card_center_icon, null)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)//必须设置图片大小,否则不显示
            setCompoundDrawables(drawable, null, null, null)
            // The dimension is read in pixels and truncated to an int for the padding.
            compoundDrawablePadding = resources.getDimension(R.dimen.dp_5).toInt()
        }
        view.findViewById<View>(R.id.ll_right).setOnClickListener(View.OnClickListener {
            // Opens CardCenterActivity with an intent built from the host activity.
            startActivity(activity?.intentFor<CardCenterActivity>())
        })
        view.findViewById<TextView>(R.id.tv_title).apply {
            text = "办卡广场"
        }
    }

    companion object {
        fun newInstance(): CardSquareFragment {
            return CardSquareFragment()
        }
    }

}
