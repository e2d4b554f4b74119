/*
 * Lets the user enter or scan a device serial number, choose where the after-sale item is sent,
 * and pass that choice on to the next step. When the view is created, the fragment loads an HTML
 * explanation into a WebView, wires up the input listeners and registers on the default EventBus;
 * it unregisters when the view is destroyed. A non-empty serial number enables two radio options.
 * The first option fetches a store list for the user to pick from, and the second fetches a list
 * and auto-selects its first entry. The chosen store, held in selectedStore, fills the receiver
 * fields, can be copied, and is bundled with the serial number when the user confirms.
 */
package com.galbevo.pos.ui.newAfterSale

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.entity.StoreListBean
import com.galbevo.commonbusiness.entity.StoreListBean.StoreBean
import com.galbevo.pos.R
import com.galbevo.pos.entity.SaleExplainBean
import com.galbevo.pos.event.EventSlot
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.StorePopup
import com.huawei.hms.hmsscankit.ScanUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AfterSaleOrderOneFragment : BaseFragment<BasePresenter>(), View.OnClickListener {
    /**
     * The current receiver store, or null when none is chosen. It is read by the confirm and copy
     * buttons and cleared on every radio change.
     */
    private var selectedStore: StoreBean? = null
    private val storeSelectDialog by lazy { StorePopup(requireActivity()) }
    /**
     * Filled only by a type-1 store query, which replaces its whole contents. It stays empty until
     * that query succeeds, so the popup shown before then has no entries.
     */
    private val storeList = mutableListOf<StoreBean>()
    private val rxPermissions by lazy { RxPermissions(requireActivity()) }
    /**
     * Lazy, so the activity must be attached on first use, which happens at the first copy.
     */
    private val clipboardManager: ClipboardManager by lazy {
        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
    companion object {
        /**
         * The arguments bundle is always empty, so onCreate finds nothing to read.
         */
        fun newInstance(): AfterSaleOrderOneFragment {
            val fragment = AfterSaleOrderOneFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private fun copyToClipboard(text: String) {
        val clip = ClipData.newPlainText("text", text)
        clipboardManager.setPrimaryClip(clip)
        ToastUtil.showShort("复制成功")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onViewCreated and removal in onDestroyView, so every recreated
        // view is registered again.
        arguments?.apply {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pos_fragment_after_sale_order_one, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        bindListeners()
        loadSaleExplain()
    }

    /**
     * 加载售后说明
     */
    private fun loadSaleExplain() {
        // The request body is empty because the explanation needs no parameters from this screen.
        val saleExplain =
            PosApiProvider.getApi().getSaleExplain(EncryptedRequestBuilder.buildEmptyRequestBody())
        saleExplain.request(
            this,
            object : BaseObserver<ResponseInfo<SaleExplainBean>>() {
                override fun onNext(t: ResponseInfo<SaleExplainBean>) {
                    if (t.isSuccessResult) {
                        // Loads the HTML in the response's ext field with a null base URL; a null
                        // ext loads an empty page. Unsuccessful results and errors leave the
                        // WebView untouched.
                        requireView().findViewById<WebView>(R.id.wbSaleExplain)
                            .loadDataWithBaseURL(null, t.data.ext ?: "", "text/html", "utf-8", null)
                        // The transparent background lets the layout behind show through the web
                        // page.
                        requireView().findViewById<WebView>(R.id.wbSaleExplain)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.transparent
                                )
                            )
                    }
                }

                override fun onError(e: Throwable) {

                }
            })
    }

    private fun bindListeners() {
        requireView().findViewById<EditText>(R.id.etSnNo)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // An empty field calls clearCheck, which reaches the radio listener with index
                    // -1. That listener hides the store selector and blanks the receiver fields,
                    // so no store stays tied to a removed serial number.
                    if (s.toString().isEmpty()) {
                        requireView().findViewById<RadioGroup>(R.id.rgSelect)
                            .clearCheck()
                        requireView().findViewById<RadioButton>(R.id.rb1).isEnabled =
                            false
                        requireView().findViewById<RadioButton>(R.id.rb2).isEnabled =
                            false
                    } else {
                        requireView().findViewById<RadioButton>(R.id.rb1).isEnabled =
                            true
                        requireView().findViewById<RadioButton>(R.id.rb2).isEnabled =
                            true
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            })

        requireView().findViewById<RadioGroup>(R.id.rgSelect)
            .setOnCheckedChangeListener { group, checkedId ->
                when (group.indexOfChild(group.findViewById(checkedId))) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.tvSelectStore).visibility =
                            View.VISIBLE
                        // Type 1 loads the list that the tvSelectStore popup offers; nothing is
                        // selected until the user picks from it.
                        queryStoreList(1)
                    }
                    -1 -> {
                        requireView().findViewById<TextView>(R.id.tvSelectStore).visibility =
                            View.GONE
                    }
                    else -> {
                        requireView().findViewById<TextView>(R.id.tvSelectStore).visibility =
                            View.GONE
                        // Type 0 selects the first store in the response automatically, so the
                        // selector stays hidden.
                        queryStoreList(0)
                    }
                }
                // Any change of option drops the previous store, because it belonged to the other
                // mode.
                selectedStore = null

                hideKeyboard(requireActivity())
                showReceiveInfo(selectedStore)
            }

        requireView().findViewById<HcTextView>(R.id.tvSure)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSelectStore)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivScan)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvCopyAddress)
            .setOnClickListener(this)
    }

    private fun queryStoreList(type: Int) {
        // Assumes the host activity is a BaseActivity; a different host would throw
        // ClassCastException here.
        val activity = context as BaseActivity<BasePresenter>
        val map = HashMap<String, Any>()
        // The serial number is trimmed, matching the value later passed on by the confirm button.
        map["snNo"] = requireView().findViewById<EditText>(R.id.etSnNo)
            .text.toString().trim()
        map["attachType"] = type
        val compoundApi = PosApiProvider.getApi()
            .queryStoreList(EncryptedRequestBuilder.buildRequestBody(map))
        compoundApi.request(
            activity,
            object : BaseObserver<ResponseInfo<StoreListBean>>() {
                override fun onNext(t: ResponseInfo<StoreListBean>) {
                    if (t.isSuccessResult) {
                        // Type 1 replaces the shared storeList. Type 0 uses only the first entry,
                        // or shows a toast when the list is empty, leaving selectedStore null.
                        if (type == 1) {
                            if (storeList.size > 0) {
                                storeList.clear()
                            }
                            storeList.addAll(t.data.storeList)
                        } else {
                            if (t.data.storeList.size > 0) {
                                selectedStore = t.data.storeList[0]
                                showReceiveInfo(selectedStore)
                            } else {
                                ToastUtil.showShort("没有查询到总仓信息")
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {

                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSelectStore -> {
                // Shows whatever storeList holds at click time; the chosen store becomes
                // selectedStore and fills the receiver fields.
                storeSelectDialog.showStores(storeList) {
                    selectedStore = it
                    showReceiveInfo(selectedStore)
                }
            }
            R.id.tvSure -> {
                // Confirming needs a store. The serial number itself is not checked here, although
                // the radio options can only be checked while it is non-empty.
                if (selectedStore == null) {
                    ToastUtil.showShort("请先选择仓库")
                } else {
                    val bundle = Bundle()
                    bundle.putSerializable("bean", selectedStore)
                    bundle.putString(
                        "snNo",
                        requireView().findViewById<EditText>(R.id.etSnNo)
                            .text.toString().trim()
                    )
                    (requireActivity() as AfterSaleOrderActivity).showFragmentTwo(bundle)
                }
            }
            R.id.ivScan -> {
                // Scanning starts only if every requested permission is granted; the result is a
                // single combined boolean. From Android 13 the storage write permission is never
                // granted, so only the camera is asked for there.
                val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    arrayOf(Manifest.permission.CAMERA)
                else
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                rxPermissions.request(*permissions).subscribe(object : Consumer<Boolean> {
                    override fun accept(t: Boolean) {
                        if (t) {
                            //拉起扫码界面
                            ScanUtil.startScan(requireActivity(), 100, null)
                        } else {
                            showToast("请授权后扫码")
                        }
                    }
                })
            }
            R.id.tvCopyAddress -> {
                if (selectedStore == null) {
                    ToastUtil.showShort("请先选择仓库")
                } else {
                    val name = requireView().findViewById<TextView>(R.id.tvReceiveName).text.toString()
                    val phone = requireView().findViewById<TextView>(R.id.tvReceivePhone).text.toString()
                    val address = requireView().findViewById<TextView>(R.id.tvReceiveAddress).text.toString()
                    // Builds three labelled lines from the displayed receiver fields. They are
                    // copied as shown, so they follow the last showReceiveInfo call.
                    copyToClipboard("收件人：${name}\n售后电话：${phone}\n售后地址：$address")
                }
            }
        }
    }

    /**
     * A null store clears all three fields to empty strings instead of leaving stale values.
     */
    private fun showReceiveInfo(selectedStore: StoreBean?) {
        requireView().findViewById<TextView>(R.id.tvReceiveName).text =
            selectedStore?.managerName ?: ""
        requireView().findViewById<TextView>(R.id.tvReceivePhone).text =
            selectedStore?.managerMobile ?: ""
        requireView().findViewById<TextView>(R.id.tvReceiveAddress).text =
            selectedStore?.address ?: ""
    }

    //接收事件消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventSlot) {
        // Event code 0 carries the serial number as a String payload; other codes are ignored.
        // Setting the text runs the TextWatcher, so a non-empty payload enables both radio
        // options.
        when (event.code) {
            0 ->
                // 填充sn编号
                requireView().findViewById<EditText>(R.id.etSnNo).setText(event.payload as String)
            else -> {
            }
        }
    }
}
