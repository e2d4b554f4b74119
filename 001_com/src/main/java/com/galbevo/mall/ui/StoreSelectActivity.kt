/*
 * Lets the user pick a store from a server-provided list and returns it to the caller. init reads
 * the filters and the required amount from the launching intent, gives the adapter the preselected
 * store number, attaches it and then calls loadStoreList. loadStoreList sends only the filters
 * that are set. A tapped store is returned as the "store" extra with RESULT_OK, unless its
 * remaining count is below the required amount.
 */
package com.galbevo.mall.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbusiness.entity.StoreListBean
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.mall.R
import com.galbevo.mall.adapter.StoreSelectAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mall_activity_store_select.*

@Route(path = "/mall/storeSelect")
class StoreSelectActivity : BaseActivity<BasePresenter>() {

    private lateinit var mAdapter: StoreSelectAdapter

    // These are filled from the intent in init. Zero and empty mean the filter is not set, and an
    // amount of 0 lets every store pass the stock check.
    private var productType = 0
    private var giftProductType = 0
    private var amount = 0
    private var storeNo = ""
    private var productNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_activity_store_select)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    // Each filter is added only when set. For example, productType 2 with no productNo or gift
    // extra gives a map holding just productType.
    private fun loadStoreList() {
        val map = HashMap<String, Any>()
        if (productType != 0) {
            map.put("productType", productType)
        }
        if (!productNo.isEmpty()) {
            map.put("productNo", productNo)
        }
        if (giftProductType != 0) {
            // This key is spelled the same as the extra read in init, so the value passes through
            // under that name.
            map.put("giftPorductType", giftProductType)
        }
        showLoading()
        BusinessApiHolder.getApi().getStoreList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe(object : BaseObserver<ResponseInfo<StoreListBean>>() {
                    override fun onNext(t: ResponseInfo<StoreListBean>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            mAdapter.setNewData(t.data.storeList)
                        }
                        // The empty view is built and set after every response, whether or not it
                        // succeeded. A failed result keeps whatever rows the adapter already had.
                        var view = View.inflate(this@StoreSelectActivity, R.layout.common_no_data, null)
                        val imageView = view.findViewById<ImageView>(R.id.iv_no_data)
                        val textView = view.findViewById<TextView>(R.id.tv_no_data)
                        textView.textSize = 12f
                        textView.text = "当前暂无可选择的仓库"
                        imageView.setImageResource(R.drawable.no_ware_house)
                        mAdapter.setEmptyView(view)
                    }

                    // On error only the loading indicator is hidden, and the list stays as it was.
                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
    }


    private fun init() {
        storeNo = intent.getStringExtra("storeNo") ?: ""
        productType = intent.getIntExtra("productType", 0)
        productNo = intent.getStringExtra("productNo") ?: ""
        giftProductType = intent.getIntExtra("giftPorductType", 0)
        amount = intent.getIntExtra("amount", 0)

        rvList.layoutManager = LinearLayoutManager(this)
        mAdapter = StoreSelectAdapter()
        // This is set before the adapter is attached and before any data loads.
        mAdapter.selectedStoreNo = storeNo
        rvList.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val storeBean = mAdapter.data[position] as StoreListBean.StoreBean
            // For example, with amount 5, a store with storeRemainNum 3 keeps the screen open, and
            // one with 5 or more is returned.
            if (storeBean.storeRemainNum < amount) {
                showToast("")
                return@setOnItemClickListener
            }
            // The caller reads the chosen StoreBean from the "store" extra once this activity
            // finishes.
            val intent = Intent()
            intent.putExtra("store", storeBean)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        loadStoreList()
    }

}
