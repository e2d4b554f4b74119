/*
 * Screen where a user picks machines from a cycle list and submits them as an application, reached
 * by its route path. onCreate reads productType from the intent, and init sets up the list.
 * loadData then fetches the active-info and cycle-machine responses in parallel and zips them with
 * ApplyResultCombiner. bindData uses the counts to decide whether selection is enabled, and only
 * then does setListener attach the select-all and item toggles, which write 0 or 1 into the
 * adapter's select map. getSelectedSnList reads that map back by position, and onClick passes the
 * selection on only when it reaches minSendNum.
 */
package com.galbevo.machine.ui.machineApply

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.machine.R
import com.galbevo.machine.adapter.MachineCycleAdapter
import com.galbevo.machine.entity.CycleMachineBean
import com.galbevo.machine.entity.MachineActiveBean
import com.galbevo.machine.entity.PosTransferSwitchBean
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.ui.machineRecord.MachineRecordActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.machine_activity_machine_apply.*
import org.jetbrains.anko.intentFor

@Route(path = "/machine/apply")
class MachineApplyActivity : BaseActivity<BasePresenter>() {

    /**
     * Read from the intent extra with 0 as the fallback; used to look up the title in
     * EarningTypes.getEarningNames() and passed on to the record and order screens.
     */
    private var productType = 0

    private lateinit var mAdapter: MachineCycleAdapter
    /**
     * Set in bindData; until then, onClick treats the minimum as 0.
     */
    private var activeBean: MachineActiveBean? = null

    /**
     * Tip text from the switch response, kept so the warning icon can reopen the same dialog; it
     * stays empty unless the switch is on.
     */
    private var tips = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_machine_apply)
        productType = intent.getIntExtra("productType", 0)
        setupNavigationBar(true, "${EarningTypes.getEarningNames()[productType]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }


    /**
     * Makes the right header action open MachineRecordActivity for the same productType, then
     * builds the list. The adapter must exist before loadData, because the response callback fills
     * it.
     */
    fun init() {
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = ""
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(intentFor<MachineRecordActivity>("productType" to productType))
        }
        rvList.layoutManager = LinearLayoutManager(activityContext)
        mAdapter = MachineCycleAdapter()
        rvList.adapter = mAdapter
        loadData()
        // Only productType 10 queries the POS transfer switch.
        if (productType == 10) {
            loadPosTransferSwitch()
        }
    }

    /**
     * Both requests share one params map. The apply call adds swapStatus 0 while the second
     * argument is evaluated, which is after the first request body has been built.
     */
    fun loadData() {
        val params = HashMap<String, Any?>()
        params["productType"] = productType
        showLoading()
        // zip waits for one emission from each request, both subscribed on the io scheduler, and
        // pairs them through the combiner; the result is delivered on the main thread, bound to
        // the lifecycle and passed through ResponseCheckFunction.
        val combine = Observable.zip(MachineApiHolder.getMachineApi().getMachineActiveInfo(EncryptedRequestBuilder.buildRequestBody(params)).subscribeOn(Schedulers.io()),
            MachineApiHolder.getMachineApi().getCycleMachineList(EncryptedRequestBuilder.buildRequestBody(params.apply { put("swapStatus", 0) })).subscribeOn(Schedulers.io()), ApplyResultCombiner.instance)
            .observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle()).map(ResponseCheckFunction())
        combine.subscribe(object : BaseObserver<DataBean>() {
            override fun onNext(result: DataBean) {
                hideLoading()
                // Both data fields are asserted non-null only on this path, so a successful
                // response with null data throws here.
                if (result.isSuccess) {
                    bindData(result.activityBean.data!!, result.machineBean.data!!)
                    mAdapter.setNewData(result.machineBean.data!!.swapSnList)
                    // The no-data layout becomes the empty view, with its image hidden.
                    mAdapter.emptyView = View.inflate(this@MachineApplyActivity, R.layout.common_no_data, null)
                    mAdapter.emptyView.findViewById<ImageView>(R.id.iv_no_data).visibility = View.GONE
                } else {
                    // When both requests fail, only the active-info message is shown, because it
                    // is checked first.
                    if (!result.activityBean.isSuccessResult()) {
                        ToastUtil.showShort(result.activityBean.msg)
                    } else if (!result.machineBean.isSuccessResult()) {
                        ToastUtil.showShort(result.machineBean.msg)
                    }
                }
            }

            // Hides the loader before the base observer handles the error.
            override fun onError(e: Throwable) {
                hideLoading()
                super.onError(e)
            }
        })

    }

    /**
     * Holds both raw responses; isSuccess defaults to false until ApplyResultCombiner sets it.
     */
    data class DataBean(val activityBean: ResponseInfo<MachineActiveBean>, val machineBean: ResponseInfo<CycleMachineBean>, var isSuccess: Boolean = false)


    /**
     * Chooses the qualified or unqualified state. Example: 5 entries in swapSnList with minSendNum
     * 3 qualifies, while an empty list never qualifies, even when minSendNum is 0.
     */
    private fun bindData(activeBean: MachineActiveBean, machineBean: CycleMachineBean) {
        this.activeBean = activeBean
        val titleStr: String?
        val infoStr: String?
        if (machineBean.swapSnList.size != 0 && machineBean.swapSnList.size >= activeBean.minSendNum) { //达到条件提示
            // productType 55 gets its own wording, and every other type shares the second text.
            infoStr = if (productType == 55)
                "尊敬的服务商：\n     您已满足参加循环送活动资质。\n     到目前为止您已经激活${activeBean.allowSendNum}台,（已经领取过循环送机器的除外）您本次最多领取${activeBean.recycleAllowNum}${activeBean.minSendNum}台,循环送的机器不允许赠送或销售他人,否则开通不再享受激活奖励和循环送，但可享受SVIP和非SVIP交易分润。"
            else
                "尊敬的服务商：\n     您已满足参加循环送活动资质。\n     已经领取过循环送机器的除外,到目前为止您已经激活${activeBean.allowSendNum}${activeBean.overdueNonCycNum}台过期不可循环机，您本次最多领取${activeBean.recycleAllowNum}${activeBean.minSendNum}台,循环送的机器不允许赠送或销售他人,否则开通将无激活奖励,只有分润,并不再参加循环送活动。"
            tvApplyTip.text = infoStr
            mAdapter.setCanSelect(true)  //可以选择机具
            // Select-all and item toggling are wired only in the qualified state.
            setListener()
        } else {           //未达到条件提示
            // For productType 20 the name is asserted non-null, so a missing entry throws; other
            // types fall back to an empty title.
            titleStr = if (productType == 20) EarningTypes.getEarningNames()[productType]!! + "" else EarningTypes.getEarningNames()[productType] ?: ""
            infoStr = "${activeBean.activeLimitNum}台及其以上数量${titleStr}商户(除去已经参与过循环送活动的激活商户),您现在只有${activeBean.allowSendNum}台已激活商户，其中${activeBean.recycleAllowNum}台有效可循环机，${activeBean.overdueNonCycNum}台过期不可循环机，暂不满足条件。"
            tvApplyTip.text = infoStr
            mAdapter.setCanSelect(false)  //不可以选择机具
            cbSelect.setBackgroundResource(R.drawable.common_ic_check_cant_select)
            btSubmit.isClickable = false
            btSubmit.setBackgroundColor(Color.parseColor(""))
        }
    }

    /**
     * After each change, both listeners set tvSelectNum to the count recomputed from the select
     * map.
     */
    fun setListener() {

        cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                selectAll(true)
            } else {
                selectAll(false)
            }
            tvSelectNum.text = "${getSelectedSnList().size}"
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mAdapter.getSelectMap()[position] == 0) {

                mAdapter.getSelectMap()[position] = 1
            } else {
                mAdapter.getSelectMap()[position] = 0
            }
            // Only the tapped row is rebound.
            adapter.notifyItemChanged(position)
            tvSelectNum.text = "${getSelectedSnList().size}"
        }
    }

    /**
     * Rewrites only keys already in the select map; positions without an entry are not added, so
     * getSelectedSnList does not count them.
     */
    fun selectAll(all: Boolean) {
        val selectMap = mAdapter.getSelectMap()
        selectMap.forEach { (t, _) ->
            if (all) {
                selectMap[t] = 1
            } else {
                selectMap[t] = 0
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.btSubmit -> {
                // The minimum is checked on submit. With 3 required, selecting 2 shows the toast,
                // while 3 or more opens MachineApplyOrderActivity with a copied list and closes
                // this screen.
                if (getSelectedSnList().size >= (activeBean?.minSendNum ?: 0)) {
                    startActivity(intentFor<MachineApplyOrderActivity>("datas" to ArrayList(getSelectedSnList()), "productType" to productType))
                    finish()
                } else {
                    showToast("${activeBean?.minSendNum}台")
                }
            }
            R.id.ivWarning-> {
                // Reopens the dialog with the stored tips, which stay empty if the switch was
                // never on.
                showTipDialog(tips)
            }
        }

    }

    /**
     * Walks the adapter data by position and keeps items whose select-map value is exactly 1, so
     * the result follows list order.
     */
    fun getSelectedSnList(): List<CycleMachineBean.SwapSnListBean> {
        val allList = mAdapter.data
        val selectedList = ArrayList<CycleMachineBean.SwapSnListBean>()
        allList.forEachIndexed { index, noRecBean ->
            if (mAdapter.getSelectMap()[index] == 1) {
                selectedList.add(noRecBean)
            }
        }
        return selectedList
    }

    /**
     * Bound with bindUntilDestroy. The warning icon and an immediate dialog appear only for a
     * successful response with posTransferSwitch 1.
     */
    fun loadPosTransferSwitch() {
        MachineApiHolder.getMachineApi().getPosTransferSwitch(EncryptedRequestBuilder.buildEmptyRequestBody()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy()).map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PosTransferSwitchBean>>() {
                override fun onNext(t: ResponseInfo<PosTransferSwitchBean>) {
                    if (t.isSuccessResult() && t.data!!.posTransferSwitch == 1) {
                        ivWarning.visibility = View.VISIBLE
                        tips = t.data!!.tips
                        showTipDialog(tips)
                    }
                }
            })
    }

    /**
     * Builds a dialog with needCancel off and the given content; its click listener, a
     * TipDismissListener, closes it.
     */
    fun showTipDialog(tip: String) {
        val dialog = TipDialog(activityContext)
        val tipMsgBean = TipMsgBean()
        tipMsgBean.setNeedCancel(false)
        tipMsgBean.setTipTitle("")
        tipMsgBean.setTipContent(tip)
        tipMsgBean.setTipSure("")
        dialog.setTipMsg(tipMsgBean)
        dialog.setClickListener(TipDismissListener(dialog))
        dialog.showPopupWindow()
    }

}
