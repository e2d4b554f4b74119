/*
 * Collects the shipping details for an application covering the machines passed in by the
 * launching intent, then submits it. On creation, init reads the machines and productType from the
 * intent, lists the machines, requests the address list to prefill one address, and builds the
 * two-checkbox delivery group; the tip dialog is built after that. Store and address are picked on
 * routed screens started with request codes 100 and 101, and onActivityResult passes the results
 * to showStore and showAddress, which keep selectedStore and address in step with the visible
 * views. submitOrder checks those fields through validateInput, builds a request map from them and
 * sends it; on success the page closes, either directly or through the tip dialog.
 */
package com.galbevo.machine.ui.machineApply

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CheckBoxGroup
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.commonbusiness.entity.AddressBean
import com.galbevo.commonbusiness.entity.StoreListBean
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.machine.R
import com.galbevo.machine.adapter.MachineOrderAdapter
import com.galbevo.machine.entity.CycleMachineBean
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.ui.machineRecord.MachineRecordActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MachineApplyOrderActivity : BaseActivity<BasePresenter>() {

    /**
     * Machines chosen on the launching screen, read from the "datas" extra in init; its size is
     * the applied quantity and drives the total label.
     */
    private lateinit var mSelectDatas: MutableList<CycleMachineBean.SwapSnListBean>
    /**
     * Groups the mail and self-pickup checkboxes; validateInput treats a checked id of 0 as no
     * delivery method chosen.
     */
    private lateinit var mCbHelper: CheckBoxGroup
    /**
     * Null until a store comes back from the store selector, and validateInput requires it.
     */
    private var selectedStore: StoreListBean.StoreBean? = null
    /**
     * Set by showAddress, from either the default-address load or the address selector, and reset
     * to null if the selector returns no address.
     */
    private var address: AddressBean? = null
    /**
     * Read from the intent with default 0; sent with the order, forwarded to the record screen and
     * store selector, and the value 10 changes the success path.
     */
    private var productType: Int = 0
    /**
     * Built in onCreate right after init, so it exists before any submission can succeed.
     */
    private lateinit var mMsgTipPopup: TipDialog

    fun loadDefaultAddress() {
        showLoading()
        BusinessApiHolder.getApi().getAddressList(EncryptedRequestBuilder.buildEmptyRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<AddressBean>>>() {
                // An unsuccessful result or an empty list leaves address unset, so mail delivery
                // stays blocked until one is picked.
                override fun onNext(t: ResponseInfo<PagingBean<AddressBean>>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        // Use the first address of the list as the default one
                        if (t.data.datas.size > 0) {
                            val bean = t.data.datas[0]
                            showAddress(bean)
                        }
                    }
                }

                // A failure only clears the loading indicator; nothing is shown to the user and
                // address stays unset.
                override fun onError(e: Throwable) {
                    hideLoading()
                }
            })
    }

    fun initMsgTipPopup() {
        mMsgTipPopup = TipDialog(this)
        val bean = TipMsgBean().apply {
            tipTitle = ""
            tipSure = ""
            isNeedCancel = false
            tipContent = "该循环机已自动升级为超级Mpos，对应申请记录请在超级Mpos内查看。"
        }
        mMsgTipPopup.setTipMsg(bean)
        // Confirming dismisses the dialog and also finishes the activity, which ends the flow
        // after a type-10 submission.
        mMsgTipPopup.setClickListener {
            mMsgTipPopup.dismiss()
            finish()
        }
    }

    /**
     * Null clears the stored address and switches back to the hint. Otherwise the hint is hidden
     * and the name, phone and a province+city+street line are shown, joined with no separators.
     */
    fun showAddress(address: AddressBean?) {
        this.address = address
        if (address == null) {
            findViewById<TextView>(R.id.tvAddressHint).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlAddressInfo).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvAddressHint).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlAddressInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvName).text = address.recieverName
            findViewById<TextView>(R.id.tvPhone).text = address.recieverPhone
            findViewById<TextView>(R.id.tvAddress).text = StringBuilder()
                .append(address.province)
                .append(address.city)
                .append(address.address)
                .toString()
        }
    }

    /**
     * Records the chosen store and replaces the hint with its name, its manager contact (name and
     * mobile separated by two spaces) and its address.
     */
    fun showStore(bean: StoreListBean.StoreBean) {
        selectedStore = bean
        findViewById<TextView>(R.id.tvStoreHint).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlStoreInfo).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvStoreName).text = bean.storeName.toString()
        findViewById<TextView>(R.id.tvContact).text = StringBuilder().append(bean.storeManager).append("  ").append(bean.storeManagerMobile).toString()
        findViewById<TextView>(R.id.tvStoreAddress).text = bean.storeAddress
    }

    fun submitOrder() {
        // Nothing is sent unless validation passes, which ensures a store is set and, for mail, an
        // address too.
        if (!validateInput()) {
            return
        }
        val map = HashMap<String, Any>()
        map["productType"] = productType
        map["applyMachineNum"] = mSelectDatas.size
        // Serial numbers of the selected machines, separated by '|'
        var machineNo = ""
        // For serials A, B and C the loop yields "A|B|C"; index 0 adds no separator, so there is
        // never a leading one.
        mSelectDatas.forEachIndexed { index, bean ->
            machineNo += (if (index == 0) "" else "|") + bean.swapSnNo
        }
        map[""] = machineNo
        // selectedStore is non-null after validation, so the store fields are always included
        // here.
        selectedStore?.let {
            map["storeNo"] = it.storeNo
            map["storeName"] = it.storeName
            map["storeAddress"] = it.storeAddress
            map["storeManager"] = it.storeManager
            map["storeManagerMobile"] = it.storeManagerMobile
        }
        // Mail maps to deliveryType 1; any other checked id, here self pickup, maps to 2.
        map["deliveryType"] = if (mCbHelper.getCheckedId() == R.id.cbMail) 1 else 2
        map["orderRemark"] = findViewById<EditText>(R.id.etRemark).text.toString()
        // Address fields are sent whenever an address is set, even for self pickup, because only
        // mail makes one mandatory.
        address?.let {
            map["address"] = it.province + it.city + it.address
            map["recieverName"] = it.recieverName
            map["recieverPhone"] = it.recieverPhone
        }

        showLoading()
        MachineApiHolder.getMachineApi().submitMachineApply(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                // An unsuccessful result only hides the loading indicator, and the page stays open
                // for another attempt.
                override fun onNext(t: ResponseInfo<*>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        // Product type 10 shows the tip popup, which closes the page on confirm
                        if (productType == 10) {
                            mMsgTipPopup.showPopupWindow()
                        } else {
                            ToastUtil.showLong("")
                            finish()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // The base observer's error handling runs first, then the loading indicator is
                    // cleared.
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    /**
     * Checks run in order and stop at the first failure with a single toast: store, then delivery
     * method, then an address when mail is chosen. Example: self pickup with a store and no
     * address returns true.
     */
    fun validateInput(): Boolean {
        if (selectedStore == null) {
            ToastUtil.showLong("请选择发货仓库")
            return false
        }
        if (mCbHelper.getCheckedId() == 0) {
            ToastUtil.showLong("请选择提货方式")
            return false
        }
        if (mCbHelper.getCheckedId() == R.id.cbMail && address == null) {
            ToastUtil.showLong("请填写收货地址")
            return false
        }
        return true
    }

    fun init() {
        @Suppress("UNCHECKED_CAST")
        mSelectDatas = intent.getSerializableExtra("datas") as MutableList<CycleMachineBean.SwapSnListBean>
        productType = intent.getIntExtra("productType", 0)
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = ""
        // The toolbar's right-hand action opens the application records for the same productType.
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(Intent(this@MachineApplyOrderActivity, MachineRecordActivity::class.java).putExtra("productType", productType))
        }
        // The total text ends with the machine count and a unit suffix; for three selected
        // machines it ends with 3 and that suffix.
        findViewById<TextView>(R.id.tvTotal).text = StringBuilder().append("").append(mSelectDatas.size).append("台").toString()
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        val adapter = MachineOrderAdapter()
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        adapter.setNewData(mSelectDatas)
        // The address response is delivered on the main thread after init returns, so mCbHelper
        // below already exists when showAddress runs.
        loadDefaultAddress()
        mCbHelper = CheckBoxGroup(
            findViewById<CheckBox>(R.id.cbMail),
            findViewById<CheckBox>(R.id.cbSelfGet)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 100 and 101 match the store and address navigations in onClick. Cancelled
        // results are ignored and keep the previous choice.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val store = data?.getSerializableExtra("store") as StoreListBean.StoreBean
            showStore(store)
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            showAddress(data?.getSerializableExtra("address") as AddressBean?)
        }
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.rlSelectWarehouse -> {
                val postcard = ARouter.getInstance().build("/mall/storeSelect")
                // Sends the current store number (null when none is chosen), along with
                // productType and the machine count.
                postcard.withString("storeNo", selectedStore?.storeNo)
                postcard.withInt("productType", productType)
                postcard.withInt("amount", mSelectDatas.size)
                postcard.navigation(this, 100)
            }

            R.id.rlSelectAddress -> {
                val postcard = ARouter.getInstance().build("/mall/addressSelect")
                // Passes the current address id, or -1 when no address is set.
                postcard.withInt("", address?.id ?: -1)
                postcard.navigation(this, 101)
            }

            R.id.btSubmit -> {
                submitOrder()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, which looks up views by id.
        setContentView(R.layout.machine_activity_machine_apply_order)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
        initMsgTipPopup()
    }
}
