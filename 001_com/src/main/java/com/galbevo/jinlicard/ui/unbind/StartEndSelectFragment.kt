/*
 * Transfers a range of cards given by a start and an end serial number typed into two fields,
 * handing both to a TransferPopup. On success it clears the fields and posts the same EventRecord
 * and Tally events as the list-based selector, so subscribers such as that fragment reload. It
 * does not register for events itself, so it only sends them.
 */
package com.galbevo.jinlicard.ui.unbind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.event.Tally
import com.galbevo.jinlicard.widget.TransferPopup
import kotlinx.android.synthetic.main.jinli_fragment_start_end_select.*
import org.greenrobot.eventbus.EventBus

class StartEndSelectFragment : BaseFragment<BasePresenter>(), TransferPopup.TransferListener {

    companion object Factory {
        fun newInstance(productType: Int): StartEndSelectFragment {
            val fragment = StartEndSelectFragment()

            val args = Bundle()
            args.putInt("productType", productType)
            fragment.arguments = args

            return fragment
        }
    }

    private var productType = 0
    private lateinit var transferPopup: TransferPopup

    /**
     * Must run once the view exists, because initListeners touches tvTransfer; onViewCreated calls
     * it.
     */
    private fun initTransferPopup() {
        initListeners()
        transferPopup = TransferPopup(requireActivity(), productType)
        transferPopup.setListener(this)
    }

    private fun initListeners() {
        tvTransfer.setOnClickListener { transfer() }
    }

    override fun onTransferSuccess() {
        // Clears both fields so the next range starts empty.
        etStartSn.setText(null)
        etEndSn.setText(null)
        val record = EventRecord(0)
        // The productType goes into eventSequence so that receivers can tell which product the
        // transfer concerned.
        record.eventSequence = productType
        EventBus.getDefault().post(record)
        showToast("划拨成功")
        EventBus.getDefault().post(Tally(Tally.defaultValue))
    }

    private fun transfer() {
        val startSnNo = etStartSn.text.toString().trim()
        val endSnNo = etEndSn.text.toString().trim()
        // Only emptiness is checked here: both trimmed fields must be non-empty, otherwise a hint
        // is shown and the popup is not used.
        if (startSnNo.isNotEmpty() && endSnNo.isNotEmpty()) {
            transferPopup.selectSnRange(startSnNo, endSnNo)
        } else {
            ToastUtil.showShort("请输入起始卡号后划拨");
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productType = it.getInt("productType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.jinli_fragment_start_end_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initTransferPopup()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
