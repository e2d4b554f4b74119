/*
 * Shows one after-sale work order, fetched by the id in the launching intent, and lets the user
 * act on it. initView reads the intent extras, starts loading the static resources that hold the
 * express-query base URL, and then calls loadDetail. loadDetail sends an encrypted request, stores
 * the response in workOrderDetail and passes it to showDetail, which switches sections on
 * orderStatus, workOrderType and deliveryType. Click handling reads the same stored detail to open
 * the approve and refuse popups, copy text, dial or open the express query page. A scan result
 * returned under request code 300 is written into the approve popup.
 */
package com.galbevo.pos.ui.newAfterSale

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.pos.R
import com.galbevo.pos.entity.WorkOrderDetailBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.WorkOrderApprovePopup
import com.galbevo.pos.widget.WorkOrderRefusePopup
import com.huawei.hms.ml.scan.HmsScan

class WorkOrderDetailActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    /**
     * Lazy, so getSystemService runs on first use after the activity has a context, not during
     * construction.
     */
    private val clipboardManager: ClipboardManager by lazy {
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
    /**
     * Each popup is built on first use and then reused for the activity's lifetime.
     */
    private val approveDialog: WorkOrderApprovePopup by lazy { WorkOrderApprovePopup(this) }
    private val refuseDialog: WorkOrderRefusePopup by lazy { WorkOrderRefusePopup(this) }
    /**
     * Stays null until a successful detail response arrives, so clicks that read it do nothing
     * before then.
     */
    private var workOrderDetail: WorkOrderDetailBean? = null
    /**
     * Filled asynchronously by StaticResourcesLoader; until then openExpressQuery silently does
     * nothing.
     */
    private var staticConfig: StaticCommonBean? = null

    /**
     * Sent as renewRecNo to the detail request and bound into both popups.
     */
    private var orderId = ""
    /**
     * Selects the layout variant in showDetail; only the values 1 and 2 are handled.
     */
    private var workOrderType = 2


    private fun initView() {
        // A missing orderId extra becomes "0" and a missing type becomes 2.
        orderId = intent.getStringExtra("orderId") ?: "0"
        workOrderType = intent.getIntExtra("type", 2)
        // The detail request below does not wait for this callback, so either may finish first.
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(staticConfig: StaticCommonConfig) {
                this@WorkOrderDetailActivity.staticConfig = staticConfig.orderRecUrl
            }
        })

        loadDetail()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result for request code 300 that came back with RESULT_OK is used. A
        // cancelled scan or a missing HmsScan extra leaves the dialog untouched, and a null
        // showResult passes an empty string.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            val result = data?.getParcelableExtra<HmsScan>("SCAN_RESULT")?.showResult ?: ""
            approveDialog.setSnNo(result)
        }
    }


    /**
     * Runs once from initView. A network error or a result that isn't successful only hides the
     * loading indicator and leaves the views unfilled.
     */
    private fun loadDetail() {
        val param = HashMap<String, Any?>()
        param["renewRecNo"] = orderId

        showLoading()
        // The parameter map is encrypted into the request body before it goes to the detail
        // endpoint.
        val observable = PosApiProvider.getApi().getWorkOrderDetail(EncryptedRequestBuilder.buildRequestBody(param))
        observable.request(this, object : BaseObserver<ResponseInfo<WorkOrderDetailBean>>() {
            override fun onError(e: Throwable) {
                hideLoading()
            }

            override fun onNext(ledger: ResponseInfo<WorkOrderDetailBean>) {
                hideLoading()
                if (ledger.isSuccessResult) {
                    this@WorkOrderDetailActivity.workOrderDetail = ledger.data
                    // The field is assigned first so that onClick sees the same detail that is
                    // being shown.
                    showDetail(workOrderDetail)
                }
            }
        })
    }


    /**
     * orderStatus：0 待审批/处理中，1 已审批/已完成，2 已驳回
     */
    @SuppressLint("SetTextI18n")
    private fun showDetail(data: WorkOrderDetailBean?) {
        data?.apply {
            // Status values other than "0", "1" and "2" leave the state icon and text unchanged.
            when (orderStatus) {
                "0" -> {
                    findViewById<ImageView>(R.id.ivState).setImageResource(R.drawable.pos_ic_order_wating)
                    // llDealWith is made visible only for a pending order of type 1.
                    if (workOrderType == 1) {
                        findViewById<LinearLayout>(R.id.llDealWith).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvState).text = "待审批"
                    } else if (workOrderType == 2) {
                        findViewById<TextView>(R.id.tvState).text = "处理中"
                    }
                }

                "1" -> {
                    findViewById<ImageView>(R.id.ivState).setImageResource(R.drawable.pos_ic_order_finish)
                    // A finished order shows the new machine's serial and hides tvBtn2. Because
                    // newSnNo goes through toString, a null value displays as the text "null", as
                    // do the other nullable fields below.
                    findViewById<HcLinearLayout>(R.id.llNewMachineContainer).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvBtn2).visibility = View.GONE
                    findViewById<TextView>(R.id.tvNewMachineSn).text = newSnNo.toString()
                    if (workOrderType == 1) {
                        findViewById<TextView>(R.id.tvState).text = "已审批"
                        if (deliveryType == "1") {
                            //新机发货：显示快递
                            findViewById<LinearLayout>(R.id.llNewSend).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvNewSendName).text = "$returnExpName $returnExpNo"
                        } else if (deliveryType == "2") {
                            //新机到查询网点自提
                        }

                    } else if (workOrderType == 2) {
                        findViewById<TextView>(R.id.tvState).text = "已完成"
                        if (deliveryType == "1") {
                            //新机发货：显示快递
                            findViewById<LinearLayout>(R.id.llNewSend).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvNewSendName).text = "$returnExpName $returnExpNo"
                        } else if (deliveryType == "2") {
                            //新机到查询网点自提：显示地址
                            findViewById<View>(R.id.inSelfPack).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvStoreName).text = "$managerName $managerMobile"
                            findViewById<TextView>(R.id.tvStoreAddress).text = address.toString()
                        }
                    }
                }

                "2" -> {
                    findViewById<TextView>(R.id.tvState).text = "已驳回"
                    findViewById<TextView>(R.id.tvRefuseReason).text = operateDesc.toString()
                    findViewById<ImageView>(R.id.ivState).setImageResource(R.drawable.pos_ic_order_refuse)
                }
            }

            // The buddy card with avatar and name is shown only for type 1. An empty or null
            // buddyUrl falls back to the default head image.
            if (workOrderType == 1) {
                findViewById<HcRelativeLayout>(R.id.rlBuddyInfo).visibility = View.VISIBLE
                if (!buddyUrl.isNullOrEmpty()) {
                    ImageLoader.loadImage(buddyUrl, findViewById<ImageView>(R.id.ivHead), R.drawable.ic_default_head)
                } else {
                    findViewById<ImageView>(R.id.ivHead).setImageResource(R.drawable.ic_default_head)
                }
                findViewById<TextView>(R.id.tvBuddyName).text = "$buddyName $buddyNo"
            } else if (workOrderType == 2) {
                findViewById<HcRelativeLayout>(R.id.rlBuddyInfo).visibility = View.GONE
            }

            // Delivery type "1" shows the receiver's contact details. Type "2" hides them together
            // with tvBtn1, so the express query for returnExpNo is unavailable there.
            when (deliveryType) {
                "1" -> {
                    findViewById<TextView>(R.id.tvAfterSaleWay).text = "快递寄送"
                    findViewById<HcLinearLayout>(R.id.llReceiveInfo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvReceiveName).text = recieverName.toString()
                    findViewById<TextView>(R.id.tvReceivePhone).text = recieverPhone.toString()
                    findViewById<TextView>(R.id.tvReceiveAddress).text = recieverAddress.toString()
                }

                "2" -> {
                    findViewById<TextView>(R.id.tvAfterSaleWay).text = "线下自提"
                    findViewById<HcLinearLayout>(R.id.llReceiveInfo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvBtn1).visibility = View.GONE
                }
            }

            findViewById<TextView>(R.id.tvBadSn).text = marSnNo.toString()
            findViewById<TextView>(R.id.tvBadReason).text = marDesc.toString()
            findViewById<TextView>(R.id.tvMachineType).text = marDeviceType.toString()
            findViewById<TextView>(R.id.tvMachineNum).text = marDeviceModel.toString()
            findViewById<TextView>(R.id.tvReferProduct).text = marProductName.toString()

            //显示处理网点
            if (formStoreName.isNullOrEmpty() && toStoreName.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.llStore).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.llStore).visibility = View.VISIBLE
                if (formStoreName.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tvDealStore).text = toStoreName.toString()
                } else {
                    findViewById<TextView>(R.id.tvDealStore).text = formStoreName.toString()
                }
            }

            // This runs after the block above, so llStore's final visibility depends on
            // toStoreName alone. For example, formStoreName "A" with an empty toStoreName ends
            // hidden.
            if (toStoreName.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.llStore).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.llStore).visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.tvReturnName).text = senderExpName.toString()
            findViewById<TextView>(R.id.tvReturnNo).text = senderExpNo.toString()
            findViewById<TextView>(R.id.tvApplyTime).text = applyDate.toString()
        }
    }


    /**
     * The copy actions read the text that showDetail wrote into the views, not the stored bean.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvRefuse -> {
                // Refusing needs only orderId, so it works even when the detail failed to load.
                refuseDialog.setRecordId(orderId)
                refuseDialog.showPopupWindow()
            }

            R.id.tvApprove -> {
                // Approving is ignored while workOrderDetail is null. The second bind argument is
                // true only when deliveryType is "2".
                workOrderDetail?.apply {
                    if (deliveryType == "2") {
                        approveDialog.bind(orderId, true)
                    } else {
                        approveDialog.bind(orderId, false)
                    }

                    approveDialog.showPopupWindow()
                }
            }

            R.id.tvCopy -> {
                val newSend = findViewById<TextView>(R.id.tvNewSendName).text.toString()
                copyText(newSend)
            }

            R.id.tvCopy2 -> {
                val returnNo = findViewById<TextView>(R.id.tvReturnNo).text.toString()
                copyText(returnNo)
            }

            R.id.tvCopyAddress -> {
                val name = findViewById<TextView>(R.id.tvReceiveName).text.toString()
                val phone = findViewById<TextView>(R.id.tvReceivePhone).text.toString()
                val address = findViewById<TextView>(R.id.tvReceiveAddress).text.toString()

                // The three receiver fields are joined into one clipboard entry with labelled
                // lines.
                copyText("收件人：$name\n手机号码：$phone\n收件地址：$address")
            }

            R.id.tvCallBuddy -> {
                // A missing detail or phone number makes dial receive "0".
                CommonUtil.dial(workOrderDetail?.buddyPhone ?: "0", this)
            }

            R.id.tvBtn1 -> {
                // tvBtn1 queries returnExpNo from the bean, while tvBtn2 queries the number shown
                // in tvReturnNo.
                openExpressQuery(workOrderDetail?.returnExpNo ?: "")
            }

            R.id.tvBtn2 -> {
                val returnNo = findViewById<TextView>(R.id.tvReturnNo).text.toString()
                openExpressQuery(returnNo)
            }
        }
    }


    /**
     * Opens the common web page through ARouter with a query URL built from the static config.
     */
    private fun openExpressQuery(expressNo: String) {
        staticConfig?.apply {
            ARouter.getInstance().build("/business/commonWeb").apply {
                // The path is svalue followed by result.jsp?nu= and the number. For example, with
                // svalue X and number SF1 the path is "Xresult.jsp?nu=SF1".
                withString("path", "$svalue" + "result.jsp?nu=$expressNo")
                withString("title", "快递查询")
                navigation()
            }
        }
    }


    /**
     * Replaces the primary clip with plain text labelled "text", then shows a confirmation toast.
     */
    private fun copyText(text: String?) {
        val clipData = ClipData.newPlainText("text", text)
        clipboardManager.setPrimaryClip(clipData)
        ToastUtil.showShort("复制成功")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before initView, because showDetail and the status-bar step look
        // views up by id.
        setContentView(R.layout.pos_activity_work_order_detail)
        setupNavigationBar(true, "工单详情")

        setTransparentStatusBar(false)
        //设置状态栏的高度
        val statusBarHeight = DensityUtil.getStatusBarHeight()
        val vStatusBar = findViewById<View>(R.id.vStatusBar)
        // The vStatusBar spacer takes the status bar's height in place of its layout height.
        vStatusBar.layoutParams.height = statusBarHeight

        // Called last, so the views exist before the detail request is sent.
        initView()
    }
}
