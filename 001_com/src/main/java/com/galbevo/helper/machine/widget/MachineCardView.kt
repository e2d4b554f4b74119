/*
 * Shows one product's machine counts as a card and sends taps to Leader or Staff screens through
 * ARouter paths. bindProduct must be called first: it stores the product type and role that the
 * click handler and getMachineData read, sets the icon and name, shows the transfer entry only for
 * Leader, then requests the counts. The count query goes through a HelperMachineService looked up
 * by route, and its results go to a MachineInfoCallback that holds this view. Each counter row
 * opens a Leader or Staff screen, and the two bind-machine rows differ only in the type extra, 0
 * or 1.
 */
package com.galbevo.helper.machine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbusiness.entity.Role
import com.galbevo.commonbusiness.services.HelperMachineService
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.helper.machine.R

import kotlinx.android.synthetic.main.helper_machine_detail_type_view.*

class MachineCardView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attributeSet, defStyleAttr), View.OnClickListener {

    // Every navigation extra and the count query read this value; it stays 0 until bindProduct
    // sets it, so a click before binding sends productType 0.
    var productType: Int = 0
        private set

    // Defaults to Staff, so before bindProduct the card opens Staff screens.
    private var role: Role = Role.Staff

    init {
        LayoutInflater.from(context).inflate(R.layout.helper_machine_detail_type_view, this, true)
        initView()
    }

    fun bindProduct(product :Int ,role: Role) {
        this.productType = product
        this.role = role
        // The !! throws if the earning icon map has no entry for this product, so product must be
        // a key of that map; a missing name only sets the text to null.
        ivProduct.setImageResource(EarningTypes.getEarningIcons()[product]!!)
        tvProductName.text = EarningTypes.getEarningNames()[product]

        when (role) {
            Role.Leader ->{
                // 调拨入口仅对领导显示
                flTransfer.visibility = View.VISIBLE
            }
            Role.Staff ->{
                flTransfer.visibility = View.GONE
            }
        }
        // Runs after both fields are set, because the query sends productType and role.
        getMachineData()
    }

    fun getMachineData() {

        // Looks up the service by route on each call and casts it; the cast throws if the route
        // gives no HelperMachineService.
        val service = ARouter.getInstance().build("/helperMachine/machineService").navigation() as HelperMachineService
        // Results go to a callback that holds this view, and errors go to the shared ErrorHandler
        // object.
        service.queryMachineNum(productType, role, MachineInfoCallback(this), ErrorHandler)
    }

    // Called from init right after inflation, because the synthetic view references need the
    // inflated layout.
    private fun initView() {
        flTransfer.setOnClickListener(this)
        rlUnbind.setOnClickListener(this)
        rlUnActive.setOnClickListener(this)
        rlhasActive.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.flTransfer ->{
                // bindProduct hides flTransfer for Staff, so once the card is bound this branch
                // runs only for Leader.
                ARouter.getInstance().build("/helperMachine/leaderMachineTransfer").withInt("productType",productType).navigation()
            }
            //解绑
            R.id.rlUnbind ->{
                when(role){
                    Role.Leader ->{
                        ARouter.getInstance().build("/helperMachine/leaderUnbindMachine").withInt("productType",productType).navigation()
                    }
                    Role.Staff ->{
                        ARouter.getInstance().build("/helperMachine/staffUnbindMachine").withInt("productType",productType).navigation()
                    }
                }
            }
            //未激活
            R.id.rlUnActive ->{
                when(role){
                    Role.Leader ->{
                        // Both bind-machine rows open the same screen; the only difference is the
                        // type extra, 0 here and 1 in the row below.
                        ARouter.getInstance().build("/helperMachine/leaderBindMachine").withInt("productType",productType).withInt("type",0).navigation()
                    }
                    Role.Staff ->{
                        ARouter.getInstance().build("/helperMachine/staffBindMachine").withInt("productType",productType).withInt("type",0).navigation()
                    }
                }
            }
            //已激活
            R.id.rlhasActive ->{
                when(role){
                    Role.Leader ->{
                        ARouter.getInstance().build("/helperMachine/leaderBindMachine").withInt("productType",productType).withInt("type",1).navigation()
                    }
                    Role.Staff ->{
                        ARouter.getInstance().build("/helperMachine/staffBindMachine").withInt("productType",productType).withInt("type",1).navigation()
                    }
                }
            }
        }
    }
}
