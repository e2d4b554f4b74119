/*
 * Sets up a WebView to show HTML content fitted to the screen width: JavaScript on, zoom off,
 * single-column layout, and a WebViewClient that injects a fixed styling script. The script runs
 * twice per load, once at page start and once at page finish, and its result callbacks ignore the
 * returned value. configure replaces any WebViewClient already set on the view, so another client
 * set afterwards would drop the injection.
 */
package com.galbevo.commonbase.util

import android.graphics.Bitmap
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewUtil {

    companion object {

        fun configure(webview: WebView) {
            val webSettings = webview.settings
            // 允许使用JavaScript，webview 默认是false
            webSettings?.javaScriptEnabled = true
            webSettings?.setSupportZoom(false)//不支持缩放
            webSettings?.builtInZoomControls = false
            webSettings?.displayZoomControls = false//不显示缩放
            webSettings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN//表示单列渲染
            // The script adds a viewport meta tag that pins the scale to 1 and disables user
            // scaling, and it removes the body's padding and margin. It stretches every img to
            // full width with auto height, and gives each paragraph without images 15px side
            // padding, 15px font and grey text. If the page has neither images nor paragraphs, the
            // body itself gets that padding and text style.
            val script: String = "var meta = document.createElement('meta');\n" +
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
                    "}\n";


            // Both callbacks evaluate the script on the captured webview rather than on the view
            // argument passed to them.
            webview.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    //在页面onPageFinished时执行js
                    webview.evaluateJavascript(script, PageFinishedJsCallback.instance)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // At page start the document may not yet have its head or body. The same
                    // script runs again in onPageFinished, when the full document is present.
                    webview.evaluateJavascript(script, PageStartedJsCallback.instance)

                }
            }
        }

        /**
         * Receives the script's result and does nothing with it. A single shared instance serves
         * every evaluation.
         */
        private class PageFinishedJsCallback : ValueCallback<String> {

            override fun onReceiveValue(value: String?) {

            }

            companion object {

                val instance = PageFinishedJsCallback()
            }
        }

        /**
         * Discards the result of the page-start evaluation, in the same way as
         * PageFinishedJsCallback.
         */
        private class PageStartedJsCallback : ValueCallback<String> {

            override fun onReceiveValue(value: String?) {

            }

            companion object {

                val instance = PageStartedJsCallback()
            }
        }
    }
}
