/*
 * Shows a centered confirmation popup, closable only by its buttons, that explains upgrading a
 * merchant to SVIP and sends the upgrade request. The caller hands over the merchant and an
 * optional success callback through bindMerchant, which also opens the popup; the submit button
 * then posts that merchant's fields to updateMerToSvip. The explanatory text is rendered at once
 * and again when static resources supply the agreement, whose title becomes a blue link that opens
 * the agreement page in the common web screen.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.ui.merchant.ModifyMerchantActivity
import razerdp.basepopup.BasePopupWindow

class UpgradeSvipPopup(context: Context) : BasePopupWindow(context) {

    private val tvSubmit: TextView = findViewById(R.id.tvSubmit)
    private val tvCancel: TextView = findViewById(R.id.tvCancel)
    private val tvTextInfo: TextView = findViewById(R.id.tvTextInfo)

    /**
     * Agreement entry from static resources; null until loaded, and while null the text shows an
     * empty title and the link does nothing.
     */
    private var mAgreement: StaticCommonBean? = null
    private var mOnConfirm: (() -> Unit)? = null
    /**
     * Set by bindMerchant; submitUpgrade refuses with a toast while it is null.
     */
    private var mMerchant: MerchantListBean? = null

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_up_svip_popup)
    }

    init {
        popupGravity = Gravity.CENTER
        isOutSideDismiss = false

        initViews()
    }

    private fun initViews() {
        // 获取协议描述
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(staticConfig: StaticCommonConfig) {
                // The agreement is stored for the click handler and the text is rebuilt with its title.
                mAgreement = staticConfig.upgradeVipExplain
                renderTextInfo()
            }
        })
        // This first render runs before the resources callback, so the text appears at once with
        // an empty agreement title.
        renderTextInfo()

        tvSubmit.setOnClickListener {
            // 升级
            submitUpgrade()
            // The popup closes as soon as the request is started; the outcome reaches the user
            // only as a toast from submitUpgrade.
            dismiss()
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun renderTextInfo() {
        val spanBuilder = SpannableStringBuilder()
        spanBuilder.append(
            """
1、申请升级商户处理时效：D+1

2、升级申请通过，商户APP将展示SVIP功能，商户自由选择是否开通；

3、商户开通SVIP可立即享受笔笔优惠费率；

4、商户开通SVIP后，即表示升级成功，服务商可立即获得升级奖励，同时交易分润规则将有所改变，详细请查看《${mAgreement?.remark.orEmpty()}》
            """.trimIndent()
        )
        // 从《处开始的协议名称可点击
        spanBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                mAgreement?.let {
                    ARouter.getInstance().build("/business/commonWeb")
                        .withString("path", it.svalue)
                        .withString("title", it.remark)
                        .navigation()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.common_blue)
                ds.isUnderlineText = false
            }
        }, 131, spanBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvTextInfo.text = spanBuilder
        // LinkMovementMethod lets the ClickableSpan receive taps; without it the title would be
        // coloured but not clickable.
        tvTextInfo.movementMethod = LinkMovementMethod.getInstance()
    }

    fun bindMerchant(bean: MerchantListBean, onConfirm: (() -> Unit)?) {
        mMerchant = bean
        mOnConfirm = onConfirm
        showPopupWindow()
    }

    private fun submitUpgrade() {
        if (mMerchant == null) {
            ToastUtil.showShort("商户信息异常")
            return
        }
        // The popup must be built with a ModifyMerchantActivity as its context, since that
        // activity supplies the loading indicator and is passed to request.
        val activity = context as ModifyMerchantActivity
        val param = HashMap<String, Any>()
        mMerchant?.run {
            param["productType"] = productType
            param["snNo"] = kqSnNo
            param["merName"] = merName
            param["kqMerNo"] = kqMerNo
            param["merNo"] = merNo
        }
        activity.showLoading()
        val api = PosApiProvider.getApi().updateMerToSvip(EncryptedRequestBuilder.buildRequestBody(param))
        api.request(activity, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                activity.hideLoading()
                // The callback runs only on success, while the server message is toasted either
                // way.
                if (t.isSuccessResult) {
                    mOnConfirm?.invoke()
                }
                ToastUtil.showLong(t.msg)
            }

            override fun onError(e: Throwable) {
                activity.hideLoading()
                super.onError(e)
            }
        })
    }

}
