/*
 * Shows one question and its HTML answer, received as a serialized ProblemListBean under the
 * "detail" extra, and lets the user mark the answer useful or useless. The answer is rendered in a
 * WebView. Injected JavaScript restyles the page, which then reports its height back through the
 * "App" bridge so resize can fit the view to its content. The stored feedback state is fetched
 * once on start. Each later click posts a new state, and the checkboxes, faces and service row
 * change only after the server reports success. Long-pressing an image in the answer offers saving
 * it to the gallery or copying its URL.
 */
package com.galbevo.union.ui.service

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.widget.ActionSheetDialog
import com.galbevo.commonbusiness.util.BannerJumpUtils
import com.galbevo.union.R
import com.galbevo.union.entity.CommentDetailBean
import com.galbevo.union.entity.ProblemListBean
import com.galbevo.union.net.ApiManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_problem_detail.*

import java.io.File
import java.io.FileNotFoundException

class ProblemDetailActivity : BaseActivity<BasePresenter>() {
    /**
     * These three feedback codes are posted by updateStatus and read back from
     * CommentDetailBean.status, so showFeedbackState handles values from both sources the same
     * way.
     */
    private val statusUseful = 0
    private val statusUseless = 1
    private val statusCancel = 2
    /**
     * Preference key for useType, whose stored value decides whether the service row may appear
     * after a useless vote.
     */
    private val USETYPE = "USETYPE"
    /**
     * Set in init from the intent. Every request and the WebView content read it, so nothing may
     * use it before init runs.
     */
    private lateinit var mBean: ProblemListBean
    private var useType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_problem_detail)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.white, true)
        init()
    }

    private fun init() {
        // The cast throws if the "detail" extra is missing or is not a ProblemListBean.
        mBean = intent.getSerializableExtra("detail") as ProblemListBean
        tvQuestion.text = mBean.qDetail
        webView.settings.javaScriptEnabled = true                                               //设置js可用
        webView.settings.setSupportZoom(false)                                                  //设置不支持缩放
        webView.settings.setBuiltInZoomControls(false)                                          //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.settings.displayZoomControls = false                                            //隐藏原生的缩放控件
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // Exposes this activity to page scripts as window.App. Only methods marked
        // @JavascriptInterface, here resize, are callable from the page.
        webView.addJavascriptInterface(this, "App")

        // Defaults to 1 when nothing is stored, which is the value that allows the service row to
        // be shown.
        useType = SpUtil.getInt(USETYPE, 1)

        //调整网页中图片和段落的样式
        val handleImg = "var meta = document.createElement('meta');\n" +
                "    meta.setAttribute('name', 'viewport');\n" +
                "    meta.setAttribute('content', 'width=device-width,initial-scale=1, maximum-scale=1, minimum-scale=1,user-scalable=0');\n" +
                "    document.getElementsByTagName('head')[0].appendChild(meta);\n" +
                "    var imgs = document.getElementsByTagName('img');\n" +
                "    document.body.style.padding = 0;\n" +
                "    document.body.style.margin = 0;\n" +
                "    var ps = document.getElementsByTagName('p');\n" +
                "    if(imgs.length>0){\n" +
                "        for(var i  =0 ;i<imgs.length;i++){\n" +
                "            imgs[i].style.width='100%';\n" +
                "            imgs[i].style.height='auto';\n" +
                "        }\n" +
                "    }\n" +
                "    for(var i  =0 ;i<ps.length;i++){\n" +
                "        var img2s = ps[i].getElementsByTagName(\"img\")\n" +
                "        if (img2s.length<=0) {\n" +
                "           ps[i].style.paddingLeft = \"15px\";\n" +
                "           ps[i].style.paddingRight = \"15px\";\n" +
                "           ps[i].style.fontSize = \"15px\";\n" +
                "           ps[i].style.color = \"#666666\";\n" +
                "        }else{\n" +
                "           ps[i].style.paddingLeft = \"15px\";\n" +
                "           ps[i].style.paddingRight = \"15px\";\n" +
                "           ps[i].style.boxSizing = \"border-box\";\n" +
                "        }\n" +
                "    }\n" +
                "\n" +
                "    if(imgs.length<=0&&ps.length<=0){\n" +
                "        document.body.style.padding = \"15px\";\n" +
                "        document.body.style.fontSize = \"15px\";\n" +
                "        document.body.style.color = \"#666666\";\n" +
                "    }\n"

        // The injected script fixes the viewport at scale 1 and stretches every img to 100% width
        // with auto height. It gives every paragraph 15px side padding, and text-only paragraphs
        // also get 15px grey text. When the page has neither images nor paragraphs, it pads and
        // styles the whole body instead.
        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Styling runs again once loading ends, and the height query is issued after it,
                // so the reported height should include the widened images and added padding.
                webView.evaluateJavascript(handleImg) {}
                // The javascript: URL calls back into resize with the body height in CSS pixels.
                webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)")
            }

            override fun onPageStarted(view: WebView, url: String?, facIcon: Bitmap?) {
                super.onPageStarted(view, url, facIcon)
                // Also injected when loading begins. The onPageFinished pass repeats it on the
                // fully parsed content.
                webView.evaluateJavascript(handleImg) {}
            }
        }
        webView.visibility = View.VISIBLE
        // The answer HTML is loaded straight from the string. With a null base URL, the WebView
        // treats the page as about:blank.
        webView.loadDataWithBaseURL(null, mBean.aDetail, "text/html", "utf-8", null)

        setListener()
        // The saved feedback state is requested only after the long-press listener is in place.
        loadCommentDetail()
    }

    /**
     * Clicking a checked box sends the cancel code, and clicking an unchecked one sends its own
     * code. For example, with cvUseless checked, a click calls updateStatus(2), and on success
     * both boxes clear and rlKefu is hidden.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.cvUseful -> {
                if (cvUseful.isChecked) {
                    updateStatus(statusCancel)
                } else {
                    updateStatus(statusUseful)
                }
            }

            R.id.cvUseless -> {
                if (cvUseless.isChecked) {
                    updateStatus(statusCancel)
                } else {
                    updateStatus(statusUseless)
                }
            }

            R.id.rlKefu -> {
                BannerJumpUtils.openOnlineService()
            }
        }
    }

    /**
     * Posts the problem id and new status as an encrypted body on the io thread and delivers the
     * result on the main thread. bindUntilDestroy stops delivery once the activity is destroyed.
     * The UI follows only when isSuccessResult is true, and isClick is true so that a useless vote
     * can reveal the service row.
     */
    private fun updateStatus(status: Int) {
        val map = HashMap<String, Any>()
        map[""] = mBean.id
        map["status"] = status
        ApiManager.getBusinessApi()
            .submitComment(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    if (t.isSuccessResult) {
                        showFeedbackState(status, true)
                    }
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    private fun loadCommentDetail() {
        // The loading indicator is hidden in both onNext and onError, so it never stays up after
        // the request ends.
        showLoading()
        val map = HashMap<String, Any>()
        map[""] = mBean.id
        ApiManager.getBusinessApi()
            .getCommentDetail(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<CommentDetailBean>>() {
                override fun onNext(t: ResponseInfo<CommentDetailBean>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        // isClick is false here, so a stored useless vote checks its box but never
                        // shows the service row.
                        showFeedbackState(t.data.status, false)
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                }
            })
    }

    /**
     * 显示反馈状态
     */
    private fun showFeedbackState(status: Int, isClick: Boolean) {
        // Leaves at most one box checked, then refreshes both faces. A status outside 0 to 2
        // changes no box but still refreshes the faces from the current states.
        when (status) {
            statusUseful -> {
                cvUseful.isChecked = true
                cvUseless.isChecked = false
                rlKefu.visibility = View.GONE
            }
            statusUseless -> {
                cvUseful.isChecked = false
                cvUseless.isChecked = true
                // The row appears only for a user click when useType is 1. This branch never hides
                // a row that is already visible.
                if (isClick && useType == 1) {
                    rlKefu.visibility = View.VISIBLE
                }
            }
            statusCancel -> {
                cvUseful.isChecked = false
                cvUseless.isChecked = false
                rlKefu.visibility = View.GONE
            }
        }
        // Each face method receives the negated box state. A checked box therefore gets the plain
        // icon and color_333333, and an unchecked one gets the clicked icon and color_313653.
        updateUsefulFace(!cvUseful.isChecked)
        updateUselessFace(!cvUseless.isChecked)
    }

    private fun setListener() {
        // For an image hit, extra is the image URL; for a link hit, it is the link URL. Either is
        // passed on as imgUrl. Returning true consumes the long press, and false leaves it to the
        // WebView.
        webView.setOnLongClickListener {
            val hitTestResult = webView.hitTestResult
            if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                showImageMenu(hitTestResult.extra)
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener false
        }
    }

    /**
     * Called only from showFeedbackState. It chooses the smile drawable and label color from the
     * flag it is given.
     */
    private fun updateUsefulFace(isChecked: Boolean) {
        if (isChecked) {
            ivSmileFace.setImageResource(R.drawable.icon_smile_clicked)
            tvUseful.setTextColor(ContextCompat.getColor(this, R.color.color_313653))
        } else {
            ivSmileFace.setImageResource(R.drawable.icon_smile)
            tvUseful.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
        }
    }

    private fun updateUselessFace(isChecked: Boolean) {
        if (isChecked) {
            ivCryFace.setImageResource(R.drawable.icon_cry_clicked)
            tvUseless.setTextColor(ContextCompat.getColor(this, R.color.color_313653))
        } else {
            ivCryFace.setImageResource(R.drawable.icon_cry)
            tvUseless.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
        }
    }

    private fun showImageMenu(imgUrl: String) {
        // Item 0 starts a download with the loading indicator on. Any other position copies the
        // URL to the clipboard as plain text. Both paths hide the sheet.
        val sheet = ActionSheetDialog(getActivityContext()!!)
        val ss = arrayOf("", "")
        sheet.setItemClickListener(object : ActionSheetDialog.ItemClickListener {
            override fun onItemClick(position: Int) {
                if (position == 0) {
                    showLoading()
                    downloadImage(imgUrl)
                    sheet.hide()
                } else {
                    val data = ClipData.newPlainText("text", imgUrl)
                    val clipboardManager = getActivityContext()!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboardManager.setPrimaryClip(data)
                    Toast.makeText(getActivityContext(), "", Toast.LENGTH_SHORT).show()
                    sheet.hide()
                }
            }
        })
        sheet.setItems(ss)
        sheet.show()
    }

    private fun downloadImage(imgUrl: String) {
        // downloadOnly fetches the URL into Glide's disk cache and hands back that cache file. The
        // loading indicator started in showImageMenu is hidden in both callbacks.
        Glide.with(this).load(imgUrl).downloadOnly(
            object : SimpleTarget<File>() {
                override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                    hideLoading()
                    Toast.makeText(getActivityContext(), "", Toast.LENGTH_SHORT).show()
                }

                override fun onResourceReady(resource: File, glideAnimation: GlideAnimation<in File>) {
                    hideLoading()
                    saveImageToGallery(resource)
                }
            })
    }

    private fun saveImageToGallery(file: File) {
        //第三个参数是图片名，第四个参数是图片描述
        try {
            // insertImage copies the file into the system image store under the file's own name,
            // with no description.
            MediaStore.Images.Media.insertImage(getActivityContext()!!.contentResolver, file.absolutePath, file.name, null)
        } catch (e: FileNotFoundException) {
            Toast.makeText(getActivityContext(), "", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }

        // 最后通知图库更新
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))
        // The scan broadcast and the final toast run even when insertImage threw, because the
        // catch block only reports the error and execution continues.
        getActivityContext()!!.sendBroadcast(intent)
        Toast.makeText(getActivityContext(), "", Toast.LENGTH_SHORT).show()
    }

    /**
     * Called from page JavaScript on a WebView thread, so the layout change is posted to the UI
     * thread. The height arrives in CSS pixels and is scaled by density, for example 500 × 3.0 =
     * 1500 px. The width is set to the full screen width. The cast requires the WebView's layout
     * params to be LinearLayout.LayoutParams.
     */
    @JavascriptInterface
    fun resize(height: Float) {
        runOnUiThread {
            val params = webView.layoutParams as LinearLayout.LayoutParams
            params.width = resources.displayMetrics.widthPixels
            params.height =  (height * resources.displayMetrics.density).toInt()
            webView.layoutParams = params
        }
    }
}
