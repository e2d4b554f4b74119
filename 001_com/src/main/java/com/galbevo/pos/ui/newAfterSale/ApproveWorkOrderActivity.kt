/*
 * Shows work orders awaiting approval in four tabbed pages, each an ApproveWorkOrderFragment
 * created with its tab index. Typed search text, a scan with request code 100 and filter popup
 * choices all end in postSearchEvent, which posts EventMessage(1) carrying the filter map and the
 * trimmed serial text. A scan result with request code 300 is posted instead as EventMessage(2)
 * with the raw text. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy. While registered, an EventCount of 0 resets to the first tab, searches again and
 * posts EventSlot(2).
 */
package com.galbevo.pos.ui.newAfterSale

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.pos.R
import com.galbevo.pos.event.EventCount
import com.galbevo.pos.event.EventMessage
import com.galbevo.pos.event.EventSlot
import com.galbevo.pos.widget.AfterSaleFilterPopup
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.pos_activity_approve_work_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApproveWorkOrderActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    /**
     * Stays null until the filter popup reports a selection, and is posted as the search payload
     * exactly as received.
     */
    private var filterParams: HashMap<String, Any>? = null
    private val pagerAdapter: OrderPagerAdapter by lazy { OrderPagerAdapter(supportFragmentManager) }
    private val fragments = arrayListOf<Fragment>()
    private var tabTitles = arrayOf("全部", "待审批", "已驳回", "已审批")
    /**
     * Created when the activity is constructed, bound to this activity, and used only for the scan
     * permission request.
     */
    private var rxPermissions = RxPermissions(this)
    private val filterPopup by lazy { AfterSaleFilterPopup(this) }

    private fun postSearchEvent() {
        EventBus.getDefault().post(EventMessage(1).apply { payload = filterParams; setMessage(etSnNo.text.toString().trim()) })
    }

    /**
     * Replaces the stored titles, which getPageTitle also reads, and rewrites each tab's title
     * view by index.
     */
    fun updateTabTitles(titles: Array<String>) {
        tabTitles = titles
        var i = 0
        val size = tabTitles.size
        while (i < size) {
            tab.getTitleView(i).text = tabTitles[i]
            i++
        }
    }



    private fun initView() {
        // The keyboard is hidden after any editor action, but a search is posted only for
        // IME_ACTION_SEARCH. Returning false leaves the action unconsumed.
        etSnNo.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                postSearchEvent()
            }
            hideKeyboard(this)
            false
        }
        // Creates one page per title, passing its index. With the four default titles this makes
        // pages 0 to 3.
        var i = 0
        tabTitles.let {
            val size = it.size
            while (i < size) {
                fragments.add(ApproveWorkOrderFragment.newInstance(i))
                i++
            }
        }

        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        // With four pages, a limit of 3 keeps every page retained whichever tab is shown.
        vp.offscreenPageLimit = 3
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            //扫码结果
            requestCode == 100 && resultCode == Activity.RESULT_OK -> {
                var result = ""
                data?.run {
                    // Missing data or a missing scan object yields an empty string, and for code
                    // 100 that still clears the box and posts a search.
                    result = (this.getParcelableExtra(ScanUtil.RESULT) as HmsScan?)?.showResult ?: ""
                }
                etSnNo.setText(result)
                postSearchEvent()
            }


            requestCode == 300 && resultCode == Activity.RESULT_OK -> {
                var result = ""
                data?.run {
                    result = (this.getParcelableExtra(ScanUtil.RESULT) as HmsScan?)?.showResult ?: ""
                }
                // Code 300 results skip the search box and travel only as the payload of
                // EventMessage(2).
                EventBus.getDefault().post(EventMessage(2).apply { payload = result })
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivScan -> {
                // The scan starts only when every requested permission is granted; from Android 13
                // the storage write permission is never granted, so only the camera is asked there.
                val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    arrayOf(android.Manifest.permission.CAMERA)
                else
                    arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                rxPermissions.request(*permissions)
                        .subscribe {
                            when {
                                it -> ScanUtil.startScan(this@ApproveWorkOrderActivity, 100, null)
                                else -> showToast("请授权后扫码")
                            }
                        }
            }

            R.id.tvFilter -> {
                hideKeyboard(this)
                // Registers the callback: each selection stores the new filter map and immediately
                // posts a search with it.
                filterPopup.setFilterCallback {
                    filterParams = it
                    postSearchEvent()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_approve_work_order)
        EventBus.getDefault().register(this)
        setupNavigationBar(true, "我审批的工单")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventCount) {
        // Only a count of 0 is handled; every other count is ignored.
        when (event.count) {
            0 //刷新列表
            -> {
                tab.setCurrentTab(0)
                postSearchEvent()
                EventBus.getDefault().post(EventSlot(2))
            }
        }
    }

    /**
     * Serves pages and titles straight from the activity's fragments list and tabTitles array, so
     * both must stay the same length.
     */
    inner class OrderPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }
    }


}
