/*
 * A WebView whose two constructors pass straight to WebView; the second is the one that layout
 * inflation calls.
 */
package com.torderel.openmerchantsdk.inner.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The in-app browser's web view.
 */
public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
