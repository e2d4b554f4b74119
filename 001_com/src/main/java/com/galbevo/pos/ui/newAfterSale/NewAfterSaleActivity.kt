/*
 * Shows a four-tab pager of after-sale fragments with a serial-number search field, a barcode
 * scanner and a filter popup. A search is broadcast over EventBus as an EventMessage with code 0
 * that carries the current filter map and the trimmed field text. A separate first-page list
 * request is made only to read processSum for the approval badge. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, and refreshes the badge or search again when
 * an EventSlot arrives with code 1 or 2.
 */
package com.galbevo.pos.ui.newAfterSale

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbase.widget.popup.PermissionTipHelper
import com.galbevo.commonbase.widget.popup.PrivacyAgreementPopup
import com.galbevo.pos.R
import com.galbevo.pos.entity.NewAfterSaleBean
import com.galbevo.pos.entity.ApprovalPagingBean
import com.galbevo.pos.event.EventMessage
import com.galbevo.pos.event.EventSlot
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.AfterSaleFilterPopup
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * ARouter registers the activity under this path, so it can be opened by route string instead of
 * by class.
 */
@Route(path = "/pos/newAfterSale/newAfterSale")
class NewAfterSaleActivity : BaseActivity<BasePresenter>(), View.OnClickListener {
    /**
     * A var because updateTabTitles replaces it; its size at initView time fixes how many
     * fragments are created, and getPageTitle reads it.
     */
    private var tabTitles: Array<String> = arrayOf("全部", "处理中", "已驳回", "已完成")
    /**
     * Lazy, so supportFragmentManager is first read when initView sets the adapter, after
     * setContentView.
     */
    private val pagerAdapter by lazy {
        AfterSalePagerAdapter(supportFragmentManager)
    }
    /**
     * Stays null until the filter popup's callback first fires, so earlier searches send a null
     * payload.
     */
    private var filterParams: HashMap<String, Any>? = null
    private val filterPopup by lazy { AfterSaleFilterPopup(this) }
    private var tipPopup: PrivacyAgreementPopup? = null
    private val fragments: ArrayList<Fragment> = arrayListOf()
    private var rxPermissions: RxPermissions = RxPermissions(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus registration comes before initView, and onDestroy must undo it, or the bus
        // keeps a reference to a destroyed activity.
        setContentView(R.layout.pos_activity_new_after_sale)
        EventBus.getDefault().register(this)
        setupNavigationBar(true, "售后换新")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_right).apply {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
            // size is set first.
            val drawable = getDrawable(R.drawable.common_ic_add2)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            setCompoundDrawables(drawable, null, null, null)
            text = "售后工单"
            visibility = View.VISIBLE
        }
        findViewById<View>(R.id.ll_right).setOnClickListener {
            startActivity<AfterSaleOrderActivity>()
        }
        // The keyboard is hidden after any editor action, but only the search action posts a
        // search; returning false lets the default IME handling run as well.
        findViewById<EditText>(R.id.etSnNo).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                postSearchEvent()
            }
            hideKeyboard(this)
            false
        }
        // One fragment per title, created with its tab index, so fragments[i] lines up with
        // tabTitles[i].
        tabTitles.forEachIndexed { index, _ ->
            fragments.add(NewAfterSaleFragment.newInstance(index))
        }
        findViewById<ViewPager>(R.id.vp).adapter = pagerAdapter
        findViewById<SlidingTabLayout>(R.id.tab).setViewPager(findViewById(R.id.vp))
        // With four pages, a limit of 3 keeps every page alive, so switching tabs never recreates
        // a fragment.
        findViewById<ViewPager>(R.id.vp).offscreenPageLimit = 3
        loadProcessSum()
    }

    private fun loadProcessSum() {
        // Only the first page of 10 with orderStatus 0 is asked for, because only processSum from
        // the response is used; the returned items are ignored.
        val hashMap = HashMap<String, Any>()
        hashMap["pageIndex"] = 1
        hashMap["pageSize"] = 10
        hashMap["orderStatus"] = 0
        val request = EncryptedRequestBuilder.buildRequestBody(hashMap)
        val observable = PosApiProvider.getApi().queryWorkOrderList(request)
        observable.request(this, object : BaseObserver<ResponseInfo<ApprovalPagingBean<NewAfterSaleBean>>>() {
            override fun onNext(t: ResponseInfo<ApprovalPagingBean<NewAfterSaleBean>>) {
                if (t.isSuccessResult()) {
                    updateApproveBadge(t.data.processSum.toString())
                }
            }

            // Errors are swallowed, so the badge keeps whatever it showed before.
            override fun onError(e: Throwable) {
            }
        })
    }

    /**
     * Inner so it can read the activity's fragments and tabTitles directly instead of holding
     * copies.
     */
    inner class AfterSalePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }

    /**
     * 发送搜索事件
     */
    private fun postSearchEvent() {
        // Code 0 marks a search message; the text is trimmed, so "  AB12 " is sent as "AB12".
        val eventMessage = EventMessage(0).apply {
            payload = filterParams
            setMessage(findViewById<EditText>(R.id.etSnNo).text.toString().trim())
        }
        EventBus.getDefault().post(eventMessage)
    }

    /**
     * 更新审批角标
     */
    private fun updateApproveBadge(value: String) {
        // For value "3" the badge reads the label plus "3" and is shown; for "0" it is hidden;
        // value must parse as an Int.
        findViewById<HcTextView>(R.id.tvWaitApprove).apply {
            text = "待审批$value"
            if (value.toInt() > 0) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Only relabels the existing tab views; the number of fragments and pages stays as it was set
     * in initView.
     */
    fun updateTabTitles(titles: Array<String>) {
        tabTitles = titles
        for (index in tabTitles.indices) {
            findViewById<SlidingTabLayout>(R.id.tab).getTitleView(index).apply {
                text = tabTitles[index]
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 100 is the request code passed to ScanUtil.startScan below; a cancelled scan leaves
            // the field unchanged.
            100 -> {
                if (RESULT_OK == resultCode) {
                    val hmsScan = data?.getParcelableExtra<HmsScan>(ScanUtil.RESULT)
                    // A successful result without a scan object clears the field to an empty
                    // string and still posts a search.
                    val content = hmsScan?.showResult ?: ""
                    findViewById<EditText>(R.id.etSnNo).setText(content)
                    postSearchEvent()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llApprove -> {
                startActivity<ApproveWorkOrderActivity>()
            }
            R.id.ivScan -> {
                // The stored flag drives three paths: "1" scans at once, "2" shows the permission
                // tip once and moves the flag to "3", and any other value, including unset or "3",
                // shows the privacy popup again.
                if (SpUtil.getString("PERMISSION_PRIVACY_2") == "1") {
                    ScanUtil.startScan(this, 100, null)
                } else if (SpUtil.getString("PERMISSION_PRIVACY_2") == "2") {
                    PermissionTipHelper.showPermissionTip(this)
                    SpUtil.putString("PERMISSION_PRIVACY_2", "3")
                } else {
                    tipPopup = PrivacyAgreementPopup(this).apply {
                        showPermissionText(3)
                    }
                    tipPopup?.callback = {
                        if (it) {
                            // The flag is written only after the permission result arrives, so
                            // declining the popup (it false) leaves the flag unchanged and the
                            // popup reappears on the next tap.
                            // From Android 13 the storage write permission is never granted, so
                            // only the camera is asked for there.
                            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                arrayOf(Manifest.permission.CAMERA)
                            else
                                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            // RxPermissions emits one combined result, which is true only when
                            // every permission asked for is granted.
                            rxPermissions.request(*permissions).subscribe { granted ->
                                if (granted) {
                                    SpUtil.putString("PERMISSION_PRIVACY_2", "1")
                                    ScanUtil.startScan(this, 100, null)
                                } else {
                                    // Storing "2" makes the next tap show the permission tip
                                    // instead of the popup.
                                    SpUtil.putString("PERMISSION_PRIVACY_2", "2")
                                    showToast("请授权后再次扫码")
                                }
                            }
                        }
                    }
                }
            }
            R.id.tvFilter -> {
                hideKeyboard(this)
                // Setting the callback also shows the popup; later calls replace the earlier
                // callback.
                filterPopup.setFilterCallback { params ->
                    filterParams = params
                    postSearchEvent()
                }
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters what onCreate registered, so no further events reach this finished activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the handler changes the tab and starts UI-bound
     * requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventSlot) {
        when (event.code) {
            // Code 1 moves to the first tab, repeats the search with the current text and filters,
            // and refreshes the badge; code 2 only refreshes the badge.
            1 -> {
                findViewById<SlidingTabLayout>(R.id.tab).currentTab = 0
                postSearchEvent()
                loadProcessSum()
            }
            2 -> loadProcessSum()
        }
    }
}
