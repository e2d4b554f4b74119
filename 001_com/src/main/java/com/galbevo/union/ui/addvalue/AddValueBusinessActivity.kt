/*
 * Shows a vertical list of value-added business banners taken from static resource config and
 * routes taps to other screens. initView registers a resources callback that stores the config's
 * incrementList, then sets up the RecyclerView with a lazily created adapter, and finally hands
 * the adapter that stored list. On a tap the item's skey is read: two known keys each navigate by
 * an ARouter path and log a Umeng event, and any other key does nothing.
 */
package com.galbevo.union.ui.addvalue

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.R
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_add_value_business.*

class AddValueBusinessActivity : BaseActivity<BasePresenter>() {
    // Stays null until the resources callback stores the config's incrementList, and stays null as
    // well when the config has no resources.
    private var businessList: List<StaticCommonBean>? = null

    private val adapterLazy = lazy { BusinessAdapter() }
    private val businessAdapter: BusinessAdapter by adapterLazy

    private fun initView() {
        StaticResourcesLoader.loadStaticResources(
            object : StaticResourcesLoader.StaticResourcesCallback {
                override fun onResourcesReady(config: StaticCommonConfig) {
                    businessList = config.resources?.incrementList
                }
            }
        )
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = businessAdapter
        // Items are matched by skey rather than by position, so reordering the config list does
        // not change where each banner leads.
        businessAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as StaticCommonBean
            //增值业务跳转
            when (bean.skey) {
                //贷款
                "increm_loan_pic" -> {
                    ARouter.getInstance().build("/card/applyCard").navigation()
                    //友盟事件统计
                    MobclickAgent.onEvent(this, "addValueBusiness", "贷款")
                }
                //锦鲤卡
                "increm_yjl_pic" -> {
                    ARouter.getInstance().build("/jinlicard/jinliMain").navigation()
                    //友盟事件统计
                    MobclickAgent.onEvent(this, "addValueBusiness", "锦鲤卡")
                }
                else -> Unit
            }
        }
        // Passes the list that the resources callback has stored by this point.
        businessAdapter.setNewData(businessList)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_value_business)

        setStatusBarColor2(R.color.white, true)
        setupNavigationBar(true, "增值业务")

        initView()
    }

    private class BusinessAdapter :
        HcBaseQuickAdapter<StaticCommonBean, BaseViewHolder>(R.layout.union_item_rv_business_view) {
        override fun convert(helper: BaseViewHolder, item: StaticCommonBean) {
            val imageView: ImageView = helper.getView(R.id.ivBusiness)
            // Each row is one image loaded from the bean's svalue with rounded corners, with the
            // radius read from a dimension resource and converted to whole pixels.
            ImageLoader.loadRoundImage(item.svalue, imageView, mContext.resources.getDimension(R.dimen.dp_px_171).toInt())
        }
    }
}
