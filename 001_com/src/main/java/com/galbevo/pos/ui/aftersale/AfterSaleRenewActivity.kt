/*
 * Lets the user enter up to five machine rows, each with an SN, a chosen problem and up to two
 * images, then checks the SNs with the server before opening ChangeNewConfirmActivity. On start it
 * fetches the problem list and, when the intent carries a record bean, that record's detail; the
 * two requests finish in either order. The detail result is stored in detailBean and turned into
 * rows only once questionList is known. submitType is 1 for a fresh entry and 2 when a record was
 * passed in; it is sent as "flag" and forwarded to the next screen. A global layout listener
 * scrolls the focused row input above the soft keyboard.
 */
package com.galbevo.pos.ui.aftersale

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.CustomPickPopup
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.event.PayloadEvent
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MachineEditAdapter
import com.galbevo.pos.adapter.RvItemSpaceHelper
import com.galbevo.pos.entity.EditMachineBean
import com.galbevo.pos.entity.NetSaleRenewQuestionBean
import com.galbevo.pos.entity.SaleRenewDetailBean
import com.galbevo.pos.entity.SaleRenewQuestionBean
import com.galbevo.pos.entity.SaleRenewRecordBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.OtherReasonPopup
import com.galbevo.pos.widget.SeeSnPopup
import com.lzy.imagepicker.bean.ImageItem
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Clicks on the next-step button and on the right-hand title text both go to onClick; an EventBus
 * event with code 2 closes the screen.
 */
class AfterSaleRenewActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    /**
     * Stays null until a response with at least one problem arrives; rows can only be added or
     * built from a detail once it is set.
     */
    private var questionList: List<SaleRenewQuestionBean>? = null

    private lateinit var machineAdapter: MachineEditAdapter
    /**
     * Holds the callback from the most recent granted scanQrCode call; onActivityResult hands the
     * scanned text to it.
     */
    private var scanResultCallback: ((result: String) -> Unit)? = null
    private var recordBean: SaleRenewRecordBean? = null
    private var detailBean: SaleRenewDetailBean? = null
    /**
     * Zero means the visible window height has not been measured yet; after that it holds the last
     * height the keyboard listener accepted.
     */
    private var lastWindowHeight = 0
    /**
     * Starts at 1 and is switched to 2 whenever a record bean arrives through onCreate or
     * onNewIntent.
     */
    private var submitType = 1


    /**
     * Checks rows in order and stops at the first one with no SN or no selected problem, showing
     * one toast for that row; an empty row list passes.
     */
    fun checkMachineInput(): Boolean {
        machineAdapter.data.forEach {
            if (TextUtils.isEmpty(it.marSnNo)) {
                ToastUtil.showShort("sn不能为空")
                return false
            }
            if (TextUtils.isEmpty(it.marTypeDesc)) {
                ToastUtil.showShort("未选择机具问题")
                return false
            }
        }
        return true
    }

    /**
     * Expects checkMachineInput to have passed, which onClick ensures before calling it.
     */
    fun submitRenew() {
        val map = HashMap<String, Any>()
        var sn = StringBuilder()
        map["flag"] = submitType

        // Joins every row's SN with commas and no spaces, e.g. rows "A1" and "B2" give "A1,B2"; a
        // single row gives just its SN.
        for (i in 0 until machineAdapter.data.size) {
            if (i == 0) {
                sn.append(machineAdapter.data[i].marSnNo)
            } else {
                sn.append(",${machineAdapter.data[i].marSnNo}")
            }
        }
        map["sn"] = sn.toString()

        showLoading()
        PosApiProvider
            .getApi()
            .verifyRenewSn(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<NetSaleRenewQuestionBean>>() {
                override fun onError(e: Throwable) {
                    hideLoading()
                    super.onError(e)
                }

                override fun onNext(t: ResponseInfo<NetSaleRenewQuestionBean>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        val intent = Intent(this@AfterSaleRenewActivity, ChangeNewConfirmActivity::class.java)
                        // The cast assumes the adapter's backing list is an ArrayList of
                        // EditMachineBean, because putParcelableArrayListExtra needs that type.
                        intent.putParcelableArrayListExtra("data", machineAdapter.data as ArrayList<EditMachineBean>)
                        intent.putExtra("submitType", submitType)
                        // Record and sender fields are forwarded only when both the record and its
                        // loaded detail exist; otherwise only the rows and submitType are sent.
                        if (recordBean != null && detailBean != null) {
                            intent.putExtra("renewRecNo", recordBean!!.renewRecNo)
                            intent.putExtra("detailStatus", recordBean!!.detailStatus)
                            intent.putExtra("senderExpNo", detailBean?.senderExpNo)
                            intent.putExtra("senderSenderName", detailBean?.senderSenderName)
                            intent.putExtra("senderPhone", detailBean?.senderPhone)
                            intent.putExtra("senderAddress", detailBean?.senderAddress)
                        }
                        startActivity(intent)
                    }
                }
            })

    }


    /**
     * Needs questionList to be non-null, because each built row is given it with !!; both callers
     * check it first.
     */
    private fun buildMachineList(detailBean: SaleRenewDetailBean): List<EditMachineBean> {
        val data = detailBean.renewList
        val list = mutableListOf<EditMachineBean>()
        data.forEach {
            val bean = EditMachineBean()
            bean.marDesc = it.marDesc
            bean.marSnNo = it.marSnNo
            bean.marTypeDesc = it.marTypeDesc
            bean.questionList = questionList!!
            // Each image is inserted just before the current last entry of picList, so picList
            // must already hold at least one entry here. For example, a list holding one entry
            // that gets both images grows to three.
            if (!TextUtils.isEmpty(it.marImgOne)) {
                bean.picList.add(
                    bean.picList.size - 1, ImageItem().apply {
                        path = it.marImgOne
                    }
                )
            }
            if (!TextUtils.isEmpty(it.marImgTwo)) {
                bean.picList.add(
                    bean.picList.size - 1, ImageItem().apply {
                        path = it.marImgTwo
                    }
                )
            }
            // With more than two entries the last one is removed, so in the example above the two
            // images remain; a row with one image or none keeps its final entry.
            if (bean.picList.size > 2) {
                bean.picList.removeAt(bean.picList.size - 1)
            }
            list.add(bean)
        }
        return list
    }

    /**
     * Created in init and readable from outside the class; reading it before init has run throws
     * because it is lateinit.
     */
    lateinit var mPickerStockView: CustomPickPopup
        private set

    /**
     * Runs at the end of onCreate; it creates machineAdapter, which the network callbacks started
     * earlier in onCreate use when their results come back on the main thread.
     */
    fun init() {
        // The problem request starts here, before the adapter exists; its result is handled later
        // on the main thread.
        loadQuestions()
        seeSnPopup = SeeSnPopup(this)
        otherReasonPopup = OtherReasonPopup(this)
        findViewById<HcTextView>(R.id.tvNextStep).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_right).apply {
            visibility = View.VISIBLE
            text = "换新记录"
            setOnClickListener(this@AfterSaleRenewActivity)
        }
        mPickerStockView = CustomPickPopup(this).apply { setTitle("请选择机具问题") }

        machineAdapter = MachineEditAdapter().apply {
            // 0 adds a new machine row, any other value removes the row at that position
            setOnItemActionListener {
                if (it == 0) {
                    // New rows are appended only while fewer than five exist and only once the
                    // problem list has loaded; before that, an add request does nothing.
                    if (machineAdapter.data.size < 5) {
                        questionList?.let { list ->
                            machineAdapter.addData(machineAdapter.data.size,
                                EditMachineBean().apply { questionList = list })
                        }
                    } else {
                        ToastUtil.showShort("一次最多允许添加5台机具")
                    }
                } else {
                    // Moves focus to the list itself before removal; removal is refused while the
                    // list is still animating, and a toast asks the user to go slower.
                    findViewById<RecyclerView>(R.id.rvMachineList).requestFocus()
                    if (!findViewById<RecyclerView>(R.id.rvMachineList).isAnimating) {
                        machineAdapter.remove(it)
                    } else {
                        ToastUtil.showShort("操作慢一点")
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvMachineList).apply {
            // stackFromEnd makes the rows fill from the bottom of the list.
            layoutManager = LinearLayoutManager(this@AfterSaleRenewActivity, RecyclerView.VERTICAL, false)
                .apply { stackFromEnd = true }
            adapter = machineAdapter
            isNestedScrollingEnabled = false
            addItemDecoration(RvItemSpaceHelper(resources.getDimension(R.dimen.dp_15).toInt(), 0))
        }

        // Scrolls the focused input above the soft keyboard when it opens
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(rect)
                val nHeight = rect.height()
                // The first layout pass only records the window height, and unchanged heights are
                // ignored.
                if (lastWindowHeight == 0) {
                    lastWindowHeight = nHeight
                    return
                }
                if (lastWindowHeight == nHeight) {
                    return
                }
                // A shrink of more than 200 px is taken as the keyboard opening. If the focused
                // input's top is below the new visible height, the scroll view moves it up with
                // 100 px to spare, e.g. height 1200 and input at y 1500 scroll by 400. The focused
                // view is cast to EditText.
                if (lastWindowHeight - nHeight > 200) {
                    val location = IntArray(2)
                    if (findViewById<RecyclerView>(R.id.rvMachineList).findFocus() != null) {
                        (findViewById<RecyclerView>(R.id.rvMachineList).findFocus() as EditText).apply {
                            getLocationOnScreen(location)
                            if (location[1] > nHeight) {
                                this@AfterSaleRenewActivity.findViewById<NestedScrollView>(R.id.svScoll)
                                    .scrollBy(0, location[1] - nHeight + 100)
                            }
                        }
                        lastWindowHeight = nHeight
                        return
                    }
                }
                // A growth of more than 200 px is taken as the keyboard closing, and the new
                // height becomes the baseline.
                if (nHeight - lastWindowHeight > 200) {
                    lastWindowHeight = nHeight
                }
            }
        })
    }

    fun loadRecordDetail() {
        val map = HashMap<String, Any>()
        // Uses !! on recordBean, so it must only be called after a record bean has been read, as
        // onCreate and onNewIntent do.
        map["detailStatus"] = recordBean!!.detailStatus
        map["renewRecNo"] = recordBean!!.renewRecNo
        showLoading()
        PosApiProvider
            .getApi()
            .getRenewDetail(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<SaleRenewDetailBean>>() {
                override fun onError(e: Throwable) {
                    hideLoading()
                    super.onError(e)
                }

                override fun onNext(t: ResponseInfo<SaleRenewDetailBean>) {
                    if (questionList != null) {
                        hideLoading()
                    }
                    // If the detail response arrives before the questions, it is kept and the
                    // machine rows are rebuilt from it once the question list has loaded.
                    if (t.isSuccessResult) {
                        detailBean = t.data
                        // Rows are built here only if the problems are already known; otherwise
                        // loadQuestions builds them from the stored detailBean.
                        if (questionList != null && questionList!!.size != 0) {
                            machineAdapter.setNewData(buildMachineList(t.data))
                        }
                    }
                }
            })
    }

    fun loadQuestions() {
        val map = HashMap<String, Any>()
        map["doubtType"] = 1
        showLoading()
        PosApiProvider
            .getApi()
            .getSaleRenewQuestionList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<NetSaleRenewQuestionBean>>() {
                override fun onError(e: Throwable) {
                    hideLoading()
                    super.onError(e)
                }

                override fun onNext(t: ResponseInfo<NetSaleRenewQuestionBean>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        // An empty problem list leaves questionList null, so no rows can be added,
                        // and a toast asks the user to contact support.
                        if (t.data.data.size > 0) {
                            questionList = t.data.data
                            questionList?.let {
                                if (findViewById<HcTextView>(R.id.tvNextStep).visibility == View.GONE) {
                                    findViewById<HcTextView>(R.id.tvNextStep).visibility = View.VISIBLE
                                }
                                // Seeds one empty row at the top when questions load; for a record
                                // opened from the intent, rows from an already loaded detail
                                // replace it.
                                machineAdapter.addData(
                                    0,
                                    EditMachineBean().apply { questionList = it })
                                // With a record present and its detail already stored, the built
                                // rows replace the empty row added just above.
                                if (recordBean != null) {
                                    detailBean?.let { d -> machineAdapter.setNewData(buildMachineList(d)) }
                                }
                            }
                        } else {
                            if (findViewById<HcTextView>(R.id.tvNextStep).visibility == View.GONE) {
                                findViewById<HcTextView>(R.id.tvNextStep).visibility = View.GONE
                            }
                            ToastUtil.showShort("机具问题未加载，请联系客服")
                        }
                    }
                }
            })
    }

    /**
     * The callback is kept only when camera permission is granted; on refusal a toast is shown and
     * no scan screen opens.
     */
    fun scanQrCode(scanResult: (result: String) -> Unit) {
        RxPermissions(this)
            .request(Manifest.permission.CAMERA)
            .subscribe {
                if (it) {
                    // Request code 100 here must match the check in onActivityResult.
                    this.scanResultCallback = scanResult
                    ARouter.getInstance().build("/hclm/scan").navigation(this, 100)
                } else {
                    showToast("没有相机权限")
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores cancelled scans and results without a "result" string extra.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            data?.getStringExtra("result")?.let {
                this.scanResultCallback?.invoke(it)
            }
        }
    }

    /**
     * Both popups are created in init and readable from outside the class; reading them earlier
     * throws because they are lateinit.
     */
    lateinit var seeSnPopup: SeeSnPopup
        private set
    lateinit var otherReasonPopup: OtherReasonPopup
        private set

    override fun onClick(v: View?) {
        val vId = v?.id
        when (vId) {
            R.id.tvNextStep -> {
                if (checkMachineInput()) {
                    submitRenew()
                }
            }

            R.id.tv_right -> {
                startActivity(Intent(this, AfterSaleRenewRecordeActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_after_sale)
        // Reading the record before init lets loadRecordDetail start first; its result arrives
        // later on the main thread, after init has set up the adapter.
        recordBean = intent.getParcelableExtra("bean")
        recordBean?.apply {
            submitType = 2
            loadRecordDetail()
        }
        // Paired with the unregister in onDestroy so onMessageEvent is never called after the
        // screen is destroyed.
        EventBus.getDefault().register(this)
        setupNavigationBar(true, "售后换新")
        setStatusBarColor2(R.color.common_change_blue, false)
        init()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PayloadEvent) {
        when (event.eventCode) {
            // Only event code 2 has an effect: it finishes this screen; every other code is
            // ignored.
            2 -> {
                finish()
            }

            else -> {
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        intent?.apply {
            // A new intent replaces recordBean; if it carries a record, the detail is fetched
            // again and existing rows are kept until that result arrives.
            recordBean = getParcelableExtra("bean")
            setupNavigationBar(true, "售后换新")
            recordBean?.apply {
                submitType = 2
                loadRecordDetail()
                // Problems are fetched again only if the earlier load produced none. When they are
                // already known, the detail callback rebuilds the rows directly.
                if (questionList == null || questionList!!.size == 0) {
                    loadQuestions()
                }
            }
        }
        super.onNewIntent(intent)
    }
}
