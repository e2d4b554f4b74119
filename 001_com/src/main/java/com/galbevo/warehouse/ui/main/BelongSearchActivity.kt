/*
 * An activity with two tabs for looking up device serial numbers (SNs) in a store. Both tabs send
 * the same encrypted parameters (store number, product type, search text) to different endpoints.
 * One shows where a single SN belongs; the other fills a list of SNs not yet shipped out, plus a
 * total. The search can start from the keyboard's search action or from a camera scan. The scan
 * path asks for camera permission, opens the scan route with request code 100, and puts the
 * returned text back into the search box.
 */
package com.galbevo.warehouse.ui.main

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.warehouse.R
import com.galbevo.warehouse.adapter.UnOutboundAdapter
import com.galbevo.warehouse.entity.SnBelongDetail
import com.galbevo.warehouse.entity.SnBelongDetailList
import com.galbevo.warehouse.entity.SnUnOutBoundDetail
import com.galbevo.warehouse.net.WarehouseApiProvider
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.warehouse_activity_belong_search.*

class BelongSearchActivity : BaseActivity<BasePresenter>() {

    // Created on first use, which is the first copy action, so the system service is not looked up
    // unless the list's copy button is pressed.
    private val clipboardManager: ClipboardManager by lazy {
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    // Read from the launching intent in init and sent as productType with every query; stays 0
    // when the extra is absent.
    var productType: Int = 0

    // Nullable because the intent may lack the extra; each query sends an empty string in that
    // case.
    var storeNo: String? = null

    private val unOutboundAdapter by lazy { UnOutboundAdapter() }

    // Called only from the list's tvCopy child click; copies the item's SN as plain text and
    // confirms with a short toast.
    private fun copyToClipboard(text: String) {
        val clipData = ClipData.newPlainText("text", text)
        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(applicationContext, "复制成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Looks up which store/user the entered SN belongs to and shows the first match.
     */
    fun searchBelong() {
        showLoading()
        val params = HashMap<String, Any?>()
        params["storeNo"] = storeNo ?: ""
        params["productType"] = productType
        // The raw text of the search box, which may be empty; no trimming or validation is done
        // before sending.
        params["snNo"] = etSearch.text.toString()

        // The request runs on the IO scheduler and the response is handled on the main thread. It
        // passes through ResponseCheckFunction, and compose(bindToLifecycle()) ties the
        // subscription to this activity's lifecycle.
        WarehouseApiProvider.getApi().snSearch(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .compose(bindToLifecycle())
            .subscribe(object : BaseObserver<ResponseInfo<SnBelongDetailList>>() {
                override fun onNext(t: ResponseInfo<SnBelongDetailList>) {
                    hideLoading()
                    // When the result is not a success, neither panel is touched, so the previous
                    // result stays on screen.
                    if (t.isSuccessResult()) {
                        // Only the first match is displayed even if the server returns several.
                        if (t.data.snBelongList.size > 0) {
                            rlDetail.visibility = View.VISIBLE
                            rlNoData.visibility = View.GONE
                            showBelongDetail(t.data.snBelongList[0])
                        } else {
                            rlNoData.visibility = View.VISIBLE
                            rlDetail.visibility = View.GONE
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
     * Loads the list of SNs that have not been shipped out yet.
     */
    fun searchUnOutbound() {
        showLoading()
        val params = HashMap<String, Any?>()
        params["storeNo"] = storeNo ?: ""
        params["productType"] = productType
        params["snNo"] = etSearch.text.toString()
        // Uses the same three parameters as searchBelong against a different endpoint, through the
        // shared request extension instead of an explicit scheduler chain.
        WarehouseApiProvider.getApi().unOutboundSearch(EncryptedRequestBuilder.buildRequestBody(params)).request(object : BaseObserver<ResponseInfo<SnBelongDetailList>>() {
            override fun onNext(t: ResponseInfo<SnBelongDetailList>) {
                hideLoading()
                if (t.isSuccessResult()) {
                    val size = t.data.snNoOutboundList.size
                    if (size > 0) {
                        rlDetail2.visibility = View.VISIBLE
                        rlNoData2.visibility = View.GONE
                        unOutboundAdapter.setNewData(t.data.snNoOutboundList)
                        // The total comes from the server's totalCount, not the list size, so it
                        // can be larger than the number of rows shown.
                        showTotalDevice(t.data.totalCount)
                        // a single result is shown expanded
                        if (size ==1){
                            t.data.snNoOutboundList[0].isShowAll = true
                        }
                    } else {
                        rlNoData2.visibility = View.VISIBLE
                        rlDetail2.visibility = View.GONE
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
            }
        })
    }

    private fun initDeviceList() {

        rvDeviceList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvDeviceList.adapter = unOutboundAdapter

        // The divider is transparent, so it acts only as a 12dp gap between cards.
        rvDeviceList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(resources.getDimension(R.dimen.dp_12).toInt())
                .color(ContextCompat.getColor(this, R.color.transparent))
                .build())

        // Only tvCopy is handled; clicks on other child views fall through the when and do
        // nothing.
        unOutboundAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as SnUnOutBoundDetail
            when (view.id) {
                R.id.tvCopy -> {
                    copyToClipboard(item.snNo)
                }
            }
        }
    }

    private fun requestCameraAndScan() {
        RxPermissions(this).request("android.permission.CAMERA")
            .subscribe { granted ->
                if (granted) {
                    // Request code 100 must match the check in onActivityResult, or the scanned
                    // text is ignored.
                    ARouter.getInstance().build("/hclm/scan").navigation(this, 100)
                } else {
                    showToast("没有相机权限")
                }
            }
    }

    private fun showTotalDevice(total: Int) {
        // The count is wrapped in bold, colored HTML. For a total of 5, the number 5 is rendered
        // bold and colored inside the fixed label.
        val totalDevice = "设备总计：<span style='color:#FF574D;'><strong>${total}</strong></span> 台"
        tvTotalDevice.text = HtmlCompat.fromHtml(totalDevice, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    private fun showBelongDetail(detail: SnBelongDetail) {
        tvSn.text = detail.snNo
        // Only values 0 and 1 are handled. Any other value leaves the three rows' visibility and
        // the status text as they were from the previous search.
        when (detail.stockOpDirect) {
            0 -> {
                rlFormDate.visibility = View.GONE
                rlUser.visibility = View.GONE
                rlMachineType.visibility = View.GONE
                tvStockOpDirectMsg.text = "未出库"
                tvStockOpDirectMsg.setTextColor(ContextCompat.getColor(this, R.color.custom_txt_color))
            }
            1 -> {
                rlFormDate.visibility = View.VISIBLE
                rlUser.visibility = View.VISIBLE
                rlMachineType.visibility = View.VISIBLE
                tvStockOpDirectMsg.text = "出库成功"
                tvStockOpDirectMsg.setTextColor(ContextCompat.getColor(this, R.color.nav_blue))
                tvFormDate.text = detail.formDate
                tvUserName.text = "${detail.toBuddyName} ${detail.toBuddyNo}"
                tvMachineType.text = detail.machineTypeMsg
            }
        }
        // The two status messages are joined with no separator.
        tvMachineStatus.text = detail.bindStatusMsg + detail.activeStatusMsg
        tvStore.text = detail.storeName

        // Product types missing from the icon map fall back to the MPOS icon.
        ivProduct.setImageResource(EarningTypes.getEarningIcons()[detail.productType]
                ?: R.drawable.common_ic_earning_type_mpos)
        tvProductName.text = detail.productName
    }

    private fun init() {

        // Defaults to 0 both when the intent is null and when the extra is missing.
        productType = intent?.getIntExtra("productType", 0) ?: 0

        storeNo = intent?.getStringExtra("storeNo")

        // The search key runs the query for whichever tab is current; tab indexes match the order
        // of tabTitles.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (tab.currentTab == 0) {
                    searchBelong()
                } else if (tab.currentTab == 1) {
                    searchUnOutbound()
                }

            }
            // Returning false lets the keyboard also apply its default handling of the action.
            return@setOnEditorActionListener false
        }

        tab.setTabData(tabTitles)
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            // Switching tabs only swaps the visible panel; it starts no query, so each panel keeps
            // its last result.
            override fun onTabSelect(position: Int) {
                if (position == 0) {
                    llQuery1.visibility = View.VISIBLE
                    llQuery2.visibility = View.GONE
                } else if (position == 1) {
                    llQuery1.visibility = View.GONE
                    llQuery2.visibility = View.VISIBLE
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })

        ivScan.setOnClickListener {
            requestCameraAndScan()
        }

        // The first panel is shown, while the list for the second tab is loaded right away in the
        // background by the call below.
        llQuery1.visibility = View.VISIBLE
        llQuery2.visibility = View.GONE
        tab.currentTab = 0
        // The adapter is attached to the RecyclerView before the first searchUnOutbound call fills
        // it.
        initDeviceList()
        searchUnOutbound()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful scan always runs the belong search, even when the second tab is selected.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val result = data?.getStringExtra("result")
            etSearch.setText(result ?: "")
            searchBelong()
        }

    }

    // Property initializers run when the activity is constructed, before onCreate, so this is
    // already set when init uses it despite being declared further down.
    private val tabTitles = arrayOf("SN挂属查询", "未出库SN明细")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before init, because init reaches the views through the
        // synthetic properties.
        setContentView(R.layout.warehouse_activity_belong_search)
        setupNavigationBar(true, "SN查询")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

}
