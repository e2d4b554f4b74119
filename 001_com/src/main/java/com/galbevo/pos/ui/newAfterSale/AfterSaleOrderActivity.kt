/*
 * Hosts the after-sale order screen, which switches between two fragments in one container and
 * offers a share action that copies text to the clipboard. initFragments creates or recovers the
 * fragments. switchFragment hides the current one and shows or adds the target, while selectIndex
 * records which one is visible so back presses and saved state follow it. The share text combines
 * a static config value loaded asynchronously in initView with a cached buddy detail. Scan results
 * returned to this activity are posted again on EventBus for other components.
 */
package com.galbevo.pos.ui.newAfterSale

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.pos.R
import com.galbevo.pos.event.EventSlot
import com.huawei.hms.ml.scan.HmsScan
import org.greenrobot.eventbus.EventBus

class AfterSaleOrderActivity : BaseActivity<BasePresenter>() {

    var oneFragment: Fragment? = null
    var twoFragment: Fragment? = null
    var currentFragment: Fragment? = null

    var selectIndex = 0
    /**
     * Resolved on first use, once the activity has a Context.
     */
    val clipboard by lazy { getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
    fun copyToClipboard(text: String) {
        val clip = ClipData.newPlainText("text", text)
        clipboard.setPrimaryClip(clip)
        ToastUtil.showShort("复制成功")
    }

    /**
     * Null until StaticResourcesLoader calls back; sharing does nothing before then.
     */
    var shareInfo: StaticCommonBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_after_sale_order)
        setupNavigationBar(true, "售后工单")
        setStatusBarColor2(R.color.common_bg_white, true)
        // Fragments are set up before initView, and the layout must already be set because
        // initView looks up views.
        initFragments(savedInstanceState)
        initView()
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so initFragments can restore which fragment was showing.
        outState.putInt("selectIndex", selectIndex)
    }

    fun initFragments(bundle: Bundle?) {
        val ft = supportFragmentManager.beginTransaction()
        // On first launch only the first fragment is added. The second is created now but added to
        // fcMain the first time switchFragment targets it.
        if (bundle == null) {
            oneFragment = AfterSaleOrderOneFragment.newInstance()
            twoFragment = AfterSaleOrderTwoFragment.newInstance()
            currentFragment = oneFragment
            ft.add(R.id.fcMain, oneFragment!!, AfterSaleOrderOneFragment::class.java.name)
            ft.commit()
        } else {
            // After recreation the manager already holds any added fragments, found by their
            // class-name tags; a fragment that was never added is simply created again.
            oneFragment = supportFragmentManager.findFragmentByTag(AfterSaleOrderOneFragment::class.java.name)
            if (oneFragment == null) {
                oneFragment = AfterSaleOrderOneFragment.newInstance()
            }
            twoFragment = supportFragmentManager.findFragmentByTag(AfterSaleOrderTwoFragment::class.java.name)
            if (twoFragment == null) {
                twoFragment = AfterSaleOrderTwoFragment.newInstance()
            }
            selectIndex = bundle.getInt("selectIndex", 0)
            // Index 1 maps to the second fragment, anything else to the first.
            currentFragment = if (selectIndex == 1) twoFragment else oneFragment
        }
    }

    fun showFragmentTwo(bundle: Bundle?) {
        // The share action is hidden while the second fragment shows, and showFragmentOne makes it
        // visible again.
        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        selectIndex = 1
        switchFragment(currentFragment!!, twoFragment!!)
        if (bundle != null) {
            (twoFragment!! as AfterSaleOrderTwoFragment).loadArguments(bundle)
        }
    }

    fun showFragmentOne(bundle: Bundle? = null) {
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        selectIndex = 0
        switchFragment(currentFragment!!, oneFragment!!)

    }

    fun switchFragment(from: Fragment, to: Fragment) {
        val toTag = to.javaClass.name
        // Switching to the fragment that is already current does nothing, so repeated calls don't
        // stack transactions.
        if (currentFragment != to) {
            currentFragment = to
            val ft = supportFragmentManager.beginTransaction()
            // A fragment not yet in the manager is added under its class name, the same tag
            // initFragments searches for after recreation.
            if (!to.isAdded) {
                ft.hide(from).add(R.id.fcMain, to, toTag).commit()
            } else {
                ft.hide(from).show(to).commit()
            }
        }
    }

    fun initView() {
        val rightText = findViewById<TextView>(R.id.tv_right)
        val drawable = getDrawable(R.drawable.common_ic_share)
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its intrinsic
        // size first or the icon would not appear.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        rightText.setCompoundDrawables(drawable, null, null, null)
        rightText.text = "分享商户填写"
        rightText.setTextColor(ContextCompat.getColor(this, R.color.common_blue))
        rightText.visibility = View.VISIBLE
        val rightLl: View = findViewById(R.id.ll_right)
        // The cached buddy detail is read once here, and the listener keeps that value.
        val buddyDetail = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?

        rightLl.setOnClickListener(ShareClickListener(buddyDetail, this))
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(staticConfig: StaticCommonConfig) {
                shareInfo = staticConfig.salesApply
            }
        })
    }

    class ShareClickListener(
        val buddyDetail: BuddydetailBean?,
        val activity: AfterSaleOrderActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // If either value is missing, the click ends silently. A null svalue becomes empty, so
            // for svalue X and buddyNo 7 the copied text is "X?buddyNo=7".
            val shareContent = activity.shareInfo ?: return
            val detail = buddyDetail ?: return
            activity.copyToClipboard("${shareContent.svalue ?: ""}?buddyNo=${detail.buddyNo}")
        }
    }

    override fun onBackPressed() {
        // Back from the second fragment returns to the first instead of closing the screen.
        if (selectIndex == 1) {
            showFragmentOne()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 with RESULT_OK is handled; a missing extra or result posts an
        // empty string.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // 扫码成功，获取扫描结果
            val hmsScan = data?.getParcelableExtra<HmsScan>("SCAN_RESULT")
            val result = hmsScan?.showResult ?: ""
            // 发送扫描结果事件
            EventBus.getDefault().post(EventSlot(0).apply { payload = result })
        }
    }
}
