/*
 * Displays a message's HTML body, passed in the intent, inside a WebView, restyles it with
 * injected JavaScript and can reveal a shop entry. onCreate reads the title and extendColumn
 * extras, then calls init, which configures the WebView, installs the styling client, loads the
 * HTML and registers the long-press listener. Long-pressing an image or link opens an action sheet
 * that either saves the file through Glide and MediaSaver after a storage permission check, or
 * copies its URL. extendColumn is set once in onCreate and read by the shop visibility check and
 * the click handler.
 */
package com.galbevo.commonbusiness.ui.message

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.MediaSaver
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.ActionSheetDialog
import com.galbevo.commonbusiness.R
import com.galbevo.commonbusiness.util.ExtendColumnUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_message_detail.*
import java.io.File

/**
 * Callers reach this screen through the router path and supply the MSG_TITLE, MSG_DETAIL and
 * extendColumn extras.
 */
@Route(path = "/business/msgDetail")
class MessageDetailActivity : BaseActivity<BasePresenter>() {

    /**
     * Kept non-null: a missing extra becomes an empty string before ExtendColumnUtils sees it.
     */
    private var extendColumn = ""

    /**
     * Glide downloads the URL into a local File. Both callbacks hide the loading indicator that
     * showImageMenu shows before starting the download.
     */
    private fun downloadImage(url: String?) {
        Glide.with(activityContext).load(url).downloadOnly(object : SimpleTarget<File>() {
            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                hideLoading()
                Toast.makeText(activityContext, "保存失败", Toast.LENGTH_SHORT).show()
            }

            override fun onResourceReady(resource: File, glideAnimation: GlideAnimation<in File>) {
                hideLoading()
                saveImage(resource)
            }
        })
    }

    /**
     * Only type 1 makes llShop visible; any other type leaves the layout's visibility unchanged.
     * This must run after setContentView because llShop is a layout view.
     */
    fun showShopEntryIfNeeded() {
        val type = ExtendColumnUtils.getExtendColumnType(extendColumn)
        if (type == 1) {
            llShop.visibility = View.VISIBLE
        }
    }

    private fun saveImage(downloadFile: File) {
        MediaSaver.requestSaveFileWithToast(downloadFile, activityContext)
    }

    private fun showImageMenu(imageUrl: String?) {
        val dialog = ActionSheetDialog(activityContext!!)
        dialog.setItemClickListener(object : ActionSheetDialog.ItemClickListener {
            override fun onItemClick(position: Int) {
                if (position == 0) {
                    // The permission result arrives asynchronously. When it is granted, the code
                    // shows loading, closes the sheet and downloads. When it is denied, it shows a
                    // toast and leaves the sheet open.
                    RxPermissions(this@MessageDetailActivity)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe { aBoolean ->
                                if (aBoolean!!) {
                                    showLoading()
                                    dialog.hide()
                                    downloadImage(imageUrl)
                                } else {
                                    ToastUtil.showLong("没有存储权限")
                                }
                            }
                } else {
                    // The raw hit URL is placed on the clipboard as plain text, and the sheet is
                    // closed.
                    val clip = ClipData.newPlainText("text", imageUrl)
                    val clipboardManager = activityContext!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboardManager.primaryClip = clip
                    Toast.makeText(activityContext, "拷贝成功", Toast.LENGTH_SHORT).show()
                    dialog.hide()
                }
            }
        })
        dialog.setItems(arrayOf("保存图片", "拷贝地址"))
        dialog.show()
    }

    private fun init() {
        // A missing body becomes an empty string, so the WebView loads an empty document.
        val msg = intent.getStringExtra("MSG_DETAIL") ?: ""
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        // The script adds a viewport tag that fixes the scale at 1 and clears the body's margin
        // and padding. It stretches every img to full width with auto height. Paragraphs with no
        // img inside get 15px side padding, 15px grey text. If the page has neither img nor p, the
        // body itself gets 15px padding and the same text style.
        val script = "var meta = document.createElement('meta');\n" +
                "meta.setAttribute('name', 'viewport');\n" +
                "meta.setAttribute('content', 'width=device-width,initial-scale=1, maximum-scale=1, minimum-scale=1,user-scalable=0');\n" +
                "document.getElementsByTagName('head')[0].appendChild(meta);\n" +
                "var imgs = document.getElementsByTagName('img');\n" +
                "document.body.style.padding = 0;\n" +
                "document.body.style.margin = 0;\n" +
                "var ps = document.getElementsByTagName('p');\n" +
                "if(imgs.length>0){\n" +
                "    for(var i  =0 ;i<imgs.length;i++){\n" +
                "        imgs[i].style.width='100%';\n" +
                "        imgs[i].style.height='auto';\n" +
                "    }\n" +
                "}\n" +
                "for(var i  =0 ;i<ps.length;i++){\n" +
                "    //ps[i].style.padding = \"34px\";\n" +
                "    var img2s = ps[i].getElementsByTagName(\"img\")\n" +
                "    if (img2s.length<=0) {\n" +
                "       ps[i].style.paddingLeft = \"15px\";\n" +
                "       ps[i].style.paddingRight = \"15px\";\n" +
                "       ps[i].style.fontSize = \"15px\";\n" +
                "       ps[i].style.color = \"#666666\";\n" +
                "    }\n" +
                "}\n" +
                "\n" +
                "if(imgs.length<=0&&ps.length<=0){\n" +
                "    document.body.style.padding = \"15px\";\n" +
                "    document.body.style.fontSize = \"15px\";\n" +
                "    document.body.style.color = \"#666666\";\n" +
                "}\n"

        // The script is injected both when loading starts and when it finishes. The finish call
        // runs against the parsed document, so the styling takes effect there.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webView.evaluateJavascript(script) { s -> }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                webView.evaluateJavascript(script) { s -> }
            }
        }
        // The HTML loads as a data string, with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null)

        // The long-press handling is attached only after the WebView content has been set up.
        setListener()
    }

    /**
     * Only ivShop is handled; it navigates according to the same extendColumn that decides whether
     * the shop entry is shown.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ivShop -> {
                ExtendColumnUtils.jumpByExtendColumn(extendColumn)
            }
        }
    }

    /**
     * The order matters: the layout must exist before init and showShopEntryIfNeeded touch webView
     * and llShop.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)
        setStatusBarColor2(R.color.common_bg_white, true)
        val title = intent.getStringExtra("MSG_TITLE")
        extendColumn = intent.getStringExtra("extendColumn") ?: ""
        setupNavigationBar(true, title)
        init()
        showShopEntryIfNeeded()
    }

    private fun setListener() {
        // hitTestResult describes the element that was pressed. For images and anchors, extra
        // holds the URL. Returning true consumes the long press; returning false lets the WebView
        // handle it normally.
        webView.setOnLongClickListener { view ->
            val hit = webView.hitTestResult
            //如果是图片类型或者是链接类型
            if (hit.type == WebView.HitTestResult.IMAGE_TYPE || hit.type
                    == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                showImageMenu(hit.extra)
                return@setOnLongClickListener true
            }
            false
        }

    }
}
