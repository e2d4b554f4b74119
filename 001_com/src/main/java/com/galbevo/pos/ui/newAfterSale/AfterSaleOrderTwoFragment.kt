/*
 * Shows and submits an after-sale order form for one store and serial number. A host passes the
 * store and serial number through loadArguments, which may run before or after the view exists, so
 * onViewCreated applies the stored storeBean and snNo to the view again. The radio group picks
 * either the inSelf or the inSend section and records that choice in deliveryType. Submitting
 * checks that a choice was made, builds the request map from the visible fields, and sends it
 * encrypted through the POS API. On success it posts EventSlot(1) and calls exit2.
 */
package com.galbevo.pos.ui.newAfterSale

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.entity.StoreListBean
import com.galbevo.pos.R
import com.galbevo.pos.event.EventSlot
import com.galbevo.pos.net.PosApiProvider
import org.greenrobot.eventbus.EventBus

class AfterSaleOrderTwoFragment : BaseFragment<BasePresenter>(), View.OnClickListener {

    private var storeBean: StoreListBean.StoreBean? = null
    /**
     * 0 means no choice yet, and checkDeliveryType blocks submission while it stays 0; the radio
     * listener sets 2 for the first option and 1 for any other.
     */
    private var deliveryType = 0
    /**
     * Kept so that onViewCreated can fill tvSnNo when loadArguments ran before the view was
     * inflated.
     */
    private var snNo = ""

    companion object {
        fun newInstance(): AfterSaleOrderTwoFragment {
            val args = Bundle()
            val fragment = AfterSaleOrderTwoFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_after_sale_order_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        view?.findViewById<TextView>(R.id.tvSnNo)?.text = snNo
        view?.findViewById<TextView>(R.id.tvStoreName)?.text = "${storeBean?.managerName} ${storeBean?.managerMobile}"
        view?.findViewById<TextView>(R.id.tvStoreAddress)?.text = storeBean?.address
    }

    private fun setListeners() {
        requireView().findViewById<RadioGroup>(R.id.rgSelect).setOnCheckedChangeListener { group, checkedId ->
            when(group.indexOfChild(group.findViewById(checkedId))) {
                0 -> {
                    requireView().findViewById<View>(R.id.inSelf).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.inSend).visibility = View.GONE
                    deliveryType = 2
                }
                else -> {
                    requireView().findViewById<View>(R.id.inSelf).visibility = View.GONE
                    requireView().findViewById<View>(R.id.inSend).visibility = View.VISIBLE
                    deliveryType = 1
                }
            }
        }
        requireView().findViewById<HcTextView>(R.id.tvSubmit).setOnClickListener(this)
    }

    private fun checkDeliveryType(): Boolean {
        if(deliveryType == 0) {
            ToastUtil.showShort("请选择提货方式")
            return false
        }
        return true
    }


    /**
     * 提交售后
     */
    private fun submitAfterSale() {
        if(!checkDeliveryType()) return
        val param = HashMap<String, Any>()
        // The serial number is read back from tvSnNo rather than from the snNo field, so the
        // request sends whatever that view currently shows.
        param["marSnNo"] = requireView().findViewById<TextView>(R.id.tvSnNo).text.toString().trim()
        param["marDesc"] = requireView().findViewById<EditText>(R.id.etReason).text.toString().trim()
        param["bizType"] = 1
        param["deliveryType"] = deliveryType
        param["attachType"] = storeBean?.attachType ?: 0
        // Sender name and number go into the request for both delivery types.
        param["senderExpName"] = requireView().findViewById<EditText>(R.id.etSendName).text.toString().trim()
        param["senderExpNo"] = requireView().findViewById<EditText>(R.id.etSendNo).text.toString().trim()

        // Recipient fields come from different inputs per type: type 1 reads name, phone and
        // address from the tvReceive*2 fields, and type 2 reads only name and phone.
        if(deliveryType == 1) {
            param["recieverName"] = requireView().findViewById<EditText>(R.id.tvReceiveName2).text.toString().trim()
            param["recieverPhone"] = requireView().findViewById<EditText>(R.id.tvReceivePhone2).text.toString().trim()
            param["recieverAddress"] = requireView().findViewById<EditText>(R.id.tvReceiveAddress2).text.toString().trim()
        }

        if(deliveryType == 2) {
            param["recieverName"] = requireView().findViewById<EditText>(R.id.etReceiveName).text.toString().trim()
            param["recieverPhone"] = requireView().findViewById<EditText>(R.id.etReceivePhone).text.toString().trim()
        }

        // Without a store, the request falls back to store number "0" and an empty store name.
        param["toStoreNo"] = storeBean?.storeNo ?: "0"
        param["toStoreName"] = storeBean?.storeName ?: ""

        showMessage("正在提交...")
        val observable = PosApiProvider.getApi().submitAfterSaleOrder(EncryptedRequestBuilder.buildRequestBody(param))
        observable.request(this, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                // The loading indicator is hidden on both success and error. A response that is
                // not a success leaves the screen open with no further action here.
                hideLoading()
                if (t.isSuccessResult) {
                    // The event is posted before exit2, so subscribers learn of the new order as
                    // this screen closes.
                    EventBus.getDefault().post(EventSlot(1))
                    exit2()
                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
            }
        })
    }

    /**
     * Expects keys "bean" and "snNo"; the non-null casts throw if either is missing or has another
     * type. The views are updated only when the view already exists, and onViewCreated covers the
     * other case.
     */
    fun loadArguments(arguments: Bundle?) {
        arguments?.run {
            storeBean = get("bean") as StoreListBean.StoreBean
            snNo = get("snNo") as String
            view?.findViewById<TextView>(R.id.tvSnNo)?.text = get("snNo") as String
            view?.findViewById<TextView>(R.id.tvStoreName)?.text = "${storeBean?.managerName} ${storeBean?.managerMobile}"
            view?.findViewById<TextView>(R.id.tvStoreAddress)?.text = storeBean?.address
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvSubmit -> {
                submitAfterSale()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
