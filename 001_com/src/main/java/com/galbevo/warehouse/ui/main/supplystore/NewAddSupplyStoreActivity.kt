/*
 * Collects a supply request (a store, a product channel for that store, a quantity and a delivery
 * address) and posts it to the warehouse API. Setup wires the click handlers and starts two
 * requests: one shows the first returned address as the default, the other fills storeList for the
 * store picker. One popup is reused for both the store and channel choices, and the channel list
 * is fetched again for the currently selected store each time it is opened. A changed address
 * comes back through onActivityResult under request code 101. Submitting runs validateInput first,
 * and on success it posts a ValueEvent on EventBus and closes the screen.
 */
package com.galbevo.warehouse.ui.main.supplystore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.entity.AddressBean
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.commonbusiness.widget.TitledSelectPopup
import com.galbevo.warehouse.R
import com.galbevo.warehouse.entity.BuddyStoreBean
import com.galbevo.warehouse.entity.NetBuddyStoreBean
import com.galbevo.warehouse.entity.NetStoreChannelBean
import com.galbevo.warehouse.entity.StoreChannelBean
import com.galbevo.warehouse.event.ValueEvent
import com.galbevo.warehouse.net.WarehouseApiProvider
import org.greenrobot.eventbus.EventBus

class NewAddSupplyStoreActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    /**
     * Selections made in the pickers or the address screen; validateInput needs all three to be
     * set before a submit is sent.
     */
    private var selectedStore: BuddyStoreBean? = null
    private var selectedChannel: StoreChannelBean? = null
    private var selectedAddress: AddressBean? = null

    /**
     * Built on first use and shared by the store and channel pickers, so setData must be called
     * before each showWithTitle to swap in the right list.
     */
    private val pickerDialog: TitledSelectPopup by lazy { TitledSelectPopup(this) }
    /**
     * Filled by loadBuddyStores; picker callbacks use the returned position as an index into this
     * list, so its order must match the names given to setData.
     */
    private val storeList = mutableListOf<BuddyStoreBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.warehouse_activity_new_add_supply_store)
        setupNavigationBar(true, "新增补仓")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

    fun initView() {
        setListener()
        loadDefaultAddress()
        loadBuddyStores()
    }

    private fun setListener() {
        findViewById<LinearLayout>(R.id.llSelectStore).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llSelectChannel).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlSelectAddress).setOnClickListener(this)
        findViewById<HcTextView>(R.id.tvSubmit).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llSelectStore -> {
                if (storeList.isEmpty()) {
                    ToastUtil.showShort("暂无可选仓库")
                    return
                }
                pickerDialog.setData(storeList.map { it.storeName ?: "" }.toMutableList())
                pickerDialog.showWithTitle("请选择补货仓库") {
                    // Compares by storeNo, so picking the same store again keeps the chosen
                    // channel, while the first pick (selectedStore still null) or a different
                    // store clears it.
                    if (storeList[it].storeNo != selectedStore?.storeNo) {
                        selectedChannel = null
                        findViewById<TextView>(R.id.tvChannel).text = ""
                    }
                    selectedStore = storeList[it]
                    findViewById<TextView>(R.id.tvStore).text = selectedStore?.storeName ?: ""
                }
            }
            R.id.llSelectChannel -> loadChannels()
            // Passes the current address id, or -1 when none is set, and asks for a result under
            // code 101, which onActivityResult checks for.
            R.id.rlSelectAddress -> ARouter.getInstance().build("/mall/addressSelect").withInt("id", selectedAddress?.id ?: -1).navigation(this, 101)
            R.id.tvSubmit -> submitApply()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The address screen returns its choice as a Serializable under the "address" key;
            // passing false hides the default tag because the address was picked by hand.
            val address = data?.getSerializableExtra("address") as AddressBean?
            updateAddressView(address, false)
        }
    }

    private fun loadBuddyStores() {
        showLoading()
        // The list replaces any earlier contents only on a successful result, so a failed call
        // leaves storeList empty and the store picker shows its empty toast.
        val disposable = WarehouseApiProvider.getApi().getBuddyStoreList(EncryptedRequestBuilder.buildEmptyRequestBody())
        disposable.request(this, object : BaseObserver<ResponseInfo<NetBuddyStoreBean>>() {
            override fun onNext(t: ResponseInfo<NetBuddyStoreBean>) {
                if (t.isSuccessResult()) {
                    if (storeList.size > 0) storeList.clear()
                    storeList.addAll(t.data.storeList)
                }
            }
        })
    }

    private fun loadChannels() {
        // Channels are per store, so a store must be chosen first; changing the store later
        // resets selectedChannel.
        if (selectedStore == null) {
            ToastUtil.showShort("请先选择补货仓库")
            return
        }
        val map = hashMapOf<String, Any>()
        // The null check above means the storeNo from the selected store is the value actually
        // sent.
        map["storeNo"] = selectedStore?.storeNo ?: "0"
        showLoading()
        val disposable = WarehouseApiProvider.getApi().getStoreChannelList(EncryptedRequestBuilder.buildRequestBody(map))
        disposable.request(this, object : BaseObserver<ResponseInfo<NetStoreChannelBean>>() {
            override fun onNext(t: ResponseInfo<NetStoreChannelBean>) {
                hideLoading()
                if (t.isSuccessResult()) {
                    val channels = t.data.storeChannelList
                    // Channel names map one to one, by position, onto the channels list that the
                    // selection callback indexes.
                    pickerDialog.setData(channels.map { it.channelName ?: "" }.toMutableList())
                    pickerDialog.showWithTitle("请选择产品通道") {
                        selectedChannel = channels[it]
                        findViewById<TextView>(R.id.tvChannel).text = selectedChannel?.channelName ?: ""
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
            }
        })
    }

    private fun loadDefaultAddress() {
        val disposable = BusinessApiHolder.getApi().getAddressList(EncryptedRequestBuilder.buildEmptyRequestBody())
        disposable.request(this, object : BaseObserver<ResponseInfo<PagingBean<AddressBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<AddressBean>>) {
                hideLoading()
                if (t.isSuccessResult()) {
                    // The first entry of the address list is treated as the default and shown with
                    // the tag visible; an empty list shows the no-address text.
                    if (t.data.datas.size > 0) {
                        updateAddressView(t.data.datas[0], true)
                    } else {
                        updateAddressView(null, false)
                    }
                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
            }
        })
    }

    /**
     * tag controls whether the default tag is shown; a null address only shows the no-address text
     * and leaves selectedAddress as it was.
     */
    private fun updateAddressView(address: AddressBean?, tag: Boolean) {
        findViewById<HcTextView>(R.id.tvTag).visibility = if (tag) View.VISIBLE else View.GONE
        if (address == null) {
            findViewById<TextView>(R.id.tvNoAddress).visibility = View.VISIBLE
            return
        }
        findViewById<TextView>(R.id.tvNoAddress).visibility = View.GONE
        selectedAddress = address
        findViewById<TextView>(R.id.tvPeople).text = address.recieverName + " " + address.recieverPhone
        // The address line is built by joining province, city and street with no separator, and
        // submitApply later sends this same displayed text.
        findViewById<TextView>(R.id.tvAddress).text = address.province + address.city + address.address
    }

    private fun submitApply() {
        if (!validateInput()) return
        val map = hashMapOf<String, Any>()
        map["storeNo"] = selectedStore?.storeNo ?: ""
        map["storeName"] = selectedStore?.storeName ?: ""
        map["deviceType"] = selectedChannel?.channelCode ?: ""
        // validateInput has already parsed this field as a number in range, so this conversion
        // succeeds here.
        map["snNum"] = findViewById<EditText>(R.id.etNum).text.toString().trim().toInt()
        map["recieverName"] = selectedAddress?.recieverName ?: ""
        map["recieverPhone"] = selectedAddress?.recieverPhone ?: ""
        map["recieverAddress"] = findViewById<TextView>(R.id.tvAddress).text.toString()
        showLoading()
        val disposable = WarehouseApiProvider.getApi().applySupplyStore(EncryptedRequestBuilder.buildRequestBody(map))
        disposable.request(this, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                hideLoading()
                if (t.isSuccessResult()) {
                    ToastUtil.showShort("申请成功")
                    // Tells subscribers that a new request exists before the screen closes; a
                    // failed result keeps the screen open with the form intact.
                    EventBus.getDefault().post(ValueEvent(ValueEvent.DEFAULT_VALUE))
                    finish()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
            }
        })
    }

    private fun validateInput(): Boolean {
        if (selectedStore == null) {
            ToastUtil.showShort("请选择补货仓库")
            return false
        }
        if (selectedChannel == null) {
            ToastUtil.showShort("请选择产品通道")
            return false
        }
        val sn = findViewById<EditText>(R.id.etNum).text.toString()
        // Empty or non-numeric text becomes 0, which the range check below rejects.
        val num = try {
            sn.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        // Accepts 1 to 9998: for example, "0" and "9999" both fail, while "9998" passes.
        if (num <= 0 || num >= 9999) {
            ToastUtil.showShort("补货台数范围0-9999")
            return false
        }
        if (selectedAddress == null) {
            ToastUtil.showShort("请选择收货地址")
            return false
        }
        return true
    }
}
