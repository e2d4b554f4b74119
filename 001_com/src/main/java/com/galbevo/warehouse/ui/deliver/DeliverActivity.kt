/*
 * Delivery screen: it loads one order's detail, collects machine SN entries chosen in
 * TransferActivity, and submits them as a delivery. onCreate reads the serialized order brief and
 * the store number from the intent, then loadOrderDetail fetches the detail asynchronously. Until
 * that detail arrives, onClick ignores every view except copy. SN lists returned under request
 * code 101 are merged into the adapter without duplicates, and the adapter's size drives the count
 * text and the next-button colour. On next, delivery type 1 opens the express popup, whose
 * onSubmit calls submitDelivery with tracking data, while type 2 submits directly; success posts
 * DeliverSuccessEvent and finishes.
 */
package com.galbevo.warehouse.ui.deliver

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.warehouse.R
import com.galbevo.warehouse.adapter.SnDeleteAdapter
import com.galbevo.warehouse.entity.MachineSnAndLabel
import com.galbevo.warehouse.entity.OrderBrief
import com.galbevo.warehouse.entity.OrderDetail
import com.galbevo.warehouse.entity.SNDetail
import com.galbevo.warehouse.event.DeliverSuccessEvent
import com.galbevo.warehouse.net.WarehouseApiProvider
import com.galbevo.warehouse.widget.ExpressInputPopup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import kotlinx.android.synthetic.main.warehouse_activity_deliver.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivityForResult

/**
*职责描述:
*        【发货页面】
*/
class DeliverActivity : BaseActivity<BasePresenter>(), ExpressInputPopup.SubmitListener {


    /**
     * Stays null until a successful detail response assigns it, and onClick returns early while it
     * is null.
     */
    private var orderDetail: OrderDetail? = null
        set(value) {
            field = value
        }
    private lateinit var mAdapter: SnDeleteAdapter
    lateinit var mExpressPopup: ExpressInputPopup
    lateinit var mOrderBrief: OrderBrief
    /**
     * An empty string if the intent has none; it is sent only with the detail request, because the
     * delivery request uses orderDetail.storeNo.
     */
    private var storeNo: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.warehouse_activity_deliver)
        setupNavigationBar(true, "仓库发货")
        setStatusBarColor2(R.color.common_nav_black , false)
        // The launcher must supply a serializable OrderBrief here, since its orderNo and orderType
        // key the detail request.
        mOrderBrief = intent.getSerializableExtra("orderBrief") as OrderBrief
        storeNo = intent.getStringExtra("storeNo") ?: ""
        // The request's result is delivered on the main thread after onCreate returns, so initView
        // has already set up the views before showOrderDetail writes to them.
        loadOrderDetail()
        initView()

    }

    lateinit var mClipboard: ClipboardManager
    fun initView() {
        mClipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        mExpressPopup = ExpressInputPopup(this)
        mExpressPopup.setListener(this)
        rvList.layoutManager = LinearLayoutManager(this)
        mAdapter = SnDeleteAdapter()
        rvList.adapter = mAdapter
        // Removing a row changes the selection count, so the count text and button state are
        // recomputed right away.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivDelete) {
                mAdapter.remove(position)
                updateSelectionState()
            }
        }
    }
    /**
     * 更新状态
     */
    fun updateSelectionState() {
        // Example: with productNum 3, four selected rows give the disabled colour, while three or
        // even two give the enabled colour; zero shows the empty placeholder.
        val selectCount = mAdapter.data.size
        tvTransferNum.text = "需划拨${orderDetail?.productNum}台，已选择${selectCount}台"
        if (selectCount == 0) {
            rlNoData.visibility = View.VISIBLE
            llHaveData.visibility = View.GONE
            setNextButtonEnabled(false)
        } else {
            rlNoData.visibility = View.GONE
            llHaveData.visibility = View.VISIBLE
            if (selectCount > orderDetail!!.productNum) {
                setNextButtonEnabled(false)
            }else{
                setNextButtonEnabled(true)
            }
        }
    }
    /**
     * 下一步 可用状态设置
     */
    fun setNextButtonEnabled(enabled: Boolean) {
        // Only the fill colour changes, and refresh is called in both branches so the widget
        // redraws; clicks still reach onClick, which repeats the count check.
        if (enabled) {
            hlNext.setSolidColor(ContextCompat.getColor(this@DeliverActivity, R.color.nav_blue))
            hlNext.setRadius(resources.getDimension(R.dimen.dp_8))
            hlNext.refresh()
        } else {
            hlNext.setSolidColor(Color.parseColor("#CCCCCC"))
            hlNext.setRadius(resources.getDimension(R.dimen.dp_8))
            hlNext.refresh()
        }
    }
    /**
     * 获取订单详细信息
     */
    fun loadOrderDetail() {
        showLoading()
        // The map is passed to EncryptedRequestBuilder, which produces the request body.
        var map = HashMap<String, Any>()
        map["orderNo"] = mOrderBrief.orderNo
        map["orderType"] = mOrderBrief.orderType
        map["storeNo"]=storeNo
        // The request runs on the IO scheduler and its result is observed on the main thread. It
        // passes through ResponseCheckFunction and is bound to the activity's lifecycle through
        // bindUntilDestroy.
        WarehouseApiProvider.getApi().getOrderDetail(EncryptedRequestBuilder.buildRequestBody(map)).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).map(ResponseCheckFunction())
            .compose(bindUntilDestroy()).subscribe(object : BaseObserver<ResponseInfo<OrderDetail>>() {
                override fun onNext(t: ResponseInfo<OrderDetail>) {
                    hideLoading()
                    // Only a successful result stores the detail; otherwise orderDetail stays null
                    // and only copy keeps working.
                    if (t.isSuccessResult()) {
                        orderDetail = t.data
                        showOrderDetail(t.data)
                    }

                }

                override fun onError(e: Throwable) {
                    // hideLoading also runs on failure, so the loading indicator does not stay on
                    // screen.
                    super.onError(e)
                    hideLoading()
                }
            })
    }
    /**
     * 显示订单详细数据
     */
    @SuppressLint("SetTextI18n")
    fun showOrderDetail(orderDetail: OrderDetail) {
        // For productType 20 the label counts from swapMachineLabelList replace the
        // name-and-quantity text.
        if (orderDetail.productType == 20) {
            tvProductNameAndNum.text =
                buildSwapLabelText(orderDetail.swapMachineLabelList)

        } else {
            tvProductNameAndNum.text =
                orderDetail.productName + "    " + orderDetail.productNum + "台 "
        }
        tvOrderTime.text = orderDetail.createDate
        tvOrderUser.text =
            orderDetail.recieverName + " " + orderDetail.recieverPhone
        tvAddress.text = orderDetail.address
        tvDeliveryType.text = orderDetail.deliveryTypeMsg
        tvDesc.text = orderDetail.orderRemark

        // Any deliveryType other than 1 or 2 leaves the button text as it is.
        when (orderDetail.deliveryType) {
            1 -> txtNext.text = "下一步"
            2 -> txtNext.text = "确认划拨"

        }
    }
    /**
     * 构建换领标签显示文本
     */
    fun buildSwapLabelText(swapMachineLabelList: List<MachineSnAndLabel>): String {
        var cashBox = 0
        var electric = 0
        // Only labels 1 and 2 are counted. Example: labels [1, 1, 2, 5] give cashBox 2 and
        // electric 1, so both segments appear; a list with neither label yields an empty string.
        swapMachineLabelList.map { machineSnAndLabel ->
            when (machineSnAndLabel.machineLabel) {
                1 -> cashBox++
                2 -> electric++
                else -> {}
            }
        }
        return (if(cashBox>0) "快钱大POS  ${cashBox}台  " else "") + "" +
                if(electric>0) "电签POS  ${electric}台" else ""

    }

    /**
     * 触发提交发货操作
     */
    fun checkAndShowExpressPopup() {

        // An empty selection, or more rows than productNum, blocks the popup; a count below
        // productNum passes.
        if (mAdapter.data.size == 0 || mAdapter.data.size > orderDetail!!.productNum) {
            showToast("需要划拨数目与选择数目不相等")
            return
        }
        mExpressPopup.showPopupWindow()
    }

    /**
     * 点击事件
     */
    fun onClick(view: View) {
        // Copy reads orderDetail only through safe calls, so it is the one action allowed before
        // the detail loads.
        if (orderDetail == null && view.id != R.id.hlCopy) return
        when (view.id) {
            R.id.llTransfer -> {
                // Both transfer buttons use request code 101 and differ only in the "type" extra,
                // 0 or 1; the returned SN list is handled in onActivityResult.
                startActivityForResult<TransferActivity>(
                    101,
                    "type" to 0,
                    "orderDetail" to orderDetail!!
                )
            }
            R.id.llTransferBox -> {
                startActivityForResult<TransferActivity>(
                    101,
                    "type" to 1,
                    "orderDetail" to orderDetail!!
                )
            }
            R.id.hlNext -> {
                // Type 1 collects express data through the popup first, type 2 submits at once,
                // and any other type does nothing.
                when (orderDetail!!.deliveryType) {
                    1 -> {
                        //校验订单信息 弹出快递单号 输入框
                        checkAndShowExpressPopup()

                    }
                    2 -> {
                        //直接提交
                        if (mAdapter.data.size == 0 || mAdapter.data.size > orderDetail!!.productNum) {
                            showToast("需要划拨数目与选择数目不相等")
                            return
                        }
                        submitDelivery()
                    }
                }
            }
            R.id.hlCopy -> {
                var clipData =
                    ClipData.newPlainText(
                        "text",
                        orderDetail?.recieverName + "   " + orderDetail?.recieverPhone + "   " + orderDetail?.address
                    )
                // Assigning primaryClip replaces the current clipboard content.
                mClipboard.primaryClip = clipData
                showToast("复制成功")

            }
        }

    }
    /**
     *拼装SN笺编号
     */
    fun collectSnNos(): String {
        val snList = mAdapter.data
        var snNos:String=""
        // SN numbers are joined with "|". Example: rows S1, S2, S3 give "S1|S2|S3", a single row
        // gives just its number, and no rows give "".
        snList.forEachIndexed { index, sndetail ->
            if(index==0){
                snNos=sndetail.snNo
            }else{
                //上传SN信息时，采用 | 分割
                snNos="$snNos|${sndetail.snNo}"
            }

        }
        return snNos
    }
    /**
     * 执行提交发货 申请
     *
     */
    fun submitDelivery(expressNo: String = "", expressName: String = "") {
        showLoading()
        var map = HashMap<String, Any>()
        map["productType"] = orderDetail!!.productType
        map["machineSnNos"] = collectSnNos()
        map["orderNo"] = orderDetail!!.orderNo
        map["orderType"] = mOrderBrief.orderType
        map["deliveryType"] = orderDetail!!.deliveryType
        // This uses the store number from the loaded detail, not the intent's storeNo.
        map["storeNo"] = orderDetail!!.storeNo
        if (orderDetail!!.deliveryType == 1) {
            map["expressNo"] = expressNo
            map["expressName"] = expressName
        }
        WarehouseApiProvider.getApi().orderDeliver(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).map(ResponseCheckFunction())
            .compose(bindUntilDestroy())
            .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    hideLoading()
                    if (t.isSuccessResult()) {
                        // 发送发货成功的Event事件
                        EventBus.getDefault().post(DeliverSuccessEvent(DeliverSuccessEvent.DEFAULT_VALUE))

                        showToast("发货成功")
                        // The screen closes only on success; on a failed response or error it
                        // stays open with the selection intact.
                        finish()
                    }

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }
    /**
     * 批量添加SN信息
     */
    fun addSnDetails(addDatas: MutableList<SNDetail>) {
        // 去重添加
        val data: MutableList<SNDetail> = mAdapter.data

        // Duplicates are detected with List.contains, so this depends on SNDetail's equality. New
        // rows are appended straight to the adapter's backing list.
        addDatas.forEach { detail ->
            if (!data.contains(detail)) {
                data.add(detail)
            }
        }

        // The rows were added directly to the backing list rather than through the adapter, so a
        // full refresh is needed before the count is recomputed.
        mAdapter.notifyDataSetChanged()
        updateSelectionState()
    }

    /**
     * 界面结果回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request 101 with RESULT_OK merges the returned "selectSnList"; a cancelled
            // result leaves the selection unchanged.
            101 -> if (resultCode == Activity.RESULT_OK) {
                var list = data?.getSerializableExtra("selectSnList")
                addSnDetails(list as MutableList<SNDetail>)
            }
        }

    }
    /**
     * 填充快递单号点击事件监听Listener
     */
    override fun onSubmit(expressNo: String, expressName: String) {
        // This is reached from the express popup's submit action, which passes the tracking number
        // and courier name into the type 1 delivery request.
        submitDelivery(expressNo, expressName)
    }
}
