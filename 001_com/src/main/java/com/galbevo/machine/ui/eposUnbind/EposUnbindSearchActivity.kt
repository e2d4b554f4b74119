/*
 * Search screen that lets the user look up machines by SN, select rows in an EposUnbindFragment
 * and start a transfer. init reads isBoxTransfer and productType from the intent, adds the
 * fragment in type 2 mode for a box transfer (showing the select-all row) or type 1 otherwise, and
 * builds the transfer popup. A search comes either from the keyboard's search action or from a
 * scan result returned under request code 100, and both end in searchBySn, which passes the SN to
 * the fragment. transfer classifies the selection with getSelectionType before any popup opens,
 * and onTransferSuccess posts events and reloads the list.
 */
package com.galbevo.machine.ui.eposUnbind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.event.MachineMessage
import com.galbevo.machine.widget.TransferConfirmPopup
import com.galbevo.machine.widget.TransferStepOnePopup
import com.galbevo.machine.widget.ZeroMachineTipPopup2
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.machine_activity_machine_unbind_search.*
import org.greenrobot.eventbus.EventBus

class EposUnbindSearchActivity : BaseActivity<BasePresenter>(), TransferConfirmPopup.TransferResultListener {

    private lateinit var mFragment: EposUnbindFragment
    private var isBoxTransfer = false
    private var productType = 0
    private lateinit var mTransferPopup: TransferStepOnePopup

    private val popupLazy: ZeroMachineTipPopup2 by lazy {
        ZeroMachineTipPopup2(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_machine_unbind_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
        isBoxTransfer = intent.getBooleanExtra("isBoxTransfer", false)
        productType = intent.getIntExtra("productType", 0)
        if (isBoxTransfer) {
            llAllSelect.visibility = View.VISIBLE
        }
        // Only the IME search action triggers a search; returning false leaves the action
        // unconsumed, so default handling still runs.
        etSN.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchBySn()
            }
            false
        }
        // Type 2 is the fragment's batch mode with 200-row pages; type 1 uses 20-row pages and has
        // pull-to-refresh disabled.
        if (!isBoxTransfer) {
            mFragment = EposUnbindFragment.newInstance(productType, 1)
        } else {
            mFragment = EposUnbindFragment.newInstance(productType, 2)
        }

        supportFragmentManager.beginTransaction()
                .add(R.id.container, mFragment)
                .commit()
        // Built once per screen with productType; this activity is set as its listener so it can
        // report back through onTransferSuccess.
        mTransferPopup = TransferStepOnePopup(this, productType)
        mTransferPopup.listener = this

        // Forwards to setAllChecked, so when searchBySn or onTransferSuccess unchecks a checked
        // box, the fragment's selection is cleared as well.
        cvAllSelect.setOnCheckedChangeListener { _, isChecked ->
            mFragment.setAllChecked(isChecked)
        }
    }

    /**
     * Dispatches by view id to cancel, scan or transfer; any other id is ignored.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                finish()
            }
            R.id.iv_scan -> {
                openScanner()
            }
            R.id.hc_transfer -> {
                transfer()
            }
        }
    }

    /**
     * The scan screen opens only after camera permission is granted, using request code 100, which
     * onActivityResult matches.
     */
    fun openScanner() {
        RxPermissions(this).request(android.Manifest.permission.CAMERA)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(granted: Boolean) {
                        if (granted) {
                            ARouter.getInstance().build("/hclm/scan")
                                    .navigation(this@EposUnbindSearchActivity, 100)
                        } else {
                            showToast("没有相机权限")
                        }
                    }
                })
    }

    /**
     * Rejects an empty SN with a toast. Unchecks select-all before searching so the box does not
     * stay checked for the new result list.
     */
    fun searchBySn() {
        val etSN = findViewById<EditText>(R.id.etSN)
        val sn = etSN.text.toString()
        if (TextUtils.isEmpty(sn)) {
            showToast("请扫描或输入机具SN号")
            return
        }
        val cvAllSelect = findViewById<CheckBox>(R.id.cvAllSelect)
        cvAllSelect.isChecked = false
        mFragment.searchMachine(sn)
    }

    /**
     * The selection is read from the fragment's select map; nothing opens when the selection is
     * empty.
     */
    fun transfer() {
        val selectDatas = mFragment.getSelectedMachines()
        if (selectDatas.isEmpty()) {
            showToast("请选择一个或多个机具")
            return
        }

        // 0 opens the transfer popup straight away, 1 first asks for confirmation on the
        // zero-machine tip popup, and a mixed selection is refused.
        when (getSelectionType(selectDatas)) {
            0 -> {
                mTransferPopup.setMachineData(selectDatas)
                mTransferPopup.showPopupWindow()
            }
            1 -> {
                popup.showWithCallback { isConfirm: Boolean ->
                    popup.dismiss()
                    if (isConfirm) {
                        mTransferPopup.setMachineData(selectDatas)
                        mTransferPopup.showPopupWindow()
                    }
                }
            }
            else -> ToastUtil.showShort("不能同时选择0元机和非0元机")

        }

    }

    /**
     * Returns 0 when no selected machine has the zero flag, 1 when all do, 2 when both kinds are selected.
     */
    fun getSelectionType(selectDatas: List<MachineDetailBean>): Int {
        if (selectDatas.size > 0) {
            var zeroFlagCount = 0
            var otherCount = 0
            val size = selectDatas.size
            var index = 0
            while (index < size) {
                if (SN_FLAG_ZERO == selectDatas[index].snFlag) {
                    ++zeroFlagCount
                } else {
                    ++otherCount
                }
                ++index
            }
            if ((0 != zeroFlagCount) && (0 != otherCount)) {
                return 2
            } else if (0 != zeroFlagCount) {
                return 1
            }
        }
        return 0

    }

    /**
     * Only a successful scan under request code 100 is handled. The result string fills the SN
     * field with the cursor at its end, then the search runs as if the SN had been typed. A
     * missing result extra makes result!! throw.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            val result = data?.getStringExtra("result")
            findViewById<EditText>(R.id.etSN).setText(result)
            findViewById<EditText>(R.id.etSN).setSelection(result!!.length)
            searchBySn()
        }
    }

    /**
     * Posts an EventRecord(0) carrying productType in eventSequence and a MachineMessage of
     * TYPE_TWO, then unchecks select-all and reloads the list from page 1.
     */
    override fun onTransferSuccess() {
        val event = EventRecord(0)
        event.eventSequence = productType
        EventBus.getDefault().post(event)
        EventBus.getDefault().post(MachineMessage(MachineMessage.TYPE_TWO))
        showToast("划拨成功")
        findViewById<CheckBox>(R.id.cvAllSelect).isChecked = false
        mFragment.refreshList()
    }

    /**
     * The tip popup is built on first access, which happens only when transfer sees a selection
     * where every machine has the zero flag.
     */
    private val popup: ZeroMachineTipPopup2
        get() = popupLazy

    companion object {
        /**
         * The snFlag value that getSelectionType counts as zero-flag.
         */
        private const val SN_FLAG_ZERO = 2
    }

}
