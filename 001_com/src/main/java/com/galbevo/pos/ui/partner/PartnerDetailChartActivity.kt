/*
 * Shows a partner's header card above two chart tabs. onCreate makes the status bar transparent,
 * pushes the collapsing header down by the status bar height, and then calls initView. initView
 * reads the PartnerInfoBean from the "partnerInfo" extra, builds one PartnerDetailChartFragment
 * per title and fills the header views. The pager adapter serves those fragments and titles by
 * index. onClick dials the partner's loginName when flConnect is tapped.
 */
package com.galbevo.pos.ui.partner

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbusiness.util.GradeUtils
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_activity_partner_detail_chart.*

class PartnerDetailChartActivity : BaseActivity<BasePresenter>() {

    private val titles = arrayOf("近七天", "近半年")
    private val fragments = ArrayList<Fragment>()
    var partnerInfo: PartnerInfoBean? = null
    lateinit var pagerAdapter: PartnerDetailChartPagerAdapter

    private fun initView() {
        partnerInfo = intent.getSerializableExtra("partnerInfo") as PartnerInfoBean?

        for ((index, _) in titles.withIndex()) {
            // The type is the title index plus one, so the first tab gets 1 and the second gets 2;
            // the fragment passes this value on to its chart views.
            fragments.add(PartnerDetailChartFragment.newInstance(partnerInfo!!, index + 1))
        }

        pagerAdapter = PartnerDetailChartPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)

        ImageLoader.loadImage(partnerInfo?.avatarImgUrl, ivUser, R.drawable.ic_default_head)
        tvBuddyNo.text = partnerInfo?.buddyNo
        tvPhone.text = CommonUtil.maskPhone(partnerInfo?.loginName)
        tvName.text = partnerInfo?.buddyName
        // createDate is cut to its first ten characters, so it must hold at least that many;
        // authDate is shown as given.
        tvTime.text = "注册时间 ${partnerInfo?.createDate?.substring(0, 10)}   |   实名时间 ${partnerInfo?.authDate}"
        ivGrade.setImageBitmap(GradeUtils.loadGradeBitmap(partnerInfo!!.buddyGrade, this))

        // The call button is hidden when the partner's buddyNo equals the value stored under
        // "BUDDY_NO".
        if (partnerInfo?.buddyNo == SpUtil.getString("BUDDY_NO"))
            flConnect.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_partner_detail_chart)
        setupNavigationBar(true, "服务商信息")

        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarView(vStatusOne)
            .init()

        //重置flNeedHide的布局顶部距离（由于已经设置透明了，所以要做出一定的留白）
        val statusBarHeight = DensityUtil.getStatusBarHeight()
        // The cast holds only while flNeedHide sits directly inside a CollapsingToolbarLayout; the
        // margin is then set on its existing params object.
        val flNeedHideLayoutParams = flNeedHide.layoutParams as CollapsingToolbarLayout.LayoutParams
        flNeedHideLayoutParams.setMargins(0, statusBarHeight, 0, 0)

        initView()
    }


    inner class PartnerDetailChartPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // Counts titles rather than fragments; the two counts match because initView adds one
            // fragment per title.
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    // Only flConnect is handled; a click on any other view id has no effect.
    fun onClick(v: View) {
        when (v.id) {
            R.id.flConnect -> CommonUtil.dial(partnerInfo?.loginName, this)
        }
    }
}
