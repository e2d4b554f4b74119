/*
 * Shows a centered popup, which only its close button dismisses, for sharing a merchant link. At
 * construction it asks the static resource loader for two URL templates and keeps them as they
 * arrive. showMerchant stores the merchant, rebuilds both links from a template, the saved buddy
 * number, the cached buddy detail and merchant fields, then shows the popup. Each query string is
 * AES-encrypted with a key taken from the current time. A click picks one of the two links and
 * either shares it via WeChat through ShareUtils or copies it to the clipboard. If a template has
 * not arrived by showMerchant, its link stays empty.
 */
package com.galbevo.pos.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.util.AesUtil
import com.galbevo.commonbase.util.ShareUtils
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import razerdp.basepopup.BasePopupWindow
import java.util.Date

class MerchantResultPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    private val weixinShareView: View = findViewById(R.id.llShareWeixin)
    private val linkShareView: View = findViewById(R.id.llShareLink)
    private val closeView: View = findViewById(R.id.ivClose)
    private var merchant: MerchantListBean? = null
    /**
     * Null until the static resources callback delivers it; buildShareLinks skips any template
     * that is still null.
     */
    private var linkTemplate: StaticCommonBean? = null
    private var signTemplate: StaticCommonBean? = null

    private lateinit var clipboard: ClipboardManager

    /**
     * Reused across shows and cleared at the start of buildShareLinks, so a second showMerchant
     * does not append to the first link.
     */
    private val linkBuilder = StringBuilder()
    private val signLinkBuilder = StringBuilder()

    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(bean: StaticCommonConfig) {
                linkTemplate = bean.registerMerBuddy

                signTemplate = bean.merBuddyUpgrade
            }
        })
        bindClicks()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_change_merchant_result_popup)
    }

    private fun signUrl(param: String): String {
        // 拿到时间戳作为key
        val timestamp = Date().time.toString()
        // Keeps the last 11 digits of the millisecond timestamp, e.g. "1234567890123" becomes
        // "34567890123". These digits plus a fixed suffix form the AES key.
        val s = timestamp.substring(timestamp.length - 11, timestamp.length)
        // 拿到加密码的URL
        return AesUtil.encryptAesUrlSafe(param, s + "KEY_SUFFIX_PLACEHOLDER") + "&timestamp=" + s
    }

    private fun bindClicks() {
        weixinShareView.setOnClickListener(this)
        linkShareView.setOnClickListener(this)
        closeView.setOnClickListener(this)
    }

    private fun buildShareLinks() {
        linkBuilder.clear()
        signLinkBuilder.clear()

        linkTemplate?.let { template ->
            val buddyNo = SpUtil.getString("BUDDY_NO")
            val buddyUserBean =
                BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?
            val buddyName = if (buddyUserBean != null) buddyUserBean.buddyName else ""

            // The template's svalue is the base URL, and the encrypted query goes after "?data=".
            // Every parameter, the first included, starts with "&". Missing merchant values behave
            // differently: the phone becomes empty, merNo becomes "0", and productType,
            // productName and sn print as "null".
            linkBuilder.append(template.svalue)
            val param = StringBuilder()
                .append("&loginName=$buddyName")
                .append("&loginPhone=${merchant?.merMobile ?: ""}")
                .append("&refereeBuddyNo=$buddyNo")
                .append("&productType=${merchant?.productType}")
                .append("&productName=${merchant?.productTypeMsg}")
                .append("&merNo=${merchant?.merNo ?: "0"}")
                .append("&sn=${merchant?.kqSnNo}")
            linkBuilder.append("?data=${signUrl(param.toString())}")
        }

        signTemplate?.let { template ->
            val buddyNo = SpUtil.getString("BUDDY_NO")
            val buddyUserBean =
                BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?
            val buddyName = if (buddyUserBean != null) buddyUserBean.buddyName else ""
            val param = StringBuilder()
            signLinkBuilder.append(template.svalue)
            // Unlike the registration link, this query uses buddyNo, carries no phone and spells
            // productname in lowercase.
            param.append("&loginName=$buddyName")
                .append("&buddyNo=$buddyNo")
                .append("&productType=${merchant?.productType}")
                .append("&productname=${merchant?.productTypeMsg}")
                .append("&merNo=${merchant?.merNo ?: "0"}")
                .append("&sn=${merchant?.kqSnNo}")
            signLinkBuilder.append("?data=${signUrl(param.toString())}")
        }
    }

    fun showMerchant(data: MerchantListBean) {
        merchant = data
        buildShareLinks()
        showPopupWindow()
    }

    override fun onClick(v: View?) {
        val copyLink: String =
            if (("LXJLSign" == merchant?.posType) && (merchant != null) && (merchant!!.productType == 70)) {
                signLinkBuilder.toString()
            } else {
                linkBuilder.toString()
            }
        when (v?.id) {
            R.id.llShareWeixin -> {
                // Casts the context to FragmentActivity, so the popup must be created from one for
                // WeChat sharing to work.
                ShareUtils(context as FragmentActivity).share(
                    "一键升为合创联盟服务商",
                    "升级成功将获得机具交易分润！点击同意完成升级 >>",
                    copyLink,
                    UMImage(context, R.drawable.pos_ic_launcher),
                    SHARE_MEDIA.WEIXIN
                )
                dismiss()
            }

            R.id.llShareLink -> {
                // Copies whichever link was chosen above; if its template never loaded, an empty
                // string is copied.
                clipboard.setPrimaryClip(ClipData.newPlainText("text", copyLink))
                ToastUtil.showLong("链接复制成功")
                dismiss()
            }

            R.id.ivClose -> {
                dismiss()
            }
        }
    }

}
