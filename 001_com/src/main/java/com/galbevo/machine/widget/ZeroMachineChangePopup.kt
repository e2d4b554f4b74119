/*
 * A bottom popup that lists the machines about to be converted and submits the conversion. The
 * caller passes the list and a success hook to setData, which fills the tip text and the list and
 * then shows the popup. Tapping confirm joins every listed serial number into one request to
 * changeZeroMachine, with a loading indicator around the call. onSuccess runs only when the
 * response reports success. The list adapter also holds the data that submit sends.
 */
package com.galbevo.machine.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.net.MachineApiHolder
import razerdp.basepopup.BasePopupWindow

class ZeroMachineChangePopup(context: Context) : BasePopupWindow(context) {
    private var onSuccess: (() -> Unit)? = null
    val tipView: TextView = findViewById(R.id.tvTip)
    val sureView: TextView = findViewById(R.id.tvSure)
    val closeView: ImageView = findViewById(R.id.ivClose)
    val listView: RecyclerView = findViewById(R.id.rvList)
    /**
     * The adapter is created the first time the adapter getter is read, which happens during init
     * in bindListeners.
     */
    private val adapterLazy by lazy { WaitChangeAdapter() }

    init {
        setPopupGravity(Gravity.BOTTOM)
        bindListeners()
    }

    private fun bindListeners() {
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        closeView.setOnClickListener { dismiss() }
        sureView.setOnClickListener {
            submit()
        }
    }

    /**
     * The popup's context must be a BaseActivity<BasePresenter>, because it supplies the loading
     * indicator and the request lifecycle. Any other context fails this cast with a
     * ClassCastException.
     */
    private fun submit() {
        val task = context as BaseActivity<BasePresenter>
        val params = HashMap<String, Any>().apply {
            // The snNos value is a comma-joined list of serial numbers, in adapter order. For
            // example, items "A1" and "B2" give "A1,B2". trim only strips whitespace at the two
            // ends of the joined string.
            put("snNos", adapter.data.map { it.snNo }.joinToString(",").trim())
        }
        task.showLoading()
        val observable = MachineApiHolder.getMachineApi().changeZeroMachine(EncryptedRequestBuilder.buildRequestBody(params))
        observable.request(task, object : BaseObserver<ResponseInfo<*>>(task) {
            // hideLoading runs for every onNext, but the success hook fires only when
            // isSuccessResult is true.
            override fun onNext(bean: ResponseInfo<*>) {
                task.hideLoading()
                if (bean.isSuccessResult()) {
                    onSuccess?.invoke()
                }
            }
        })
    }

    fun setData(data: List<MachineDetailBean>, onSuccess: (() -> Unit)?) {
        // The highlighted span shows data.size. Three machines, for example, put 3 in the bold
        // orange text. Compact HTML mode turns the span and strong tags into styled text.
        tipView.text = HtmlCompat.fromHtml(
            "共转换<span style='color:#FF9500;'><strong>${data.size}台机具为0元机，该机具类型激活后69元成本返给平台提货人。</strong></span>请核对信息是否无误",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        // The hook and the data are stored before showPopupWindow, so the popup never shows stale
        // rows or calls an old hook.
        this.onSuccess = onSuccess
        adapter.setNewData(data)
        showPopupWindow()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.machine_popup_zero_machine_change_tip)
    }

    inner class WaitChangeAdapter :
        BaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.machine_rv_zero_machine_wait_change_item) {

        override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
            helper.setText(R.id.tvSn, item.snNo.toString())
        }

    }

    val adapter get() = adapterLazy
}
