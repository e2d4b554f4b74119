/*
 * Lets the user request that a device serial number (SN) be unbound from a merchant. The user
 * enters a merchant number, picks a product type, loads that merchant's SN list from the server,
 * picks one SN, enters a reason and submits. selectedProductType and selectedSnNo hold the choices
 * between these steps, and onSelected resets the SN whenever the product changes. initPickers must
 * create the three lateinit popups before any click reaches onClick. After a successful submit, a
 * tip dialog is shown whose button finishes the activity.
 */
package com.galbevo.machine.ui.unbind

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.widget.CustomPickPopup
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.machine.R
import com.galbevo.machine.entity.StockSnList
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.ui.adjustSn.AdjustSnActivity
import com.galbevo.machine.widget.AdjustSelectSnPopup
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.product.FzgProduct
import com.galbevo.pos.product.XposProduct
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.machine_activity_unbind_sn.*

@Route(path = "/machine/unbindSn")
class UnbindSnActivity : BaseActivity<BasePresenter>(), CustomPickPopup.OnPickListener {

    // All three popups are created in initPickers, which runs during onCreate, so they exist
    // before any click handler can touch them.
    private lateinit var mPickerProductView: CustomPickPopup
    private lateinit var mSelectStockSnPopup: AdjustSelectSnPopup
    private lateinit var mSuccessMsgTipPopup: TipDialog

    // 0 means no product chosen yet. Both onClick and submitUnbind test for 0, and onSelected is
    // the only place that sets a real value.
    private var selectedProductType = 0
    // Empty means no SN chosen. The SN popup callback fills it, and onSelected clears it so a
    // stale SN is never submitted with a new product.
    private var selectedSnNo: String = ""

    // Product types that can be unbound; Xpos and Fzg products are excluded
    private val productTypeList: List<Int> =
        ProductRegistry.products.filter { it !is XposProduct && it !is FzgProduct }.map { it.productType }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic view properties and
        // findViewById resolve against it.
        setContentView(R.layout.machine_activity_unbind_sn)
        setStatusBarColor2(R.color.common_nav_black, false)
        setupNavigationBar(true, "")
        initView()
    }

    private fun initView() {
        // Turns the nav bar's right button into an entry to the unbind records screen, which the
        // ll_right click handler below opens.
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = "解绑记录"

        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(Intent(this@UnbindSnActivity, UnbindSnRecordActivity::class.java))
        }

        etReason.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Only updates the counter label and does not limit input. For example, 12 typed
                // characters show "12/30".
                val len = s.toString().length
                tvWord.text = "$len/30"
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // Runs last in setup so the popups and their listeners exist before the user can tap
        // anything.
        initPickers()

    }

    // Dispatches taps by view id: the product row opens the type picker, the SN row loads the SN
    // list, and the submit row validates and sends.
    fun onClick(v: View) {
        when (v.id) {
            R.id.rlUnBindProduct -> {
                hideKeyboard(this)
                mPickerProductView.showPopupWindow()
            }
            R.id.rlUnBindSn -> {
                // The SN list is queried by both merchant number and product type, so both are
                // checked before any request is made.
                if (TextUtils.isEmpty(etKqMerNo.text.toString())) {
                    showToast("请填写商户编号")
                    return
                }
                if (selectedProductType == 0) {
                    showToast("未选择解绑的产品类型")
                    return
                }
                loadStockSnList()
            }
            R.id.rlSumbit -> submitUnbind()
        }
    }

    // Posts the merchant number and product type through EncryptedRequestBuilder and switches to
    // the main thread for the result. bindUntilDestroy ties the request to this activity's
    // lifecycle. On success, the SN popup is filled with the returned snNo values and shown. A
    // result that is not successful only hides the loading indicator.
    private fun loadStockSnList() {
        showLoading()
        val map: HashMap<String, Any> = HashMap()
        map["kqMerNo"] = etKqMerNo.text.toString()
        map["productType"] = selectedProductType
        MachineApiHolder.getMachineApi().getStockSnList(EncryptedRequestBuilder.buildRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<StockSnList>>() {
                    override fun onNext(t: ResponseInfo<StockSnList>) {
                        hideLoading()
                        if (t.isSuccessResult()) {
                            // Keeps only the snNo of each entry, in server order. For example,
                            // entries with snNo "A" and "B" become ["A", "B"].
                            val list = mutableListOf<String>()
                            t.data.merSnList.forEach {
                                list.add(it.snNo)
                            }
                            mSelectStockSnPopup.setData(list)
                            mSelectStockSnPopup.showPopupWindow()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The base observer handles the error first, and then the loading
                        // indicator started in loadStockSnList is hidden.
                        super.onError(e)
                        hideLoading()
                    }
                })
    }

    private fun initPickers() {
        mPickerProductView = CustomPickPopup(this@UnbindSnActivity)
        mPickerProductView.setTitle("选择商户类型")
        mPickerProductView.setItems(productTypeList.map { AdjustSnActivity.posNameMap[it].toString() })
        // Routes the picked index to onSelected in this activity.
        mPickerProductView.listener = this

        mSelectStockSnPopup = AdjustSelectSnPopup(this@UnbindSnActivity)
        mSelectStockSnPopup.setTitle("请选择存量商户SN")
        mSelectStockSnPopup.setListener(object : AdjustSelectSnPopup.OnSnSelectedListener {
            override fun onSnSelected(snNo: String) {
                // The chosen SN is stored for submitUnbind and shown in the SN row.
                selectedSnNo = snNo
                tvUnbindSn.text = snNo
            }
        })

        mSuccessMsgTipPopup = TipDialog(this@UnbindSnActivity)
        mSuccessMsgTipPopup.setTipMsg(TipMsgBean().apply {
            // With no cancel button, the dialog's click listener is its only action, and that
            // listener finishes the activity.
            setNeedCancel(false)
            setTipContent("申请将在2个工作日内处理并答复，请注意查收示例平台APP消息通知。")
        })
        mSuccessMsgTipPopup.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }


    // Checks the merchant number, product, SN and reason in that order. The first missing value
    // shows a toast and stops the submit. The request sends the same values under keys prefixed
    // "un".
    fun submitUnbind() {
        if (TextUtils.isEmpty(etKqMerNo.text.toString())) {
            showToast("请填写商户编号")
            return
        }
        if (selectedProductType == 0) {
            showToast("请选择解绑的产品")
            return
        }
        if (TextUtils.isEmpty(selectedSnNo)) {
            showToast("请选择解绑的SN")
            return
        }
        if (TextUtils.isEmpty(etReason.text.toString())) {
            showToast("请填写解绑原因")
            return
        }
        showLoading()
        val map: HashMap<String, Any> = HashMap()
        map["unKqMerNo"] = etKqMerNo.text.toString()
        map["unProductType"] = selectedProductType
        map["unKqSnNo"] = selectedSnNo
        map["unRemark"] = etReason.text.toString()
        MachineApiHolder.getMachineApi().applyUnbindSn(EncryptedRequestBuilder.buildRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<Any>>() {
                    override fun onNext(t: ResponseInfo<Any>) {
                        hideLoading()
                        // The dialog appears only for a successful result. Otherwise the loading
                        // indicator is hidden and the form stays filled for another try.
                        if (t.isSuccessResult()) {
                            mSuccessMsgTipPopup.showPopupWindow()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                    }
                })
    }

    override fun onSelected(option1: Int) {
        // option1 indexes productTypeList, which the picker items were built from in the same
        // order, so the index maps back to the product type. The SN is cleared because it was
        // chosen for the previous product type and would no longer match.
        selectedProductType = productTypeList[option1]
        tvUnbindProduct.text = AdjustSnActivity.posNameMap[selectedProductType]
        selectedSnNo = ""
        tvUnbindSn.text = ""
    }

}
