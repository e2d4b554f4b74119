/*
 * A centered popup that lists the permissions a feature needs and asks the user to agree. The
 * views are looked up once in init, and showPermissionText then rewrites their text for a numeric
 * type. Assigning callback is what shows the popup, so the text should be set before the callback.
 * Agree dismisses the popup and calls the callback with true. Cancel only dismisses, so the caller
 * is never given false.
 */
package com.galbevo.commonbase.widget.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galbevo.commonbase.R
import razerdp.basepopup.BasePopupWindow

class PrivacyAgreementPopup(context: Context) : BasePopupWindow(context) {
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var contentView: TextView
    lateinit var storageTipView: TextView
    lateinit var agreeView: TextView
    lateinit var cancelView: TextView
    lateinit var saveLayout: LinearLayout

    // 设置回调的同时显示弹窗
    var callback: ((Boolean) -> Unit)? = null
        set(value) {
            field = value
            showPopupWindow()
        }

    init {
        setPopupGravity(Gravity.CENTER)
        // Tapping outside does nothing, so the popup closes only through its two buttons.
        setOutSideDismiss(false)

        // 初始化视图
        titleView = findViewById(R.id.tvPrivacyTitle) as TextView
        subtitleView = findViewById(R.id.tvPrivacyTitle1) as TextView
        contentView = findViewById(R.id.tvPrivacyContent) as TextView
        storageTipView = findViewById(R.id.tvStorageTip) as TextView
        agreeView = findViewById(R.id.tvPrivacyAgree) as TextView
        cancelView = findViewById(R.id.tvPrivacyCancel) as TextView
        saveLayout = findViewById(R.id.llSave) as LinearLayout

        // 设置点击监听器
        bindClickListeners()
    }

    fun bindClickListeners() {
        // 同意按钮点击事件
        agreeView.setOnClickListener {
            // With no callback set, tapping agree neither dismisses the popup nor reports
            // anything.
            callback?.let {
                dismiss()
                it(true)
            }
        }

        // 取消按钮点击事件
        cancelView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 设置权限文案
     *
     * @param permissionType 权限类型
     */
    fun showPermissionText(permissionType: Int) {
        // An unlisted type changes nothing. Fields a branch does not set keep their layout text or
        // text from an earlier call.
        when (permissionType) {
            // 通用权限使用-相机、相册
            1 -> {
                titleView.text = "为保证给您提供更好的使用体验，设置、上传图片或更新头像，需要获取以下权限："
                contentView.text = "使用相机拍摄时，需要访问您的相机权限"
                storageTipView.text = "选择相册缓存照片时，需要访问您的存储权限"
            }

            // 实名认证的权限-相机
            2 -> {
                // Type 2 changes only the title, so the subtitle, content and storage tip keep
                // whatever text they already had.
                titleView.text = "为保证资金安全，需收集银行卡图片信息并上传服务器，确认本人身份情况。需要获取以下权限："
            }

            // 扫码的权限-相机
            3 -> {
                // Types 3, 4, 6 and 7 hide saveLayout and no branch shows it again. A popup reused
                // for another type therefore keeps it hidden.
                saveLayout.visibility = View.GONE
                titleView.text = "为保证您的隐私安全，扫描设备SN需要获取以下权限："
                subtitleView.text = "1、相机权限"
                contentView.text = "扫描机具背后条形码获取SN号"
            }

            // 上传图片的权限-相机、相册
            4 -> {
                saveLayout.visibility = View.GONE
                titleView.text = "为给您提供更好的使用体验，和解决您遇到的问题，上传图片服务器，需要获取以下权限："
                subtitleView.text = "1、相机相册权限"
                contentView.text = "选择照片需访问您的相机相册权限，更好的帮助我们为您解决问题"
            }

            // 上传图片的权限-相机、存储
            5 -> {
                titleView.text = "为保证给您提供更好的使用体验，和解决您遇到的问题，上传图片给客服人员，需要获取以下权限："
                contentView.text = "拍摄照片，需要访问您的相机权限"
                storageTipView.text = "上传文件或者录像时，需要访问您的存储权限"
            }

            // 保存收款码的权限-存储
            6 -> {
                saveLayout.visibility = View.GONE
                titleView.text = "为保证给您提供更好的使用体验，需要获取以下权限："
                subtitleView.text = "1、存储权限"
                contentView.text = "将收款码保存到手机本地，方便使用"
            }

            // 保存图片的权限-存储
            7 -> {
                saveLayout.visibility = View.GONE
                titleView.text = "为保证给您提供更好的使用体验，需要获取以下权限："
                subtitleView.text = "1、存储权限"
                contentView.text = "将图片存储到手机本地，提供分享使用或保存图片"
            }

            // 上传店铺照片的权限-相机、存储
            8 -> {
                titleView.text = "为保证给您提供更好的使用体验，上传店铺照片时需要获取以下权限："
                contentView.text = "拍摄店铺实景，需要访问您的相机权限"
                storageTipView.text = "选择相册缓存店铺照片时，需要访问您的存储权限"
            }
        }
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.common_popup_privacy_agreement)
}
