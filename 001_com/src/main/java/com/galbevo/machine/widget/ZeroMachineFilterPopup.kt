/*
 * A bottom filter sheet for machines. Its filter fields are a start and end date, an
 * activation-state radio group and a product grid loaded from the server. The caller sets
 * viewCallback to fill in the two date views and filterCallback to receive the result. Confirming
 * validates the date order, builds a map from whatever fields are set, passes it to filterCallback
 * and dismisses. Reset returns every field to its default. The product adapter's selectedPosition
 * is shared state: the tap listener, reset and confirm all read or change it.
 */
package com.galbevo.machine.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.machine.R
import com.galbevo.machine.entity.ZeroMachineProductBean
import com.galbevo.machine.entity.ZeroProductBean
import com.galbevo.machine.net.MachineApiHolder
import razerdp.basepopup.BasePopupWindow

class ZeroMachineFilterPopup(context: Context) : BasePopupWindow(context) {
    val closeView: ImageView = findViewById(R.id.ivClose)
    val sureView: TextView = findViewById(R.id.tvSure)
    val resetView: TextView = findViewById(R.id.tvReset)
    private val startTimeView: TextView = findViewById(R.id.tvStartTime)
    private val endTimeView: TextView = findViewById(R.id.tvEndTime)
    private val productLayout: View = findViewById(R.id.llSelectProduct)
    private val actStateGroup: RadioGroup = findViewById(R.id.rgActState)
    val productListView: RecyclerView = findViewById(R.id.rvProductList)
    private val adapterLazy by lazy { ProductSelectAdapter() }
    /**
     * The map may hold startDate and endDate as yyyyMMdd strings, machineStatus as 3 or 5, and
     * productType. A key is left out when its field is unset.
     */
    var filterCallback: ((HashMap<String, Any>) -> Unit)? = null
    /**
     * Gets the tapped date view. The caller is expected to write a yyyy-MM-dd date into it, since
     * confirm parses that format.
     */
    var viewCallback: ((View) -> Unit)? = null

    init {
        setPopupGravity(Gravity.BOTTOM)
        // Outside-tap dismissal is set before listeners are bound, so it takes effect before any view wiring.
        setOutSideDismiss(true)
        bindListeners()
    }

    private fun bindListeners() {
        // The product request starts as soon as the popup is constructed, before it is ever shown.
        loadProducts()
        closeView.setOnClickListener { dismiss() }
        resetView.setOnClickListener {
            resetFilter()
        }
        sureView.setOnClickListener {
            val filter = HashMap<String, Any>()
            val startTime = startTimeView.text.toString()
            val endTime = endTimeView.text.toString()
            if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
                // yyyyMMdd dates are compared as numbers
                val startDate = DateUtil.convertDateFormat(startTime, "yyyy-MM-dd", "yyyyMMdd")
                val endDate = DateUtil.convertDateFormat(endTime, "yyyy-MM-dd", "yyyyMMdd")
                // A start date one day after the end date gives a difference of 1. That shows a
                // toast and returns with the popup still open. Equal dates give 0 and pass.
                if (startDate.toInt() - endDate.toInt() > 0) {
                    ToastUtil.showShort("开始时间不能大于结束时间")
                    return@setOnClickListener
                }
            }
            // Each bound is added on its own, so a start-only or end-only range is allowed.
            if (startTime.isNotEmpty()) {
                filter["startDate"] =
                    DateUtil.convertDateFormat(startTimeView.text.toString(), "yyyy-MM-dd", "yyyyMMdd")
            }
            if (endTime.isNotEmpty()) {
                filter["endDate"] =
                    DateUtil.convertDateFormat(endTimeView.text.toString(), "yyyy-MM-dd", "yyyyMMdd")
            }
            // With nothing checked, the id is -1, findViewById returns null and indexOfChild
            // yields -1. Otherwise this is the checked button's child index.
            val radioIndex = actStateGroup.indexOfChild(
                actStateGroup.findViewById(actStateGroup.checkedRadioButtonId)
            )
            if (radioIndex != -1) {
                // The first radio child maps to status 3 and the second to status 5. Any other
                // index adds no key.
                when (radioIndex) {
                    0 -> filter["machineStatus"] = 3
                    1 -> filter["machineStatus"] = 5
                }
            }
            // selectedPosition starts at 0, so a product is always sent when the list is
            // non-empty. This includes a single product whose row is hidden.
            if (adapter.data.size > 0) {
                filter["productType"] = adapter.data[adapter.selectedPosition].productType
            }
            filterCallback?.invoke(filter)
            dismiss()
        }
        startTimeView.setOnClickListener { viewCallback?.invoke(startTimeView) }
        endTimeView.setOnClickListener { viewCallback?.invoke(endTimeView) }
        productListView.layoutManager = GridLayoutManager(context, 2)
        productListView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectPosition(position)
        }
    }

    private fun loadProducts() {
        val task = context as BaseActivity<BasePresenter>
        val observable = MachineApiHolder.getMachineApi().getZeroMachineProducts(EncryptedRequestBuilder.buildEmptyRequestBody())
        observable.request(task,
            object : BaseObserver<ResponseInfo<ZeroMachineProductBean>>() {
                override fun onNext(bean: ResponseInfo<ZeroMachineProductBean>) {
                    // The product row is hidden when there are zero or one products. The list is
                    // still set, so a lone product is selected at position 0.
                    if (bean.data.productList.size == 0) {
                        productLayout.visibility = View.GONE
                        adapter.setNewData(bean.data.productList)
                        ToastUtil.showShort("没有产品信息")
                    } else if (bean.data.productList.size == 1) {
                        productLayout.visibility = View.GONE
                        adapter.setNewData(bean.data.productList)
                    } else {
                        productLayout.visibility = View.VISIBLE
                        adapter.setNewData(bean.data.productList)
                    }
                }
            })
    }

    /**
     * Reset selects the first product rather than leaving no product selected.
     */
    private fun resetFilter() {
        actStateGroup.clearCheck()
        startTimeView.text = null
        endTimeView.text = null
        if (adapter.data.size > 0) {
            adapter.selectPosition(0)
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.machine_popup_zero_machine_filter)
    }

    inner class ProductSelectAdapter :
        BaseQuickAdapter<ZeroProductBean, BaseViewHolder>(R.layout.machine_rv_filter_product_select_item) {
        /**
         * Only selectPosition can change this, because the setter is private.
         */
        var selectedPosition = 0
            private set

        override fun convert(holder: BaseViewHolder, item: ZeroProductBean) {
            val rootView = holder.itemView as HcTextView
            rootView.text = item.productName.toString()
            // The bound row's position is compared with the selection to choose the blue
            // highlighted style or the grey plain style. refreshBackground is called after the
            // colors are set so that they take effect.
            if (holder.adapterPosition == selectedPosition) {
                rootView.setStrokeColor(ContextCompat.getColor(context, R.color.common_blue))
                rootView.setTextColor(ContextCompat.getColor(context, R.color.common_blue))
                rootView.setSolidColor(ContextCompat.getColor(context, R.color.common_blue_alpha0F))
                rootView.refreshBackground()
            } else {
                rootView.setStrokeColor(ContextCompat.getColor(context, R.color.common_color_FFDDDDDD))
                rootView.setTextColor(ContextCompat.getColor(context, R.color.custom_mid_txt_color))
                rootView.setSolidColor(Color.TRANSPARENT)
                rootView.refreshBackground()
            }
        }

        /**
         * Both the new and the old rows are refreshed so the old row loses its highlight. Choosing
         * the same row twice simply rebinds it. The position is not range-checked.
         */
        fun selectPosition(position: Int) {
            val oldPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(position)
            notifyItemChanged(oldPosition)
        }
    }

    private val adapter get() = adapterLazy
}
