/*
 * Shows one merchant's basic details and lets the user copy the channel merchant number or a
 * device SN to the clipboard. onCreateView inflates the layout, then onViewCreated wires the
 * channel-number copy button and fetches the clipboard service that both copy handlers use.
 * bindDetail must run after the view exists, because it writes straight into the layout's views.
 * It also stores the bean that onClick reads later, so the channel copy button depends on
 * bindDetail having run first. Product type and merchant type decide which sections appear.
 */
package com.galbevo.pos.ui.merchant

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.pos.R
import com.galbevo.pos.adapter.SnListAdapter
import com.galbevo.pos.entity.MerchantDetailBean
import com.galbevo.pos.entity.TagSnBean
import kotlinx.android.synthetic.main.pos_fragment_merchant_info.*
import kotlinx.android.synthetic.main.pos_fragment_merchant_info.view.*

/**
 * 基础商户信息
 */
class MerchantInfoFragment : BaseFragment<BasePresenter>(), View.OnClickListener {
    // Set by bindDetail and read by onClick when the channel number is copied.
    lateinit var mDetailBeans: MerchantDetailBean
    private lateinit var mAdapter: SnListAdapter
    // Assigned in onViewCreated, and used by both the channel-number copy and the SN copy.
    private lateinit var mClipboard: ClipboardManager

    companion object {
        fun newInstance(): MerchantInfoFragment {
            return MerchantInfoFragment()
        }
    }

    fun initCopyButton(view: View) {
        //复制通道商户号
        view.flCopyChannelMerNo.setOnClickListener(this)
    }

    // Swaps an empty string for the placeholder "无", so a blank remark is shown as "无" rather than
    // as an empty row.
    fun String.emptyToDefault(): String {
        return if (TextUtils.isEmpty(this)) "无" else this
    }

    fun bindDetail(mDetailBean: MerchantDetailBean) {
        mDetailBeans = mDetailBean

        // String templates render a null field as the text "null". Only the two fields below are
        // passed through emptyToDefault.
        tvProductName.text = "${mDetailBean.productTypeMsg}"
        tvDeviceRate.text = "${mDetailBean.rateName}"
        tvActiveStatus.text = "${mDetailBean.activeStatusMsg}"
        tvRegTime.text = "${mDetailBean.regTime}"
        tvMerRemark.text = mDetailBean.merRemark.emptyToDefault()
        tvMerchantTypeMsg.text = mDetailBean.merchantTypeMsg.emptyToDefault()

        //产品类型为 5 时不展示通道商户号
        if (mDetailBean.productType != 5) {
            // This branch only ever sets VISIBLE, so for product type 5 the row keeps whatever
            // visibility it already had.
            rlChannelMerNo.visibility = View.VISIBLE
            tvChannelMerNo.text = mDetailBean.channelMerNo
        }

        //费率信息仅对产品类型 80、85 展示
        if (mDetailBean.productType == 85 || mDetailBean.productType == 80) {
            rlRateInfo.visibility = View.VISIBLE
        } else {
            rlRateInfo.visibility = View.GONE
        }

        //商户类型为 1 时不展示 SN 列表
        if (1 == mDetailBean.merType) {
            rlSnInfo.visibility = View.GONE
        } else {
            // Each call builds a new layout manager and adapter, so binding again replaces the SN
            // list rather than appending to it.
            rvSnList.layoutManager =
                LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            mAdapter = SnListAdapter(mDetailBean.productType)
            rvSnList.adapter = mAdapter
            mAdapter.setNewData(mDetailBean.snLists)
            // position indexes the adapter's current data, which is snLists from this bind. Only
            // taps on the tvCopySn child copy that row's merSn; any other child does nothing.
            mAdapter.setOnItemChildClickListener { adapter, view, position ->
                val tagSnBean = mAdapter.data[position] as TagSnBean
                if (view.id == R.id.tvCopySn) {
                    mClipboard.setPrimaryClip(ClipData.newPlainText("text", tagSnBean.merSn))
                    ToastUtil.showLong("复制成功")
                }

            }
        }
    }

    // Copies the channel number of the most recently bound detail.
    override fun onClick(v: View) {
        if (v.id == R.id.flCopyChannelMerNo) {
            mClipboard.setPrimaryClip(ClipData.newPlainText("text", mDetailBeans.channelMerNo))
            ToastUtil.showLong("复制成功")
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_merchant_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCopyButton(view)
        // Clicks are delivered only after this callback returns, so the clipboard is ready before
        // either copy handler can run.
        mClipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
