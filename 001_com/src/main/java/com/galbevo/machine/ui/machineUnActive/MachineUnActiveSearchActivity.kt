/*
 * Searches machines by a serial number that is typed or scanned, and shows the results in a
 * MachineUnActiveFragment created with type 1, which does not load until a search is submitted.
 * The keyboard search action and a successful scan both go through submitSearch, which passes
 * non-empty text to the fragment's searchBySn. startScan asks for the camera permission first and
 * opens the scanner for a result with request code 100, which onActivityResult matches.
 */
package com.galbevo.machine.ui.machineUnActive

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.machine.R
import com.tbruyelle.rxpermissions2.RxPermissions

class MachineUnActiveSearchActivity : BaseActivity<BasePresenter>() {

    private var productType = 0

    private lateinit var fragment: MachineUnActiveFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_machine_bind_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
        productType = intent.getIntExtra("productType", 0)
        // Only the IME search action submits. Returning false lets the editor go on with its
        // default handling of every action.
        findViewById<EditText>(R.id.etSN).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch()
            }
            false
        }

        // Type 1 turns off the fragment's automatic refresh and pull-to-refresh, so results appear
        // only after submitSearch.
        fragment = MachineUnActiveFragment.create(productType, 1)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.container, fragment)
        transaction.commit()
    }

    fun onClick(view: View) {
        when (view.id) {
            // tv_cancel closes the screen and iv_scan starts a scan; other view ids are ignored.
            R.id.tv_cancel -> finish()
            R.id.iv_scan -> startScan()
        }
    }

    /** 开启扫码 */
    fun startScan() {
        // The scanner opens only when the camera permission is granted; otherwise a toast says
        // there is no camera permission.
        RxPermissions(this).request(Manifest.permission.CAMERA)
                .subscribe { aBoolean: Boolean ->
                    if (aBoolean) {
                        ARouter.getInstance()
                                .build("")
                                .navigation(this, 100)

                    } else {
                        showToast("没有相机权限")
                    }
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for request 100 is handled. The "result" extra is written into etSN
        // with the cursor at its end before the search runs.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            val searchMsg = data?.getStringExtra("result")
            findViewById<EditText>(R.id.etSN).setText(searchMsg)
            findViewById<EditText>(R.id.etSN).setSelection(searchMsg!!.length)
            submitSearch()
        }
    }

    /**
     * Reads from etSN instead of taking a parameter, so typed and scanned input follow one path.
     * Empty text only shows a toast and starts no search.
     */
    fun submitSearch() {
        val searchMsg = findViewById<EditText>(R.id.etSN).text.toString()
        if (TextUtils.isEmpty(searchMsg)) {
            showToast("")
        } else {
            fragment.searchBySn(searchMsg)
        }
    }

}
