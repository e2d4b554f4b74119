/*
 * Shows the machines of one product type in an EposUnbindFragment and passes the ones the user
 * picks to a TransferStepOnePopup. productType comes from the launching intent. It picks the title
 * and is handed to the fragment, the popup and the search screen, so it must be set before init
 * runs. A transfer the popup reports as successful is posted on EventBus and the list is reloaded.
 * Any EventRecord with code 0, from any poster, unchecks the select-all box and reloads too, while
 * UiCallback lets each finished load decide whether select-all can be used.
 */
package com.galbevo.machine.ui.machineUnBind

import com.alibaba.android.arouter.facade.annotation.Route
import com.galbevo.machine.ui.eposUnbind.EposUnbindFragment
import com.galbevo.machine.ui.eposUnbind.EposUnbindSearchActivity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.ui.UiCallback
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.machine.R
import com.galbevo.machine.widget.TransferConfirmPopup
import com.galbevo.machine.widget.TransferStepOnePopup
import kotlinx.android.synthetic.main.machine_activity_machine_cpos_unbind.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 功能：机具解绑
 */
@Route(path = "/machine/cposUnbindMachine")
class CposMachineUnbindActivity : BaseActivity<BasePresenter>(), TransferConfirmPopup.TransferResultListener, UiCallback {

    private lateinit var mFragment: EposUnbindFragment

    private lateinit var mTransferPopup: TransferStepOnePopup

    private var productType = 0

    /**
     * Public so other code can push a count into the header; the number is shown exactly as given.
     */
    fun setTotalCount(count: Int) {
        tvTotalCount.text = "${count}"
    }

    /**
     * An empty selection stops here with a toast; otherwise the popup receives the selected list
     * before it is shown.
     */
    private fun submitTransfer() {
        val machineList = mFragment.getSelectedMachines()
        if (machineList.size == 0) {
            showToast("请选择一个或多个机具")
        } else {
            mTransferPopup.setMachineData(machineList)
            mTransferPopup.showPopupWindow()
        }
    }

    /**
     * Posts EventRecord(0) with eventSequence set to productType so other subscribers can reload,
     * then reloads this screen's list directly.
     */
    override fun onTransferSuccess() {
        val event = EventRecord(0)
        event.eventSequence = productType
        EventBus.getDefault().post(event)
        showToast("")
        mFragment.refreshList()
    }


    private fun init() {

        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener { startActivity<EposUnbindSearchActivity>("productType" to productType) }

        mFragment = EposUnbindFragment.newInstance(productType, 0)
        // Registering this activity as the fragment's listener is what routes load start and end
        // into showLoading2 and hideLoading2 below.
        mFragment.setListener(this)
        supportFragmentManager.beginTransaction()
                .add(R.id.container, mFragment)
                .commit()

        mTransferPopup = TransferStepOnePopup(this, productType)
        mTransferPopup.listener = this

        // Checking goes through selectAvailable(true), but unchecking clears every row with
        // setAllChecked(false) rather than selectAvailable(false).
        cvCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mFragment.selectAvailable(isChecked)
            } else {
                mFragment.setAllChecked(false)
            }
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.hc_transfer -> {
                submitTransfer()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.machine_activity_machine_cpos_unbind)
        // Defaults to 0 when the extra is absent; the value then indexes getEarningNames() for the
        // title, so one outside that list throws here.
        productType = intent.getIntExtra("productType", 0)
        setupNavigationBar(true, "${EarningTypes.getEarningNames()[productType]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread; code 0 unchecks the select-all box before reloading so it does
     * not stay ticked over fresh data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRecord) {
        if (event.eventCode == 0) {
            cvCheck.isChecked = false
            mFragment.refreshList()
        }
    }

    override fun showLoading2() {
    }

    /**
     * Select-all is enabled only when the adapter holds 20 or more rows; with 12 rows, for
     * example, it is disabled and given the cannot-select background.
     */
    override fun hideLoading2() {
        if (mFragment.getAdapter().data.size >= 20) {
            cvCheck.isEnabled = true
        } else {
            cvCheck.isEnabled = false
            cvCheck.setBackgroundResource(R.drawable.common_ic_check_cant_select)
        }
    }
}
