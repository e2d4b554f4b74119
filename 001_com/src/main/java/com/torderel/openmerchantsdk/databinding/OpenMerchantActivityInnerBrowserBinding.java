/*
 * Declares the views of the open_merchant_activity_inner_browser layout and the
 * OpenMerchantInnerBrowserActivity variable bound to them. The static inflate and bind methods
 * create or attach that layout through ViewDataBinding and cast the result to this type. The
 * public fields give the activity direct access to the toolbar, title, back and close buttons, and
 * the two web views. Setting the activity is left to the subclass, which stores it in mAct.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.inner.browser.CustomWebView;
import com.torderel.openmerchantsdk.inner.browser.OpenMerchantInnerBrowserActivity;

public abstract class OpenMerchantActivityInnerBrowserBinding extends ViewDataBinding {

    @NonNull
        public final ImageView back;
            @NonNull
            public final ImageView close;
            @NonNull
            public final RelativeLayout rlRootContainer;
            @NonNull
            public final TextView title;
            @NonNull
            public final Toolbar toolbar;
            @NonNull
            public final CustomWebView webView;
            @NonNull
            public final WebView webViewFalse;



            /**
             * Each view comes from the mapped array in the subclass. _localFieldCount is the
             * number of observable slots that subclass reserves.
             */
            public OpenMerchantActivityInnerBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount
                , ImageView back, ImageView close, RelativeLayout rlRootContainer, TextView title, Toolbar toolbar, CustomWebView webView, WebView webViewFalse) {
                super(_bindingComponent, _root, _localFieldCount);
                this.back = back;
                this.close = close;
                this.rlRootContainer = rlRootContainer;
                this.title = title;
                this.toolbar = toolbar;
                this.webView = webView;
                this.webViewFalse = webViewFalse;
            }

            @NonNull
            public static OpenMerchantActivityInnerBrowserBinding inflate(@NonNull LayoutInflater inflater) {
            // Uses the default component, a null parent and no attach.
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }

        @NonNull
        public static OpenMerchantActivityInnerBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            // When attachToRoot is true the inflated layout is added to root; the returned binding
            // is the same either way.
            return  inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
            @Deprecated
            public static OpenMerchantActivityInnerBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
            // The cast relies on R.layout.open_merchant_activity_inner_browser mapping to a
            // binding of this type, and another layout would fail it.
            return (OpenMerchantActivityInnerBrowserBinding)ViewDataBinding.inflateInternal(inflater, R.layout.open_merchant_activity_inner_browser, null, false, component);
        }
        @NonNull
            @Deprecated
            public static OpenMerchantActivityInnerBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
                return (OpenMerchantActivityInnerBrowserBinding)ViewDataBinding.inflateInternal(inflater, R.layout.open_merchant_activity_inner_browser, root, attachToRoot, component);
            }
            @NonNull
            public static OpenMerchantActivityInnerBrowserBinding bind(@NonNull View view) {
            // The view must come from this layout, because the bind overload with a component
            // casts on that basis.
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
            @Deprecated
            public static OpenMerchantActivityInnerBrowserBinding bind(@NonNull View view, @Nullable Object component) {
            return (OpenMerchantActivityInnerBrowserBinding)bind(component, view, R.layout.open_merchant_activity_inner_browser);
        }

        /**
         * An implementation must write mAct, which getAct returns. Until it is set, getAct returns
         * null.
         */
        public abstract void setAct(@Nullable OpenMerchantInnerBrowserActivity Act);
            @Nullable
            public OpenMerchantInnerBrowserActivity getAct() {
            return mAct;
            }
            public OpenMerchantInnerBrowserActivity mAct;
}
