/*
 * Shows one partner's analysis as two tabs, a daily and a monthly report. Each tab is an
 * AnalyseFragment for the same buddyNo. newInstance stores the partner bean in the arguments,
 * onCreate reads it back, and onViewCreated uses it to build the tab entries and child fragments.
 */
package com.galbevo.pos.ui.partner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.pos.entity.TabItem
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_fragment_partner_analyse.*

class PartnerAnalyseFragment : BaseFragment<BasePresenter?>() {

    private var tabTitles = arrayOf("日报", "月报")

    private var tabEntities = ArrayList<CustomTabEntity?>()

    private val fragments = ArrayList<Fragment?>()

    private lateinit var mPartnerInfoBean: PartnerInfoBean

    companion object {

        /**
         * The bean is passed as a Serializable, so it has to be created through this method for
         * onCreate to find PARTNER_INFO.
         */
        fun newInstance(partnerInfoBean: PartnerInfoBean): PartnerAnalyseFragment {
            val arguments = Bundle()
            arguments.putSerializable("PARTNER_INFO", partnerInfoBean)
            val fragment = PartnerAnalyseFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // If there are no arguments, mPartnerInfoBean is never set, and reading it in
            // onViewCreated throws.
            mPartnerInfoBean = arguments!!.getSerializable("PARTNER_INFO") as PartnerInfoBean
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_partner_analyse, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        for (i in tabTitles.indices) {
            tabEntities.add(TabItem(tabTitles[i]))
        }
        // Fragment order must match tabTitles: the first title pairs with the fragment created
        // with 1, and the second with the one created with 2.
        fragments.add(AnalyseFragment.newInstance(mPartnerInfoBean.buddyNo, 1))
        fragments.add(AnalyseFragment.newInstance(mPartnerInfoBean.buddyNo, 2))
        // Each tab's fragment is shown inside flContiner, chosen by its position in the list.
        tab.setTabData(tabEntities, activity, R.id.flContiner, fragments)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
