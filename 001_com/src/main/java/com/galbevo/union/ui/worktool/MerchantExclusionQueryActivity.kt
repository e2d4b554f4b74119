/*
 * Screen for checking whether an ID card number is mutually exclusive for a chosen product. Static
 * config supplies the brand list, which fills a picker; picking an item stores its skey in
 * selectedBrandType and shows its svalue in tvProduct. The search field's text watcher greys out
 * tvQuery while the field is empty. A tvQuery click sends the trimmed ID number and the stored
 * brand key through the encrypted request builder, then toasts the server's exclusion message on
 * success. Views are fetched through a per-activity id cache.
 */
package com.galbevo.union.ui.worktool

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.CustomPickPopup
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.R
import com.galbevo.union.entity.RegisterStateBean
import com.galbevo.union.net.ApiManager

class MerchantExclusionQueryActivity : BaseActivity<BasePresenter>(), View.OnClickListener {
    private lateinit var mPickerView: CustomPickPopup
    /**
     * Filled by the static config callback and null until that callback has run.
     */
    private var brandList: List<StaticCommonBean>? = null
    /**
     * An empty string means no product has been picked, and queryExclusion will not send a request
     * while it is empty.
     */
    private var selectedBrandType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merchant_exclusion_query)
        setupNavigationBar(true, "商户互斥查询")
        setStatusBarColor2(R.color.white, false)
        initView()
    }

    private fun initView() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                brandList = config.brandTypeList
            }
        })

        findViewCached<EditText>(R.id.etSearch)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Text present sets alpha 1 and clickable true; an empty field sets alpha 0.3 and
                // clickable false.
                if (s.toString().isNotEmpty()) {
                    findViewCached<HcTextView>(R.id.tvQuery)?.alpha = 1f
                    findViewCached<HcTextView>(R.id.tvQuery)?.isClickable = true
                } else {
                    findViewCached<HcTextView>(R.id.tvQuery)?.alpha = 0.3f
                    findViewCached<HcTextView>(R.id.tvQuery)?.isClickable = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        mPickerView = CustomPickPopup(this)
        mPickerView.setTitle("请选择所属产品")
        // Items and the listener are attached only if brandList is already non-null at this point.
        // Picker positions index straight into brandList because the items were mapped from it in
        // the same order.
        brandList?.apply {
            mPickerView.setItems(map { it.svalue }.toMutableList())
            mPickerView.listener = (object : CustomPickPopup.OnPickListener {
                override fun onSelected(position: Int) {
                    findViewCached<TextView>(R.id.tvProduct)?.text = get(position).svalue.toString()
                    selectedBrandType = get(position).skey
                }
            })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvQuery -> {
                queryExclusion()
            }

            R.id.tvProduct -> {
                mPickerView.showPopupWindow()
            }
        }
    }

    private fun queryExclusion() {
        // Example: with an ID number typed but no product picked, the toast asks for a product and
        // nothing is sent.
        if (selectedBrandType.isEmpty()) {
            ToastUtil.showShort("请选择所属产品")
            return
        }

        val paramsMap: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        paramsMap.put("idCardNo", findViewCached<EditText>(R.id.etSearch)?.text.toString().trim())
        paramsMap.put("brandType", selectedBrandType)
        showLoading()
        // The map is a HashMap at runtime, so the cast to HashMap<String, Any> succeeds, and its
        // two keys become the encrypted request body.
        val observable = ApiManager.getBusinessApi().checkMutuallyExclusive(
            EncryptedRequestBuilder.buildRequestBody(paramsMap as HashMap<String, Any>)
        )
        observable
            .request(
                this,
                object : BaseObserver<ResponseInfo<RegisterStateBean>>() {
                    override fun onNext(t: ResponseInfo<RegisterStateBean>) {
                        hideLoading()
                        // hideLoading runs on every response. Only a success result shows a toast
                        // here, and other results produce no message from this handler.
                        if (t.isSuccessResult) {
                            ToastUtil.showShort(t.data.mutuallyExclusiveMsg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                    }
                })
    }

    private val viewCache = HashMap<Int, View>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T? {
        // Each id is looked up once and then reused. The as? cast returns null instead of throwing
        // when the cached view is not a T.
        return viewCache.getOrPut(id) { findViewById(id) } as? T
    }
}
