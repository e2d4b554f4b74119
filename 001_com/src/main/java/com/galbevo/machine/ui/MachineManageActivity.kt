/*
 * Runs the machine management screen, which has a vertical list of per-product machine statistics,
 * a horizontal row of shortcut buttons and a pending row with two counts. onCreate registers with
 * EventBus, sets the layout and calls init. init wires both lists, requests the statistics, loads
 * two web paths from static config and fetches the pending counts. Taps navigate through ARouter,
 * chosen by view id, by list position and product type, or by button title. An EventBus record
 * with code 0 repeats both network loads, and onDestroy unregisters from the bus.
 */
package com.galbevo.machine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.machine.R
import com.galbevo.machine.adapter.MachineManageAdapter
import com.galbevo.machine.entity.HandleSnAmount
import com.galbevo.machine.entity.MachineManageListBean
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.ui.handleMachine.HandleMachineActivity
import com.galbevo.pos.ProductRegistry
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/machine/manage")
class MachineManageActivity : BaseActivity<BasePresenter>(){

    /**
     * Assigned only in init; being lateinit, reading it before then throws.
     */
    lateinit var buttonListAdapter: MachineManageActivity.ButtonListAdapter
    /**
     * Written by the static resources callback in init; click handlers read it at tap time, so
     * they use whatever value has arrived by then.
     */
    private var qualificationUrl=""
    /**
     * Also written by the static resources callback; both the button row and onClick pass it as
     * the web page path.
     */
    private var videoPath=""
    /**
     * Created on first use, when init attaches it to the list; later reads return the same
     * instance, so data set on it reaches the shown list.
     */
    val machineAdapter: MachineManageAdapter by lazy {
        MachineManageAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; without that, the bus would keep this activity
        // referenced after it is destroyed.
        EventBus.getDefault().register(this)
        setContentView(R.layout.machine_activity_machine_manage)
        setupNavigationBar(true, "机具管理")
        setStatusBarColor2(R.color.common_change_blue, false)
        // init must run after setContentView because it looks up views by id.
        init()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun loadMachineList() {
        // The indicator is hidden again in both onError and onNext.
        showLoading()
        val map = HashMap<String, Any>()
        MachineApiHolder.getMachineApi().getMachineManageList(EncryptedRequestBuilder.buildRequestBody(map)).request(
            object : BaseObserver<ResponseInfo<MachineManageListBean>>() {
                override fun onError(e: Throwable) {
                    hideLoading()
                }

                override fun onNext(t: ResponseInfo<MachineManageListBean>) {
                    hideLoading()
                    // A result that is not a success leaves the current list unchanged; only a
                    // success replaces its contents with statMachineList.
                    if (t.isSuccessResult) {
                        machineAdapter.setNewData(t.data.statMachineList)
                    }
                }
            })
    }

    fun init() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The adapter is attached before loadMachineList runs, so the response fills a list that
        // is already on screen.
        findViewById<RecyclerView>(R.id.machineManageRv).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.machineManageRv).adapter = machineAdapter
        loadMachineList()
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback{
            override fun onResourcesReady(config: StaticCommonConfig) {
                // A missing entry or svalue falls back to an empty string, so these non-null
                // fields never receive null.
                qualificationUrl = config.kqCredentialsInstruntion?.svalue?:""
                videoPath=config.videoInstruntion?.svalue?:""
            }
        })
        refreshWaitHandleCount()
        //加载tab(总机具，售后换新，sn调整，机具解绑，操作视频, 0元机具)
        val buttonLayoutManager = LinearLayoutManager(this)
        buttonLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rvButtonList).layoutManager = buttonLayoutManager
        buttonListAdapter = ButtonListAdapter()
        findViewById<RecyclerView>(R.id.rvButtonList).adapter = buttonListAdapter
        // Five default buttons in display order. ButtonListAdapter matches taps on these exact
        // titles, so a title changed here without changing its branch stops navigating.
        val buttons = mutableListOf<MachineManageActivity.ButtonBean>(
            MachineManageActivity.ButtonBean(title = "总机具", resId = R.drawable.machine_ic_all),
            MachineManageActivity.ButtonBean(title = "售后换新", resId = R.drawable.machine_ic_sale_renew),
            MachineManageActivity.ButtonBean(title = "SN调整", resId = R.drawable.machine_ic_adjust),
            MachineManageActivity.ButtonBean(title = "机具解绑", resId = R.drawable.machine_ic_unbind),
            MachineManageActivity.ButtonBean(title = "操作视频", resId = R.drawable.machine_ic_play)
        )
        // If nothing is cached, the cast yields null and the zero-price button is skipped.
        val buddydetailBean =
            BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?
        //0元机具是否显示
        if (buddydetailBean != null) {
            // Only takeGoods equal to 0 adds the extra button. Inserting at index 4 places it just
            // before the video button: five entries at indices 0 to 4 become six, and the video
            // button moves to index 5.
            if (buddydetailBean.takeGoods == 0) {
                buttons.add(
                    4, ButtonBean(
                        title = "0元机具",
                        resId = R.drawable.machine_ic_manage_zero_machine
                    )
                )
            }
        }
        // Replaces the row's contents after the optional insert, so it shows five or six buttons.
        buttonListAdapter.setNewData(buttons)
        // The tapped row is looked up by position in machineAdapter.data, and its productType goes
        // to the target route as an extra.
        machineAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.flApply -> {
                        ARouter.getInstance().build("/machine/apply")
                            .withInt("productType", machineAdapter.data[position].productType)
                            .navigation()
                    }
                    R.id.llUnbind -> {//解绑
                        // The route depends on the registry type for the product: 2 opens the cpos
                        // unbind page, 0 or 3 the epos one, and any other value the generic unbind
                        // page. For example, type 3 opens /machine/eposUnbindMachine.
                        when (ProductRegistry.select(machineAdapter.data[position].productType).getType()) {
                            2 -> {
                                ARouter.getInstance().build("/machine/cposUnbindMachine")
                                    .withInt(
                                        "productType",
                                        machineAdapter.data[position].productType
                                    ).navigation()
                            }
                            0, 3 -> {
                                ARouter.getInstance().build("/machine/eposUnbindMachine")
                                    .withInt(
                                        "productType",
                                        machineAdapter.data[position].productType
                                    ).navigation()
                            }
                            else -> {
                                ARouter.getInstance().build("/machine/unbindMachine")
                                    .withInt(
                                        "productType",
                                        machineAdapter.data[position].productType
                                    ).navigation()
                            }
                        }
                    }
                    // The inactive and active rows open separate pages, each with the same
                    // productType extra.
                    R.id.llUnActive -> {
                        ARouter.getInstance().build("/machine/unActiveMachine")
                            .withInt("productType", machineAdapter.data[position].productType)
                            .navigation()
                    }
                    R.id.llhasActive -> {
                        ARouter.getInstance().build("/machine/activeMachine")
                            .withInt("productType", machineAdapter.data[position].productType)
                            .navigation()
                    }
                }
            }
    }

    /**
     * Dispatches taps by view id and ignores ids not listed. The video and qualification entries
     * open the common web page with the paths from static config. Four branches also send a
     * machineManageIcon analytics event labelled with the entry name.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.llVideo -> {
                ARouter.getInstance().build("/business/commonWeb")
                    .withString("path",videoPath)
                    .withString("title","操作视频")
                    .navigation()
                MobclickAgent.onEvent(this,"machineManageIcon","操作视频")
            }
            R.id.llziZhi -> {
                ARouter.getInstance().build("/business/commonWeb").withString("path",qualificationUrl)
                    .withString("title","平台资质").navigation()
                MobclickAgent.onEvent(this,"machineManageIcon","平台资质")
            }
            R.id.llAdjust -> {
                //sn号调整
                ARouter.getInstance().build("/machine/adjustSn").navigation()
                MobclickAgent.onEvent(this,"machineManageIcon","SN调整")
            }
            R.id.rlUnbind -> {
                //机具解绑
                ARouter.getInstance().build("/machine/unbindSn").navigation()
                MobclickAgent.onEvent(this,"machineManageIcon","机具解绑")
            }
            R.id.llTotal -> {
                //总机具
                ARouter.getInstance().build("/machine/allMachine").navigation()
            }
            // This entry starts HandleMachineActivity directly with an Intent instead of an
            // ARouter path.
            R.id.rlWaitHandeMachine -> {
                startActivity(Intent(this, HandleMachineActivity::class.java))
            }
        }
    }

    /**
     * Fetches the pending SN counts and shows or hides the pending row; called from init and again
     * on each code 0 event.
     */
    fun refreshWaitHandleCount() {
        MachineApiHolder.getMachineApi().getHandleSnAmount(
            EncryptedRequestBuilder.buildEmptyRequestBody()
        ).request(this, object : BaseObserver<ResponseInfo<HandleSnAmount>>() {
            override fun onNext(t: ResponseInfo<HandleSnAmount>) {
                if (t.isSuccessResult) {
                    // The row is hidden only when both counts are zero. Otherwise both labels are
                    // filled; for example, untreatedSnNum 3 and transferNum 0 show "+3" and "-0".
                    if (t.data.transferNum == 0 && t.data.untreatedSnNum == 0) {
                        findViewById<HcRelativeLayout>(R.id.rlWaitHandeMachine).visibility =
                            android.view.View.GONE
                    } else {
                        findViewById<HcRelativeLayout>(R.id.rlWaitHandeMachine).visibility =
                            android.view.View.VISIBLE
                        findViewById<TextView>(R.id.tvUntreatedSnNum).text =
                            "+" + t.data.untreatedSnNum.toString()
                        findViewById<TextView>(R.id.tvTransferNum).text =
                            "-" + t.data.transferNum.toString()
                    }
                }
            }
        })
    }

    /**
     * The title also serves as the click key in ButtonListAdapter; iconTip defaults to null, which
     * keeps the tip label hidden.
     */
    data class ButtonBean(var title: String, var resId: Int, var iconTip: String? = null)

    /**
     * Declared inner so its click handler can read videoPath and pass the activity as the
     * analytics context.
     */
    inner class ButtonListAdapter :
        HcBaseQuickAdapter<MachineManageActivity.ButtonBean, BaseViewHolder>(R.layout.machine_manage_button_list) {
        override fun convert(helper: BaseViewHolder, item: MachineManageActivity.ButtonBean) {
            val llContent = helper.getView<LinearLayout>(R.id.llContent)
            val tvTip = helper.getView<TextView>(R.id.tvTip)
            // The tip text is cleared as well as hidden because RecyclerView reuses view holders,
            // so a row without a tip must not keep the previous item's text.
            if (TextUtils.isEmpty(item.iconTip)) {
                tvTip.visibility=View.GONE
                helper.setText(R.id.tvTip,"")
            }else{
                tvTip.visibility=View.VISIBLE
                helper.setText(R.id.tvTip,item.iconTip)
            }
            helper.setImageResource(R.id.ivPic, item.resId)
            helper.setText(R.id.tvTitle, item.title)
            // Each bind sets a new listener that replaces the one from the holder's previous item,
            // so a tap acts on the current item's title.
            llContent.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: android.view.View) {
                    // Branches match the exact titles built in init, and a title with no branch
                    // does nothing. The first two branches navigate without an analytics event;
                    // the others send one labelled with the title.
                    when (item.title) {
                        "总机具" -> {
                            ARouter.getInstance().build("/machine/allMachine").navigation()
                        }
                        "售后换新" -> {
                            ARouter.getInstance().build("/pos/newAfterSale/newAfterSale").navigation()
                        }
                        "SN调整" -> {
                            ARouter.getInstance().build("/machine/adjustSn").navigation()
                            MobclickAgent.onEvent(this@MachineManageActivity,"machineManageIcon","SN调整")
                        }
                        "机具解绑" -> {
                            ARouter.getInstance().build("/machine/unbindSn").navigation()
                            MobclickAgent.onEvent(this@MachineManageActivity,"machineManageIcon","机具解绑")
                        }
                        "0元机具" -> {
                            ARouter.getInstance().build("/machine/zeroMachine").navigation()
                            MobclickAgent.onEvent(this@MachineManageActivity,"machineManageIcon","0元机具")
                        }
                        "操作视频" -> {
                            // videoPath is read at tap time, so the button uses the config value
                            // once the callback has run.
                            ARouter.getInstance().build("/business/commonWeb")
                                .withString("path",videoPath)
                                .withString("title","操作视频")
                                .navigation()
                            MobclickAgent.onEvent(this@MachineManageActivity,"machineManageIcon","操作视频")
                        }
                    }
                }
            })
        }
    }

    /**
     * Runs on the main thread, so it may touch views. Only eventCode 0 is handled: it reloads the
     * pending counts and then the statistics list, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventRecord: EventRecord) {
        if (eventRecord.eventCode == 0) {
            refreshWaitHandleCount()
            loadMachineList()
        }
    }


}
