/*
 * Read-only details page for one partner. newInstance stores the PartnerInfoBean in the arguments
 * under "PARTNER_INFO", and onCreate reads it back. onViewCreated copies the bean's fields into
 * the labelled rows, shows a masked phone number and sets the dial row to call loginName.
 */
package com.galbevo.pos.ui.partner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_fragment_partner_detail.*

class PartnerDetailFragment : BaseFragment<BasePresenter>() {

    private lateinit var partnerInfo: PartnerInfoBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // This key must match the literal written by newInstance; otherwise partnerInfo is
            // never set.
            partnerInfo = it.getSerializable("PARTNER_INFO") as PartnerInfoBean
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_partner_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        hcName.setRightText(partnerInfo.buddyName)
        hcIdNo.setRightText(partnerInfo.idCardNo)
        tvPhone.text = CommonUtil.maskPhone(partnerInfo.loginName)
        hcCardNo.setRightText(partnerInfo.settleBankCardNo)
        // Keeps only the first ten characters of createDate, so the value must have at least ten.
        hcRegisterTime.setRightText(partnerInfo.createDate.substring(0, 10))

        //推荐码（只有设置了这个才显示）
        partnerInfo.buddyNo?.let {
            // The recommend-code row is made visible only when buddyNo is non-null; otherwise it
            // keeps the visibility set in the layout.
            hcRecommendCode.visibility = View.VISIBLE
            hcRecommendCode.setRightText(partnerInfo.buddyNo)
        }

        rlDial.setOnClickListener {
            // Dials loginName itself, not the masked text shown in tvPhone.
            CommonUtil.dial(partnerInfo.loginName, activity)
        }

        hcGrade.setRightText(partnerInfo.buddyGradeMsg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object PartnerDetailFactory {

        /**
         * The bean is stored under the same "PARTNER_INFO" key that onCreate reads.
         */
        fun newInstance(partnerInfoBean: PartnerInfoBean): PartnerDetailFragment {
            val fragment = PartnerDetailFragment()
            val args = Bundle()
            args.putSerializable("PARTNER_INFO", partnerInfoBean)
            fragment.arguments = args
            return fragment
        }
    }
}
