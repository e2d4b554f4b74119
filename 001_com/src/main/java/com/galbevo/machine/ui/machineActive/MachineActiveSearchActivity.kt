/*
 * Lets the user look up machines of one product type by serial number, either typed or scanned. It
 * hosts a MachineActiveFragment made with type 1, which stays empty until search() passes it a
 * keyword. Scanning first asks for the camera permission, then opens a route for a result under
 * request code 100. onActivityResult puts the returned text into etSN and runs the search.
 */
package com.galbevo.machine.ui.machineActive

import android.Manifest
import android.app.Activity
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
import kotlinx.android.synthetic.main.machine_activity_machine_bind_search.*

class MachineActiveSearchActivity : BaseActivity<BasePresenter>() {

    private var productType = 0
    lateinit var fragment: MachineActiveFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_machine_bind_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> finish()
            R.id.iv_scan -> openScanner()
        }
    }


    fun openScanner() {
        RxPermissions(this).request(Manifest.permission.CAMERA).subscribe { granted ->
            if (granted) {
                ARouter.getInstance().build("").navigation(this, 100)
            } else {
                showToast("\u6ca1\u6709\u76f8\u673a\u6743\u9650")
            }
        }
    }

    fun init() {
        productType = intent.getIntExtra("productType", 0)

        // The listener returns false, so after the search starts the editor action still gets its
        // default handling.
        etSN.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            return@setOnEditorActionListener false
        }
        fragment = MachineActiveFragment.newInstance(productType,1)
        val transaction = this.supportFragmentManager.beginTransaction()
        transaction.add(R.id.container, fragment)
        transaction.commit()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 100 matches the request code used in openScanner. The result extra must be present,
        // since its length is read through !!.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val snCode = data?.getStringExtra("result")

            etSN.setText(snCode)
            etSN.setSelection(snCode!!.length)
            search()
        }
    }
    fun search() {
        val keyword = etSN.text.toString()
        // An empty field stops here, so the fragment keeps its previous keyword and list.
        if (TextUtils.isEmpty(keyword)) {
            showToast("")
            return
        }
        fragment.search(keyword)
    }

}
