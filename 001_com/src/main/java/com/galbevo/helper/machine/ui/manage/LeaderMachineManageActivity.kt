/*
 * Shows per-product machine statistics for the Role.Leader view and sends each tapped row to the
 * matching detail screen. onCreate builds the layout and calls initView, which attaches the
 * adapter, sets up item-child routing and sends the first loadMachineStats request.
 * loadMachineStats posts queryType 1 through EncryptedRequestBuilder and replaces the adapter's
 * list when the response succeeds. The activity stays registered on the default EventBus from
 * onCreate to onDestroy, and an EventRecord with code 0 reloads the statistics.
 */
package com.galbevo.helper.machine.ui.manage

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.entity.Role
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.adapter.MachineManageAdapter
import com.galbevo.helper.machine.entity.MachineNumBean
import com.galbevo.helper.machine.entity.NetMachineNumBean
import com.galbevo.helper.machine.net.MachineApiProvider
import com.umeng.analytics.MobclickAgent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.helper_machine_activity_leader_machine_manage.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：伙伴机具管理界面
 *
 */
@Route(path = "/helperMachine/leaderManage")
class LeaderMachineManageActivity : BaseActivity<BasePresenter>() {

    /**
     * Built with Role.Leader the first time it is accessed, which is in initView when it is set on
     * rvMachineList.
     */
    private val machineAdapter by lazy { MachineManageAdapter(Role.Leader) }

    /**
     * 加载机具状态统计
     */
    private fun loadMachineStats() {
        // The request body holds only queryType = 1, which is then encrypted; the Staff screen
        // calls the same endpoint with 0.
        var map = HashMap<String, Any>()
        map["queryType"] = 1
        showLoading()
        MachineApiProvider.getMachineApi().queryMachineInfo(EncryptedRequestBuilder.buildRequestBody(map)).request(object : BaseObserver<ResponseInfo<NetMachineNumBean>>() {
            override fun onNext(t: ResponseInfo<NetMachineNumBean>) {
                // The loading view is hidden on both the success and error paths; a response that
                // is not a success leaves the current list as it was.
                hideLoading()
                if (t.isSuccessResult) {
                    // setNewData replaces the whole list, so each reload shows only the latest
                    // statMachineList and does not append to earlier rows.
                    machineAdapter.setNewData(t.data.statMachineList)
                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
            }
        })
    }

    /**
     * 初始化RecyclerView
     */
    fun initView() {
        rvMachineList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvMachineList.adapter = machineAdapter
        // A transparent divider sized from R.dimen.dp_8 leaves blank space between rows instead of
        // drawing a visible line.
        rvMachineList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this).apply {
                color(ContextCompat.getColor(this@LeaderMachineManageActivity, R.color.transparent))
                size(resources.getDimension(R.dimen.dp_8).toInt())
            }.build()
        )

        // The id of the tapped child view picks the route, position indexes adapter.data, and
        // every route passes that row's productType; other child ids are ignored.
        machineAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = machineAdapter.data[position] as MachineNumBean
            when (view.id) {
                R.id.flTransfer -> {
                    // 转出
                    ARouter.getInstance().build("/helperMachine/leaderMachineTransfer").apply {
                        withInt("productType", bean.productType)
                        navigation()
                    }
                }
                // The pending and activated entries open the same bind route and differ only in
                // the type extra, 0 here and 1 below.
                R.id.rlUnActive -> {
                    // 待激活
                    ARouter.getInstance().build("/helperMachine/leaderBindMachine").apply {
                        withInt("productType", bean.productType)
                        withInt("type", 0)
                        navigation()
                    }
                }
                R.id.rlhasActive -> {
                    // 已经激活
                    ARouter.getInstance().build("/helperMachine/leaderBindMachine").apply {
                        withInt("productType", bean.productType)
                        withInt("type", 1)
                        navigation()
                    }
                }
                R.id.rlUnbind -> {
                    // 未绑定
                    ARouter.getInstance().build("/helperMachine/leaderUnbindMachine").apply {
                        withInt("productType", bean.productType)
                        navigation()
                    }
                }
            }
        }
        // The first load runs after the adapter is attached, so a quick response already has a
        // list to fill.
        loadMachineStats()
    }



    /**
     * Dispatches the page's fixed entries by view id; only the all-machine entry also logs a Umeng
     * event under machineManageIcon, and unmatched ids do nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.rlHuibo -> {
                // 自划拨记录
                ARouter.getInstance().build("/helperMachine/transferSelfRecord").navigation()
            }
            R.id.rlAllMachine -> {
                // 伙伴总机具
                ARouter.getInstance().build("/helperMachine/allMachine").apply {
                    withSerializable("role", Role.Leader)
                    navigation()
                }
                MobclickAgent.onEvent(this@LeaderMachineManageActivity, "machineManageIcon", "伙伴总机具")
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister in onDestroy; without it, the default bus would keep a
        // reference to the destroyed activity and keep delivering events to it.
        EventBus.getDefault().register(this)
        setContentView(R.layout.helper_machine_activity_leader_machine_manage)
        setupNavigationBar(true, "伙伴机具管理")
        setStatusBarColor2(R.color.common_change_blue, false)
        initView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread because loadMachineStats shows the loading view and changes the
     * adapter; only eventCode 0 starts a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRecord) {
        when (event.eventCode) {
            0 -> loadMachineStats()
            else -> {
            }
        }
    }

}
