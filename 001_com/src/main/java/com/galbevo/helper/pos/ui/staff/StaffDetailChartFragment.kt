/*
 * Shows one chart page for a staff member: four chart views, all driven by the same chart type and
 * employee number. newInstance stores the type and Staff in the arguments bundle. onCreate reads
 * them back, and onViewCreated passes type and empNo to every view.
 */
package com.galbevo.helper.pos.ui.staff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.pos.R
import kotlinx.android.synthetic.main.helper_pos_fragment_partner_detail_chart.*

class StaffDetailChartFragment : BaseFragment<BasePresenter>() {

    // The keys are instance properties with fixed values, so newInstance can read them off the
    // fresh fragment and onCreate gets the same strings.
    val typeKey = "TYPE"
    val partnerInfoKey = "PARTNER_INFO"
    // Stays 0 if no arguments were set. The activity passes 1 or 2.
    private var type: Int = 0

    // Set only when arguments exist. onViewCreated reads it, so the fragment must be built through
    // newInstance.
    private lateinit var mStaffInfo: Staff


    companion object Factory {
        fun newInstance(partnerInfo: Staff, type: Int): StaffDetailChartFragment {

            val fragment = StaffDetailChartFragment()
            // Arguments survive fragment recreation by the framework, unlike plain fields.
            val bundle = Bundle().apply { putInt(fragment.typeKey, type); putSerializable(fragment.partnerInfoKey, partnerInfo) }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            type = it.getInt(typeKey)
            mStaffInfo = it.getSerializable(partnerInfoKey) as Staff
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.helper_pos_fragment_partner_detail_chart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        partnerTradePieView.loadData(type,mStaffInfo.empNo)
        partnerTradeBarView.load(type,mStaffInfo.empNo)
        partnerDevMerPieView.loadData(type,mStaffInfo.empNo)
        partnerDevMerBarView.setEmployeeQuery(type,mStaffInfo.empNo)
    }


}
