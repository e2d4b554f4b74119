/*
 * Shows one product's machine counts as a card with no role, and chooses screens by product type
 * instead. setViewByProductType must run first: it stores productType, sets the icon and name from
 * the PosUtil maps, hides the apply button for some types, and queries counts through a
 * MachineService found by route. Each click passes productType as an extra; only the unbind row
 * branches, sending types 30, 40 and 45 to their own routes.
 */
package com.galbevo.machine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbusiness.services.MachineService
import com.galbevo.commonbusiness.util.PosUtil
import com.galbevo.machine.R

import kotlinx.android.synthetic.main.machine_detail_type_view.*

class MachineCardView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attributeSet, defStyleAttr), View.OnClickListener {

    // Stays 0 until setViewByProductType runs; every route and the count query read it.
    var productType: Int = 0
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.machine_detail_type_view, this, true)
        initView()
    }

    fun getMachineData() {

        val service = ARouter.getInstance().build("/machine/machineService").navigation() as MachineService
        // Results go to a callback that holds this view, and errors go to the shared ErrorHandler.
        service.queryMachineNum(productType, MachineInfoCallback(this), ErrorHandler)
    }

    private fun initView() {
        flApply.setOnClickListener(this)
        llUnbind.setOnClickListener(this)
        llUnActive.setOnClickListener(this)
        llhasActive.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.flApply ->{
                ARouter.getInstance().build("/machine/apply").withInt("productType",productType).navigation()
            }

            //解绑
            R.id.llUnbind ->{
                // Type 30 has its own route, 40 and 45 share one, and every other type, 0
                // included, goes to the generic unbind screen.
                when(productType){
                    30 ->{
                        ARouter.getInstance().build("/machine/cposUnbindMachine").withInt("productType",productType).navigation()
                    }
                    40, 45 ->{
                        ARouter.getInstance().build("/machine/eposUnbindMachine").withInt("productType",productType).navigation()
                    }
                    else ->{
                        ARouter.getInstance().build("/machine/unbindMachine").withInt("productType",productType).navigation()
                    }
                }
            }
            //未激活
            R.id.llUnActive ->{
                ARouter.getInstance().build("/machine/unActiveMachine").withInt("productType",productType).navigation()

            }
            //已激活
            R.id.llhasActive ->{
                ARouter.getInstance().build("/machine/activeMachine").withInt("productType",productType).navigation()

            }
        }
    }

    fun setViewByProductType(product: Int) {
        productType = product
        // The !! throws if posIconMap has no entry for this type.
        ivProduct.setImageResource(PosUtil.posIconMap[productType]!!)
        tvProductName.text = PosUtil.posNameMap[productType]

        // 这些机型隐藏申请按钮
        when (productType) {
            // Only these types change flApply; any other type leaves its visibility as it was, for
            // example visible from the layout or GONE from an earlier call.
            15, 30, 35, 40, 45 -> {
                flApply.visibility = View.GONE
            }
        }
        getMachineData()
    }
}
