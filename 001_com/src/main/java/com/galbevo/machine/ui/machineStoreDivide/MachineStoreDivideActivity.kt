/*
 * Hosts a two-tab screen whose pages are built with the productType from the launching Intent, and
 * relays scan results back to those pages. onCreate reads productType before initView, so both
 * fragments get it as an argument. onActivityResult turns a successful scan into a
 * MachineStoreDivideEvent posted on EventBus, and the pages react to it there.
 */
package com.galbevo.machine.ui.machineStoreDivide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.machine.R
import com.galbevo.machine.event.MachineStoreDivideEvent
import com.huawei.hms.ml.scan.HmsScan
import kotlinx.android.synthetic.main.machine_activity_machine_store_divide.*
import org.greenrobot.eventbus.EventBus

class MachineStoreDivideActivity:BaseActivity<BasePresenter>() {

    var productType =0
    val tabTitles = arrayOf("逐台选择", "号段选择")
    val fragments = arrayListOf<Fragment>()

    /**
     * Fragments are added in the same order as tabTitles, so index 0 is the SinglesSelectFragment
     * page and index 1 the StartEndSelectFragment page when both lists go to setViewPager.
     */
    fun initView() {
        for (title in tabTitles) {
            fragments.add(when (title) {
                "逐台选择" -> SinglesSelectFragment.newInstance(productType)
                "号段选择" -> StartEndSelectFragment.createInstance(productType)
                else -> {
                    SinglesSelectFragment.newInstance(productType)
                }
            })
        }
        tab.setViewPager(vp, tabTitles, this, fragments)
        tab.setCurrentTab(0)
        llRecord.setOnClickListener { startActivity(Intent(this, DivideDetailActivity::class.java)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_machine_store_divide)
        // Must run before initView, because each fragment copies productType into its arguments
        // when created; a missing extra gives 0.
        productType = intent.getIntExtra("productType", 0)
        setupNavigationBar(true, "分仓调拨")
        setStatusBarColor2(R.color.white, true)
        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var machineNo = ""
        // 扫码结果通过事件分发给子页面
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            // The two request codes differ only in the event type: 1003 posts SINGLE_REGISTER and
            // 1004 posts GET_END, and a missing Intent or scan result still posts, with an empty
            // machine number.
            val scan = data?.getParcelableExtra("SCAN_RESULT") as HmsScan?
            machineNo = scan?.showResult ?: ""
            EventBus.getDefault().post(MachineStoreDivideEvent(MachineStoreDivideEvent.SINGLE_REGISTER,
                machineNo
            ))
        }
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            val scan = data?.getParcelableExtra("SCAN_RESULT") as HmsScan?
            machineNo = scan?.showResult ?: ""
            EventBus.getDefault().post(
                MachineStoreDivideEvent(
                    MachineStoreDivideEvent.GET_END,
                    machineNo
                )
            )
        }
    }
}
