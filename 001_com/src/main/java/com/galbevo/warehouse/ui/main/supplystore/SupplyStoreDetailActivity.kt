/*
 * Shows one restock order's detail. initView reads the "orderId" extra, loadOrderDetail sends it
 * as recNo in an encrypted request, and on success showOrderDetail fills the views and caches the
 * bean in orderDetail. For a shipped order, the serial-number text comes either from a second
 * request (loadSnList, first page of 10) or from the bean's snSegment, depending on snSendType.
 * setListener wires copying the tracking number to the clipboard and opening SendSnDetailActivity
 * with the cached recNo, which stays null until the detail has loaded.
 */
package com.galbevo.warehouse.ui.main.supplystore

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.warehouse.R
import com.galbevo.warehouse.entity.SendSnBean
import com.galbevo.warehouse.entity.SupplyStoreOrderDetailBean
import com.galbevo.warehouse.net.WarehouseApiProvider
import kotlinx.android.synthetic.main.warehouse_activity_supply_store_detail.*
import org.jetbrains.anko.startActivity

/**
 * 补仓详情
 */

class SupplyStoreDetailActivity : BaseActivity<BasePresenter>() {
    /**
     * Empty when the extra is absent, and the detail request is still sent with an empty recNo.
     */
    private var orderId = ""

    /**
     * Set only by showOrderDetail; the tvMore click reads recNo from it.
     */
    private var orderDetail: SupplyStoreOrderDetailBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.warehouse_activity_supply_store_detail)
        setupNavigationBar(true, "补仓详情")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

    /**
     * 获取系统剪切板
     */
    private val clipboardManagerLazy: ClipboardManager by lazy {
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    /**
     * 复制到剪贴板
     */
    private fun copyToClipboard(sources: String) {
        val copyContent = ClipData.newPlainText("text", sources)
        clipboardManagerLazy.setPrimaryClip(copyContent)
        ToastUtil.showShort("复制成功")
    }

    private fun initView() {
        // The order id must be read before loadOrderDetail, which puts it into the request map.
        orderId = intent.getStringExtra("orderId") ?: ""
        loadOrderDetail()
        setListener()
    }

    /**
     * 加载补仓详情
     */
    private fun loadOrderDetail() {
        val map = HashMap<String, Any>()
        map["recNo"] = orderId
        showLoading()
        val requestBody = EncryptedRequestBuilder.buildRequestBody(map)
        val observable = WarehouseApiProvider.getApi().getSupplyStoreDetail(requestBody)
        observable.request(this, object : BaseObserver<ResponseInfo<SupplyStoreOrderDetailBean>>() {
            override fun onError(e: Throwable) {
                // The loading indicator is hidden on both error and response, so a failed call
                // does not leave it showing.
                hideLoading()
                super.onError(e)
            }

            override fun onNext(response: ResponseInfo<SupplyStoreOrderDetailBean>) {
                hideLoading()
                // An unsuccessful result only hides the loading indicator and leaves the views
                // unfilled.
                if (response.isSuccessResult) {
                    showOrderDetail(response.data)
                }
            }
        })
    }

    private fun loadSnList(recNo: String) {
        val map = HashMap<String, Any>()
        map["recNo"] = recNo
        // Only the first page of 10 serial numbers is fetched here; the full list is reached
        // through tvMore.
        map["pageIndex"] = 1
        map["pageSize"] = 10
        val requestBody = EncryptedRequestBuilder.buildRequestBody(map)
        val observable = WarehouseApiProvider.getApi().getSendSnList(requestBody)
        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<SendSnBean>>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(response: ResponseInfo<PagingBean<SendSnBean>>) {
                if (response.isSuccessResult) {
                    val totalCount = response.data.totalCount
                    val sb: StringBuilder = StringBuilder()
                    val data = response.data.datas.map {
                        "SN：${it.snNo}"
                    }
                    // Separates entries with ",\n" but adds nothing after the last one, so entries
                    // a, b, c give "SN：a,\nSN：b,\nSN：c"; an empty list clears the text.
                    data.forEachIndexed { index, snNo ->
                        val lastIndex = index + 1
                        if (data.size == lastIndex) {
                            sb.append(snNo)
                        } else {
                            sb.append("$snNo,\n")
                        }
                    }
                    tvSnDetail.text = sb.toString()
                    // More entries exist beyond the first page only when the total exceeds the
                    // page size: a total of 11 shows tvMore, and 10 hides it.
                    if (totalCount > 10) {
                        tvMore.visibility = View.VISIBLE
                    } else {
                        tvMore.visibility = View.GONE
                    }
                }
            }
        })
    }

    private fun showOrderDetail(data: SupplyStoreOrderDetailBean?) {
        // A null bean leaves every view as laid out and orderDetail unset.
        if (data != null) {
            orderDetail = data
            tvPeople.text = "${data.recieverName} ${data.recieverPhone}"
            tvAddress.text = data.address.toString()
            tvStoreName.text = data.storeName.toString()
            tvChannelName.text = data.deviceTypeName.toString()
            tvNum.text = data.snNum.toString()
            tvTime.text = data.applyDate.toString()

            // Only sendStatus 1 shows the shipping block and serial numbers; any other value hides
            // that block.
            if (1 == data.sendStatus) {
                llSend.visibility = View.VISIBLE
                tvSendName.text = data.returnExpName.toString()
                tvSendNo.text = data.returnExpNo.toString()
                tvSendTip.text = "补仓机具已发货"
                // A type of 0 loads serials from the server, and any other type shows the bean's
                // snSegment text with no "more" link.
                if (data.snSendType == 0) {
                    loadSnList(data.recNo)
                } else {
                    tvSnDetail.text = data.snSegment.toString()
                    tvMore.visibility = View.GONE
                }
            } else {
                llSend.visibility = View.GONE
                tvSendTip.text = "补仓申请已通过，等待发货"
            }
        }
    }


    private fun setListener() {
        tvCopy.setOnClickListener {
            // Copies whatever tvSendNo shows, trimmed; that text is only filled when the order has
            // shipped.
            copyToClipboard(tvSendNo.text.toString().trim())
        }
        tvMore.setOnClickListener {
            // orderDetail?.recNo passes null if the detail has not loaded yet.
            startActivity<SendSnDetailActivity>(
                "orderNo" to orderDetail?.recNo
            )
        }
    }
}
