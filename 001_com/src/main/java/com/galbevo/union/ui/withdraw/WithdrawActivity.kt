/*
 * Lets the user withdraw part of a balance to the bank card cached for their account, entering the
 * amount in yuan while every limit is kept in cents. On start it reads the total from the intent,
 * shows the cached card and fetches the cash rule. That rule then drives the maximum amount, the
 * minimum check and the fee preview. A text watcher caps the typed amount at that maximum. "Next"
 * validates the amount and opens a confirmation dialog, whose confirm button sends the request and
 * closes the screen on success.
 */
package com.galbevo.union.ui.withdraw

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageUtil
import com.galbevo.commonbase.util.DecimalInputFilter
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.BannerJumpUtils
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.R
import com.galbevo.union.entity.CashRuleBean
import com.galbevo.union.event.CodeEvent
import com.galbevo.union.net.ApiManager
import com.galbevo.union.ui.my.VerifyLoginPwdActivity
import com.galbevo.union.util.ProductColors
import kotlinx.android.synthetic.main.union_activity_withdraw.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.util.HashMap

/**
 * Registered with EventBus from onCreate to onDestroy, so card updates posted while the screen is
 * open redraw it.
 */
class WithdrawActivity : BaseActivity<BasePresenter>() {

    private lateinit var mMsgTipPopup: TipDialog
    private lateinit var mBuddydetailBean: BuddydetailBean
    /**
     * Total balance in cents, taken from the "total" intent extra; it is 0 when the extra is
     * missing.
     */
    private var totalAmount: Long = 0L
    /**
     * Stays null until loadCashRule succeeds. Until then the maximum is 0 and no minimum is
     * enforced.
     */
    private var cashRule: CashRuleBean? = null
    private var commonBean: StaticCommonBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.union_activity_withdraw)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.white, false)
        init()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun init() {
        // Set the card field only when the cache holds a BuddydetailBean, so the lateinit field
        // may stay unset. showBankInfo checks for that case.
        totalAmount = intent.getLongExtra("total", 0L)
        (BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean)?.let { mBuddydetailBean = it }
        
        findViewById<TextView>(R.id.tv_right).apply {
            text = ""
            visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity<WithdrawRecordActivity>()
        }
        
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                commonBean = config.cashExplainExt
            }
        })
        
        etAmount.filters = arrayOf<android.text.InputFilter>(DecimalInputFilter())

        initMsgTipPopup()

        setListener()

        showBankInfo()

        loadCashRule()

        initOthers()
    }

    fun initOthers() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bean: BuddydetailBean) {
        mBuddydetailBean = bean
        showBankInfo()
    }

    fun initMsgTipPopup() {
        mMsgTipPopup = TipDialog(activityContext)
        mMsgTipPopup.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Confirm submits before dismissing. Cancel only dismisses, leaving the entered
                // amount unchanged.
                when (v!!.id) {
                    R.id.ll_sure -> {
                        submitWithdraw()
                        mMsgTipPopup.dismiss()
                    }
                    R.id.ll_cancel -> mMsgTipPopup.dismiss()
                }
            }
        })
    }

    fun showBankInfo() {
        // With no buddy detail cached yet, the card is shown when the next one arrives.
        if (!::mBuddydetailBean.isInitialized) return
        // The icon is chosen by unitedBankNo. A generic icon is used when no asset matches, and
        // the image is left unchanged if both lookups fail.
        val imgPath = "bank_bg/bankcard_icon_" + mBuddydetailBean.unitedBankNo + ".png"
        var bitmap = ImageUtil.getAssetsBitmap(activityContext, imgPath)
        if (bitmap == null) {
            bitmap = ImageUtil.getAssetsBitmap(activityContext, "bank_bg/bankcard_icon_x.png")
        }
        if (bitmap != null) {
            findViewById<ImageView>(R.id.ivBank).setImageBitmap(bitmap)
        }

        val colors = ProductColors.getProductColorMap()
        // Banks missing from the colour map, or a null map, fall back to the red colour.
        setBankBgColor(Color.parseColor(colors?.get(mBuddydetailBean.unitedBankNo)
                ?: ProductColors.getRedColor()))
        findViewById<TextView>(R.id.tvBankName).text = mBuddydetailBean.settleBankName
        // Shows only the last four characters of the card number, so the number must have at least
        // four.
        findViewById<TextView>(R.id.tvBankNo).text = mBuddydetailBean.settleBankCardNo.subSequence(mBuddydetailBean.settleBankCardNo.length - 4, mBuddydetailBean.settleBankCardNo.length)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.ivDelete -> findViewById<EditText>(R.id.etAmount).setText("")
            R.id.tvNext -> if (checkAmount()) {
                showFeeTip()
            }
            R.id.tvServer -> //联系客服
                BannerJumpUtils.openOnlineService()
            R.id.tvReset -> {
                // Fills the field with the largest allowed amount, converted from cents to a yuan
                // string, and moves the cursor to the end.
                val maxAmount = maxWithdrawAmount
                etAmount.setText(CommonUtil.formatMoneyLong(maxAmount))
                etAmount.setSelection(findViewById<EditText>(R.id.etAmount).text.length)
            }
            R.id.tvPwdReset -> startActivity<VerifyLoginPwdActivity>()
        }
    }

    val maxWithdrawAmount: Long
        get() {
            if (cashRule != null) {
                var t = totalAmount - cashRule!!.cashFreezeAmt
                if (t < 0) {
                    t = 0L
                }
                t = Math.round(t.toFloat() * cashRule!!.cashRatioLimit.toFloat()).toLong()
                return t
            }
            return 0L
        }

    fun checkAmount(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.etAmount).text.toString())) {
            showToast("")
            return false
        }
        // The typed yuan value is converted to cents, e.g. "12.34" gives 1234, and compared with
        // minSettleAmount. Without a rule the floor is 0, so any non-empty amount passes.
        if (Math.round(findViewById<EditText>(R.id.etAmount).text.toString().toDouble() * 100) < if (cashRule != null) cashRule!!.minSettleAmount else 0L) {
            showToast("不能小于最小提现金额")
            return false
        }
        return true
    }

    fun loadCashRule() {
        showLoading()
        // The request runs on the IO scheduler and the result is delivered on the main thread.
        // bindUntilDestroy stops delivery after the activity is destroyed. ResponseCheckFunction
        // is applied before onNext sees the response.
        ApiManager.getBusinessApi().getCashRule(EncryptedRequestBuilder.buildEmptyRequestBody()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindUntilDestroy<ResponseInfo<CashRuleBean>>()).map(ResponseCheckFunction<ResponseInfo<CashRuleBean>>()).subscribe(object : BaseObserver<ResponseInfo<CashRuleBean>>() {
            override fun onNext(response: ResponseInfo<CashRuleBean>) {
                hideLoading()
                // On failure or an unsuccessful result the rule stays null, which blocks the fee
                // tip and keeps the maximum at 0.
                if (response.isSuccessResult()) {
                    cashRule = response.data
                    showRule()
                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
                super.onError(e)
            }
        })
    }

    fun showRule() {
        if (cashRule != null) {
            val s = ("\n" + cashRule!!.cashExplain + "").trimIndent()
            findViewById<TextView>(R.id.tvRule).text = s
            // The frozen-amount line and the customer-service row appear only when something is
            // frozen.
            if (cashRule!!.cashFreezeAmt != 0L) {
                findViewById<TextView>(R.id.tvFreezeAmt).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llKefu).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvFreezeAmt).text = "不可提现金额：" + CommonUtil.formatYuanSuffixLong(cashRule!!.cashFreezeAmt)
            }
            findViewById<TextView>(R.id.tvTotal).text = "可提现余额：" + CommonUtil.formatYuanSuffixLong(maxWithdrawAmount)
        }
    }


    fun showFeeTip() {
        if (cashRule != null) {
            // The fee is amount × taxPointRate, rounded to two decimals in yuan. Example: 100.00
            // at rate 0.006 gives 0.6.
            val fee = Math.round(findViewById<EditText>(R.id.etAmount).text.toString().toDouble() * cashRule!!.taxPointRate.toDouble() * 100) / 100.0
            // The amount received subtracts that fee and the fixed cashFee, converted from cents.
            // With cashFee 200: 100 − 0.6 − 2.0 = 97.4.
            val engin = findViewById<EditText>(R.id.etAmount).text.toString().toDouble() - fee - cashRule!!.cashFee.toDouble() / 100
            val bean = TipMsgBean()
            bean.tipContent =
                    ("" +
                            findViewById<EditText>(R.id.etAmount).text.toString() + "" + fee + "元\n" +
                            "                    提现手续费：" + CommonUtil.formatYuanSuffixLong(cashRule!!.cashFee) + "" +
                            String.format("", engin) + "").trimIndent()

            bean.tipSure = ""
            mMsgTipPopup.setTipMsg(bean)

            mMsgTipPopup.showPopupWindow()
        }
    }

    fun submitWithdraw() {
        val paramsHasp = HashMap<String, Any>()
        // Sends the amount as integer cents, e.g. "25.50" becomes 2550.
        paramsHasp.put("cashApplyAmt", Math.round(findViewById<EditText>(R.id.etAmount).text.toString().toDouble() * 100).toInt())
        showLoading();
        ApiManager.getBusinessApi().applyCash(EncryptedRequestBuilder.buildRequestBody(paramsHasp)).request(this, object : BaseObserver<ResponseInfo<*>>() {

            override fun onNext(t: ResponseInfo<*>) {
                hideLoading();
                if (t.isSuccessResult()) {
                    showToast("提现申请成功")
                    // The CodeEvent(1) tells other subscribers that the withdrawal went through
                    // before this screen closes.
                    EventBus.getDefault().post(CodeEvent(1))
                    finish()
                }
            }

            override fun onError(e: Throwable) {
                hideLoading();
                super.onError(e)
            }
        });
    }

    fun setListener() {
        findViewById<EditText>(R.id.etAmount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                // The clear button is shown only while the field has text.
                if (TextUtils.isEmpty(s?.toString())) {
                    findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE
                }

                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etAmount).text.toString())) {
                    val amount: Int = Math.round(findViewById<EditText>(R.id.etAmount).text.toString().toDouble() * 100).toInt()
                    val maxAmount = maxWithdrawAmount

                    // Amounts above the maximum are replaced with the formatted maximum and the
                    // cursor moves to the end. Before the rule loads the maximum is 0, so any
                    // positive amount is reset. The setText call runs this watcher again with the
                    // new text.
                    if (amount > maxAmount) {
                        val currentAmount = CommonUtil.formatYuanPlain(maxAmount)
                        findViewById<EditText>(R.id.etAmount).setText(currentAmount)
                        findViewById<EditText>(R.id.etAmount).setSelection(findViewById<EditText>(R.id.etAmount).text.length)
                    }
                }
            }
        })
    }

    fun setBankBgColor(color: Int) {
        // refreshBackground is called after setSolidColor so the card background is redrawn with
        // the new colour.
        rlBankBg.setSolidColor(color)
        rlBankBg.refreshBackground()
    }
}
