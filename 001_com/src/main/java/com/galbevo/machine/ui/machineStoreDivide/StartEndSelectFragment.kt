/*
 * Lets the user enter a start and end SN by typing, by camera scan, or through posted
 * MachineStoreDivideEvent values, then sends the range to MachineWidget.divide. createInstance
 * stores productType in the arguments and onCreate reads it back. The lazy MachineWidget is built
 * from productType on first use, so onCreate must run before that. Scan buttons first check the
 * camera permission, and a popup asks the user when it is missing.
 */
package com.galbevo.machine.ui.machineStoreDivide

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.popup.PrivacyAgreementPopup
import com.galbevo.machine.R
import com.galbevo.machine.event.MachineStoreDivideEvent
import com.galbevo.machine.widget.MachineWidget
import com.huawei.hms.hmsscankit.ScanUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.machine_fragment_start_end_select.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StartEndSelectFragment : BaseFragment<BasePresenter>() {

    private var productType = 0

    /**
     * Lazy, so requireActivity runs on the first click rather than at construction, when no
     * activity is attached yet.
     */
    private val permissionHelper by lazy {
        RxPermissions(requireActivity())
    }

    private val popupWindow by lazy {
        PrivacyAgreementPopup(requireActivity())
    }

    /**
     * Built once with productType as it is at first access, so later changes to productType never
     * reach it.
     */
    private val machineWidget by lazy {
        MachineWidget(productType, requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields 0, the same as the field's starting value; for example,
            // createInstance(2) gives productType 2 here.
            productType = it.getInt("productType")
        }
    }

    private fun initViews() {
        bindClickListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.machine_fragment_start_end_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in onViewCreated. EventBus rejects a second register of the same
        // subscriber, so a recreated view would fail without this.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery lets the handler write to the EditTexts whatever thread posted the event.
     * Event types other than the two below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MachineStoreDivideEvent) {
        when (event.type) {
            MachineStoreDivideEvent.SINGLE_REGISTER -> {
                etStartSn.setText("${event.value}")
            }
            MachineStoreDivideEvent.GET_END -> {
                etEndSn.setText("${event.value}")
            }
            else -> {
            }
        }
    }

    companion object {
        fun createInstance(productType: Int): StartEndSelectFragment {
            return StartEndSelectFragment().apply {
                val bundle = Bundle()
                bundle.putInt("productType", productType)
                arguments = bundle
            }
        }
    }


    /**
     * 检查权限和扫码 (box标识 true是起始码 false是结束码)
     */
    private fun checkCameraAndScan(type: Boolean) {
        // Every path ends in the same scan call and differs only in the request code: 1003 for the
        // start SN, 1004 for the end SN.
        if (permissionHelper.isGranted(Manifest.permission.CAMERA)) {
            if (type) {
                ScanUtil.startScan(requireActivity(), 1003, null)
            } else {
                ScanUtil.startScan(requireActivity(), 1004, null)
            }
        } else {
            popupWindow.showPermissionText(3)
            // The callback is reassigned each time the permission is missing, replacing any
            // earlier one. Declining only shows a toast.
            popupWindow.callback = { isGo: Boolean ->
                if (isGo) {
                    permissionHelper.request(Manifest.permission.CAMERA)
                        .subscribe {
                            if (type) {
                                ScanUtil.startScan(requireActivity(), 1003, null)
                            } else {
                                ScanUtil.startScan(requireActivity(), 1004, null)
                            }
                        }
                } else {
                    ToastUtil.showShort("未授权")
                }
            }
        }
    }

    private fun bindClickListeners() {
        tvDivide.setOnClickListener { submitDivide() }
        ivStartSacn.setOnClickListener { checkCameraAndScan(true) }
        ivEndScan.setOnClickListener { checkCameraAndScan(false) }
    }

    private fun submitDivide() {
        val startSn = etStartSn.text.toString().trim()
        val endSn = etEndSn.text.toString().trim()
        // Both trimmed fields must be non-empty. For example, " A1 " becomes "A1", while a blank
        // end SN shows a toast and sends nothing.
        if (startSn.isNotEmpty() && endSn.isNotEmpty()) {
            machineWidget.divide(productType, startSn, endSn)
        } else {
            ToastUtil.showShort("请输入起始SN号后调拨")
        }
    }
}
