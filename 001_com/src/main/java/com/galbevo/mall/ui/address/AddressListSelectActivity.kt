/*
 * Lets the user choose an address for the caller, while also allowing edit, delete and add as the
 * plain address list does. init reads the preselected id from the "id" extra, using -1 when it is
 * absent, gives it to the adapter and loads the list. Tapping a row returns that bean as the
 * "address" extra with RESULT_OK. Pressing back also returns RESULT_OK, carrying the bean whose id
 * matches the preselected one, or a null address when nothing matches. Edits and additions reload
 * the list through request code 100.
 */
package com.galbevo.mall.ui.address

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.entity.AddressBean
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.mall.R
import com.galbevo.mall.adapter.AddressSelectAdapter
import com.galbevo.mall.net.MallApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mall_activity_address_list.*
import org.jetbrains.anko.intentFor

@Route(path = "/mall/addressSelect")
class AddressListSelectActivity : BaseActivity<BasePresenter>() {

    private lateinit var mAdapter: AddressSelectAdapter
    /**
     * -1 means no preselection. It is assigned only from the intent and never changed by taps, so
     * back returns the original choice, not the last row touched.
     */
    private var selectedId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_activity_address_list)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    /**
     * The whole current list is walked, so if ids repeat, the last match wins. For example, with
     * selectedId 7, after the row with id 7 is deleted and the list reloaded, nothing matches and
     * the extra is null.
     */
    override fun onBackPressed() {
        var selectedAddressBean: AddressBean? = null
        if (selectedId != -1) {
            mAdapter.data.forEach {
                val addressBean = it as AddressBean
                if (addressBean.id == selectedId) {
                    selectedAddressBean = addressBean
                }
            }
        }

        val intent = Intent()
        intent.putExtra("address", selectedAddressBean)
        // The result has to be set before super.onBackPressed, which finishes the activity.
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            loadAddressList()
        }
    }

    private fun init() {
        selectedId = intent.getIntExtra("id", -1)

        rvList.layoutManager = LinearLayoutManager(this)
        mAdapter = AddressSelectAdapter()
        // The adapter receives the id before any data has loaded.
        mAdapter.selectedId = selectedId
        rvList.adapter = mAdapter
        // A row tap ends the screen at once with that bean, skipping the back-press lookup.
        mAdapter.setOnItemClickListener { _, _, position ->
            val addressBean = mAdapter.data[position] as AddressBean
            val intent = Intent()
            intent.putExtra("address", addressBean)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Edit and delete children are routed by view id. Any other child does nothing.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val addressBean = mAdapter.data[position] as AddressBean
            when(view.id) {
                R.id.ll_edit -> {
                    startActivityForResult(intentFor<NewAddressActivity>("address" to addressBean), 100)
                }
                R.id.ll_delete -> {
                    deleteAddress(addressBean.id)
                }
            }
        }

        loadAddressList()
    }

    /**
     * Only rlNewAddress is handled, and it opens an empty editor with code 100 so a save reloads
     * the list.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.rlNewAddress -> {
                startActivityForResult(intentFor<NewAddressActivity>(), 100)
            }
        }
    }

    /**
     * On success the adapter data is replaced. onBackPressed searches this current data, not the
     * list as it was at launch.
     */
    private fun loadAddressList() {
        showLoading()
        BusinessApiHolder.getApi().getAddressList(EncryptedRequestBuilder.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<AddressBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<AddressBean>>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            mAdapter.setNewData(t.data.datas)
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
    }

    /**
     * A successful delete reloads the list. Deleting the preselected address makes back return a
     * null address.
     */
    private fun deleteAddress(id: Int) {
        val map = HashMap<String, Any>()
        map.put("", id)
        showLoading()
        MallApiProvider.getApi().deleteAddress(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                    override fun onNext(t: ResponseInfo<*>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            ToastUtil.showLong("")
                            loadAddressList()
                        }
                    }

                    // On error only loading is hidden, and the list and selection stay unchanged.
                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
    }

}
