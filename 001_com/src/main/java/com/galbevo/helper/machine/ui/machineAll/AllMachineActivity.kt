/*
 * Shows a tabbed pager of machine lists with one AllMachineFragment per entry in classifyNames,
 * each filtered by a product type code and by the role passed in the launching intent. onCreate
 * sets the layout and calls init, which builds the selection popup, fills the fragments list,
 * attaches the pager adapter and then calls setListener. A search keyword, whether typed and
 * confirmed with the keyboard search action or returned by the scan screen, is sent to every
 * fragment, so all tabs reload with the same keyword. The popup and the tab strip both move the
 * same ViewPager, and the adapter reads the shared fragments list, so that list must be filled
 * before the adapter is set.
 */
package com.galbevo.helper.machine.ui.machineAll

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.entity.Role
import com.galbevo.commonbusiness.widget.CommonSelectPopup
import com.galbevo.helper.machine.R
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.helper_machine_activity_all_machine.*

@Route(path = "/helperMachine/allMachine")
class AllMachineActivity : BaseActivity<BasePresenter>(), CommonSelectPopup.OnSelectListener {

    // One fragment per tab, in the same order as classifyNames; the pager adapter serves pages
    // from it and every search loops over it.
    private lateinit var fragments: MutableList<AllMachineFragment>
    private lateinit var adapter: MachinePagerAdapter
    private lateinit var selectPopup: CommonSelectPopup

    // Tab titles and popup entries at once; an entry's index is its tab position and also the key
    // into the product type mapping in init, so reordering entries changes which code each tab
    // queries.
    private val classifyNames = mutableListOf(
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
            "hai",
            "快钱MPOS")

    // Staff only until init replaces it with the intent extra.
    private var role: Role = Role.Staff

    // Asks for the camera at runtime; only when it is granted does it open the scan route with
    // request code 100, the code onActivityResult checks for.
    fun requestCameraPermission() {
        RxPermissions(this).request(Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (granted) {
                        ARouter.getInstance().build("/hclm/scan").navigation(this, 100)
                    } else {
                        showToast("没有相机权限")
                    }
                }
    }

    fun init() {
        // The "role" extra must be present and be a Role, or the cast throws; roles other than
        // Staff and Leader get no navigation bar setup but still reach the fragments.
        role = intent.getSerializableExtra("role") as Role
        when (role) {
            Role.Staff -> {
                setupNavigationBar(true, "伙伴总机具")
            }
            Role.Leader -> {
                setupNavigationBar(true, "伙伴总机具-团队长")
            }
            else -> {
            }
        }

        // The popup holds the same names as the tabs, so the position it reports is a valid pager
        // page.
        selectPopup = CommonSelectPopup(this)
        selectPopup.setData(classifyNames)
        selectPopup.listener = this

        fragments = mutableListOf<AllMachineFragment>()

        // For example, i = 3 gives productType 65, while i = 0 falls to the else branch and gives
        // -1.
        for (i in classifyNames.indices) {

            // Tab index to product type; -1 (first tab) means all types
            var productType = when (i) {
                1 -> {
                    85
                }
                2 -> {
                    80
                }
                3 -> {
                    65
                }
                4 -> {
                    60
                }
                5 -> {
                    55
                }
                6 -> {
                    50
                }
                7 -> {
                    45
                }
                8 -> {
                    40
                }
                9 -> {
                    35
                }
                10 -> {
                    25
                }
                11 -> {
                    20
                }
                12 -> {
                    15
                }
                13 -> {
                    30
                }
                14 -> {
                    10
                }
                else -> {
                    -1
                }
            }
            // Each fragment receives its product type and the role through its arguments bundle,
            // which survive fragment recreation.
            // After recreation the pager reattaches the restored fragment for this position, so that
            // instance is reused here when present.
            fragments.add((supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:$i") as? AllMachineFragment)
                    ?: AllMachineFragment.newInstance(productType, role))
        }

        // FragmentPagerAdapter tags the fragments it adds with the pager id and position, which is
        // the tag looked up above.
        adapter = MachinePagerAdapter(supportFragmentManager)
        vp.adapter = adapter

        // Bound after the adapter is set so the tab strip can read the page count and titles.
        tab.setViewPager(vp)
        // Keeps up to three pages on each side of the current one alive, so nearby tabs keep their
        // loaded lists instead of reloading on every swipe.
        vp.offscreenPageLimit = 3
        setListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to a successful return from the scan started with code 100: the "result"
        // string fills the search box, the cursor moves to its end, and every tab searches for it.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            val result = data?.getStringExtra("result")
            etSearch.setText(result)
            etSearch.setSelection(result!!.length)
            for (f in fragments) {
                f.search(etSearch.text.toString())
            }
        }
    }

    inner class MachinePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * The title is the classifyNames entry at the same position as the fragment.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return classifyNames[position].toString()
        }
    }

    // Dispatches by view id: the scan icon goes through the permission request, the classify icon
    // opens the popup, and other ids are ignored.
    fun onClick(v: View) {
        when (v.id) {
            R.id.ivScan -> {
                requestCameraPermission()
            }
            R.id.ivClassify -> {
                selectPopup.showPopupWindow()
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_machine_activity_all_machine)
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    fun setListener() {
        // On the search action every fragment gets the box's current text; returning false leaves
        // the action unconsumed so the editor's default handling still runs.
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    for (f in fragments) {
                        f.search(etSearch.text.toString())
                    }
                }
                return false
            }

        })
    }

    // pos is a tab index because the popup data is classifyNames, so it can be used as the page
    // directly.
    override fun onItemSelected(pos: Int) {
        vp.currentItem = pos
    }

}
