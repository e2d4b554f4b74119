/*
 * Hosts the machine list for one product type. It reads productType from the launching intent,
 * titles the screen with it, and adds a MachineActiveFragment created with type 0 so the list
 * loads by itself. The toolbar's right icon opens MachineActiveSearchActivity for the same product
 * type. When the product's registry entry is enabled, a filter popup passes the chosen policy to
 * the fragment's reloadWithPolicy, and the fragment reports its total back through setTotalCount.
 */
package com.galbevo.machine.ui.machineActive

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.machine.R
import com.galbevo.machine.widget.SelectActSimplePopup
import com.galbevo.pos.ProductRegistry
import kotlinx.android.synthetic.main.machine_activity_machine_bind.*
import org.jetbrains.anko.startActivity

@Route(path = "/machine/activeMachine")
class MachineActiveActivity : BaseActivity<BasePresenter>() {
    private var productType = 0
    private var filterPopup: SelectActSimplePopup? = null
    private lateinit var fragment: MachineActiveFragment

    /**
     * Called by the fragment's hideLoading2 once a page load finishes.
     */
    fun setTotalCount(count:Int){
        tvTotalCount.text = ""+count+""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_machine_bind)
        // Defaults to 0 when the extra is absent, and it indexes EarningTypes.earningNames on the
        // next line, so it must lie within that collection's range.
        productType = intent.getIntExtra("productType", 0)
        setupNavigationBar(true, "" + EarningTypes.earningNames[productType])
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tvFilter -> filterPopup?.showPopupWindow()
        }
    }

    fun init() {
        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity<MachineActiveSearchActivity>("productType" to productType)
        }
        fragment = MachineActiveFragment.newInstance(productType, 0)
        val transaction = this.supportFragmentManager.beginTransaction()
        transaction.add(R.id.container, fragment)
        transaction.commit()
        // Only enabled products get a popup; otherwise filterPopup stays null and the tvFilter
        // branch in onClick does nothing.
        if (ProductRegistry.select(productType).isEnabled()) {
            tvFilter.visibility = View.VISIBLE
            filterPopup = SelectActSimplePopup(this, true,productType).apply {
                onItemSelected = { policy ->
                    fragment.reloadWithPolicy(policy)
                }
            }
        }
    }
}
