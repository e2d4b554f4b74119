/*
 * Shows per-product machine statistics for the Role.Staff view, along with entries for an
 * operation video and a platform qualification page. onCreate sets up the layout and calls init,
 * which attaches the adapter and item-child routing, sends a queryType 0 statistics request and
 * asks StaticResourcesLoader for the two page paths. Those paths are stored in fields that onClick
 * later passes to the shared web route. The activity listens on the default EventBus from onCreate
 * to onDestroy and reloads the statistics when an EventRecord with code 0 arrives.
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
import com.galbevo.helper.base.util.StaticResourcesLoader
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.adapter.MachineManageAdapter
import com.galbevo.helper.machine.entity.MachineNumBean
import com.galbevo.helper.machine.entity.NetMachineNumBean
import com.galbevo.helper.machine.net.MachineApiProvider
import com.umeng.analytics.MobclickAgent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.helper_machine_activity_machine_manage.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：个人机具管理界面
 *
 */
@Route(path = "/helperMachine/staffManage")
class StaffMachineManageActivity : BaseActivity<BasePresenter>() {

    /**
     * Both paths start empty and are set only by the StaticResourcesLoader callback in init. A tap
     * before that callback runs, or while the holder entry or its svalue is null, passes an empty
     * path to the web screen.
     */
    private var operationVideoPath = ""
    private var qualificationPath = ""

    /**
     * Built with Role.Staff the first time it is accessed, which is in init when it is set on
     * rvMachineList.
     */
    private val machineAdapter by lazy { MachineManageAdapter(Role.Staff) }

    /**
     * 加载机具状态统计
     */
    private fun loadMachineStats() {
        var map = HashMap<String, Any>()
        // queryType 0 is the only difference from the Leader screen's request body, which sends 1.
        map["queryType"] = 0
        showLoading()
        MachineApiProvider.getMachineApi().queryMachineInfo(EncryptedRequestBuilder.buildRequestBody(map)).request(object : BaseObserver<ResponseInfo<NetMachineNumBean>>() {
            override fun onNext(t: ResponseInfo<NetMachineNumBean>) {
                // The loading view is hidden on both success and error; a response that is not a
                // success leaves the current list unchanged.
                hideLoading()
                if (t.isSuccessResult) {
                    // setNewData replaces the whole list, so a reload triggered by an event shows
                    // only the latest statMachineList.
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
    fun init() {
        rvMachineList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvMachineList.adapter = machineAdapter
        // A transparent divider sized from R.dimen.dp_8 leaves blank space between rows instead of
        // drawing a line.
        rvMachineList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this).apply {
                color(ContextCompat.getColor(this@StaffMachineManageActivity, R.color.transparent))
                size(resources.getDimension(R.dimen.dp_8).toInt())
            }.build()
        )

        // The id of the tapped child view picks the route and every route passes the row's
        // productType. Transfer opens the same leaderMachineTransfer route as the Leader screen,
        // while the bind and unbind entries use the staff routes.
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
                // The pending and activated entries share one bind route and differ only in the
                // type extra, 0 here and 1 below.
                R.id.rlUnActive -> {
                    // 待激活
                    ARouter.getInstance().build("/helperMachine/staffBindMachine").apply {
                        withInt("productType", bean.productType)
                        withInt("type", 0)
                        navigation()
                    }
                }
                R.id.rlhasActive -> {
                    // 已经激活
                    ARouter.getInstance().build("/helperMachine/staffBindMachine").apply {
                        withInt("productType", bean.productType)
                        withInt("type", 1)
                        navigation()
                    }
                }
                R.id.rlUnbind -> {
                    // 未绑定
                    ARouter.getInstance().build("/helperMachine/staffUnbindMachine").apply {
                        withInt("productType", bean.productType)
                        navigation()
                    }
                }
            }
        }
        // The statistics and the two paths do not depend on each other: the paths feed only
        // onClick, and the statistics feed only the adapter.
        loadMachineStats()
        // The elvis fallbacks mean a missing holder entry or svalue stores an empty string, so
        // neither field ever holds null.
        StaticResourcesLoader.loadStaticResources { holder ->
            qualificationPath = holder.kqCredentials?.svalue ?: ""
            operationVideoPath = holder.posVideoInstruction?.svalue ?: ""
        }
    }

    /**
     * The video and qualification entries send the stored path with a fixed title to
     * /business/commonWeb. All three entries log a Umeng machineManageIcon event labelled with the
     * entry's name, and unmatched ids do nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.rlVideo -> {
                // 操作视频教程
                ARouter.getInstance().build("/business/commonWeb").apply {
                    withString("path", operationVideoPath)
                    withString("title", "操作视频")
                    navigation()
                }
                MobclickAgent.onEvent(this@StaffMachineManageActivity, "machineManageIcon", "操作视频")
            }
            R.id.rlziZhi -> {
                // 平台资质
                ARouter.getInstance().build("/business/commonWeb").apply {
                    withString("path", qualificationPath)
                    withString("title", "平台资质")
                    navigation()
                }
                MobclickAgent.onEvent(this@StaffMachineManageActivity, "machineManageIcon", "平台资质")
            }
            R.id.rlAllMachine -> {
                // 伙伴总机具
                ARouter.getInstance().build("/helperMachine/allMachine").apply {
                    withSerializable("role", Role.Staff)
                    navigation()
                }
                MobclickAgent.onEvent(this@StaffMachineManageActivity, "machineManageIcon", "伙伴总机具")
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister in onDestroy, so the default bus drops its reference to this
        // activity when it is destroyed.
        EventBus.getDefault().register(this)
        setContentView(R.layout.helper_machine_activity_machine_manage)
        setupNavigationBar(true, "伙伴机具管理")
        setStatusBarColor2(R.color.common_change_blue, false)
        init()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread because loadMachineStats touches the loading view and the adapter;
     * any eventCode other than 0 is ignored.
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
