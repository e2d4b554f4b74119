/*
 * Shows native ads from the NativeUnifiedAD SDK in a vertical list that scrolls one page at a
 * time. Creating the activity builds the list and requests up to five ads. The SDK callbacks pass
 * their result as a message to an inner Handler, which stores the ads and gives them to the
 * adapter, or shows a toast when none came. When ads arrive, the close button appears and a
 * product query is sent, and a successful reply posts ResultEvent(0) on the default EventBus.
 */
package com.galbevo.union.ui.task

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.union.R
import com.galbevo.union.adapter.ImageAdAdapter
import com.galbevo.union.event.ResultEvent
import com.galbevo.union.net.ApiManager
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_self_ad.*
import org.greenrobot.eventbus.EventBus

class SelfImageAdActivity : BaseActivity<BasePresenter>(), NativeADUnifiedListener {

    private lateinit var mAdManager: NativeUnifiedAD

    /**
     * Set only by the handler when ads arrive; while null, onResume and onDestroy skip their
     * loops.
     */
    private var adData: List<NativeUnifiedADData>? = null

    private var adapter: ImageAdAdapter? = null

    private var disposable: Disposable? = null

    /**
     * Handler() binds to the looper of the thread that builds the activity, so handleMessage runs
     * there.
     */
    private var handler: AdResultHandler = AdResultHandler()

    /**
     * Message codes shared by the SDK callbacks and the handler; handleMessage ignores any other
     * value.
     */
    private val adLoadedWhat = 1

    private val noAdWhat = 2

    fun initView() {
        rvList.layoutManager = LinearLayoutManager(this)
        // Makes each fling settle on a single item.
        PagerSnapHelper().attachToRecyclerView(rvList)
        adapter = ImageAdAdapter()
        rvList.adapter = adapter
        mAdManager = NativeUnifiedAD(this, "YOUR_PLACEMENT_ID", this)
        // Requests up to 5 ads; the outcome arrives through onADLoaded or onNoAD.
        mAdManager.loadData(5)
    }

    /**
     * A null or empty list is handled like onNoAD, so the no-ad toast shows in both cases.
     */
    override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
        if (null != ads && ads.size > 0) {
            closeView.visibility = View.VISIBLE
            // Sent once for each non-empty load, before the ads reach the adapter.
            loadProductInfo()
            val message = Message.obtain()
            message.what = this.adLoadedWhat
            message.obj = ads
            handler.sendMessage(message)
        } else {
            val message = Message.obtain()
            message.what = noAdWhat
            handler.sendMessage(message)
        }
    }

    override fun onNoAD(error: AdError?) {
        val message = Message.obtain()
        message.what = this.noAdWhat
        handler.sendMessage(message)
    }

    fun onClick(v: View) {
        if (v.id == R.id.closeView) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_ad)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (adData != null) {
            // Each stored ad object is released, even if it was never shown.
            for (data in adData!!) {
                data.destroy()
            }
        }
        if (null != disposable) {
            disposable!!.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        if (adData != null) {
            for (data in adData!!) {
                data.resume()
            }
        }
    }

    fun loadProductInfo() {
        val map = HashMap<String, Any>()
        map["productType"] = 10
        val observable = ApiManager.getBusinessApi().queryProductInfo(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(CommonInfoObserver())
    }

    inner class AdResultHandler : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == adLoadedWhat) {
                // Unchecked cast; the only sender of adLoadedWhat puts the SDK's list in obj.
                val list = (msg.obj as MutableList<NativeUnifiedADData>)
                adData = list
                adapter?.setNewData(list)
            } else if (msg.what == noAdWhat) {
                ToastUtil.showLong("暂无广告，稍后重试")
                // The close button is shown on failure too, so the user can leave.
                closeView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Nested, not inner, so it holds no reference to the activity; only a successful reply posts
     * the event.
     */
    private class CommonInfoObserver : BaseObserver<ResponseInfo<*>>() {
        override fun onNext(resp: ResponseInfo<*>) {
            if (resp.isSuccessResult) {
                EventBus.getDefault().post(ResultEvent(0))
            }
        }
    }
}
