/*
 * Hosts the machine list for one product type, taken from the "productType" extra, inside a
 * MachineUnActiveFragment created with type 0. The fragment reports a total back through
 * setTotalCount. The search icon opens MachineUnActiveSearchActivity for the same product type.
 * When ProductRegistry reports the product as enabled, a filter button appears, and its popup
 * passes the chosen policy to the fragment's applyPolicy.
 */
package com.galbevo.machine.ui.machineUnActive

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.machine.R
import com.galbevo.machine.widget.SelectActSimplePopup
import com.galbevo.pos.ProductRegistry

/**
 * Registered with ARouter under this path, so it can be opened by route as well as by an explicit
 * Intent.
 */
@Route(path = "/machine/unActiveMachine")
class MachineUnActiveActivity : BaseActivity<BasePresenter>() {

    private var productType = 0

    /**
     * Assigned in init before the popup callback is built, so the callback always finds it set.
     */
    private lateinit var fragment: MachineUnActiveFragment

    /**
     * Stays null when the product is not enabled, and then the safe call in onClick makes the
     * filter tap do nothing.
     */
    private var filterPopup: SelectActSimplePopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_machine_bind)
        // init
        productType = intent.getIntExtra("productType", 0)
        val productName = EarningTypes.earningNames[productType]
        setupNavigationBar(true, "$productName")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun setTotalCount(totalCount: Int) {
        findViewById<TextView>(R.id.tvTotalCount).text = "$totalCount"
    }

    fun init() {
        // 搜索
        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(Intent(this@MachineUnActiveActivity, MachineUnActiveSearchActivity::class.java)
                    .putExtra("productType", productType))
        }
        // Type 0 makes the fragment start its own automatic refresh, so this screen triggers no
        // load itself.
        fragment = MachineUnActiveFragment.create(productType, 0)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.container, fragment)
        transaction.commit()

        // 显示筛选按钮
        val curProduct = ProductRegistry.select(productType)
        if (curProduct.isEnabled()) {
            findViewById<TextView>(R.id.tvFilter).visibility = View.VISIBLE
            filterPopup = SelectActSimplePopup(this, true, productType).apply {
                // 选择筛选
                onItemSelected = { fragment.applyPolicy(it!!) }
            }
        }
    }

    fun onClick(view: View) {
        // Only tvFilter is handled; clicks from any other view id fall through without effect.
        when (view.id) {
            R.id.tvFilter -> {
                filterPopup?.showPopupWindow()
            }
        }
    }

}
