/*
 * Lets the host screen take over a page's file-upload request, given the WebView, the callback for
 * chosen files and the chooser options.
 */
package com.torderel.wallet.kits.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView on file uploaded
 *
 */
public interface FileChooserListener {

    public boolean showFileChooser(WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams);
}
