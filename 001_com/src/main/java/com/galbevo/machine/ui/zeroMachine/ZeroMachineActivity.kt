/*
 * Keeps the selected product in one place and broadcasts it. Every product change, whether first
 * load, tab tap or reload, goes through postProductType as a sticky TYPE_ONE MachineMessage, which
 * EventBus also delivers to subscribers that register after it was posted. The product tabs are
 * filled once, from the first successful product list; later loads only update the stock count. A
 * TYPE_TWO message reloads both the count and the current product. onDestroy removes the sticky
 * message so that a later subscriber does not start from this product.
 */
package com.galbevo.machine.ui.zeroMachine

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.machine.R
import com.galbevo.machine.entity.ZeroMachineProductBean
import com.galbevo.machine.entity.ZeroProductBean
import com.galbevo.machine.event.MachineMessage
import com.galbevo.machine.net.MachineApiHolder
import kotlinx.android.synthetic.main.machine_activity_zero_machine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 0元机具：库存数、产品切换，库存明细与划拨数据两页；当前产品以粘性 MachineMessage 告诉两页
 */
@Route(path = "/machine/zeroMachine")
class ZeroMachineActivity : BaseActivity<BasePresenter>() {

    private val titles = arrayOf("库存明细", "划拨数据")
    /**
     * Both fragments are created with the activity, in the same order as titles.
     */
    private val fragments = arrayListOf<Fragment>(InventoryDetailFragment.createFragment(), TransferDataFragment.create())
    /**
     * Empty until the first product list arrives; tab positions index into it.
     */
    private var products = listOf<ZeroProductBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_zero_machine)
        setupNavigationBar(true, "0元机具")
        setStatusBarColor2(R.color.common_bg_white, true)
        vp.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        tab.setViewPager(vp)
        productTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // A tab position maps straight to products because the tabs were built from that
                // list, in order.
                postProductType(products[position].productType)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        EventBus.getDefault().register(this)
        loadStockNum()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Sticky events outlive the activity in EventBus. Without this removal, the last product
        // would reach the next subscriber.
        EventBus.getDefault().removeStickyEvent(MachineMessage::class.java)
        super.onDestroy()
    }

    /**
     * 库存数与可选产品；首次加载时把第一个产品告诉两页
     */
    fun loadStockNum() {
        MachineApiHolder.getMachineApi().getZeroMachineProducts(EncryptedRequestBuilder.buildEmptyRequestBody())
                .request(this, object : BaseObserver<ResponseInfo<ZeroMachineProductBean>>() {
                    override fun onNext(t: ResponseInfo<ZeroMachineProductBean>) {
                        if (t.isSuccessResult) {
                            tvStockNum.text = "${t.data.stockNum}台"
                            // Example: once products is set, a second load only rewrites the stock
                            // text. A first response with an empty list leaves the tabs empty and
                            // posts nothing.
                            if (products.isEmpty() && t.data.productList.isNotEmpty()) {
                                products = t.data.productList
                                productTab.setTabData(products.map { it.productName }.toTypedArray())
                                postProductType(products[0].productType)
                            }
                        }
                    }
                })
    }

    /**
     * 划拨或转换之后（TYPE_TWO）：库存数与当前产品的两页重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MachineMessage) {
        // This activity also receives its own TYPE_ONE posts, and the code check keeps them from
        // triggering another reload.
        if (event.code == MachineMessage.TYPE_TWO && products.isNotEmpty()) {
            loadStockNum()
            // Reposts the current tab's product so both pages reload; currentTab indexes products
            // because the tabs mirror that list.
            postProductType(products[productTab.currentTab].productType)
        }
    }

    private fun postProductType(productType: Int) {
        EventBus.getDefault().postSticky(MachineMessage(MachineMessage.TYPE_ONE, productType))
    }
}
