/*
 * First step of a machine transfer: the user types a service provider number, which is mirrored
 * one character per box into seven digit boxes, and the number of machines set through
 * setMachineData is shown. On Next, queryBuddy looks the number up on the server with an "H"
 * prefix. If at least one provider comes back, it opens TransferConfirmPopup with that provider's
 * name and the machine list, passes on its listener, and dismisses itself. A transfer tip for the
 * product type is fetched once at construction. setMachineData must be called before Next, and the
 * context must be a BaseActivity.
 */
package com.galbevo.machine.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.listener.SimpleTextWatcher2
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.machine.R
import com.galbevo.machine.entity.BuddySummaryBean
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.entity.TransRule
import com.galbevo.machine.net.MachineApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import razerdp.basepopup.BasePopupWindow
import java.util.ArrayList
import java.util.HashMap

/**
 * productType is used for the tip request and is also passed on to the confirm popup.
 */
class TransferStepOnePopup(context: Context, private val productType: Int) : BasePopupWindow(context) {
    private lateinit var buddyNoInput: EditText
    private lateinit var numText1: TextView
    private lateinit var numText2: TextView
    private lateinit var numText3: TextView
    private lateinit var numText4: TextView
    private lateinit var numText5: TextView
    private lateinit var numText6: TextView
    private lateinit var numText7: TextView
    private lateinit var tipText: TextView
    /**
     * Holds exactly seven boxes in tvNum1 to tvNum7 order; refreshNumberViews indexes 0 to 6 into
     * it.
     */
    private val numberViews = ArrayList<TextView>()

    /**
     * Null until setMachineData runs; queryBuddy does nothing but show a toast while it is null or
     * empty.
     */
    private var machineList: List<MachineDetailBean>? = null

    /**
     * This popup never calls the listener itself; it only hands it to the confirm popup it opens.
     */
    var listener: TransferConfirmPopup.TransferResultListener? = null

    init {
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(true)
        setAdjustInputMethod(true, 16)
        buddyNoInput = findViewById(R.id.etBuddyNo)
        numText1 = findViewById(R.id.tvNum1)
        numText2 = findViewById(R.id.tvNum2)
        numText3 = findViewById(R.id.tvNum3)
        numText4 = findViewById(R.id.tvNum4)
        numText5 = findViewById(R.id.tvNum5)
        numText6 = findViewById(R.id.tvNum6)
        numText7 = findViewById(R.id.tvNum7)
        tipText = findViewById(R.id.tvTip)
        // The order of these adds decides the position: the first typed character goes to tvNum1.
        numberViews.add(numText1)
        numberViews.add(numText2)
        numberViews.add(numText3)
        numberViews.add(numText4)
        numberViews.add(numText5)
        numberViews.add(numText6)
        numberViews.add(numText7)
        bindListeners()
        // The tip is requested once, here, and not again on later shows.
        loadTipRule()
    }

    /**
     * Clearing the input fires the text watcher, so all seven digit boxes are blanked before the
     * popup appears.
     */
    override fun showPopupWindow() {
        buddyNoInput.setText("")
        super.showPopupWindow()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.machine_popup_transfer_one_step)
    }

    /**
     * Public, so callers can start the lookup as well as the Next button.
     */
    fun queryBuddy() {
        // The toast after ?: runs only for a null or empty list. The empty-number branch returns
        // from the whole method, and the subscribe branch yields Unit, which is not null.
        machineList?.takeIf { it.isNotEmpty() }?.let {
            val buddyNo = buddyNoInput.text.toString()
            // TextUtils.isEmpty checks only for zero length, so input made of spaces still goes to
            // the server.
            if (TextUtils.isEmpty(buddyNo)) {
                ToastUtil.showLong("服务商编号不能为空")
                return
            }

            val params = HashMap<String, Any?>()
            // Typing "1234567" sends "H1234567"; the same prefixed value is later given to the
            // confirm popup.
            params["transferBuddyNo"] = "H$buddyNo"
            (context as BaseActivity<*>).showLoading()
            MachineApiHolder.getMachineApi().queryBuddySummary(EncryptedRequestBuilder.buildRequestBody(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(ResponseCheckFunction())
                    .compose((context as BaseActivity<*>).bindToLifecycle())
                    .subscribe(object : BaseObserver<ResponseInfo<BuddySummaryBean>>() {
                        // Loading is hidden first. Only a success result with a non-empty
                        // buddyList moves on; an empty list leaves this popup open with no
                        // message.
                        override fun onNext(t: ResponseInfo<BuddySummaryBean>) {
                            (context as BaseActivity<*>).hideLoading()
                            if (t.isSuccessResult) {
                                t.data.run {
                                    if (this.buddyList.size > 0) {
                                        // The first provider's transferBuddyName is used. The
                                        // listener is set after showPopupWindow; it is read only
                                        // when a transfer succeeds.
                                        TransferConfirmPopup(context, productType, "H${buddyNo}", this.buddyList[0].transferBuddyName, machineList!!)
                                                .apply {
                                                    showPopupWindow()
                                                    listener = this@TransferStepOnePopup.listener
                                                }
                                        dismiss()
                                    }
                                }
                            }
                        }

                        // An error only hides loading, and the entered number stays in place for a
                        // retry.
                        override fun onError(e: Throwable) {
                            (context as BaseActivity<*>).hideLoading()
                        }
                    })
        } ?: ToastUtil.showLong("没有机具划拨")
    }

    /**
     * No loading indicator is shown. If the request fails or tipDesc is empty, tipText keeps
     * whatever the layout gave it.
     */
    private fun loadTipRule() {
        val params = HashMap<String, Any?>()
        params["productType"] = productType
        MachineApiHolder.getMachineApi().getTransferRule(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .compose((context as BaseActivity<*>).bindToLifecycle())
                .subscribe(object : BaseObserver<ResponseInfo<TransRule>>() {
                    override fun onNext(t: ResponseInfo<TransRule>) {
                        if (t.isSuccessResult) {
                            t.data.run {
                                if (this.tipDesc.isNotEmpty()) {
                                    tipText.text = this.tipDesc
                                }
                            }
                        }
                    }
                })
    }

    private fun bindListeners() {
        buddyNoInput.addTextChangedListener(object : SimpleTextWatcher2() {
            // Every edit repaints all seven boxes, not just the changed one.
            override fun afterTextChanged(s: Editable) {
                refreshNumberViews()
            }
        })
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvNext).setOnClickListener {
            queryBuddy()
        }
    }

    /**
     * 按输入的编号逐位刷新数字框
     */
    private fun refreshNumberViews() {
        // Input "12a" fills the boxes with "1", "2", "a" and four blanks; characters beyond the
        // seventh are not shown.
        for (index in 0..6) {
            val buddyNo = buddyNoInput.text.toString()
            if (index < buddyNo.length) {
                numberViews[index].text = "${buddyNo[index]}"
            } else {
                numberViews[index].text = ""
            }
        }
    }

    /**
     * Stores the list that queryBuddy checks and forwards, then updates the count label.
     */
    fun setMachineData(data: List<MachineDetailBean>) {
        this.machineList = data
        refreshCountText()
    }

    private fun refreshCountText() {
        // Called only from setMachineData, so the list is set here; five machines show as "5台".
        findViewById<TextView>(R.id.tvNum).text = "${this.machineList?.size}台"
    }
}
