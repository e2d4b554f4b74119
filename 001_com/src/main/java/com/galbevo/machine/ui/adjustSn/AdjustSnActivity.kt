/*
 * Builds a request to adjust a machine SN from five inputs: merchant type, merchant number, a
 * stock SN for that merchant, a target product type and a new unbound SN. It submits them as an
 * encrypted body, and on success shows a dialog whose click closes the screen. The companion
 * builds, once per class load, the product name lookup from ProductRegistry and the table of
 * target types each merchant type may request. Picker callbacks write into the fields and labels.
 * Choosing a merchant type clears every later choice, and choosing a target product clears the new
 * SN, so the stored values always follow the form order that onClick enforces.
 */
package com.galbevo.machine.ui.adjustSn

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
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
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.entity.StockSnList
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.widget.AdjustSelectSnPopup
import com.galbevo.machine.widget.SelectUnbindSnPopup
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.product.BposProduct
import com.galbevo.pos.product.XposProduct
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.machine_activity_adjust_sn.*

@Route(path = "/machine/adjustSn")
class AdjustSnActivity : BaseActivity<BasePresenter>(), CustomPickPopup.OnPickListener, SelectUnbindSnPopup.OnUnbindSnSelectedListener {

    /**
     * 商户类型
     */
    private var productType = 0

    /**
     * 申请产品类型
     */
    private var applyProductType = 0

    /**
     * 库存SN
     */
    private var stockSnNo = ""

    /**
     * 新机具SN
     */
    private var applyKqSnNo = ""

    /**
     * 商户类型
     */
    private lateinit var mPickerStockView: CustomPickPopup
    /**
     * 申请绑定产品选择
     */
    private lateinit var mPickerApplyView: CustomPickPopup
    /**
     * 选择商户SN
     */
    private lateinit var mSelectStockSnPopup: AdjustSelectSnPopup
    /**
     * 选择新机具SN
     */
    private lateinit var mSelectUnbindSnPopup: SelectUnbindSnPopup
    /**
     * 提交成功
     */
    private lateinit var mSuccessMsgTipPopup: TipDialog

    // Shared by all instances and filled once in init. The pickers index into these lists, so
    // their order matters.
    companion object {
        /**
         * 申请产品名称
         */
        val posNameMap = HashMap<Int, String>(20)
        /**
         * 商户类型对应可申请的产品类型
         */
        private val applyProductTypeMap = HashMap<Int, List<Int>>(20)
        /**
         * 商户类型
         */
        private val merchantTypes = listOf(35, 20, 25, 15, 30, 10)

        init {

            // XposProduct entries get no name here. BposProduct names get the "/电签POS" suffix, and
            // every other product uses its plain name.
            ProductRegistry.products.forEach {
                if (it !is XposProduct) {
                    if (it is BposProduct) {
                        posNameMap[it.productType] = "${it.productName}/电签POS"
                    } else {
                        posNameMap[it.productType] = it.productName
                    }
                }
            }

            // Each key is one merchantTypes entry. 35 offers only 40, which is not itself a
            // merchant type. 20 offers the other four types, and each of those offers only 20. For
            // example, picking merchant type 25 lists a single target, 20.
            applyProductTypeMap[35] = listOf(40)
            applyProductTypeMap[20] = listOf(25, 15, 30, 10)
            applyProductTypeMap[25] = listOf(20)
            applyProductTypeMap[15] = listOf(20)
            applyProductTypeMap[30] = listOf(20)
            applyProductTypeMap[10] = listOf(20)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_adjust_sn)
        setStatusBarColor2(R.color.common_nav_black, false)
        setupNavigationBar(true, "")

        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = "调整记录"
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(Intent(this@AdjustSnActivity, AdjustSnRecordctivity::class.java))
        }


        initPopups()
    }

    private fun initPopups() {

        // Items are added in merchantTypes order, so picker index i maps to merchantTypes[i],
        // which onSelected relies on.
        mPickerStockView = CustomPickPopup(this)
        mPickerStockView.setTitle("选择商户类型")
        val stockNames = ArrayList<String>()
        merchantTypes.forEach {
            stockNames.add(posNameMap[it].toString())
        }
        mPickerStockView.setItems(stockNames)
        mPickerStockView.listener = this

        mPickerApplyView = CustomPickPopup(this)
        mPickerApplyView.setTitle("申请绑定产品")
        mPickerApplyView.listener = (object : CustomPickPopup.OnPickListener {
            override fun onSelected(item: Int) {
                // The index points into the list for the current merchant type, in the same order
                // onSelected used for the picker items. For example, index 1 under type 20 gives
                // 15. The !! depends on onClick refusing to open this picker while productType is
                // 0.
                applyProductType = applyProductTypeMap[productType]!![item]
                tvApplyProductType.text = posNameMap[applyProductType]
                // 切换申请产品
                applyKqSnNo = ""
                tvNewUnbindSn.text = ""
            }
        })

        // Its data is replaced by loadStockSnList just before each show.
        mSelectStockSnPopup = AdjustSelectSnPopup(this)
        mSelectStockSnPopup.setTitle("请选择商户SN")
        mSelectStockSnPopup.setListener(object : AdjustSelectSnPopup.OnSnSelectedListener {
            override fun onSnSelected(snNo: String) {
                stockSnNo = snNo
                tvStockMerSnNo.text = snNo
            }
        })

        // This activity receives the choice in onUnbindSnSelected. onClick sets the product type
        // before each show.
        mSelectUnbindSnPopup = SelectUnbindSnPopup(this)
        mSelectUnbindSnPopup.setListener(this)
        mSelectUnbindSnPopup.setTitle("新机具SN")
        mSuccessMsgTipPopup = TipDialog(this)

        // No cancel button, so the only way out is the click listener, which finishes the
        // activity.
        val bean = TipMsgBean()
        bean.isNeedCancel = false
        bean.tipContent = "申请将在2个工作日内处理并答复，请注意查收云帆汇APP消息通知。"
        mSuccessMsgTipPopup.setTipMsg(bean)
        mSuccessMsgTipPopup.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }


    /**
     * 加载商户SN列表
     */
    private fun loadStockSnList() {
        // The merchant number is read from the edit text at call time; only the chosen SN is
        // stored.
        showLoading()
        val map = HashMap<String, Any>()
        map["kqMerNo"] = etKqMerNo.text.toString()
        map["productType"] = productType
        val reqBody = EncryptedRequestBuilder.buildRequestBody(map)
        MachineApiHolder.getMachineApi()
                .getStockSnList(reqBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<StockSnList>>() {
                    override fun onNext(t: ResponseInfo<StockSnList>) {
                        hideLoading()
                        if (t.isSuccessResult()) {
                            val data = ArrayList<String>()
                            // Only snNo is kept from each merSnList entry. The popup opens only
                            // after a successful result has filled it.
                            t.data.merSnList.forEach { data.add(it.snNo) }
                            mSelectStockSnPopup.setData(data)
                            mSelectStockSnPopup.showPopupWindow()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // BaseObserver's own error handling runs first, then loading is hidden.
                        super.onError(e)
                        hideLoading()
                    }
                })
    }


    // Checks run in the same order the form is filled, reporting the first missing field only.
    private fun submitAdjust() {
        // 0 is the initial value, so it means no merchant type has been chosen yet.
        if (productType == 0) {
            showToast("未选择商户类型")
            return
        }
        if (TextUtils.isEmpty(etKqMerNo.text.toString())) {
            showToast("请填写快钱商户编号")
            return
        }
        if (TextUtils.isEmpty(stockSnNo)) {
            showToast("未选择SN")
            return
        }
        if (applyProductType == 0) {
            showToast("未选择申请产品类型")
            return
        }
        if (TextUtils.isEmpty(applyKqSnNo)) {
            showToast("未选择新机具SN")
            return
        }
        // Stock-side and apply-side values go under separate keys. The merchant number is taken
        // from the edit text again at submit time.
        val map = HashMap<String, Any>()
        map["stockProductType"] = productType
        map["stockKqMerNo"] = etKqMerNo.text.toString()
        map["stockKqSnNo"] = stockSnNo
        map["applyProductType"] = applyProductType
        map["applyKqSnNo"] = applyKqSnNo
        val reqBody = EncryptedRequestBuilder.buildRequestBody(map)

        // Loading starts only after every check passes, so a failed check never leaves the
        // indicator showing.
        showLoading()
        MachineApiHolder.getMachineApi().applyAdjustSn(reqBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                    override fun onNext(t: ResponseInfo<*>) {
                        hideLoading()
                        if (t.isSuccessResult()) {
                            // On an unsuccessful result nothing is shown and the form keeps its
                            // values.
                            mSuccessMsgTipPopup.showPopupWindow()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                    }
                })
    }

    // Each row checks the steps before it. The stock SN row needs a merchant type and a merchant
    // number, the product row needs a merchant type, and the new SN row needs a target product.
    fun onClick(v: View) {
        when (v.id) {
            R.id.rlStockMerchantType -> mPickerStockView.showPopupWindow()
            R.id.rlStockSn -> {
                if (productType == 0) {
                    showToast("请选择商户类型")
                    return
                }
                if (TextUtils.isEmpty(etKqMerNo.text.toString())) {
                    showToast("请填写商户编号")
                    return
                }
                loadStockSnList()
            }
            R.id.rlBindProduct -> {
                if (productType == 0) {
                    showToast("请选择商户类型")
                    return
                }
                mPickerApplyView.showPopupWindow()
            }
            R.id.rlNewBindSn -> {
                if (applyProductType == 0) {
                    showToast("请选择绑定的产品类型")
                    return
                }
                // Set before every show, because the target product can change between opens.
                mSelectUnbindSnPopup.setProductType(applyProductType)
                mSelectUnbindSnPopup.showPopupWindow()
            }
            R.id.rlSumbit -> {
                submitAdjust()
            }
        }
    }

    // item is an index into merchantTypes; for example, 0 gives 35. The target picker items are
    // rebuilt from applyProductTypeMap in list order, keeping them aligned with the lookup in
    // mPickerApplyView's listener.
    override fun onSelected(item: Int) {
        productType = merchantTypes[item]
        tvStockMerType.text = posNameMap[productType]
        val applyProducts = ArrayList<String>()
        applyProductTypeMap[productType]?.forEach { applyProducts.add(posNameMap[it]!!) }
        mPickerApplyView.setItems(applyProducts)


        // 清空选项
        applyProductType = 0
        // Every later value is reset, including the merchant number, because the stock SN list and
        // the allowed targets both depend on the merchant type.
        stockSnNo = ""
        applyKqSnNo = ""
        tvApplyProductType.text = ""
        tvNewUnbindSn.text = ""
        etKqMerNo.setText("")
        tvStockMerSnNo.text = ""
    }

    override fun onUnbindSnSelected(machineDetailBean: MachineDetailBean) {
        applyKqSnNo = machineDetailBean.snNo

        // The "SN：" prefix is only for display; applyKqSnNo holds the bare SN that is submitted.
        tvNewUnbindSn.text = "SN：$applyKqSnNo"
    }


}
