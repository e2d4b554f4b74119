/*
 * Runs a form for creating or editing a support application: the user finds a partner by search,
 * picks support products from a grid, and sets a start month, end month and rank for each picked
 * product. Each tap on a grid product asks the server for that product's configuration. Selecting
 * a product adds a separate copy of it to a second list, and the month picker edits those copies.
 * The config row travels to the picker through the tapped view's tag and comes back in
 * onTimeSelect. When an existing application arrives in the intent, the partner, products and
 * periods are filled in from it before submission.
 */
package com.galbevo.pos.ui.profitSupport

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.Gson
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ProductConfigAdapter
import com.galbevo.pos.adapter.SupportProductAdapter
import com.galbevo.pos.entity.NetProductConfigBean
import com.galbevo.pos.entity.NetSearchBuddyBean
import com.galbevo.pos.entity.ProductConfigBean
import com.galbevo.pos.entity.ProfitSupportApplyDetailBean
import com.galbevo.pos.entity.SearchBuddyBean
import com.galbevo.pos.event.EventPayload
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.SearchBuddyPopup
import kotlinx.android.synthetic.main.pos_activity_newly_add_support.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import java.util.Calendar
import java.util.Date

/**
 * The activity registers itself as the picker's OnTimeSelectListener, so every confirmed month
 * choice arrives in onTimeSelect.
 */
class NewlyAddSupportActivity : BaseActivity<BasePresenter>(), OnTimeSelectListener {
    /**
     * Set either by choosing a search result or by fillBuddyFromDetail; validateSubmit refuses to
     * submit while it is null.
     */
    private var selectedBuddy: SearchBuddyBean? = null
    /**
     * Read from the "orderDetail" extra; when non-null, loadSupportProducts and
     * fillBuddyFromDetail prefill the form from it.
     */
    private var applyDetail: ProfitSupportApplyDetailBean? = null
    /**
     * Sent as opType on submit; the value 2 also makes submitApply send the detail's recNo.
     */
    private var type = 1

    /**
     * 扶持产品列表
     */
    private val mProductAdapter: SupportProductAdapter by lazy { SupportProductAdapter() }

    /**
     * 商品配置列表
     */
    private val mConfigAdapter: ProductConfigAdapter by lazy { ProductConfigAdapter() }

    /**
     * 合伙人选择弹窗
     */
    private val pickerDialog: SearchBuddyPopup by lazy {
        SearchBuddyPopup(this@NewlyAddSupportActivity)
    }

    /**
     * Built in initTimePicker during initView, which runs before any config row can be clicked, so
     * show() never meets an uninitialized picker.
     */
    private lateinit var mTimePicker: TimePickerView

    /**
     * Receives the view passed to mTimePicker.show(view) and reads the config row that
     * initConfigList stored in its tag; startOrEnd decides which bound is being set.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        if (v == null) {
            return
        }
        val item = v.tag as ProductConfigBean
        // Storing yyyyMM lets months compare as integers: end 202312 and a chosen start 202403
        // give 202312 - 202403 = -91, so the start is rejected with a toast and neither the row
        // nor the label changes.
        val select = DateUtil.formatDate(date, "yyyyMM")
        if (item.startOrEnd == 0) {
            val end = item.effectEndMonth
            if (!end.isNullOrEmpty()) {
                val endInt = end.toInt()
                val selectInt = select.toInt()
                if (endInt - selectInt < 0) {
                    ToastUtil.showShort("开始时间不能大于结束时间")
                    return
                }
            }
            item.effectStartMonth = select
        } else {
            val start = item.effectStartMonth
            if (!start.isNullOrEmpty()) {
                val startInt = start.toInt()
                val selectInt = select.toInt()
                if (selectInt - startInt < 0) {
                    ToastUtil.showShort("结束时间不能小于开始时间")
                    return
                }
            }
            item.effectEndMonth = select
        }
        // Cleared only after a value is accepted; initConfigList sets the tag again on the next
        // click.
        v.tag = null
        if (v is TextView) {
            // The label shows "yyyy.MM", while the row keeps the "yyyyMM" form that is compared
            // above and submitted.
            v.text = DateUtil.formatDate(date, "yyyy.MM")
        }
    }


    /**
     * Sends the trimmed search text; a non-empty result list opens a popup anchored to the search
     * field, and picking an entry stores it in selectedBuddy and writes "name number" back into
     * the field.
     */
    private fun performSearch() {
        val hashMap = HashMap<String, Any>()
        hashMap["searchMsg"] = etSearch.text.toString().trim()
        showLoading()
        PosApiProvider.getApi().getSearchBuddy(EncryptedRequestBuilder.buildRequestBody(hashMap)).request(
            this,
            object : BaseObserver<ResponseInfo<NetSearchBuddyBean>>() {
                override fun onNext(t: ResponseInfo<NetSearchBuddyBean>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        // An empty list gives a toast; a failed result only hides the loading
                        // indicator.
                        if (t.data.buddyList.size > 0) {
                            pickerDialog.show(
                                etSearch,
                                t.data.buddyList,
                                searchText = etSearch.text.toString().trim()
                            ) {
                                selectedBuddy = it
                                etSearch.setText("${it.buddyName} ${it.buddyNo}")
                            }
                        } else {
                            ToastUtil.showShort("未查询到合伙人信息")
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_newly_add_support)
        setupNavigationBar(true, "新增扶持")
        setStatusBarColor2(R.color.common_blue, false)
        initView()
    }

    private fun initView() {
        // The adapters and the picker must be set up before loadSupportProducts, because its
        // callback toggles grid items and edits config rows.
        applyDetail = intent.getSerializableExtra("orderDetail") as ProfitSupportApplyDetailBean?
        type = intent.getIntExtra("type", 1)
        setListener()
        initProductGrid()
        initConfigList()
        initTimePicker()
        loadSupportProducts()
        fillBuddyFromDetail()
    }

    /**
     * Picker shows only the year and month columns, ranges from the current date to
     * DateUtil.getDecemberFirst(), and cannot be dismissed by tapping outside.
     */
    private fun initTimePicker() {
        val startDate = Calendar.getInstance()
        val endData = Calendar.getInstance()
        endData.time = DateUtil.getDecemberFirst()
        mTimePicker = TimePickerBuilder(this, this).apply {
            setDate(startDate)
            setRangDate(startDate, endData)
            setType(booleanArrayOf(true, true, false, false, false, false))
            setDividerColor(ContextCompat.getColor(this@NewlyAddSupportActivity, R.color.common_line))
            setTextColorCenter(ContextCompat.getColor(this@NewlyAddSupportActivity, R.color.custom_txt_color))
            setTextColorOut(ContextCompat.getColor(this@NewlyAddSupportActivity, R.color.custom_light_txt_color))
            setContentTextSize(16)
            setLineSpacingMultiplier(2.5f)
            setOutSideCancelable(false)
            setLayoutRes(
                R.layout.custom_time_pick_view,
                object : CustomListener {
                    override fun customLayout(v: View) {
                        val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
                        val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                        tvFinish.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                // returnData delivers the current wheel value to onTimeSelect
                                // before the picker closes; Cancel closes it without calling back.
                                mTimePicker.returnData()
                                mTimePicker.dismiss()
                            }
                        })
                        tvCancel.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                mTimePicker.dismiss()
                            }
                        })
                    }
                }
            )
        }.build()
    }

    /**
     * Fetches the products; on a failed result or an error the grid is cleared.
     */
    private fun loadSupportProducts() {
        showLoading()
        PosApiProvider.getApi().getSupportProductList(EncryptedRequestBuilder.buildEmptyRequestBody())
            .request(this, object : BaseObserver<ResponseInfo<NetProductConfigBean>>() {
                override fun onNext(t: ResponseInfo<NetProductConfigBean>) {
                    hideLoading()
                    if (!t.isSuccessResult) {
                        mProductAdapter.setNewData(null)
                        return
                    }
                    // Every product receives the same gearList instance from the response.
                    t.data.productList.forEach {
                        it.gearList = t.data.gearList
                    }
                    mProductAdapter.setNewData(t.data.productList)
                    // For each line of the existing application, the matching product is toggled
                    // first so its config row exists, and only then are that row's months and rank
                    // overwritten.
                    applyDetail?.let { detail ->
                        detail.applyDetailBeans.forEach {
                            mProductAdapter.data.forEachIndexed { index, bean ->
                                if (bean.productType == it.productType) {
                                    // A toggle with no bean adds a plain copy; if two detail lines
                                    // share a productType, the second toggle deselects the product
                                    // and removes its row.
                                    toggleProductSelection(index)
                                }
                            }
                            mConfigAdapter.data.forEachIndexed { index, bean ->
                                if (bean.productType == it.productType) {
                                    bean.effectStartMonth = it.startDate
                                    bean.effectEndMonth = it.endDate
                                    bean.rank = it.rank
                                    mConfigAdapter.notifyItemChanged(index)
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mProductAdapter.setNewData(null)
                    hideLoading()
                }
            })
    }

    /**
     * Prefills the partner only when both name and number are non-empty.
     */
    private fun fillBuddyFromDetail() {
        applyDetail?.let {
            if (!it.applyBuddyName.isNullOrEmpty() && !it.applyBuddyNo.isNullOrEmpty()) {
                selectedBuddy = SearchBuddyBean(it.applyBuddyName, it.applyBuddyNo)
                etSearch.setText("${selectedBuddy?.buddyName ?: ""} ${selectedBuddy?.buddyNo ?: ""}")
            }
        }
    }

    /**
     * Two-column grid. Each tap queries the server with the product type and the chosen partner's
     * number (empty if none), even when the tap will deselect the product.
     */
    private fun initProductGrid() {
        rvSupportProduct.layoutManager = GridLayoutManager(this, 2)
        rvSupportProduct.adapter = mProductAdapter
        mProductAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as ProductConfigBean
            val hashMap = HashMap<String, Any>()
            hashMap["productType"] = item.productType
            hashMap["applyBuddyNo"] = selectedBuddy?.buddyNo ?: ""
            showLoading()
            PosApiProvider.getApi().getProductConfig(EncryptedRequestBuilder.buildRequestBody(hashMap))
                .request(this, object : BaseObserver<ResponseInfo<ProductConfigBean?>>() {
                    override fun onNext(t: ResponseInfo<ProductConfigBean?>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            val data = t.data
                            // A returned config with a non-zero rank seeds the new row with its
                            // rank and months; otherwise a bare copy is added. A failed result
                            // leaves the selection unchanged.
                            if (data != null && data.rank != 0) {
                                toggleProductSelection(position, data)
                            } else {
                                toggleProductSelection(position)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                    }
                })
        }
    }

    /**
     * Flips the product's selection. Deselecting removes the first config row with the same
     * productType; selecting appends a new row.
     */
    private fun toggleProductSelection(position: Int, bean: ProductConfigBean? = null) {
        val item = mProductAdapter.data[position]
        item.isSelect = !item.isSelect
        mProductAdapter.notifyItemChanged(position)
        if (!item.isSelect) {
            mConfigAdapter.data.find { it.productType == item.productType }?.let {
                mConfigAdapter.data.remove(it)
                mConfigAdapter.notifyDataSetChanged()
            }
            return
        }
        // The Gson round trip creates a new object graph, including its lists, so edits to the
        // config row do not reach the grid item; copy() alone would still share nested objects
        // such as gearList.
        val gson = Gson()
        var newProduct = item
        if (bean != null) {
            val end = bean.effectEndMonth
            val start = bean.effectStartMonth
            newProduct = item.copy(
                rank = bean.rank,
                effectStartMonth = start,
                effectEndMonth = end
            )
        }
        val json = gson.toJson(newProduct)
        val copyItem1 = gson.fromJson(json, ProductConfigBean::class.java)
        mConfigAdapter.addData(copyItem1)
    }

    /**
     * Clicking a row's start or end label records which bound is being edited, stores the row in
     * the view's tag and opens the picker for that view.
     */
    private fun initConfigList() {
        rvProductConfig.layoutManager = LinearLayoutManager(this)
        rvProductConfig.adapter = mConfigAdapter
        mConfigAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as ProductConfigBean
            when (view.id) {
                R.id.tvStartTime -> {
                    item.startOrEnd = 0
                    view.tag = item
                    mTimePicker.show(view)
                }

                R.id.tvEndTime -> {
                    item.startOrEnd = 1
                    view.tag = item
                    mTimePicker.show(view)
                }
            }
        }
    }


    /**
     * A search runs only on the IME search action, but the keyboard is hidden on any editor
     * action; returning false leaves the default handling in place.
     */
    private fun setListener() {
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch()
                }
                hideKeyboard(this@NewlyAddSupportActivity)
                return false
            }
        })
        tvSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                submitApply(type)
            }
        })
    }

    /**
     * Sends opType, the partner and the live list of config rows as profitList; recNo falls back
     * to an empty string when no detail was passed.
     */
    private fun submitApply(type: Int) {
        if (!validateSubmit()) {
            return
        }
        val hashMap = HashMap<String, Any>()
        hashMap["opType"] = type
        if (type == 2) {
            hashMap["recNo"] = applyDetail?.recNo ?: ""
        }
        // validateSubmit has already required selectedBuddy, so the "0" fallback is not reached on
        // this path.
        hashMap["applyBuddyNo"] = selectedBuddy?.buddyNo ?: "0"
        hashMap["applyBuddyName"] = selectedBuddy?.buddyName ?: ""
        hashMap["profitList"] = mConfigAdapter.data
        showLoading()
        PosApiProvider.getApi().submitSupportApply(EncryptedRequestBuilder.buildRequestBody(hashMap))
            .request(this, object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        ToastUtil.showShort("提交成功")
                        // On success the activity posts EventPayload(0), closes itself and opens
                        // ProfitSupportActivity; a failed result only hides the loading indicator.
                        EventBus.getDefault().post(EventPayload(0))
                        finish()
                        startActivity<ProfitSupportActivity>()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }


    /**
     * Requires a partner, then checks config rows in order and reports only the first missing
     * start, end or rank; an empty config list passes.
     */
    private fun validateSubmit(): Boolean {
        if (selectedBuddy == null) {
            ToastUtil.showShort("请选择扶持合伙人")
            return false
        }
        mConfigAdapter.data.forEach {
            if (it.effectStartMonth.isNullOrEmpty()) {
                ToastUtil.showShort("请配置${it.productName}产品的扶持期限的开始时间")
                return false
            }
            if (it.effectEndMonth.isNullOrEmpty()) {
                ToastUtil.showShort("请配置${it.productName}产品的扶持期限的结束时间")
                return false
            }
            if (it.rank == 0) {
                ToastUtil.showShort("请选择${it.productName}产品的扶持档位")
                return false
            }
        }
        return true
    }
}
