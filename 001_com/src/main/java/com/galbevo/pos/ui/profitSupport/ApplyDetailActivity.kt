/*
 * Shows one profit-support application, picked by the "recNo" intent extra. On creation it sets up
 * the list and requests the detail with an encrypted body. On a successful reply, bindDetail
 * styles the status banner from examStatus. It also turns each detail item's card rates into rate
 * rows for the adapter. The bound bean and modifyFlag stay in fields so the modify button can hand
 * them to NewlyAddSupportActivity. Until a load succeeds, those fields hold null and 2.
 */
package com.galbevo.pos.ui.profitSupport

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ApplyDetailAdapter
import com.galbevo.pos.entity.GradeRateBean
import com.galbevo.pos.entity.ProfitSupportApplyDetailBean
import com.galbevo.pos.net.PosApiProvider
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.pos_activity_apply_detail.*
import org.jetbrains.anko.startActivity

/**
 *描述：申请详情
 */

class ApplyDetailActivity : BaseActivity<BasePresenter>() {

    /**
     * Empty when the intent carries no "recNo" extra; the request is still sent with that value.
     */
    private var recNo: String = ""
    private val adapter:ApplyDetailAdapter by lazy {
        ApplyDetailAdapter()
    }

    /**
     * Sent as the "type" extra; bindDetail sets it to 1 only for examStatus 2 and to 2 in every
     * other case.
     */
    internal var modifyFlag = 2
    /**
     * Stays null until a successful load, so a click before then sends null as "orderDetail".
     */
    internal var detailBean:ProfitSupportApplyDetailBean?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_apply_detail)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white ,true)
        initView()
    }

    private fun initView() {
        // getStringExtra may return null, hence the elvis fallback.
        recNo = intent.getStringExtra("recNo") ?: ""
        // The adapter is attached before the asynchronous load is started, so bindDetail always
        // has a list to fill.
        initRecyclerView()
        loadDetail(recNo)
        tvModifyApply.setOnClickListener {
            // The extras are read at click time, so they reflect the latest bindDetail call.
            startActivity<NewlyAddSupportActivity>("orderDetail" to detailBean, "type" to modifyFlag)
        }
    }

    private fun loadDetail(recNo:String){
        val map = HashMap<String, Any>()
        map["recNo"] = recNo
        showLoading()
        // The body holds a single key, recNo, wrapped by EncryptedRequestBuilder.
        val observable = PosApiProvider.getApi().queryApplyDetail(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, object :
            BaseObserver<ResponseInfo<ProfitSupportApplyDetailBean>>(){
            override fun onNext(
                t:ResponseInfo<ProfitSupportApplyDetailBean>)
            {
                // The indicator is hidden on every reply; an unsuccessful result binds nothing and
                // leaves the views as they were.
                hideLoading()
                if(t.isSuccessResult()){
                    bindDetail(t.data)
                }
            }

            override fun onError(e:Throwable) {
                // The base observer's error handling runs before the loading indicator shown in
                // loadDetail is dismissed.
                super.onError(e)
                hideLoading()
            }

        })
    }

    private fun initRecyclerView(){
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter
        // A transparent divider dp_12 high, which leaves an empty gap between items.
        rvList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(resources.getDimension(R.dimen.dp_12).toInt())
                .color(ContextCompat.getColor(this, R.color.transparent))
                .build())
    }

    /**
     * Fills the banner, header and rate list from one detail bean; a null bean changes nothing.
     */
    internal fun bindDetail(detail:ProfitSupportApplyDetailBean?){
        if(detail == null)
            return

        // Example: status 2 sets modifyFlag 1 and shows the button and the fail reason; status 1
        // hides the button; 0 and unknown values get the same waiting style with the button
        // visible.
        when(detail.examStatus){
            0->{
                modifyFlag = 2
                llModifyApply.visibility = View.VISIBLE
                tvModifyApply.text = ""
                ivState.setImageResource(R.drawable.pos_ic_apply_wating)
                tvState.text = ""
                tvState.setTextColor(ContextCompat.getColor(this, R.color
                    .common_color_FFFF9500))
                llState.setBackgroundColor(ContextCompat.getColor(this, R.color
                    .common_color_FFFFF6E9))
                tvFailReason.visibility = View.GONE
            }

            1->{
                modifyFlag = 2
                llModifyApply.visibility = View.GONE
                tvModifyApply.text = ""
                ivState.setImageResource(R.drawable.pos_ic_apply_success)
                tvState.text = ""
                tvState.setTextColor(ContextCompat.getColor(this, R.color
                    .common_color_FF00B176))
                llState.setBackgroundColor(ContextCompat.getColor(this, R.color
                    .common_color_FFE7F9F3))
                tvFailReason.visibility = View.GONE
            }
            2 ->{
                modifyFlag = 1
                llModifyApply.visibility = View.VISIBLE
                tvModifyApply.text = ""
                ivState.setImageResource(R.drawable.pos_ic_apply_fail)
                tvState.text = ""
                tvState.setTextColor(ContextCompat.getColor(this, R.color
                    .common_color_FFFF574D))
                llState.setBackgroundColor(ContextCompat.getColor(this, R.color
                    .common_color_FFFFEDED))
                tvFailReason.visibility = View.VISIBLE
                tvFailReason.text = "${detail.remark}"
            }
            else->{
                modifyFlag = 2
                llModifyApply.visibility = View.VISIBLE
                tvModifyApply.text = ""
                ivState.setImageResource(R.drawable.pos_ic_apply_wating)
                tvState.text = ""
                tvState.setTextColor(ContextCompat.getColor(this, R.color
                    .common_color_FFFF9500))
                llState.setBackgroundColor(ContextCompat.getColor(this, R.color
                    .common_color_FFFFF6E9))
                tvFailReason.visibility = View.GONE
            }
        }
        // Name and number are joined with a single space.
        tvBuddyName.text = detail.applyBuddyName + " " + detail.applyBuddyNo
        tvApplyTime.text = "${detail.tradeDate}"
        ImageLoader.loadImage("", ivHead, R.drawable.ic_default_head)
        //处理分档信息
        for (item in detail.applyDetailBeans){
            // A fresh list per item, so rebinding never appends to old rows. Each card yields up
            // to four rows in a fixed order: low swipe, low QR, high swipe, high QR. A swipe row
            // needs its type code to be 1 and a QR row needs 2. Example: swipe types 1 and 1, QR
            // types 0 and 2 give three rows.
            val list = arrayListOf<GradeRateBean>()
            for (card in item.cardList) {
                if (1 == card.lowSwipeCardType) {
                    val lowSwipe = GradeRateBean()
                    lowSwipe.bizTypeName = card.lowType
                    lowSwipe.cardType = card.lowSwipeCardType
                    lowSwipe.cardTypeMsg = card.lowSwipeCardTypeMsg
                    lowSwipe.rate = card.lowSwipeRate
                    list.add(lowSwipe)
                }
                if (2 == card.lowQrCardType) {
                    val lowQr = GradeRateBean()
                    lowQr.bizTypeName = card.lowType
                    lowQr.cardType = card.lowQrCardType
                    lowQr.cardTypeMsg = card.lowQrCardTypeMsg
                    lowQr.rate = card.lowQrRate
                    list.add(lowQr)
                }
                if (1 == card.hightSwipeCardType) {
                    val hightSwipe = GradeRateBean()
                    hightSwipe.bizTypeName = card.hightType
                    hightSwipe.cardType = card.hightSwipeCardType
                    hightSwipe.cardTypeMsg = card.hightSwipeCardTypeMsg
                    hightSwipe.rate = card.hightSwipeRate
                    list.add(hightSwipe)
                }
                if (2 == card.hightQrCardType) {
                    val hightQr = GradeRateBean()
                    hightQr.bizTypeName = card.hightType
                    hightQr.cardType = card.hightQrCardType
                    hightQr.cardTypeMsg = card.hightQrCardTypeMsg
                    hightQr.rate = card.hightQrRate
                    list.add(hightQr)
                }
            }
            // Writes into the bean itself, so the adapter and detailBean both see the expanded
            // rows.
            item.gearList = list
        }

        // Replaces the adapter's data outright. detailBean is assigned afterwards, so the modify
        // button sends a bean whose gearList is already filled.
        adapter.setNewData(detail.applyDetailBeans)
        detailBean = detail
    }

}
