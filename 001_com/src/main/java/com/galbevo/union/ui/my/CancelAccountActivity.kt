/*
 * Shows the account-cancellation screen. The user must tick an agreement box before submit is
 * enabled. Submit opens a verification popup, and the code it returns is sent, encrypted, to the
 * cancel endpoint. A successful reply shows the success view, resets the static config and logs
 * out. From then on back is ignored, and the user leaves through the buttons, which either finish
 * every stacked activity or open MainActivity.
 */
package com.galbevo.union.ui.my

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.CommonUtil2
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.commonbusiness.widget.MessageVerifyPopup
import com.galbevo.union.R
import com.galbevo.union.net.ApiManager
import com.galbevo.union.ui.main.MainActivity
import kotlinx.android.synthetic.main.activity_cancel_account.*
import org.jetbrains.anko.intentFor

class CancelAccountActivity : BaseActivity<BasePresenter>() {

    /**
     * Holds the cancellation explanation taken from the static config; it stays null until the
     * loader callback runs.
     */
    private var staticCommonBean: StaticCommonBean? = null

    /**
     * Sends the code returned by the verification popup. A failed or non-success reply only hides
     * the loading view, so the form stays open for another try.
     */
    private fun requestCancel(vcode: String) {
        val paramsMap: HashMap<String, Any> = HashMap()
        paramsMap["vcode"] = vcode
        showLoading()
        ApiManager.getBusinessApi()
                .cancelBuddyInfo(EncryptedRequestBuilder.buildRequestBody(paramsMap))
                .request(this, object : BaseObserver<ResponseInfo<Any>>() {
                    override fun onNext(t: ResponseInfo<Any>) {
                        hideLoading()
                        // On success the popup is dismissed first so it does not cover the success
                        // view; then the static config and login state are cleared.
                        if (t.isSuccessResult()) {
                            if (cancelDialog.isShowing()) {
                                cancelDialog.dismiss()
                            }
                            llSuccessView.visibility = View.VISIBLE
                            setupNavigationBar(false, "")
                            StaticCommonConfig.reset()
                            CommonUtil2.logout()
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
    }

    /**
     * Created lazily on first access and then reused for every later submit.
     */
    private val cancelDialog: MessageVerifyPopup by lazy { MessageVerifyPopup(this@CancelAccountActivity) }

    override fun onBackPressed() {
        // Once cancellation has succeeded, back does nothing, so the user can only leave through
        // ivBack, tvCancel or tvComplete.
        if (llSuccessView.visibility != View.VISIBLE) {
            super.onBackPressed()
        }
    }

    // type 为 0 时关闭所有页面，否则回到首页
    private fun goAfterCancel(type: Int = 0) {
        // tvCancel passes 1 and tvComplete passes 2, and both reach the else branch and open
        // MainActivity. Only ivBack uses the default 0, which finishes the stacked activities.
        if (type == 0) {
            for (activity in BaseApplication.activityStack) {
                activity.finish()
            }
        } else {
            startActivity(intentFor<MainActivity>())
        }
    }

    private fun init() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(staticCommonConfig: StaticCommonConfig) {
                staticCommonBean = staticCommonConfig.cancelExplain
            }
        })
        // The tip is filled only if the callback above has already set staticCommonBean by this
        // point; otherwise the layout's own text stays.
        staticCommonBean?.let {
            tvCancelTip.text = HtmlCompat.fromHtml(it.svalue, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }

        // Submit starts disabled at 0.6 alpha and becomes enabled, at full alpha, only while the
        // agreement box is checked.
        cvAgreeCancel.isChecked = false
        tvSubmit.alpha = 0.6f
        tvSubmit.isEnabled = cvAgreeCancel.isChecked
        cvAgreeCancel.setOnCheckedChangeListener { _, isChecked ->
            tvSubmit.isEnabled = isChecked
            if (isChecked) {
                tvSubmit.alpha = 1f
            } else {
                tvSubmit.alpha = 0.6f
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_account)
        setStatusBarColor2(R.color.color_home_bg, true)
        setupNavigationBar(true, "")
        init()
    }

    fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                goAfterCancel()
            }
            R.id.tvCancel -> {
                goAfterCancel(1)
            }
            R.id.tvComplete -> {
                goAfterCancel(2)
            }
            R.id.tvSubmit -> {
                // Uses the login name of the cached BuddydetailBean when one is cached. If the
                // cached object is missing or of another type, it falls back to the saved
                // LOGIN_NAME.
                val loginName = (BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean)?.loginName ?: SpUtil.getString("LOGIN_NAME")
                cancelDialog.showVerify(loginName) { vcode ->
                    requestCancel(vcode)
                }
            }
        }
    }
}
