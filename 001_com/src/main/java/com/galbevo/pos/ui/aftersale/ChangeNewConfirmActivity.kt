/*
 * Shows the confirmation screen for an after-sale replacement, where the user checks the machines,
 * the sender and receiver addresses and the courier details, then saves or submits them. The
 * screen runs in one of two modes: a first submission (submitType 1) built from intent extras, or
 * an edit of an existing record (submitType 2), loaded from the server when a record bean is
 * passed in. Static resources fill the receiver address at some later point. The request builders
 * read both that value and the on-screen sender fields. submitChange creates a new record and
 * submitRenew updates an existing one; both send the machine list after collectMachinePics copies
 * picture paths into its fields.
 */
package com.galbevo.pos.ui.aftersale

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.commonbusiness.entity.AddressBean
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.event.PayloadEvent
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MachineInfoAdapter
import com.galbevo.pos.adapter.RvItemSpaceHelper
import com.galbevo.pos.entity.EditMachineBean
import com.galbevo.pos.entity.SaleRenewDetailBean
import com.galbevo.pos.entity.SaleRenewRecordBean
import com.galbevo.pos.net.PosApiProvider
import com.lzy.imagepicker.bean.ImageItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_change_new_confirm.*
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

/**
 * Listens to its own clicks through onClick for the copy, save, submit and back buttons; the
 * address picker uses a separate lambda.
 */
class ChangeNewConfirmActivity : BaseActivity<BasePresenter>(), View.OnClickListener {
    private lateinit var machineInfoAdapter: MachineInfoAdapter
    private lateinit var clipboardManager: ClipboardManager

    /**
     * Stays null until it is read from the "data" extra or rebuilt by fillRenewDetail after the
     * detail request returns.
     */
    private var machineList: MutableList<EditMachineBean>? = null

    /** 1 首次提交，2 修改已有单据 **/
    private var submitType: Int = 1
    /**
     * Used as the record key by submitRenew and by the back button in edit mode; an empty value
     * blocks submitRenew.
     */
    private var renewRecNo: String? = null
    private var detailStatus: Int? = null
    private var renewRecord: SaleRenewRecordBean? = null
    /**
     * Built once in init() by showSubmitTip, so it exists before any submit callback calls
     * showPopupWindow on it.
     */
    private lateinit var submitTipPopup: TipDialog
    /**
     * Set only by fillAddress; submitChange refuses to send while it is null, and its id is passed
     * to the address picker.
     */
    private var address: AddressBean? = null

    /**
     * Arrives asynchronously from StaticResourcesLoader, so it can be null when the user first
     * presses a button.
     */
    private var staticCommon: StaticCommonBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_change_new_confirm)
        // Whether this "bean" extra is present decides the mode in init(): present means an
        // existing record is being edited.
        renewRecord = intent.getParcelableExtra("bean")

        setupNavigationBar(true, "售后换新确认")
        setStatusBarColor2(R.color.common_change_blue, false)
        init()
    }

    private fun init() {
        showSubmitTip()

        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(staticResources: StaticCommonConfig) {
                // Sets the field and refreshes tvReceiveAddress, in case init() has already run
                // fillReceiveAddress.
                staticCommon = staticResources.renewAddress
                fillReceiveAddress()
            }
        })
        // Taken here so it exists before tvCopy gets its click listener at the end of init().
        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        if (renewRecord != null) {

            renewRecNo = renewRecord!!.renewRecNo
            detailStatus = renewRecord!!.detailStatus
            // Forces edit mode whatever submitType the intent carries, because the record came in
            // as a whole bean.
            submitType = 2

            loadRenewDetail()
        } else {

            machineList = intent.getParcelableArrayListExtra("data")
            submitType = intent.getIntExtra("submitType", 1)
            renewRecNo = intent.getStringExtra("renewRecNo")
            // Defaults to 0 when the extra is missing; in edit mode the back button later builds a
            // record from this value and renewRecNo.
            detailStatus = intent.getIntExtra("detailStatus", 0)

            fillFromIntent()
        }

        // The default address is fetched in every mode except edit mode. In edit mode the sender
        // fields come from the record detail or from intent extras, and loading the default
        // address would overwrite them.
        if (2 != submitType) {
            loadDefaultAddress()
        }

        // Drops ImageItems with an empty path so that only real uploaded images are shown and later
        // copied into marImgOne/marImgTwo. In edit mode machineList is still null here, because
        // the detail arrives later through fillRenewDetail.
        machineList?.forEach { bean ->
            val list = mutableListOf<ImageItem>()
            bean.picList.forEach { img ->
                if (!img.path.isNullOrEmpty())
                    list.add(img)
            }
            bean.picList = list.toMutableList()
        }

        rvMachineInfoList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvMachineInfoList.addItemDecoration(RvItemSpaceHelper(resources.getDimension(R.dimen.dp_12).toInt(), 0))
        machineInfoAdapter = MachineInfoAdapter()
        rvMachineInfoList.adapter = machineInfoAdapter
        // In edit mode this passes null; the real rows appear once fillRenewDetail calls
        // setNewData again.
        machineInfoAdapter.setNewData(this.machineList)
        ivSelectAddress.setOnClickListener {
            val build = ARouter.getInstance().build("/mall/addressSelect")
            // Sends -1 when no address is chosen yet, so the picker gets no current id; the result
            // returns through onActivityResult with request code 101.
            build.withInt("id", address?.id ?: -1)
            build.navigation(this@ChangeNewConfirmActivity, 101)
        }
        fillReceiveAddress()
        tvCopy.setOnClickListener(this)
        tvSave.setOnClickListener(this)
        tvSubmit.setOnClickListener(this)
        tvBefore.setOnClickListener(this)
    }

    /**
     * Fills the sender fields, both courier fields and the machine list from a loaded record, and
     * replaces machineList so that later saves send these rows.
     */
    private fun fillRenewDetail(data: SaleRenewDetailBean) {
        tvUserName.text = data.senderSenderName
        tvUserPhone.text = data.senderPhone
        tvUserAddress.text = data.senderAddress
        etSenderExpNo.setText(data.senderExpNo)
        etSenderExpName.setText(data.senderExpName)
        this.machineList = convertRenewList(data)
        machineInfoAdapter.setNewData(machineList)
    }

    /**
     * Maps each server machine row to an EditMachineBean, turning the two image URL fields into 0
     * to 2 ImageItems. Empty URLs are skipped, so a row with only marImgTwo set ends up with one
     * picture in position 0.
     */
    private fun convertRenewList(bean: SaleRenewDetailBean): MutableList<EditMachineBean> {
        val res = mutableListOf<EditMachineBean>()

        bean.renewList.forEach { renewMachineBean ->
            val item = EditMachineBean()
            item.marDesc = renewMachineBean.marDesc
            item.marSnNo = renewMachineBean.marSnNo
            item.marTypeDesc = renewMachineBean.marTypeDesc
            item.picList.clear()
            if (!TextUtils.isEmpty(renewMachineBean.marImgOne)) {
                item.picList.add(ImageItem().apply {
                    this.path = renewMachineBean.marImgOne
                })
            }

            if (!TextUtils.isEmpty(renewMachineBean.marImgTwo)) {
                item.picList.add(ImageItem().apply {
                    this.path = renewMachineBean.marImgTwo
                })
            }

            res.add(item)
        }

        return res
    }

    private fun loadRenewDetail() {
        val body = HashMap<String, Any>()
        // Reads from renewRecord directly; init() only calls this in the branch where renewRecord
        // is non-null.
        body["detailStatus"] = renewRecord!!.detailStatus
        body["renewRecNo"] = renewRecord!!.renewRecNo

        showLoading()

        PosApiProvider.getApi().getRenewDetail(EncryptedRequestBuilder.buildRequestBody(body))
                .subscribeOn(Schedulers.io())
                .compose(bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<SaleRenewDetailBean>>() {
                    override fun onNext(t: ResponseInfo<SaleRenewDetailBean>) {
                        hideLoading()
                        // On a non-success result or an error the list stays empty; an error is
                        // also passed to the base handler.
                        if (t.isSuccessResult) {
                            fillRenewDetail(t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        super.onError(e)
                    }
                })
    }

    /**
     * Fetches the user's address list and takes the first entry as the default. An empty list or a
     * failed result leaves the sender fields and address unchanged.
     */
    private fun loadDefaultAddress() {

        showLoading()

        BusinessApiHolder.getApi().getAddressList(EncryptedRequestBuilder.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<AddressBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<AddressBean>>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            val page = t.data
                            if (page.datas.size > 0) {
                                val default = page.datas[0]

                                fillAddress(default)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        super.onError(e)
                    }
                })
    }

    /**
     * Sets up the success dialog shown after a submit (status 1). It has no cancel option and has
     * back-press disabled, so confirming is the intended way out. Confirming does the same as a
     * successful save: it opens the renew record list, posts PayloadEvent(2) and closes this
     * screen.
     */
    private fun showSubmitTip() {
        val bean = TipMsgBean()
        submitTipPopup = TipDialog(this)
        bean.tipTitle = "信息提交成功"
        bean.tipContent = "快递收到后预计7-10个工作日完成处理，请您留意状态变更！"
        bean.isNeedCancel = false
        bean.isBackPressEnable = false
        bean.tipSure = "好的"
        submitTipPopup.setTipMsg(bean)
        submitTipPopup.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (v.id == R.id.ll_sure) {

                    startActivity(Intent(this@ChangeNewConfirmActivity, AfterSaleRenewRecordeActivity::class.java))
                    EventBus.getDefault().post(PayloadEvent(2))
                    submitTipPopup.dismiss()
                    finish()
                }
            }
        })
    }

    private fun fillReceiveAddress() {
        // Runs from init() and again when the static resources are ready, so the receiver address
        // is shown once they arrive.
        staticCommon?.let {
            tvReceiveAddress.text = it.svalue
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picker results return here and keep the current address.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 101) {
            // A result with no "address" extra gives null, which fillAddress turns into empty
            // sender fields and a null address.
            val selectAddr = data?.getSerializableExtra("address") as AddressBean?

            fillAddress(selectAddr)
        }
    }

    /**
     * Stores the chosen address for submitChange's null check and shows it. Null parts become
     * empty strings; for example, province "A", city null and address "C" give "AC". A null bean
     * clears all three fields.
     */
    private fun fillAddress(bean: AddressBean?) {
        address = bean

        tvUserName.text = bean?.recieverName
        tvUserPhone.text = bean?.recieverPhone
        tvUserAddress.text = "${bean?.province ?: ""}${bean?.city ?: ""}${bean?.address ?: ""}"
    }


    /**
     * Fills the sender fields and courier number from extras in non-record mode. The courier name
     * is not read from the intent, so the user has to enter it again.
     */
    private fun fillFromIntent() {
        val expNo = intent.getStringExtra("senderExpNo")
        val senderName = intent.getStringExtra("senderSenderName")
        val senderPhone = intent.getStringExtra("senderPhone")
        val senderAddress = intent.getStringExtra("senderAddress")

        tvUserName.text = senderName
        tvUserPhone.text = senderPhone
        tvUserAddress.text = senderAddress

        etSenderExpNo.setText(expNo)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCopy -> {

                // Copies whatever the receiver view currently shows, which is empty text if the
                // static resources have not arrived yet.
                val clipData = ClipData.newPlainText("text", tvReceiveAddress.text.toString())
                clipboardManager.primaryClip = clipData
                Toast.makeText(getActivityContext(), "复制成功", Toast.LENGTH_SHORT).show()
            }
            R.id.tvSave -> {
                // Save sends status 0, and Submit sends status 1. The mode picks between the
                // create request (submitChange) and the update request (submitRenew).
                if (submitType == 1) {
                    submitChange(0)
                } else {
                    submitRenew(0)
                }
            }
            R.id.tvSubmit -> {
                if (submitType == 1) {
                    submitChange(1)
                } else {
                    submitRenew(1)
                }
            }
            R.id.tvBefore -> {
                if (submitType == 1) {
                    finish()
                } else {

                    // When edit mode came from intent extras instead of a bean, a record is
                    // rebuilt from detailStatus and renewRecNo. It is then passed back to
                    // AfterSaleRenewActivity.
                    if (renewRecord == null) {
                        renewRecord = SaleRenewRecordBean(detailStatus!!, renewRecNo!!)
                    }

                    val i = Intent(this, AfterSaleRenewActivity::class.java)
                    i.putExtra("bean", renewRecord)

                    startActivity(i)
                    finish()
                }
            }
        }
    }

    /**
     * Creates a new record. The courier number and name are required only when status is 1. The
     * address check needs a stored AddressBean and non-empty name, phone and address views. A
     * successful submit (1) shows the tip dialog; a successful save (0) goes straight to the
     * record list.
     */
    private fun submitChange(status: Int) {

        if (status == 1) {
            if (TextUtils.isEmpty(etSenderExpNo.text.toString())) {
                ToastUtil.showShort("请输入快递单号")
                return
            }

            if (TextUtils.isEmpty(etSenderExpName.text.toString())) {
                ToastUtil.showShort("请输入快递名称")
                return
            }
        }

        // The address null check means sender fields filled only from intent extras are not
        // enough; the user must pick an address or have a default one loaded.
        if (address == null ||
                TextUtils.isEmpty(tvUserName.text.toString()) ||
                TextUtils.isEmpty(tvUserAddress.text.toString()) ||
                TextUtils.isEmpty(tvUserPhone.text.toString())) {
            ToastUtil.showShort("请完善地址信息")
            return
        }

        val body = HashMap<String, Any>()
        body["senderExpNo"] = etSenderExpNo.text.toString()
        body["senderExpName"] = etSenderExpName.text.toString()
        body["senderSenderName"] = tvUserName.text.toString()
        body["senderPhone"] = tvUserPhone.text.toString()
        body["senderAddress"] = tvUserAddress.text.toString()
        body["recieverName"] = getReceiverInfo(1)
        body["recieverPhone"] = getReceiverInfo(2)
        // The receiver values come from the comma-separated static value: index 1 is the name, 2
        // the phone and 0 the address.
        body["recieverAddress"] = getReceiverInfo(0)
        body["detailStatus"] = status
        // Sends the current machineList after copying picture paths into marImgOne/marImgTwo.
        body["renewList"] = collectMachinePics()

        showLoading()

        PosApiProvider.getApi().submitRenewInfo(EncryptedRequestBuilder.buildRequestBody(body))
                .subscribeOn(Schedulers.io())
                .compose(bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<Any>>() {
                    override fun onNext(t: ResponseInfo<Any>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            if (1 == status) {
                                submitTipPopup.showPopupWindow()
                            } else {
                                startActivity(Intent(this@ChangeNewConfirmActivity, AfterSaleRenewRecordeActivity::class.java))
                                EventBus.getDefault().post(PayloadEvent(2))
                                finish()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        super.onError(e)
                    }
                })
    }

    /**
     * Updates an existing record and needs renewRecNo. Unlike submitChange, it checks only the
     * sender text views, not the stored AddressBean, because edit mode fills them from the record.
     * It checks the address before the courier fields and shows a "modified" toast before taking
     * the same success path.
     */
    private fun submitRenew(status: Int) {
        if (TextUtils.isEmpty(renewRecNo)) {
            ToastUtil.showShort("未检测到单号，无法修改")
            return
        }

        if (TextUtils.isEmpty(tvUserName.text.toString()) ||
                TextUtils.isEmpty(tvUserAddress.text.toString()) ||
                TextUtils.isEmpty(tvUserPhone.text.toString())) {
            ToastUtil.showShort("请完善地址信息")
            return
        }

        if (status == 1) {
            if (TextUtils.isEmpty(etSenderExpNo.text.toString())) {
                ToastUtil.showShort("请输入快递单号")
                return
            }

            if (TextUtils.isEmpty(etSenderExpName.text.toString())) {
                ToastUtil.showShort("请输入快递名称")
                return
            }

        }

        val body = HashMap<String, Any>()
        body["renewRecNo"] = renewRecNo!!
        body["senderExpNo"] = etSenderExpNo.text.toString()
        body["senderExpName"] = etSenderExpName.text.toString()
        body["senderSenderName"] = tvUserName.text.toString()
        body["senderPhone"] = tvUserPhone.text.toString()
        body["senderAddress"] = tvUserAddress.text.toString()
        body["recieverName"] = getReceiverInfo(1)
        body["recieverPhone"] = getReceiverInfo(2)
        body["recieverAddress"] = getReceiverInfo(0)
        body["detailStatus"] = status
        body["renewList"] = collectMachinePics()

        showLoading()

        PosApiProvider.getApi().modifyRenewInfo(EncryptedRequestBuilder.buildRequestBody(body))
                .subscribeOn(Schedulers.io())
                .compose(bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<Any>>() {
                    override fun onNext(t: ResponseInfo<Any>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            ToastUtil.showShort("修改成功")
                            if (1 == status) {
                                submitTipPopup.showPopupWindow()
                            } else {
                                startActivity(Intent(this@ChangeNewConfirmActivity, AfterSaleRenewRecordeActivity::class.java))
                                EventBus.getDefault().post(PayloadEvent(2))
                                finish()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        super.onError(e)
                    }
                })
    }

    /**
     * Splits the static receiver value on commas and returns one part. For "AddrX,NameY,13800" it
     * returns "NameY" for index 1. Before the static value loads it returns an empty string, so
     * requests sent then carry empty receiver fields.
     */
    private fun getReceiverInfo(index: Int): String {
        if (staticCommon == null) {
            return ""
        }

        return staticCommon!!.svalue.split(",")[index]
    }

    /**
     * 收集需要上送的图片
     */
    private fun collectMachinePics(): MutableList<EditMachineBean> {
        machineList?.forEachIndexed { index, editMachineBean ->
            when (editMachineBean.picList.size) {
                1 -> {
                    editMachineBean.marImgOne = editMachineBean.picList[0].path
                }
                2 -> {
                    editMachineBean.marImgOne = editMachineBean.picList[0].path
                    editMachineBean.marImgTwo = editMachineBean.picList[1].path
                }
            }
        }
        return machineList!!
    }
}
