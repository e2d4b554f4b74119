/*
 * Shows the full machine list screen: one pager holding a single list fragment, plus a
 * product-type chooser popup, a search box, a scan button and a transfer-record link. Typed
 * searches (on the IME search action) and scan results (request code 100) are both passed to every
 * fragment in mFragments through search. Picking a product in the popup updates the label and asks
 * the list fragment to filter by that product's type. The scan button runs a small state machine
 * stored under "PERMISSION_PRIVACY_3": it opens the scanner, shows a permission tip, or first
 * shows the privacy popup, whose accepting callback requests the camera permission.
 */
package com.galbevo.machine.ui.machineAll

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.widget.popup.PermissionTipHelper
import com.galbevo.commonbase.widget.popup.PrivacyAgreementPopup
import com.galbevo.commonbusiness.widget.CommonSelectPopup
import com.galbevo.machine.R
import com.galbevo.machine.ui.handleMachine.HandleMachineActivity
import com.galbevo.pos.PosMetrics
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.product.AllProduct
import com.galbevo.pos.product.XposProduct
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.machine_activity_all_machine.*

@Route(path = "/machine/allMachine")
class AllMachineActivity : BaseActivity<BasePresenter>(), CommonSelectPopup.OnSelectListener {

    // The one fragment that receives product-type filters from onItemSelected; it is also the only
    // entry init puts in mFragments.
    private lateinit var mAllMachineFragment: AllMachineFragment

    private lateinit var mAdapter: MachinePagerAdapter

    // Read live by the pager adapter and by both search paths, so it must be filled before the
    // adapter is attached.
    private lateinit var mFragments: MutableList<AllMachineFragment>

    private lateinit var mCommonSelectPopup: CommonSelectPopup

    // Built when the activity is constructed: AllProduct first, then every registered product that
    // is not an XposProduct. The popup rows, getProductType and the page titles all index this
    // list, so its order defines what each position means.
    private val mProductList = mutableListOf<PosMetrics>().apply {
        add(AllProduct.INSTANCE)
        ProductRegistry.products.forEach { if (it !is XposProduct) add(it) }
    }

    private var mPermissionPopup: PrivacyAgreementPopup? = null

    // Holds no state, so a single object can serve as the listener; it opens the transfer record
    // route.
    object TransferRecordClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            ARouter.getInstance().build("/machine/transferRecord").navigation()
        }

    }

    fun getProductList() = mProductList

    // Index 0 is always AllProduct, so it maps to -1, which the fragment reads as "no product
    // filter"; other indices return that product's type.
    fun getProductType(pos: Int) = if (pos == 0) -1 else mProductList[pos].productType

    // The title and status bar are set before init, which needs the inflated layout for its view
    // lookups.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_all_machine)
        setupNavigationBar(true, "总机具")
        setStatusBarColor2(R.color.common_nav_light_black, true)
        init()
    }

    fun init() {
        findViewById<TextView>(R.id.tv_right)?.run {
            visibility = View.VISIBLE
            text = "拨出记录"
        }
        // The click is set on the surrounding ll_right view, so a tap anywhere in it opens the
        // transfer records.
        findViewById<View>(R.id.ll_right).setOnClickListener(TransferRecordClickListener)

        // The popup gets product names in mProductList order, so a selected row position can be
        // used directly as an index into mProductList.
        mCommonSelectPopup = CommonSelectPopup(this).apply {
            setData(mProductList.map { it.productName }.toMutableList())
            listener = this@AllMachineActivity
        }
        mFragments = mutableListOf()
        mAllMachineFragment = AllMachineFragment.newInstance(-1)
        mFragments.add(mAllMachineFragment)
        mAdapter = MachinePagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        // Keeps up to three pages on each side of the current one alive.
        vp.offscreenPageLimit = 3
        setListener()
    }

    fun requestCameraPermission() {
        // The grant result is saved so later scan taps go through onClick's "1" or "2" branch
        // without asking again; 100 is the request code onActivityResult checks.
        RxPermissions(this).request(Manifest.permission.CAMERA).subscribe {
            if (it) {
                SpUtil.putString("PERMISSION_PRIVACY_3", "1")
                ARouter.getInstance().build("/hclm/scan").navigation(this@AllMachineActivity,100)
            } else {
                SpUtil.putString("PERMISSION_PRIVACY_3", "2")
                showToast("没有相机权限")
            }
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.ivScan -> {
                // Trace: "1" after a grant goes straight to the scanner; "2" after a denial shows
                // the permission tip once and stores "3"; "3" or no value shows the privacy popup,
                // and accepting it requests the permission again.
                if (SpUtil.getString("PERMISSION_PRIVACY_3") == "1") {
                    ARouter.getInstance().build("/hclm/scan").navigation(this@AllMachineActivity,100)
                } else if (SpUtil.getString("PERMISSION_PRIVACY_3") == "2") {
                    PermissionTipHelper.showPermissionTip(this)
                    SpUtil.putString("PERMISSION_PRIVACY_3", "3")
                } else {
                    mPermissionPopup =
                        PrivacyAgreementPopup(this@AllMachineActivity).apply {
                            showPermissionText(3)
                        }
                    mPermissionPopup?.callback = { if (it) requestCameraPermission() }
                }
            }
            R.id.llClassify -> {
                // The popup reports the chosen row through onItemSelected.
                mCommonSelectPopup.showPopupWindow()
            }
            R.id.llHandleMachine -> {
                startActivity(Intent(this, HandleMachineActivity::class.java))
            }
        }
    }

    fun setListener() {
        etSearch.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Every fragment gets the same text, so each list reloads with the same serial
                // filter.
                for (fragment in mFragments) {
                    fragment.search(etSearch.text.toString())
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //扫码回调
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The scanner returns its text under the "result" extra; it is placed in the search
            // box with the cursor at the end and then searched like typed input.
            val result = data?.getStringExtra("result")
            etSearch.setText(result)
            etSearch.setSelection(result!!.length)
            for (fragment in mFragments) {
                fragment.search(etSearch.text.toString())
            }
        }
    }

    // For example, pos 0 shows AllProduct's name and passes -1, which clears the filter; pos 2
    // passes the type of the second product kept from the registry.
    override fun onItemSelected(pos: Int) {
        vp.currentItem = pos
        tvPosName.text = mProductList[pos].productName
        mAllMachineFragment.filterByProductType(getProductType(pos))
    }

    // Page count and items come from mFragments at call time, not from a copy made at
    // construction.
    inner class MachinePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount() = mFragments.size

        override fun getItem(pos: Int) = mFragments[pos]

        override fun getPageTitle(position: Int): CharSequence {
            // Titles come from the product list by position, so page i takes product i's name.
            return getProductList()[position].productName
        }
    }

}
