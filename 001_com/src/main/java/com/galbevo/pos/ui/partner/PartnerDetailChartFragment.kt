/*
 * Chart page for one partner and one period type. newInstance packs the type and the
 * PartnerInfoBean into the fragment's arguments, and onCreate unpacks them. onViewCreated then
 * passes the type and the partner's buddyNo to each of the five chart views in the layout so they
 * can load their data.
 */
package com.galbevo.pos.ui.partner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_fragment_partner_detail_chart.*

class PartnerDetailChartFragment : BaseFragment<BasePresenter>() {

    private var type: Int = 0
    private lateinit var partnerInfo: PartnerInfoBean
    // The keys are instance properties, so newInstance reads them from the fresh instance it has
    // just created.
    fun getTypeKey(): String {
        return typeKey
    }

    private val typeKey = "TYPE"
    fun getPartnerInfoKey(): String {
        return partnerInfoKey
    }

    private val partnerInfoKey = "PARTNER_INFO"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, partnerInfo stays unset and onViewCreated cannot read it, so this
        // fragment must be created through newInstance.
        arguments?.let {
            type = it.getInt(typeKey)
            partnerInfo = it.getSerializable(partnerInfoKey) as PartnerInfoBean
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_partner_detail_chart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every view gets the same type and buddyNo, each through its own method name.
        partnerTradePieView.loadData(type, partnerInfo.buddyNo)
        partnerTradeBarView.setQueryParams(type, partnerInfo.buddyNo)
        partnerDevMerPieView.reload(type, partnerInfo.buddyNo)
        partnerDevMerBarView.setQuery(type, partnerInfo.buddyNo)
        partnerDevBuddyBarView.setQuery(type, partnerInfo.buddyNo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object PartnerDetailChartFactory {

        /**
         * The type is stored as given; PartnerDetailChartActivity passes 1 or 2.
         */
        fun newInstance(partnerInfo: PartnerInfoBean, type: Int): PartnerDetailChartFragment {
            val fragment = PartnerDetailChartFragment()
            val args = Bundle()
            args.putInt(fragment.getTypeKey(), type)
            args.putSerializable(fragment.getPartnerInfoKey(), partnerInfo)
            fragment.arguments = args
            return fragment
        }
    }
}
