/*
 * Shows records in tabs, with one TransferSelfRecordFragment for each product title, plus a search
 * box, a camera scan and a popup that jumps to a tab. init builds one fragment for each title and
 * gives it a product type code chosen by tab index. It then hands the fragments to a pager
 * adapter, which the tab strip follows. A search is pushed to every fragment so all tabs filter at
 * once, whether it is submitted from the keyboard or filled from a scan result. The popup reports
 * the chosen index back through onItemSelected, which moves the pager.
 */
package com.galbevo.helper.machine.ui.record

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.widget.CommonSelectPopup
import com.galbevo.helper.machine.R
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.helper_machine_activity_transfer_self_record.*

@Route(path = "/helperMachine/transferSelfRecord")
class TransferSelfRecordActivity : BaseActivity<BasePresenter>(), CommonSelectPopup.OnSelectListener {

    // Order matters here: a title's index is its pager position, its popup index and the key of
    // the switch in init that picks its product type code.
    private val tabTitles = listOf(
        "全部",
        "兔飞猛进大POS",
        "兔飞猛进电签",
        "2022大POS",
        "2022电签POS",
        "商务通电签POS",
        "商务通MPOS",
        "快闪刷大POS",
        "畅享版电签POS",
        "快闪刷电签POS",
        "超级MPOS",
        "快钱大POS",
        "青春版MPOS",
        "云POS",
        "快钱MPOS"
    )

    // Created in init; it reports the picked title index to onItemSelected.
    lateinit var mCommonSelectPopup: CommonSelectPopup
    // Holds one fragment for each title, in title order. It is filled in init before the adapter
    // is created, because the adapter reads this list.
    private lateinit var mFragmentSelves: MutableList<TransferSelfRecordFragment>
    private lateinit var mAdapter: SelfRecordPagerAdapter

    // Asks for the camera permission first. Only when it is granted does this open the scan route
    // with request code 100, whose result arrives in onActivityResult.
    private fun scanQrCode() {
        RxPermissions(this)
            .request(Manifest.permission.CAMERA)
            .subscribe { granted ->
                if (granted) {
                    ARouter.getInstance()
                        .build("/hclm/scan")
                        .navigation(this, 100)
                } else {
                    showToast("没有相机权限")
                }
            }
    }

    // Must run after setContentView, because it reaches vp, tab and etSearch from the layout.
    private fun init() {
        mCommonSelectPopup = CommonSelectPopup(this)
        mCommonSelectPopup.setData(tabTitles)
        mCommonSelectPopup.listener = this

        mFragmentSelves = ArrayList()
        val size = tabTitles.size
        for (i in 0 until size) {
            // -1 means "no filter": the fragment then leaves productType out of the request
            // (index 0, "全部").
            var productType = -1
            // Example: i = 3 gives 65. An index with no branch, here only 0, keeps -1.
            when (i) {
                1 -> productType = 85   //兔飞猛进大POS
                2 -> productType = 80         //兔飞猛进电签
                3 -> productType = 65             //2022大POS
                4 -> productType = 60             //2022电签POS
                5 -> productType = 55             //商务通电签POS
                6 -> productType = 50             //商务通MPOS
                7 -> productType = 45             //快闪刷大POS
                8 -> productType = 40            //畅享版电签POS
                9 -> productType = 35             //快闪刷电签POS
                10 -> productType = 25        //超级MPOS
                11 -> productType = 20            //快钱大POS
                12 -> productType = 15        //青春版MPOS
                13 -> productType = 30            //云POS
                14 -> productType = 10            //快钱MPOS
            }
            // After recreation the pager reattaches the restored fragment for this position, so that
            // instance is reused here when present.
            mFragmentSelves.add((supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:$i") as? TransferSelfRecordFragment)
                    ?: TransferSelfRecordFragment.Factory.newInstance(productType))
        }
        // Created only after the list is full, because getCount and getItem read mFragmentSelves.
        mAdapter = SelfRecordPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        // Keeps up to three pages on each side of the current one alive, so those fragments keep
        // their loaded lists while off screen.
        vp.offscreenPageLimit = 3
        setListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handles the scan started with code 100 that finished with OK. Its "result" extra
        // fills the search box, the cursor moves to the end of the text, and every fragment
        // searches with it.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("result").let {
                etSearch.setText(it)
                etSearch.setSelection(it!!.length)
                mFragmentSelves.forEach { f ->
                    f.searchRecords(etSearch.text.toString())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_machine_activity_transfer_self_record)
        setupNavigationBar(true, "回拨记录")
        setStatusBarColor2(R.color.common_nav_black, true)
        init()
    }

    fun onClick(v: View) {
        // Only the scan and classify icons are handled; any other view id does nothing.
        when (v.id) {
            R.id.ivScan -> scanQrCode()
            R.id.ivClassify -> mCommonSelectPopup.showPopupWindow()
        }
    }

    private fun setListener() {
        // Only the search action runs a search. Returning false leaves the event unhandled, so the
        // editor's default handling still happens.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mFragmentSelves.forEach { f ->
                    f.searchRecords(etSearch.text.toString())
                }
            }
            return@setOnEditorActionListener false
        }
    }

    // Serves the fragments built in init by position and gives each tab the title at the same
    // index.
    inner class SelfRecordPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(pos: Int): Fragment {
            return mFragmentSelves[pos]
        }

        override fun getCount(): Int {
            return mFragmentSelves.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }

    // Called by the popup with the index of the chosen title, which is also the pager position.
    override fun onItemSelected(pos: Int) {
        vp.currentItem = pos
    }
}
