/*
 * Shows one after-sale renewal record handed in through the intent under the key "bean". The local
 * record sets a status tip and the record number at once. A server request then returns the full
 * detail, which drives the progress steps, the addresses, the shipping numbers and the machine
 * list. onCreate calls init, which must set recordBean and the adapter before loadDetail runs,
 * because the request reads the record and its callback fills the adapter. Three copy labels put
 * the shown record number, return shipment text or after-sale address on the clipboard.
 */
package com.galbevo.pos.ui.aftersale

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MachineInfoDetailAdapter
import com.galbevo.pos.adapter.RvItemSpaceHelper
import com.galbevo.pos.entity.RenewMachineBean
import com.galbevo.pos.entity.SaleRenewDetailBean
import com.galbevo.pos.entity.SaleRenewRecordBean
import com.galbevo.pos.net.PosApiProvider
import com.lzy.imagepicker.bean.ImageItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.pos_acitvity_change_new_detail.*

class ChangeNewDetailActivity : BaseActivity<BasePresenter>(), View.OnClickListener {
    // Set from the intent extra in init; it is lateinit, so reading it before init throws.
    private lateinit var recordBean: SaleRenewRecordBean
    private lateinit var machineInfoAdapter: MachineInfoDetailAdapter
    // Filled in init; onClick uses it with !!, which relies on init having run first.
    private var clipboardManager: ClipboardManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_acitvity_change_new_detail)
        setupNavigationBar(true, "换新详情")
        setStatusBarColor2(R.color.common_change_blue, false)
        init()
    }

    // Step order matters here: the adapter is attached before loadDetail, so the asynchronous
    // result always finds it, and the click listeners are set last.
    private fun init() {
        // The !! throws if the extra is missing, so the screen fails at start instead of later.
        recordBean = intent.getParcelableExtra<SaleRenewRecordBean>("bean")!!
        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        rvMachineInfoList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvMachineInfoList.addItemDecoration(RvItemSpaceHelper(resources.getDimension(R.dimen.dp_8).toInt(), 0))
        machineInfoAdapter = MachineInfoDetailAdapter()
        rvMachineInfoList.adapter = machineInfoAdapter
        // Status 0 means not yet submitted, 1 and 2 share one tip, and 3 and 4 each have their
        // own; any other value leaves tvTip unchanged.
        when (recordBean.detailStatus) {
            0 -> tvTip.text = "您的服务单还未提交，请尽快提交，以便工作人员及时为您服务。"
            1, 2 -> tvTip.text = "您的信息已提交成功，售后人员收到后会尽快处理。快递收到后预计7-10个工作日完成处理，请您留意状态变更！"
            3 -> tvTip.text = "您的快递售后人员已查收，总提交2台，已收到2台，未收到0台，会尽快处理，预计7-10个工作日完成，请您留意状态变更！如有疑问，可查看详情或联系在线客服或电话客服400-555-0100。"
            4 -> tvTip.text = "您的售后换新已完成，现已寄回，可登录快递公司官网查询您的快递信息，如有其它疑问，请联系在线客服或电话客服400-555-0100"
        }
        tvRenewRecNo.text = recordBean.renewRecNo
        loadDetail()
        tvCopy.setOnClickListener(this)
        tvMailCopy.setOnClickListener(this)
        tvAddressCopy.setOnClickListener(this)
    }

    // Sends the record's status and number as an encrypted body. The request runs on the IO
    // scheduler, results return on the main thread, and the subscription ends when the activity is
    // destroyed.
    private fun loadDetail() {
        val map = HashMap<String, Any?>()
        map["detailStatus"] = recordBean.detailStatus
        map["renewRecNo"] = recordBean.renewRecNo
        showLoading()
        PosApiProvider.getApi()
            .getRenewDetail(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<SaleRenewDetailBean>>() {
                override fun onNext(response: ResponseInfo<SaleRenewDetailBean>) {
                    hideLoading()
                    // A response that is not a success result only hides the loader; the view
                    // keeps the tip and record number set in init.
                    if (response.isSuccessResult) {
                        applyDetail(response.data)
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    // The loader is hidden first so a failure never leaves it showing; the base
                    // observer then handles the error.
                    super.onError(e)
                }
            })
    }

    private fun applyDetail(bean: SaleRenewDetailBean) {
        // Uses the status from the server, not the one from the intent. Status 1 or 2 shows one
        // step with the apply date, 3 adds the operate date, and 4 adds the dealt date and is the
        // only case that shows the return-shipping block. Each date is reshaped from yyyyMMdd to
        // yyyy.MM.dd.
        when (bean.detailStatus) {
            0 -> llSendMail.visibility = View.GONE
            1, 2 -> {
                val applyDate = DateUtil.convertDateFormat(bean.applyDate, "yyyyMMdd", "yyyy.MM.dd")
                vAfterSaleState.setOneStep(applyDate)
                llSendMail.visibility = View.GONE
            }
            3 -> {
                val applyDate = DateUtil.convertDateFormat(bean.applyDate, "yyyyMMdd", "yyyy.MM.dd")
                val operateDate = DateUtil.convertDateFormat(bean.operateDate, "yyyyMMdd", "yyyy.MM.dd")
                vAfterSaleState.setTwoSteps(applyDate, operateDate)
                llSendMail.visibility = View.GONE
            }
            4 -> {
                val applyDate = DateUtil.convertDateFormat(bean.applyDate, "yyyyMMdd", "yyyy.MM.dd")
                val operateDate = DateUtil.convertDateFormat(bean.operateDate, "yyyyMMdd", "yyyy.MM.dd")
                val dealDate = DateUtil.convertDateFormat(bean.dealtDate, "yyyyMMdd", "yyyy.MM.dd")
                vAfterSaleState.setThreeSteps(applyDate, operateDate, dealDate)
                llSendMail.visibility = View.VISIBLE
            }
        }
        tvReceiveName.text = bean.senderSenderName
        tvReceivePhone.text = bean.senderPhone
        tvReceiveAddress.text = bean.senderAddress
        tvSendMail.text = bean.returnExpName + "  " + bean.returnExpNo
        tvAfterSaleAddress.text = bean.recieverAddress
        // When the sender's express name is empty, only the number shows; otherwise name and
        // number are joined by two spaces, matching the return line above.
        val str = if (TextUtils.isEmpty(bean.senderExpName)) bean.senderExpNo
            else bean.senderExpName + "  " + bean.senderExpNo
        tvReceiveMail.text = str
        // The list from the server is changed in place and then handed to setNewData, which
        // replaces the adapter's items.
        val bindDetailView = bindDetailView(bean.renewList)
        machineInfoAdapter.setNewData(bindDetailView)
    }

    // Fills each machine's picture list from its two image URLs
    private fun bindDetailView(bean: MutableList<RenewMachineBean>): MutableList<RenewMachineBean> {
        // picList is replaced with a new list on every pass, so running this twice never doubles
        // pictures; each machine gets zero, one or two items, with the first image first.
        for (i in bean.indices) {
            val item = bean[i]
            item.picList = ArrayList()
            if (!TextUtils.isEmpty(item.marImgOne)) {
                val imageItem = ImageItem().apply {
                    path = item.marImgOne
                }
                item.picList.add(imageItem)
            }
            if (!TextUtils.isEmpty(item.marImgTwo)) {
                val imageItem = ImageItem().apply {
                    path = item.marImgTwo
                }
                item.picList.add(imageItem)
            }
        }
        return bean
    }

    override fun onClick(v: View?) {
        // v is nullable; a null view matches no branch and nothing happens. Each branch copies the
        // label's current text, so before the detail arrives, the shipment and address copies take
        // whatever those labels hold at that moment.
        when (v?.id) {
            R.id.tvCopy -> {
                val data = ClipData.newPlainText("text", tvRenewRecNo.text.toString())
                clipboardManager!!.setPrimaryClip(data)
                activityContext
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
            }
            R.id.tvMailCopy -> {
                val data = ClipData.newPlainText("text", tvSendMail.text.toString())
                clipboardManager!!.setPrimaryClip(data)
                activityContext
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
            }
            R.id.tvAddressCopy -> {
                val data = ClipData.newPlainText("text", tvAfterSaleAddress.text.toString())
                clipboardManager!!.setPrimaryClip(data)
                activityContext
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
