/*
 * Renders one row per downloadable attachment, showing its name, reformatted date, size and icon,
 * and wires up the row's download, cancel and preview controls. Downloading goes through a
 * DownWithProgressView: the download button hands it the URL, and its state listener moves the row
 * between idle, in-progress and finished controls. When a download starts, the listener reports it
 * to the server; on success, image or video files are passed to MediaSaver. Cancel returns the row
 * to idle and cancels through FileDownloadUtil, keyed by the attachment URL. The preview label
 * also acts as a mode flag, since zip attachments copy their link instead of opening.
 */
package com.galbevo.dataroom.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.fileManager.FileDownloadUtil
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.MediaSaver
import com.galbevo.commonbase.util.StorageUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.requestWithNoHandle
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbase.widget.downloadview.DownWithProgressView
import com.galbevo.dataroom.R
import com.galbevo.dataroom.entity.DocFileBean
import com.galbevo.dataroom.net.DataRoomApiProvider

import java.io.File

class DocListAdapter : BaseQuickAdapter<DocFileBean, BaseViewHolder>(R.layout.dataroom_rv_protocol_item) {
    /**
     * Taken once from the application context and reused for every copy action.
     */
    private val clipboardManager =
        BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    override fun convert(helper: BaseViewHolder, item: DocFileBean) {
        helper.setText(R.id.tvFileName, item.attachName.toString())
            .setText(
                R.id.tvTime,
                DateUtil.convertDateFormat(item.attachDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")
                    .toString()
            )
            .setText(R.id.tvFileSize, StorageUtil.formatFileSize(item.attachSize).toString())
        val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
        ImageLoader.loadRoundedImage(
            item.attachIconUrl,
            ivIcon,
            mContext.resources.getDimension(R.dimen.dp_4)
        )
        val ivDownload = helper.getView<ImageView>(R.id.ivDownload)
        val dpProgress = helper.getView<DownWithProgressView>(R.id.dpV)
        val ivCancel = helper.getView<ImageView>(R.id.ivCancel)
        val tvPreview = helper.getView<HcTextView>(R.id.tvPreview)
        val llSuccess = helper.getView<View>(R.id.llSuccess)
        // Every bind starts from the idle state, so a recycled row never keeps the previous item's
        // progress or success controls.
        ivDownload.visibility = View.VISIBLE
        dpProgress.visibility = View.GONE
        ivCancel.visibility = View.GONE
        llSuccess.visibility = View.GONE
        // The click handler below compares against these exact label strings, so changing a label
        // means changing that comparison too; the .zip match ignores case.
        if (item.attachUrl.contains(".zip", true)) tvPreview.text = "复制链接" else tvPreview.text = "预览"
        dpProgress.setOnStateChangeListener(object : DownWithProgressView.DownloadStateListener {
            override fun onStart() {
                // Runs before the visibility switch, reporting the attachment to the server on
                // each start callback.
                fetchAttachment(item.attachId)
                if (ivDownload.visibility == View.VISIBLE) ivDownload.visibility = View.GONE
                if (ivCancel.visibility == View.GONE) ivCancel.visibility = View.VISIBLE
                if (dpProgress.visibility == View.GONE) dpProgress.visibility = View.VISIBLE
            }

            override fun onProgress(progress: Int) {
                // Progress is treated as a percentage of attachSize: a value of 40 on a
                // 2,000,000-byte file shows 800,000 bytes formatted, then a slash and the full
                // formatted size.
                helper.setText(
                    R.id.tvFileSize,
                    "${StorageUtil.formatFileSize((progress / 100f * item.attachSize).toLong()).toString()}" +
                            "/" + StorageUtil.formatFileSize(item.attachSize).toString()
                )
            }

            override fun onComplete(status: Int) {
                if (status == 0) {
                    if (ivCancel.visibility == View.VISIBLE) ivCancel.visibility = View.GONE
                    if (dpProgress.visibility == View.VISIBLE) dpProgress.visibility = View.GONE
                    if (llSuccess.visibility == View.GONE) llSuccess.visibility = View.VISIBLE

                    val dir = FileDownloadUtil.getInstance().downloadDir
                    // lastIndexOf keeps the leading slash, so a URL ending in /files/report.png
                    // yields the download directory followed by /report.png.
                    val path = "$dir${item.attachUrl.substring(item.attachUrl.lastIndexOf("/"))}"
                    val extension = MimeTypeMap.getFileExtensionFromUrl(path)
                    val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    // MimeTypeMap gives no type for an unknown extension; in that case, and for
                    // any type that is neither image nor video, the file stays where it was
                    // downloaded.
                    mime?.let {
                        // 图片
                        if (it.startsWith("image")) {
                            val file = File(path)
                            MediaSaver.checkAndSaveFile(file, mContext)
                        }
                        // 视频
                        else if (it.startsWith("video")) {
                            val file = File(path)
                            MediaSaver.requestSaveFileSilently(file, mContext)
                        }
                    }
                } else if (status == -1) {
                    // A failed download (status -1) resets the row to idle, while statuses other
                    // than 0 and -1 change nothing.
                    ivDownload.visibility = View.VISIBLE
                    dpProgress.visibility = View.GONE
                    ivCancel.visibility = View.GONE
                }
            }
        })
        ivCancel.setOnClickListener {
            ivDownload.visibility = View.VISIBLE
            dpProgress.visibility = View.GONE
            ivCancel.visibility = View.GONE
            FileDownloadUtil.getInstance().cancel(item.attachUrl)
        }
        ivDownload.setOnClickListener {
            // Only supplies the URL to the progress view; the listener registered above handles
            // the callbacks that follow.
            dpProgress.setDownloadPath(item.attachUrl)
        }
        tvPreview.setOnClickListener {
            if (tvPreview.text.toString() == "预览") {
                FileDownloadUtil.getInstance().openFile(mContext, item.attachUrl)
            } else {
                copyToClipboard(item.attachUrl)
            }
        }

    }

    private fun copyToClipboard(text: String) {
        val clip = ClipData.newPlainText("text", text)
        clipboardManager.setPrimaryClip(clip)
        // Confirms with a short toast once the link is on the clipboard.
        ToastUtil.showShort("复制成功")

    }

    // 以附件ID请求接口，返回结果不做处理
    private fun fetchAttachment(attachId: String) {
        val map = HashMap<String, Any>()
        map["attachId"] = attachId
        val requestBody = EncryptedRequestBuilder.buildRequestBody(map)
        val observable = DataRoomApiProvider.getService().recordAttachDownload(requestBody)
        // The cast only succeeds when mContext is a BaseActivity, so the adapter has to be shown
        // inside one; the observer's empty onNext discards the response.
        observable.requestWithNoHandle(
            mContext as BaseActivity<BasePresenter>,
            object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(responseInfo: ResponseInfo<*>) {
                }
            })
    }
}
