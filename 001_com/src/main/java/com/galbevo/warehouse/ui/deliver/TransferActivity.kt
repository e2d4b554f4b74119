/*
 * Lets the user look up serial numbers for an order by typing or scanning one, tick entries in a
 * list, and hand the ticked SNDetail items back to the calling screen. onCreate reads the mode and
 * order from the intent, and init wires the list, search box and select-all box. A search action
 * or a scan result calls loadSnList, which sends an encrypted request and either appends to the
 * list or replaces it, depending on the mode. Ticked state lives in the adapter's checked map,
 * keyed by list position with values 0 or 1. Tapping hlAdd collects the ticked entries and returns
 * them through setResult.
 */
package com.galbevo.warehouse.ui.deliver

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.warehouse.R
import com.galbevo.warehouse.adapter.SnSelectAdapter
import com.galbevo.warehouse.entity.OrderDetail
import com.galbevo.warehouse.entity.SNDetail
import com.galbevo.warehouse.entity.SNListResultBean
import com.galbevo.warehouse.net.WarehouseApiProvider
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.warehouse_activity_transfer.*

import java.io.Serializable

class TransferActivity : BaseActivity<BasePresenter>() {

    // 0: transfer device by device, otherwise by whole box
    private var batchType = 0

    /**
     * Set only from the intent in onCreate. loadSnList reads storeNo and productType from it, so
     * the "orderDetail" extra must hold an OrderDetail or the cast throws.
     */
    private lateinit var mOrderDetail: OrderDetail
    private lateinit var mAdapter: SnSelectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.warehouse_activity_transfer)

        // A missing "type" extra gives 0. The value picks the title, is sent as batchFlag, and
        // decides whether results are appended or replace the list.
        batchType = intent.getIntExtra("type", 0)
        mOrderDetail = intent.getSerializableExtra("orderDetail") as OrderDetail
        setupNavigationBar(true, if (batchType == 0) "逐台划拨" else "整箱划拨")
        setStatusBarColor2(R.color.common_bg_white, true)

        init()
    }

    fun init() {
        mAdapter = SnSelectAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mAdapter
        // Flips the 0/1 entry for the tapped position. A position with no entry reads null, which
        // is not 0, so the first tap stores 1.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mAdapter.getCheckedMap()[position] == 0) {
                mAdapter.getCheckedMap()[position] = 1
            } else {
                mAdapter.getCheckedMap()[position] = 0
            }
            mAdapter.notifyItemChanged(position)
            // The count is rebuilt by scanning every entry through getSelectedSnList rather than
            // kept as a running total.
            tvSelectNum.text = "已选择${getSelectedSnList().size}台"
        }

        // Returning false leaves the editor's default handling of the action in place.
        etSN.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(etSN.text.toString())) {
                    loadSnList()
                } else {
                    showToast("请输入或扫描SN号")
                }
            }
            false
        }

        cbAllSelect.setOnCheckedChangeListener { _, isChecked -> selectAll(isChecked) }
    }

    fun loadSnList() {
        showLoading()
        val params = HashMap<String, Any>()
        params["storeNo"] = mOrderDetail.storeNo
        params["productType"] = mOrderDetail.productType
        params["batchFlag"] = batchType
        params["snNo"] = etSN.text.toString()
        WarehouseApiProvider.getApi().getSnListByOrderNo(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .compose(bindUntilDestroy())
                .subscribe(object : BaseObserver<ResponseInfo<SNListResultBean>>() {

                    override fun onNext(data: ResponseInfo<SNListResultBean>) {
                        hideLoading()
                        // A response that is not a success only hides the loading indicator;
                        // nothing is shown to the user.
                        if (data.isSuccessResult) {
                            // In mode 0, each search adds to what earlier searches found. In any
                            // other mode, the list shows only the latest result.
                            if (batchType == 0) {
                                if (data.data.snNoList.size == 0) {
                                    showToast("没有搜到相关SN号")
                                }
                                for (snDetail in data.data.snNoList) {
                                    // Duplicates are skipped using the list's contains, so what
                                    // counts as the same entry depends on SNDetail equality.
                                    if (!mAdapter.data.contains(snDetail)) {
                                        mAdapter.addData(snDetail)
                                    }
                                }
                            } else
                                mAdapter.setNewData(data.data.snNoList)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code that openScanner passes when it opens the scan screen.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val result = data?.getStringExtra("result")
            etSN.setText(result)
            // Assumes the scanner always returns a "result" string; a null would throw here.
            etSN.setSelection(result!!.length)
            loadSnList()
        }
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.ivScan -> {
                openScanner()
            }
            R.id.llAllSelect -> {
                // Changing the checkbox fires the listener set in init, which runs selectAll.
                cbAllSelect.isChecked = !cbAllSelect.isChecked
            }
            R.id.hlAdd -> {
                val selectedSnList = getSelectedSnList()
                if (selectedSnList.size == 0) {
                    showToast("未选择任何SN")
                } else {
                    val intent = Intent()
                    // The list built by getSelectedSnList is an ArrayList, so the cast to
                    // Serializable succeeds.
                    intent.putExtra("selectSnList", selectedSnList as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun openScanner() {
        RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (granted) {
                        ARouter.getInstance().build("/hclm/scan").navigation(this@TransferActivity, 100)
                    } else {
                        showToast("没有相机权限")
                    }
                }
    }

    fun selectAll(checked: Boolean) {
        // Only keys already in the map are changed. A position with no entry stays unselected even
        // after "select all".
        for ((key, _) in mAdapter.getCheckedMap()) {
            if (checked) {
                mAdapter.getCheckedMap()[key] = 1
            } else {
                mAdapter.getCheckedMap()[key] = 0
            }
        }
        mAdapter.notifyDataSetChanged()
        tvSelectNum.text = "已选择${getSelectedSnList().size}台"
    }

    fun getSelectedSnList(): List<SNDetail> {
        val result = ArrayList<SNDetail>()
        for ((index, sn) in mAdapter.data.withIndex()) {
            // A position with no entry counts as 0. The index lines up with the adapter's data
            // order, so the map must stay keyed by that same order.
            if ((mAdapter.getCheckedMap()[index] ?: 0) == 1) {
                result.add(sn)
            }
        }
        return result
    }

}
