/*
 * Bottom-anchored share sheet that sends an image or web link through the Umeng ShareAction to the
 * WEIXIN, WEIXIN_CIRCLE or WEIXIN_FAVORITE platform, or saves a bitmap to storage. Callers first
 * load media with setShareImage or shareWebLink, which attach it to the single shareAction built
 * in init. A click on a platform row then shares that media and closes the popup. The save row
 * writes the bitmap stored by setShareImage after asking for write-storage permission. The
 * save-row and preview flags are read only when a Bitmap is passed, so they must be set before
 * setShareImage.
 */
package com.galbevo.commonbase.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.galbevo.commonbase.R
import com.galbevo.commonbase.util.MediaSaver
import com.galbevo.commonbase.util.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import java.io.File

import razerdp.basepopup.BasePopupWindow

class SharePopup(context: Context, var activity: Activity) : BasePopupWindow(context), View.OnClickListener {

    private lateinit var mLlSavePhoto: LinearLayout

    /**
     * Read only by the Bitmap branch of setShareImage; changing it afterwards does not show or
     * hide the save row.
     */
    private var savePhotoVisible: Boolean = true

    private var shareImageView: ImageView? = null

    private var tipView: TextView? = null

    private var tipText: String = ""

    /**
     * Like savePhotoVisible, this is consulted only when setShareImage receives a Bitmap.
     */
    private var showPreview: Boolean = false

    val shareListener: ShareListener

    /**
     * One action is reused for every share click; its callback is shareListener, and withMedia
     * calls decide what it sends.
     */
    var shareAction: ShareAction

    init {
        setPopupGravity(Gravity.BOTTOM)
        // Outside taps do not close the sheet; only the cancel row or a share or save action
        // dismisses it.
        setOutSideDismiss(false)
        shareListener = ShareListener()
        // The cast throws if context is not an Activity.
        shareAction = ShareAction(context as Activity?).setCallback(shareListener)

        initViews()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.common_popup_share_board)
    }

    private fun initViews() {
        findViewById<LinearLayout>(R.id.ll_cancel).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_weixin).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_weixin_circle).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_weixin_collect).setOnClickListener(this)
        mLlSavePhoto = findViewById(R.id.ll_save_photo)
        shareImageView = findViewById(R.id.ivShareImg)
        tipView = findViewById(R.id.tvTip)
        mLlSavePhoto.setOnClickListener(this)
    }

    /**
     * Only a successful result is shown to the user, as a short toast; start, error and cancel are
     * only logged under the ===share tag.
     */
    class ShareListener : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {
            Log.d("===share", "开始")
        }

        override fun onResult(platform: SHARE_MEDIA) {
            ToastUtil.showShort("分享成功")
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Log.d("===share", t.toString())
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            Log.d("===share", "结束")
        }
    }

    /**
     * Does nothing when no Bitmap was given, because the other image types in setShareImage leave
     * bitmap unset.
     */
    private fun savePhoto() {
        bitmap?.let {
            // context must be a FragmentActivity, or this cast throws.
            MediaSaver.checkAndSaveBitmap(it, context as FragmentActivity)
        }
    }

    fun setWeixinCollectVisible(visible: Boolean) {
        findViewById<LinearLayout>(R.id.ll_weixin_collect).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSavePhotoVisible(visible: Boolean) {
        savePhotoVisible = visible
    }

    fun setShowPreview(show: Boolean) {
        showPreview = show
    }

    /**
     *@param img 类型必须为 String/File/Int/Bitmap/ByteArray，其他类型不处理
     */
    fun setShareImage(img: Any) {
        // Each supported type becomes a UMImage; any other type returns early, so shareAction gets
        // no new media.
        val image = when (img) {
            is String -> {
                UMImage(context, img)
            }
            is File -> {
                UMImage(context, img)
            }
            is Int -> {
                UMImage(context, img)
            }
            is Bitmap -> {
                // Stored so that savePhoto has something to write and showBitmap has something to
                // preview.
                bitmap = img
                if (savePhotoVisible) {
                    mLlSavePhoto.visibility = View.VISIBLE
                }
                if (showPreview) {
                    this.showBitmap()
                }
                UMImage(context, img)
            }
            is ByteArray -> {
                UMImage(context, img)
            }
            else -> {
                return
            }
        }
        // The image serves as its own thumbnail.
        image.setThumb(image)
        shareAction.withMedia(image)
    }

    /**
     * Attaches a link card with a title, a description and an icon thumbnail; the share itself
     * happens later, when a platform row is clicked.
     */
    fun shareWebLink(title: String, content: String, href: String, icon: UMImage) {
        val web = UMWeb(href)
        web.title = title
        web.description = content
        web.setThumb(icon)
        shareAction.withMedia(web)
    }

    /**
     * Public; read by savePhoto and showBitmap, and set by setShareImage for Bitmap input.
     */
    var bitmap: Bitmap? = null


    private fun showBitmap() {
        shareImageView?.let {
            it.setImageBitmap(bitmap)
        }
    }

    /**
     * Updates the shown tip at once; tipText keeps a copy of the value.
     */
    fun setTipText(tip: String) {
        tipText = tip
        tipView?.let {
            it.text = tip
        }
    }

    /**
     * Each platform row sets its SHARE_MEDIA target on the shared action and sends the media
     * loaded earlier. It then dismisses the sheet right away, without waiting for the share
     * callback.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_cancel -> {
                dismiss()
            }
            R.id.ll_weixin -> {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                    .share()
                dismiss()
            }
            R.id.ll_weixin_circle -> {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .share()
                dismiss()
            }
            R.id.ll_weixin_collect -> {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                    .share()
                dismiss()
            }
            R.id.ll_save_photo -> {
                // The permission result arrives asynchronously, and the popup is dismissed in both
                // cases; a denial also shows a long toast. Here activity, not context, must be a
                // FragmentActivity.
                RxPermissions(activity as FragmentActivity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted){
                            savePhoto()
                            dismiss()
                        }else{
                            dismiss()
                            ToastUtil.showLong("没有存储权限")
                        }
                    }

            }
        }
    }
}
