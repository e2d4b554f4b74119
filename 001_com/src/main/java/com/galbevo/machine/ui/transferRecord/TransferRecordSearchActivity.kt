/*
 * Search screen that hosts a TransferRecordFragment for the product type given in the intent. The
 * SN comes either from the keyboard's search action or from a scan screen started for a result.
 * Both routes end in submitSearch, which hands a non-empty SN to the fragment. Cancel and scan
 * clicks are dispatched through onClick by view id.
 */
package com.galbevo.machine.ui.transferRecord

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.machine.R
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.machine_activity_transfer_record_search.*

@Route(path = "/machine/transferRecordSearch")
class TransferRecordSearchActivity : BaseActivity<BasePresenter>() {

    private lateinit var mFragment: TransferRecordFragment

    private var productType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_transfer_record_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    private fun init() {
        // getIntExtra defaults to 0 when the extra is missing.
        productType = intent.getIntExtra("productType", 0)

        etSN.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch()
            }
            // Returning false leaves the editor action to its default handling even after a
            // search.
            return@setOnEditorActionListener false
        }

        // The fragment is added once here; submitSearch depends on mFragment being set first.
        mFragment = TransferRecordFragment.newInstance(productType)
        supportFragmentManager.beginTransaction().apply {
            add(R.id.container, mFragment)
            commit()
        }
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> finish()
            R.id.iv_scan -> startScan()
        }
    }

    /**
     * 打开扫码功能
     */
    private fun startScan() {
        RxPermissions(this)     //创建对象，准备申请权限
            .request(Manifest.permission.CAMERA) //这里填写所需要的权限，可以多个一起写
            .subscribe { granted: Boolean ->   //申请权限后回调这个方法，granted 表示是否授予了权限
                if (granted) { //如果同意了所有的权限
                    // Request code 100 is the one onActivityResult checks for the scan result.
                    ARouter.getInstance().build("/hclm/scan").navigation(this, 100)
                } else {
                    //用户拒绝了权限
                    showToast("没有相机权限")
                }
            }
    }

    /**
     * 提交搜索
     */
    private fun submitSearch() {
        val sn = etSN.text.toString()

        // Empty input only shows a toast; the list keeps its current search.
        if (TextUtils.isEmpty(sn)) {
            showToast("请扫描或输入机具SN号")
        } else {
            mFragment.search(sn)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 100 is handled; cancelling the scan does nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            val sn = data?.getStringExtra("result")
            etSN.setText(sn)
            // Moves the cursor to the end; this requires the result to carry a "result" string,
            // since sn is force-unwrapped.
            etSN.setSelection(sn!!.length)

            // A scanned SN is searched the same way as one typed and submitted from the keyboard.
            submitSearch()
        }
    }

}
