/*
 * Shows one data-room document: it reads the document id from the launching intent, fetches the
 * detail through an encrypted request, then fills in the title, type tag, date, visit count, an
 * HTML body in a WebView and an optional list of attached files. initView runs setWebView before
 * loadDetail, so the WebViewClient and script bridge are in place before renderDetail loads the
 * HTML. The same styling script is injected into the page when loading starts and again when it
 * finishes. After that, the page reports its body height back through the App bridge. A loading
 * indicator is shown for the request and hidden on both its success and error paths.
 */
package com.galbevo.dataroom.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.fileManager.FileDownloadUtil
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.dataroom.R
import com.galbevo.dataroom.adapter.DocListAdapter
import com.galbevo.dataroom.entity.DocDetailBean
import com.galbevo.dataroom.net.DataRoomApiProvider
import kotlinx.android.synthetic.main.dataroom_activity_data_detail.*

/**
 * 详情
 * docId
 */
class DataDetailActivity : BaseActivity<BasePresenter>() {
    // Empty until initView reads the intent; an empty value means no request is sent and only a
    // toast appears.
    private var docId: String = ""
    private val docListAdapter by lazy { DocListAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dataroom_activity_data_detail)
        setupNavigationBar(true,"")
        setStatusBarColor2(R.color.common_card_bg, true)

        initView()
    }

    private fun initView() {
        setWebView()
        // Read under the same extra key that DataRoomActivity uses when it starts this screen; a
        // missing extra becomes an empty string rather than null.
        docId = intent.getStringExtra("")?:""

        rvDocList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvDocList.adapter = docListAdapter
        // Ties the download helper to this activity's lifecycle before any data, and so any
        // attachment list, is shown.
        lifecycle.addObserver(FileDownloadUtil.getInstance())
        loadDetail()
    }

    private fun loadDetail() {
        if (docId.isEmpty()){
            ToastUtil.showShort("未查询到详情")
            return
        }
        val requestParamsMap = HashMap<String, Any?>()
        requestParamsMap["docId"] = docId

        // Paired with hideLoading in both onNext and onError, so the indicator is cleared whether
        // the call succeeds, fails or returns a non-success result.
        showLoading()
        val body = EncryptedRequestBuilder.buildRequestBody(requestParamsMap)
        DataRoomApiProvider.getService().getDocDetail(body)
            .request(this, object : BaseObserver<ResponseInfo<DocDetailBean>>() {
                override fun onNext(t: ResponseInfo<DocDetailBean>) {
                    hideLoading()
                    // A non-success result leaves the screen as laid out, with nothing rendered.
                    if (t.isSuccessResult) {
                        renderDetail(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    super.onError(e)
                }

            })
    }

    // A null payload changes nothing on screen. The attachment area is shown only when the list
    // has at least one entry; otherwise it is hidden and the adapter keeps whatever it held.
    private fun renderDetail(data: DocDetailBean?) {
        if (data != null) {
            tvTitle.text = data.title
            setTagStyle(data.bizType)
            // Reparses the server timestamp from the full date-time pattern and keeps only the
            // date, joined with dots, dropping the time of day.
            tvTime.text = DateUtil.convertDateFormat(data.createDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
            tvWatchNum.text = data.visitNum.toString()
            // Renders the HTML string directly with no base URL; the client set in setWebView then
            // restyles it while and after it loads.
            webView.loadDataWithBaseURL(null, data.content, "text/html", "utf-8", null)
            if (data.docDetailList.size>0){
                rlDocDownload.visibility = View.VISIBLE
                docListAdapter.setNewData(data.docDetailList)
            }else{
                rlDocDownload.visibility = View.GONE
            }
        }
    }

    // Each of types 1 to 4 picks its own background and text colour pair; any other value leaves
    // the tag's text and colours as they were.
    private fun setTagStyle(type: Int) {
        when (type) {
            1 -> {
                tvMsgType.text = ""
                tvMsgType.setSolidColor(ContextCompat.getColor(this, R.color.common_color_FFEDF7FF))
                tvMsgType.setTextColor(ContextCompat.getColor(this, R.color.common_blue))
                tvMsgType.refreshBackground()
            }
            2 -> {
                tvMsgType.text = ""
                tvMsgType.setSolidColor(ContextCompat.getColor(this, R.color.common_color_FFE7F9F3))
                tvMsgType.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF00B176))
                tvMsgType.refreshBackground()
            }
            3 -> {
                tvMsgType.text = ""
                tvMsgType.setSolidColor(ContextCompat.getColor(this, R.color.common_color_FFFFEDED))
                tvMsgType.setTextColor(ContextCompat.getColor(this, R.color.common_color_FFF54347))
                tvMsgType.refreshBackground()
            }
            4 -> {
                tvMsgType.text = ""
                tvMsgType.setSolidColor(ContextCompat.getColor(this, R.color.common_color_FFFFF6E9))
                tvMsgType.setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFF9500))
                tvMsgType.refreshBackground()
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun setWebView() {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        // Exposes this activity to page scripts under the name App, which the height call in
        // onPageFinished uses.
        webView.addJavascriptInterface(this, "App")
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        // The script adds a non-zoomable device-width viewport, removes body padding and margin,
        // stretches every image to full width with auto height, and gives each paragraph 15px side
        // padding. Text-only paragraphs also get 15px grey text, while paragraphs holding images
        // use border-box so the padding stays inside the full width. A body with neither images
        // nor paragraphs gets the padding and text style on the body itself.
        val js = "var meta = document.createElement('meta');\n" +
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
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webView.evaluateJavascript(js) { }
                // Measures the body's rendered height and passes it to resize on the App object
                // registered above.
                webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)")
            }

            // Injects the same script as soon as loading begins, in addition to the pass in
            // onPageFinished.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                webView.evaluateJavascript(js) { }

            }
        }
    }

}
