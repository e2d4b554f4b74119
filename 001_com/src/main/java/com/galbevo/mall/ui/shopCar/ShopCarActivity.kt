/*
 * Shows a shopping cart fetched from the server as two lists, items whose payType is 2 in one and
 * all others in the other, plus an edit list that holds both for bulk deletion. loadCartData
 * fetches the cart, splitCartList divides it between adapter1 and adapter2, and each adapter's
 * cartNumLiveData drives the shared total, the buy count and the select-all box. The two lists
 * exclude each other for selection: a tap that would add a selection to one list while the other
 * has any is refused with a toast. Toggling the title button swaps the browse views for the edit
 * view, copying items across each way, and both checkout and leaving the screen first send the
 * whole current list to the server through deleteSelected.
 */
package com.galbevo.mall.ui.shopCar

import com.alibaba.android.arouter.facade.annotation.Route
import android.view.View
import android.widget.TextView
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.mall.R
import com.galbevo.mall.adapter.ShopCarItemAdapter
import com.galbevo.mall.adapter.ShopCarItemEditAdapter
import com.galbevo.mall.entity.NetShopCarBean
import com.galbevo.mall.entity.ShopCarBean
import com.galbevo.mall.entity.ShopCarSettleBean
import com.galbevo.mall.event.EventCodes
import com.galbevo.mall.net.MallApiProvider
import com.galbevo.mall.ui.main.CommodityDetailActivity
import com.galbevo.mall.widget.DeleteGoodsTipPopup
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.mall_activity_shop_car.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

@Route(path = "/mall/shopCar")
class ShopCarActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    /**
     * Holds the cart items whose payType is not 2; its selections are settled with payType 1.
     */
    private val adapter1 by lazy {
        ShopCarItemAdapter()
    }
    /**
     * Holds the cart items whose payType is 2; splitCartList is the only place that fills it apart
     * from removals.
     */
    private val adapter2 by lazy {
        ShopCarItemAdapter()
    }
    /**
     * Set just before a delete request so its response knows what to update locally: 1 for
     * adapter1, 2 for adapter2, 3 for the bulk delete from the edit list.
     */
    var tabType = 0
    /**
     * 1,非编辑状态 2，编辑状态
     */
    var mode = 1
    /**
     * Empty until the first successful loadCartData; it is sent with every update, settle and
     * delete request.
     */
    var cartId = ""

    /**
     * Shown only in edit mode, filled with adapter1's items followed by adapter2's.
     */
    private val editAdapter by lazy {
        ShopCarItemEditAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_activity_shop_car)
        // Registered here and unregistered in onDestroy so onMessageEvent can reload the cart
        // while the screen exists.
        EventBus.getDefault().register(this)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 刷新购物车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventCodes) {
        // Only CODE_ONE triggers a reload; deleteCartItem itself posts CODE_TWO, which this method
        // ignores.
        if (event.code == EventCodes.CODE_ONE) {
            loadCartData()
        }
    }

    private fun initView() {
        setListener()
        loadCartData()
        initRecyclerViews()
        initRightButton()
        // Each observer adds its own adapter's new values to the other adapter's last values, so
        // the total and count cover both lists; for example a total of 1500 here and 300 in
        // adapter2 shows formatMoneyLong(1800).
        adapter1.cartNumLiveData.observe(this, {
            tvOrderTotal.text = CommonUtil.formatMoneyLong(it.totalAmount + (adapter2.cartNumLiveData.value?.totalAmount
                    ?: 0))
            tvBuy.text = "" + (it.selectNum + (adapter2.cartNumLiveData.value?.selectNum
                    ?: 0)) + ")"
            // Syncs the select-all box only at the extremes: 0 of 3 selected unchecks it and 3 of
            // 3 checks it, while 2 of 3 leaves it as it was.
            if (it.selectNum == 0) {
                cbCheckAll.isChecked = false
            } else if (it.selectNum == adapter1.data.size) {
                cbCheckAll.isChecked = true
            }
        })

        // Unlike the adapter1 observer, this one does not touch cbCheck2.
        adapter2.cartNumLiveData.observe(this, {
            tvOrderTotal.text = CommonUtil.formatMoneyLong(it.totalAmount + (adapter1.cartNumLiveData.value?.totalAmount
                    ?: 0))
            tvBuy.text = "" + (it.selectNum + (adapter1.cartNumLiveData.value?.selectNum
                    ?: 0)) + ")"
        })

        // Shows the edit list's checked count followed by a closing bracket on the delete button.
        editAdapter.checkedCountLiveData.observe(this, {
            tvDelete.text = "" + it + ")"
        })
    }

    private fun initRightButton() {
        findViewById<View>(R.id.ll_right).setOnClickListener {
            // Entering edit mode copies both lists into editAdapter; leaving it runs the edited
            // list back through splitCartList, so edits and bulk deletions reach both lists.
            if (mode == 1) {
                mode = 2
                llMain.visibility = View.GONE
                llMainBottom.visibility = View.GONE
                llEdit.visibility = View.VISIBLE
                llEditBottom.visibility = View.VISIBLE

                val lst = mutableListOf<ShopCarBean>()
                lst.addAll(adapter1.data)
                lst.addAll(adapter2.data)
                editAdapter.setNewData(lst)
            } else {
                mode = 1
                llMain.visibility = View.VISIBLE
                llMainBottom.visibility = View.VISIBLE
                llEdit.visibility = View.GONE
                llEditBottom.visibility = View.GONE
                splitCartList(editAdapter.data)
            }
            updateRightTitle()
        }
        // Sets the title once at start-up so the button is visible before its first click.
        updateRightTitle()


    }

    /**
     * Makes the right title visible if it was gone and colours it by mode: the mid text colour in
     * browse mode, blue in edit mode.
     */
    private fun updateRightTitle() {
        val tvRight: TextView = findViewById(R.id.tv_right)
        if (tvRight.visibility == View.GONE) {
            tvRight.visibility = View.VISIBLE
        }
        if (mode == 1) {
            tvRight.text = ""
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.custom_mid_txt_color))
        } else {
            tvRight.text = ""
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.common_blue))
        }
    }

    private fun initRecyclerViews() {
        rvGoods1.layoutManager = LinearLayoutManager(this)
        rvGoods1.adapter = adapter1

        val build = HorizontalDividerItemDecoration.Builder(this)
                .size(resources.getDimension(R.dimen.dp_10).toInt())
                .color(ContextCompat.getColor(this, R.color.transparent))
                .build()
        rvGoods1.addItemDecoration(build)

        // Delete, check and photo taps are told apart by the id of the child view that was
        // clicked.
        adapter1.setOnItemChildClickListener { adapter, view, position ->
            val shopCar = adapter.data[position] as ShopCarBean
            when (view.id) {
                R.id.rlDelete -> {
                    tabType = 1
                    // The delete runs only after the user confirms in the popup; position is
                    // captured now and used again when the response arrives.
                    dialog.setCallbackAndShow {
                        deleteCartItem(shopCar.proId, cartId, position)
                    }
                }
                R.id.rlCheck -> {
                    // Refuses to select an unselected item here while adapter2 has any selection,
                    // so a checkout never mixes the two lists; unselecting is always allowed.
                    if ((adapter2.cartNumLiveData.value?.selectNum
                                    ?: 0) > 0 && !shopCar.isSelect) {
                        ToastUtil.showShort("兑换机产品不能和其它产品一起结算")
                    } else {
                        adapter1.toggleSelect(position)
                    }
                }
                R.id.ivPhoto -> {
                    startActivity<CommodityDetailActivity>("productNo" to shopCar.productNo)
                }
                else -> {
                }
            }
        }

        rvGoods2.layoutManager = LinearLayoutManager(this)
        rvGoods2.adapter = adapter2

        val build2 = HorizontalDividerItemDecoration.Builder(this)
                .size(resources.getDimension(R.dimen.dp_10).toInt())
                .color(ContextCompat.getColor(this, R.color.transparent))
                .build()
        rvGoods2.addItemDecoration(build2)

        // Mirrors the adapter1 handler, with tabType 2 and the selection check against adapter1.
        adapter2.setOnItemChildClickListener { adapter, view, position ->
            val shopCar = adapter.data[position] as ShopCarBean
            when (view.id) {
                R.id.rlDelete -> {
                    tabType = 2
                    dialog.setCallbackAndShow {
                        deleteCartItem(shopCar.proId, cartId, position)
                    }
                }
                R.id.rlCheck -> {
                    if ((adapter1.cartNumLiveData.value?.selectNum
                                    ?: 0) > 0 && !shopCar.isSelect) {
                        ToastUtil.showShort("兑换机产品不能和其它产品一起结算")
                    } else {
                        adapter2.toggleSelect(position)
                    }
                }
                R.id.ivPhoto -> {
                    startActivity<CommodityDetailActivity>("productNo" to shopCar.productNo)
                }
                else -> {
                }
            }
        }

        rvEditList.layoutManager = LinearLayoutManager(this)
        rvEditList.adapter = editAdapter

        val buildEdit = HorizontalDividerItemDecoration.Builder(this)
                .size(resources.getDimension(R.dimen.dp_10).toInt())
                .color(ContextCompat.getColor(this, R.color.transparent))
                .build()
        rvEditList.addItemDecoration(buildEdit)

        // A tap anywhere on an edit row flips only its edit selection, which is separate from the
        // checkout selection in isSelect.
        editAdapter.setOnItemClickListener { adapter, view, position ->
            val shopCar = adapter.data[position] as ShopCarBean
            editAdapter.setItemEditSelect(position, !shopCar.isEditSelect)
        }
    }

    /**
     * All five views are routed to onClick, which tells them apart by id.
     */
    private fun setListener() {
        llSelectEdit.setOnClickListener(this)
        llSelect2.setOnClickListener(this)
        tvDelete.setOnClickListener(this)
        tvBuy.setOnClickListener(this)
        llSelectAll.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llSelectEdit -> {
                // Toggles the box first, then applies the new state to every edit row.
                cbCheckEdit.isChecked = !cbCheckEdit.isChecked
                editAdapter.selectAllItems(cbCheckEdit.isChecked)
            }
            R.id.llSelect2 -> {
                // Select-all for adapter2 is refused while adapter1 has a selection, unless the
                // box is already checked and this tap clears it.
                if ((adapter1.cartNumLiveData.value?.selectNum ?: 0) > 0 && !cbCheck2.isChecked) {
                    ToastUtil.showShort("兑换机产品不能和其它产品一起结算")
                    return
                }
                cbCheck2.isChecked = !cbCheck2.isChecked
                adapter2.selectAll(cbCheck2.isChecked)
            }
            // Same rule as above, with the roles of the two lists swapped.
            R.id.llSelectAll -> {
                if ((adapter2.cartNumLiveData.value?.selectNum ?: 0) > 0 && !cbCheckAll.isChecked) {
                    ToastUtil.showShort("兑换机产品不能和其它产品一起结算")
                    return
                }
                cbCheckAll.isChecked = !cbCheckAll.isChecked
                adapter1.selectAll(cbCheckAll.isChecked)
            }
            R.id.tvDelete -> {
                tabType = 3
                val lst = editAdapter.data as List<ShopCarBean>
                val selectList = lst.filter { it.isEditSelect }
                // joinToString uses its default separator, so edit-selected ids a and b are sent
                // as "a, b".
                val sb = selectList.map { it.proId }.joinToString()
                // With no edit-selected rows the joined string is empty and no request is made.
                if (sb.isEmpty()) {
                    ToastUtil.showShort("")
                } else {
                    deleteCartItem(sb, cartId, 0)
                }
            }
            R.id.tvBuy -> {
                // Only one list can hold selections, so the first list with any selection decides
                // which items are checked against their minimum quantity.
                if ((adapter1.cartNumLiveData.value?.selectNum ?: 0) > 0) {
                    val lst = adapter1.data as List<ShopCarBean>
                    for (shopCar in lst) {
                        // The first entry of numList is the minimum quantity; with no numList the
                        // minimum is 0 and the check always passes.
                        val minNum = shopCar.numList?.get(0) ?: 0
                        if (shopCar.productNum < minNum) {
                            ToastUtil.showShort("${shopCar.productName}$minNum")
                            return
                        }
                    }
                } else if ((adapter2.cartNumLiveData.value?.selectNum
                                ?: 0) > 0) {
                    val lst = adapter2.data as List<ShopCarBean>
                    for (shopCar in lst) {
                        val minNum = shopCar.numList?.get(0) ?: 0
                        if (shopCar.productNum < minNum) {
                            ToastUtil.showShort("${shopCar.productName}$minNum")
                            return
                        }
                    }
                } else {
                    ToastUtil.showShort("")
                    return
                }

                // The current list is sent to the server first, and the settle request is made
                // only if that update succeeds.
                deleteSelected {
                    if (it) {
                        settle()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 提交当前购物车列表，回调返回是否成功
     */
    private fun deleteSelected(callBack: ((Boolean) -> Unit)?) {
        val hashMap = hashMapOf<String, Any>()
        // Browse mode sends adapter1's items followed by adapter2's; edit mode sends the edit list
        // as it stands.
        if (mode == 1) {
            val tempList = mutableListOf<ShopCarBean>()
            tempList.addAll(adapter1.data)
            tempList.addAll(adapter2.data)

            // An empty cart reports failure without a request, so callers such as onBackPressed
            // still get their callback.
            if (tempList.size == 0) {
                callBack?.invoke(false)
                return
            }
            hashMap[""] = tempList
        } else {
            if (editAdapter.data.size == 0) {
                callBack?.invoke(false)
                return
            }
            hashMap[""] = editAdapter.data
        }

        hashMap["cartId"] = cartId

        showLoading()
        val call = MallApiProvider.getApi().updateShopCar(EncryptedRequestBuilder.buildRequestBody(hashMap))
        call.request(this, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                hideLoading()
                // Reports the server's success flag; a network error reports false from onError
                // instead.
                callBack?.invoke(t.isSuccessResult())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                callBack?.invoke(false)
                hideLoading()
            }
        })
    }

    /**
     * Sends the ids of every selected item from both lists, joined with commas, and opens the
     * order screen with the server's result.
     */
    private fun settle() {
        val hashMap = hashMapOf<String, Any>()
        val tempList = mutableListOf<ShopCarBean>()
        tempList.addAll(adapter1.data)
        tempList.addAll(adapter2.data)

        val lst = tempList.filter { it.isSelect }
        val sb = lst.map { it.proId }.joinToString()
        hashMap[""] = sb
        hashMap["cartId"] = cartId

        showLoading()
        val call = MallApiProvider.getApi().settleShopCar(EncryptedRequestBuilder.buildRequestBody(hashMap))
        call.request(this, object : BaseObserver<ResponseInfo<ShopCarSettleBean>>() {
            override fun onNext(t: ResponseInfo<ShopCarSettleBean>) {
                hideLoading()
                if (t.isSuccessResult()) {
                    // The pay type of the order follows which list holds the selection: 1 for
                    // adapter1, 2 for adapter2.
                    if ((adapter1.cartNumLiveData.value?.selectNum ?: 0) > 0) {
                        t.data.payType = 1
                    } else {
                        t.data.payType = 2
                    }
                    startActivity<ShopCarOrderActivity>("bean" to t.data)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
            }
        })
    }

    /**
     * Items with payType 2 go to adapter2 and all others to adapter1, keeping their order.
     */
    private fun splitCartList(cartList: List<ShopCarBean>) {
        val lst1 = mutableListOf<ShopCarBean>()
        val lst2 = mutableListOf<ShopCarBean>()
        cartList.forEach {
            if (2 == it.payType) {
                lst2.add(it)
            } else {
                lst1.add(it)
            }
        }
        adapter1.setItems(lst1)
        adapter2.setItems(lst2)

        // The first list is hidden only when it is empty and the second is not, so an entirely
        // empty cart still shows it.
        if (lst1.size == 0 && lst2.size > 0) {
            rvGoods1.visibility = View.GONE
        } else {
            rvGoods1.visibility = View.VISIBLE
        }

        // The second list and its select-all row are hidden together whenever it is empty.
        if (lst2.size == 0) {
            rvGoods2.visibility = View.GONE
            llSelect2.visibility = View.GONE
        } else {
            rvGoods2.visibility = View.VISIBLE
            llSelect2.visibility = View.VISIBLE
        }
    }

    /**
     * Fetches the cart with an empty request body; on success it replaces both lists and passes
     * the new cartId to each adapter.
     */
    private fun loadCartData() {
        showLoading()
        val call = MallApiProvider.getApi().getShopCar(EncryptedRequestBuilder.buildEmptyRequestBody())
        call.request(this, object : BaseObserver<ResponseInfo<NetShopCarBean>>() {
            override fun onNext(t: ResponseInfo<NetShopCarBean>) {
                hideLoading()
                if (t.isSuccessResult()) {
                    splitCartList(t.data.orderDetailList)
                    // cartId is set after the lists are split, so splitCartList never sees it; the
                    // adapters get it right after.
                    cartId = t.data.cartId
                    adapter1.setCarId(cartId)
                    adapter2.setCarId(cartId)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
            }
        })
    }

    /**
     * Created on first use, which is the first delete tap in either list.
     */
    private val dialog by lazy { DeleteGoodsTipPopup(this) }

    /**
     * On success, tabType picks the local update: one row removed from adapter1 or adapter2 at
     * position, or every edit-selected row dropped from the edit list.
     */
    private fun deleteCartItem(proId: String, cartId: String, position: Int) {
        val hashMap = hashMapOf<String, Any>()
        hashMap[""] = proId
        hashMap["cartId"] = cartId
        showLoading()
        val call = MallApiProvider.getApi().deleteShopCarGoods(EncryptedRequestBuilder.buildRequestBody(hashMap))
        call.request(this, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                hideLoading()
                if (t.isSuccessResult()) {
                    // Posts CODE_TWO on every successful delete, before the local lists are
                    // updated.
                    EventBus.getDefault().post(EventCodes(EventCodes.CODE_TWO))
                    if (tabType == 1) {
                        adapter1.removeItem(position)
                        // Applies the same visibility rules as splitCartList after one row is
                        // removed.
                        if (adapter1.data.size == 0 && adapter2.data.size > 0) {
                            rvGoods1.visibility = View.GONE
                        } else {
                            rvGoods1.visibility = View.VISIBLE
                        }
                    } else if (tabType == 2) {
                        adapter2.removeItem(position)
                        if (adapter2.data.size == 0) {
                            llSelect2.visibility = View.GONE
                            rvGoods2.visibility = View.GONE
                        } else {
                            llSelect2.visibility = View.VISIBLE
                            rvGoods2.visibility = View.VISIBLE
                        }
                    } else {
                        // Keeps only rows not marked for deletion; the browse lists are rebuilt
                        // from these when edit mode is left.
                        val lst = editAdapter.data as List<ShopCarBean>
                        val arrayList: ArrayList<ShopCarBean> = ArrayList()
                        for (shopCarBean in lst) {
                            if (!shopCarBean.isEditSelect) {
                                arrayList.add(shopCarBean)
                            }
                        }
                        val toList = arrayList.toList()
                        editAdapter.setItems(toList)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
            }
        })
    }

    /**
     * Saves the current list before leaving; the screen closes once the callback runs, whether the
     * save succeeded, failed, or was skipped for an empty cart.
     */
    override fun onBackPressed() {
        deleteSelected {
            super.onBackPressed()
        }
    }
}
