/*
 * Shows the detail screen for one income record, in one of four kinds chosen by the launching
 * intent. onCreate reads the "type" and "orderId" extras into recordType and orderId, sets the
 * navigation title, and then calls initView, which picks one of four load methods based on
 * recordType. Each loader sends orderId as "requestNo" in an encrypted body to its own endpoint.
 * On a successful response it passes the IncomeRecordDetailBean to the matching add…View method,
 * which inflates a layout for that kind, fills its numbered TextViews and appends it to llMain.
 * The pay and receipt views also wire a copy button to copyToClipboard.
 */
package com.galbevo.jinlicard.ui.income

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.request
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.entity.IncomeRecordDetailBean
import com.galbevo.jinlicard.net.JinliApiProvider
import java.util.HashMap

/**
 * 收益详情
 */
class IncomeRecordDetailActivity : BaseActivity<BasePresenter>() {
    /**
     * Record kind taken from the intent: 0 is pay, 1 receipt, 2 loan and 3 card. It picks both the
     * title suffix and the loader that runs, so it must be set before initView.
     */
    private var recordType: Int = 0
    /**
     * Resolved from the activity's system services on the first copy, not at creation.
     */
    private val clipboard by lazy {
        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
    }
    /**
     * Request number sent as "requestNo" by every loader. It is empty when the intent has no
     * "orderId" extra, and the request is still sent with that empty value.
     */
    var orderId = ""

    // 复制文本到剪切板
    private fun copyToClipboard(value: String) {
        // Puts value on the clipboard as a plain-text clip labelled "text", then toasts 复制成功. The
        // toast appears even when value is empty.
        val clip = ClipData.newPlainText("text", value)
        clipboard?.setPrimaryClip(clip)
        getActivityContext()
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Reads both extras before anything else because the title and the detail request depend on
     * them. initView runs last, after setContentView has provided the layout that contains llMain.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jinli_activity_income_record_detail)
        setStatusBarColor2(R.color.common_bg_white, true)
        recordType = intent.getIntExtra("type", 0)
        orderId = intent.getStringExtra("orderId") ?: ""
        // Maps recordType to the title suffix; for example, type 1 gives "收益详情-收款". Any value
        // outside 0–2 falls through to 通讯卡, including 3 and unknown values.
        var title = when (recordType) {
            0 -> "买单"
            1 -> "收款"
            2 -> "贷款"
            else -> "通讯卡"
        }
        setupNavigationBar(true, "收益详情-$title")
        initView()
    }

    /**
     * Only values 0 to 3 start a request. For any other recordType the page keeps its title and no
     * detail view is ever added.
     */
    private fun initView() {
        when (recordType) {
            0 -> loadPayDetail()
            1 -> loadReceiptDetail()
            2 -> loadLoanDetail()
            3 -> loadCardDetail()
        }
    }

    /**
     * 获取贷款详情
     */
    private fun loadLoanDetail() {
        // A single-entry map; all four loaders build the same shape and differ only in the
        // endpoint and the view builder they call.
        val map = HashMap<String, Any>()
        map["requestNo"] = orderId
        // The loading indicator is shown before the request is subscribed through the request
        // extension with this activity.
        showLoading()
        val observable = JinliApiProvider.getService().getLoanIncomeDetail(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, object : BaseObserver<ResponseInfo<IncomeRecordDetailBean>>(this) {
            override fun onNext(t: ResponseInfo<IncomeRecordDetailBean>) {
                // When the response is not successful, no detail view is added and the screen
                // shows only the activity layout.
                if (t.isSuccessResult) {
                    addLoanDetailView(t.data)
                }
            }

        })
    }

    /**
     * 获取收益详情-买单
     */
    private fun loadPayDetail() {
        // Same request shape as the loan loader, sent to the pay-income endpoint.
        val map = HashMap<String, Any>()
        map["requestNo"] = orderId
        showLoading()
        val observable = JinliApiProvider.getService().getPayIncomeDetail(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, object : BaseObserver<ResponseInfo<IncomeRecordDetailBean>>(this) {
            override fun onNext(t: ResponseInfo<IncomeRecordDetailBean>) {
                if (t.isSuccessResult) {
                    addPayDetailView(t.data)
                }
            }

        })
    }

    /**
     * 获取收益详情-收款
     */
    private fun loadReceiptDetail() {
        // Same request shape, sent to the receipt-income endpoint.
        val map = HashMap<String, Any>()
        map["requestNo"] = orderId
        showLoading()
        val observable = JinliApiProvider.getService().getReceiptIncomeDetail(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, object : BaseObserver<ResponseInfo<IncomeRecordDetailBean>>(this) {
            override fun onNext(t: ResponseInfo<IncomeRecordDetailBean>) {
                if (t.isSuccessResult) {
                    addReceiptDetailView(t.data)
                }
            }

        })
    }

    /**
     * 获取收益详情-通讯卡
     */
    private fun loadCardDetail() {
        // Same request shape, sent to the card-income endpoint.
        val map = HashMap<String, Any>()
        map["requestNo"] = orderId
        showLoading()
        val observable = JinliApiProvider.getService().getCardIncomeDetail(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, object : BaseObserver<ResponseInfo<IncomeRecordDetailBean>>(this) {
            override fun onNext(t: ResponseInfo<IncomeRecordDetailBean>) {
                if (t.isSuccessResult) {
                    addCardDetailView(t.data)
                }
            }

        })
    }

    /**
     * Fills the loan layout with the reward amount, request number, applicant, source, apply time,
     * loan product, loan time, loan amount and profit time. Kotlin string templates show a null
     * field as the literal text "null".
     */
    private fun addLoanDetailView(bean: IncomeRecordDetailBean) {
        val view = layoutInflater.inflate(R.layout.jinli_income_record_detail_daikuan, null)
        val tvIncome = view.findViewById<TextView>(R.id.tvIncome)
        val tv11 = view.findViewById<TextView>(R.id.tv11)
        val tv12 = view.findViewById<TextView>(R.id.tv12)
        val tv13 = view.findViewById<TextView>(R.id.tv13)
        val tv14 = view.findViewById<TextView>(R.id.tv14)
        val tv15 = view.findViewById<TextView>(R.id.tv15)
        val tv21 = view.findViewById<TextView>(R.id.tv21)
        val tv22 = view.findViewById<TextView>(R.id.tv22)
        val tv23 = view.findViewById<TextView>(R.id.tv23)
        val tv24 = view.findViewById<TextView>(R.id.tv24)
        // The income line prefixes "+" to the formatted amount. The loan view reads rewardAmount,
        // the pay and receipt views read rwdAmt, and the card view reads profitAmt.
        tvIncome.text = "+${CommonUtil.formatMoneyLong(bean.rewardAmount)}"
        tv11.text = "${bean.requestNo}"
        tv12.text = "${bean.applyerName}"
        tv13.text = "${bean.applyerMobile}"
        // A source of 0 shows 本人贷款, and every other value shows 推荐贷款.
        tv14.text = if (bean.source == 0) "本人贷款" else "推荐贷款"
        tv15.text = "${bean.applyTime}"
        tv21.text = "${bean.chanLoanName}"
        tv22.text = "${bean.loanTime}"
        tv23.text = "${CommonUtil.formatYuanSuffixLong(bean.loanAmt)}"
        tv24.text = "${bean.profitTime}"
        // llMain belongs to the activity layout, not the inflated view, so it is looked up on the
        // activity. Each call appends one more child.
        findViewById<LinearLayout>(R.id.llMain).addView(view)
    }


    /**
     * Fills the pay layout and makes tvCopy copy the serial shown in tv13.
     */
    private fun addPayDetailView(bean: IncomeRecordDetailBean) {
        val view = layoutInflater.inflate(R.layout.jinli_income_record_detail_maidan, null)
        val tvIncome = view.findViewById<TextView>(R.id.tvIncome)
        val tvCopy = view.findViewById<TextView>(R.id.tvCopy)
        val tv11 = view.findViewById<TextView>(R.id.tv11)
        val tv12 = view.findViewById<TextView>(R.id.tv12)
        val tv13 = view.findViewById<TextView>(R.id.tv13)
        val tv14 = view.findViewById<TextView>(R.id.tv14)
        val tv21 = view.findViewById<TextView>(R.id.tv21)
        val tv22 = view.findViewById<TextView>(R.id.tv22)
        val tv23 = view.findViewById<TextView>(R.id.tv23)
        tvIncome.text = "+${CommonUtil.formatMoneyLong(bean.rwdAmt)}"
        tv11.text = "${bean.requestNo}"
        tv12.text = "${bean.payName}"
        // The Elvis operator keeps a missing snNo empty instead of "null", so in that case the
        // copy button copies an empty string.
        tv13.text = bean.snNo ?: ""
        // The pay view passes the phone through CommonUtil.maskPhone, while the receipt view shows
        // mobile unchanged.
        tv14.text = "${CommonUtil.maskPhone(bean.mobile)}"
        tv21.text = "${bean.payTime}"
        tv22.text = "${CommonUtil.formatYuanSuffixLong(bean.payAmt)}"
        tv23.text = "${bean.profitTime}"
        // Copies the displayed serial text, trimmed, rather than reading the bean again.
        tvCopy.setOnClickListener { copyToClipboard(tv13.text.toString().trim()) }
        findViewById<LinearLayout>(R.id.llMain).addView(view)
    }

    /**
     * Fills the receipt layout. It has the same copy behaviour as the pay view, but uses the sn
     * field and an extra row for the order type.
     */
    private fun addReceiptDetailView(bean: IncomeRecordDetailBean) {
        val view = layoutInflater.inflate(R.layout.jinli_income_record_detail_shoukuan, null)
        val tvIncome = view.findViewById<TextView>(R.id.tvIncome)
        val tvCopy = view.findViewById<TextView>(R.id.tvCopy)
        val tv11 = view.findViewById<TextView>(R.id.tv11)
        val tv12 = view.findViewById<TextView>(R.id.tv12)
        val tv13 = view.findViewById<TextView>(R.id.tv13)
        val tv14 = view.findViewById<TextView>(R.id.tv14)
        val tv21 = view.findViewById<TextView>(R.id.tv21)
        val tv22 = view.findViewById<TextView>(R.id.tv22)
        val tv23 = view.findViewById<TextView>(R.id.tv23)
        val tv24 = view.findViewById<TextView>(R.id.tv24)
        tvIncome.text = "+${CommonUtil.formatMoneyLong(bean.rwdAmt)}"
        tv11.text = "${bean.requestNo}"
        tv12.text = "${bean.reapName}"
        // Uses sn here, whereas the pay view uses snNo; both fall back to an empty string.
        tv13.text = bean.sn ?: ""
        tv14.text = "${bean.mobile}"
        tv21.text = "${bean.reapTime}"
        // Adds payFlagMsg in full-width parentheses only when it is neither null nor empty. For
        // example, orderTypeMsg "A" with payFlagMsg "B" shows "A（B）", and with payFlagMsg null it
        // shows "A".
        tv22.text = "${bean.orderTypeMsg}${if (bean.payFlagMsg.isNullOrEmpty()) "" else "（${bean.payFlagMsg}）"}"
        tv23.text = "${CommonUtil.formatYuanSuffixLong(bean.reapAmt)}"
        tv24.text = "${bean.profitTime}"
        tvCopy.setOnClickListener { copyToClipboard(tv13.text.toString().trim()) }
        findViewById<LinearLayout>(R.id.llMain).addView(view)
    }

    /**
     * Fills the card layout with the applicant, apply time, firDateVal, product name, monthly
     * amount and profit time. This view has no copy button.
     */
    private fun addCardDetailView(bean: IncomeRecordDetailBean) {
        val view = layoutInflater.inflate(R.layout.jinli_income_record_detail_tongxunka, null)
        val tvIncome = view.findViewById<TextView>(R.id.tvIncome)
        val tv11 = view.findViewById<TextView>(R.id.tv11)
        val tv12 = view.findViewById<TextView>(R.id.tv12)
        val tv13 = view.findViewById<TextView>(R.id.tv13)
        val tv14 = view.findViewById<TextView>(R.id.tv14)
        val tv15 = view.findViewById<TextView>(R.id.tv15)
        val tv21 = view.findViewById<TextView>(R.id.tv21)
        val tv22 = view.findViewById<TextView>(R.id.tv22)
        val tv23 = view.findViewById<TextView>(R.id.tv23)
        tvIncome.text = "+${CommonUtil.formatMoneyLong(bean.profitAmt)}"
        tv11.text = "${bean.requestNo}"
        tv12.text = "${bean.applyerName}"
        tv13.text = "${bean.applyerMobile}"
        tv14.text = "${bean.applyTime}"
        tv15.text = "${bean.firDateVal}"
        tv21.text = "${bean.productName}"
        tv22.text = "${CommonUtil.formatYuanSuffixLong(bean.monthlyAmt)}"
        tv23.text = "${bean.profitTime}"
        findViewById<LinearLayout>(R.id.llMain).addView(view)
    }
}
