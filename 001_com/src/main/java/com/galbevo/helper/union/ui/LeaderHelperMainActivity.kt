/*
 * Leader home screen: shows this month's performance figures from one request with an empty
 * encrypted body, and routes each tile tap to another screen by ARouter path. The request starts
 * from initView during onCreate, and only a successful response fills the text views. The tip
 * bubble is built once and shown anchored to the info icon.
 */
package com.galbevo.helper.union.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.TipBubblePopup
import com.galbevo.commonbusiness.entity.Role
import com.galbevo.helper.union.R
import com.galbevo.helper.union.entity.HomePerformanceData
import com.galbevo.helper.union.net.UnionNetService
import kotlinx.android.synthetic.main.helper_union_activity_leader_main.*

@Route(path = "/helperUnion/leaderMain")
class LeaderHelperMainActivity : BaseActivity<BasePresenter>() {
    // Built in initView; showing the tip earlier throws because the field is lateinit.
    private lateinit var popupBubble: TipBubblePopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_union_activity_leader_main)
        setTransparentStatusBar(false)

        setupNavigationBar(true,"")
        initView()
    }

    private fun initView(){
        //动态设置view的高度
        val statusBarHeight: Int = DensityUtil.getStatusBarHeight()
        val layoutSearch: View = findViewById(R.id.vStatusBar)
        val layoutParams = layoutSearch.layoutParams
        // Resizes the placeholder view's existing layout params to the status bar height.
        layoutParams.height = statusBarHeight

        popupBubble = TipBubblePopup(this)
        popupBubble.setContent("本月业绩每日上午统一更新(不含当日)")
        loadPerformance()
    }

    private fun loadPerformance(){
        // The body comes from buildEmptyRequestBody, so the server alone decides which leader's
        // data is returned.
        val request = UnionNetService.getApi().getPerformanceData(EncryptedRequestBuilder.buildEmptyRequestBody())

        request.request(this, object: BaseObserver<ResponseInfo<HomePerformanceData>>(){
            override fun onNext(t: ResponseInfo<HomePerformanceData>) {
                // A failed result leaves the figures as they are in the layout.
                if(t.isSuccessResult) {
                    bindPerformance(t.data)
                }
            }
        })

    }

    private fun bindPerformance(bean: HomePerformanceData) {
        // The three amounts are formatted with formatMoneyLong, while the two merchant counts are
        // shown as plain integers.
        tvTradeAmt.setText(CommonUtil.formatMoneyLong(bean.tradeAmt))
        tvCardAmt.setText(CommonUtil.formatMoneyLong(bean.cardAmt))
        tvPaymentAmt.setText(CommonUtil.formatMoneyLong(bean.paymentAmt))
        tvTeamDevMerNum.setText(bean.teamDevMerNum.toString())
        tvBuySvipMerNum.setText(bean.buyVipNum.toString())
    }

    // Dispatches by view id; ids not listed do nothing.
    fun onClick(view: View) {
        when(view.id) {
            R.id.ivPerformanceTip->{
                popupBubble.showPopupWindow(ivPerformanceTip)
            }
            R.id.llAddStaff->{
                ARouter.getInstance().build("/helperUnion/openStaff").navigation()
            }
            R.id.llMyStaff->{
                ARouter.getInstance().build("/helperPos/myStaff").navigation()
            }
            R.id.llMachine->{
                ARouter.getInstance().build("/helperMachine/leaderManage").navigation()
            }
            R.id.llMerchant->{
                // Both the merchant list and the trend chart receive Role.Leader under the "role"
                // key, so the target screens know which role is viewing them.
                ARouter.getInstance().build("/helperPos/myMerchant").withSerializable("role",Role.Leader).navigation()
            }
            R.id.llChart->{
                ARouter.getInstance().build("/helperPos/trendChart").withSerializable("role",Role.Leader).navigation()
            }
            R.id.llPerformance->{
                ARouter.getInstance().build("/helperPos/leaderPerformance").navigation()
            }
            R.id.llNewMerchant->{
                ARouter.getInstance().build("/helperPos/leaderMerchant").navigation()
            }
            R.id.llSvipNumber->{
                ARouter.getInstance().build("/helperPos/leaderSvipTotal").navigation()
            }
        }
    }

}
