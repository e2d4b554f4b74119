/*
 * Hosts three selection modes for unbound cards as pages of a tabbed pager, each page built with
 * the same productType, and opens the transfer record screen from a link.
 */
package com.galbevo.jinlicard.ui.unbind

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.ui.transferRecord.TransferRecordActivity

import kotlinx.android.synthetic.main.jinli_activity_machine_un_bind_new.*

import org.jetbrains.anko.startActivity

/**
 * 未绑定机具
 */
class MachineUnBindNewActivity : BaseActivity<BasePresenter>() {

    private val tabTitles: Array<String> = arrayOf("逐张选择", "整箱选择", "号段选择")
    private val fragments = ArrayList<Fragment>()

    /**
     * Passed unchanged to every page's newInstance.
     */
    private var productType: Int = 90

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jinli_activity_machine_un_bind_new)
        setupNavigationBar(true, "未绑定")
        setStatusBarColor2(R.color.white, true)
        initView()
    }

    private fun initView() {
        // Fragments are added in tabTitles order, one per title, so tab i shows fragments[i]. A
        // title with no branch of its own falls to else and gets a SinglesSelectFragment.
        tabTitles.forEach {
            when (it) {
                "逐台选择" -> fragments.add(SinglesSelectFragment.newInstance(productType))
                "整箱选择" -> fragments.add(BoxSelectFragment.newInstance(productType))
                "号段选择" -> fragments.add(StartEndSelectFragment.newInstance(productType))
                else -> fragments.add(SinglesSelectFragment.newInstance(productType))
            }
        }
        tab.setViewPager(vp, tabTitles, this, fragments)
        // Opens on the first tab.
        tab.currentTab = 0

        llRecord.setOnClickListener {
            startActivity<TransferRecordActivity>()
        }
    }
}
