/*
 * Hosts pages in a JS-bridge web view and connects page file inputs to native pickers. When a page
 * asks for a file, the chrome client stores the page's callback in one of two fields and opens
 * either the photo popup or the video gallery. The array form is used by onShowFileChooser, and
 * the single-Uri form by the older openFileChooser forms. Picker results come back through
 * onResult or the gallery listener and end in deliverResult, which hands a FileProvider Uri to
 * whichever callback is pending. Every cancel or empty result goes to cancelPendingCallbacks
 * instead. Downloads are handed to another app, and scroll and progress changes are forwarded to
 * optional listeners.
 */
package com.galbevo.commonbusiness.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.util.DeviceUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义webView，处理相机回调等
 */
public class MyWebView extends BridgeWebView implements PhotoSelectPopup.ActivityResultListener {

    /**
     * Pending callback from the older chooser forms; set to null once answered.
     */
    public ValueCallback<Uri> mUploadMessage;

    /**
     * Pending callback from onShowFileChooser; deliverResult prefers it over mUploadMessage and
     * clears it after one value.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    public PhotoSelectPopup pop;

    /**
     * The original context, not the wrapped one given to the superclass. The pickers and the
     * download handler cast it to BaseActivity, FragmentActivity or Activity, so it has to be such
     * an activity or the cast throws.
     */
    public Context context;

    public ProgressListener progressListener;

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    public OnScrollChangedCallback mOnScrollChangedCallback;

    public MyWebView(final Context context, AttributeSet attrs) {
        // On API 17 and above the superclass receives a context built from a fresh Configuration,
        // while initSetting keeps the original context.
        super(wrapContext(context), attrs);
        initSetting(context);
    }

    public static Context wrapContext(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initSetting(final Context context) {
        this.context = context;
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        // JavaScript and DOM storage are on and caching is off, so each load fetches the page
        // again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);//DOM Storage
        settings.setAllowContentAccess(true);//支持通过URL访问文件
        settings.setDatabaseEnabled(true);//启用数据库存储
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 在UA中标记本APP及版本
        settings.setUserAgentString(settings.getUserAgentString() + " ?hclm_android=v_" + DeviceUtils.getVersionName());
        // Installed after the context field is set, because the download and chooser handlers read
        // it.
        this.setDownloadListener(new FileDownloadListener());
        this.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * 处理文件硬件调用
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Allows location for every origin without prompting; false means the grant is not
            // remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100; nothing is sent while no listener is set.
            if (progressListener != null) {
                progressListener.onProgress(newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback has to be stored before a picker opens, because the answer arrives
            // later. Only the first accepted type is checked: one containing "image" opens the
            // photo popup, one containing "video" opens the gallery, and anything else answers
            // null at once. Returning true tells the WebView that this method now owns the
            // callback.
            mUploadCallbackAboveL = filePathCallback;
            if (fileChooserParams.getAcceptTypes()[0].contains("image")) {
                openImagePicker();
            } else if (fileChooserParams.getAcceptTypes()[0].contains("video")) {
                openVideoPicker();
            } else {
                cancelPendingCallbacks();
            }
            return true;
        }

        /**
         * Older WebViews call these openFileChooser forms instead of onShowFileChooser. All three
         * ignore the accept type and capture arguments and always open the photo popup.
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            mUploadMessage = uploadFile;
            openImagePicker();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            openImagePicker();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            openImagePicker();
        }
    }

    public final void openImagePicker() {
        // A new popup is built for each request; it reports back through onResult.
        pop = new PhotoSelectPopup((BaseActivity) context, false);
        pop.setResultListener(this);
        pop.showPopupWindow();
    }

    public final void openVideoPicker() {
        // Video-only gallery, limited to one pick, with thumbnails drawn by GlideImageEngine.
        PictureSelectionModel selectionCreator = PictureSelector.create((FragmentActivity) context)
                .openGallery(PictureMimeType.ofVideo());
        selectionCreator.maxSelectNum(1);
        selectionCreator.imageEngine(GlideImageEngine.getInstance());
        selectionCreator.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Only the first pick is used. Its path becomes a content Uri under the
                // "<package>.fileprovider" authority; for example, package com.example gives
                // com.example.fileprovider.
                String path = result.get(0).getPath();
                final File file = new File(path);
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                deliverResult(uri);
            }

            @Override
            public void onCancel() {
                cancelPendingCallbacks();
            }
        });
    }

    public class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            //调用浏览器下载文件
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);
            // The URL is opened with ACTION_VIEW so another app performs the download; the values
            // logged above are not passed along.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ((Activity) context).startActivity(intent);
        }
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * 选择文件
     */
    @Override
    public void onResult(int resCode, int resultCode, Intent data) {
        // -1 表示弹窗被取消
        if (resCode != -1) {
            // Any request code other than the popup's cancel value -1 is treated as a picker
            // result, and the result code then decides success.
            handleImageResult(resultCode, data);
        } else {
            cancelPendingCallbacks();
        }
    }

    public final void handleImageResult(int resultCode, Intent data) {
        // Only result code 1004 with data counts as a pick, and only the first ImageItem's path is
        // used. An empty list or any other result code answers the page with null, so the request
        // does not stay pending.
        if (resultCode == 1004 && data != null) {
            String path = "";
            final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images.size() == 0) {
                cancelPendingCallbacks();
            } else {
                path = images.get(0).path;
                final File file = new File(path);
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                deliverResult(uri);
            }
        } else {
            cancelPendingCallbacks();
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Answers exactly one pending callback, preferring the array form, and clears it so a later
     * result cannot answer the same request again. If neither callback is pending, the Uri is
     * dropped.
     */
    public void deliverResult(Uri uri) {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        }
    }

    public interface OnScrollChangedCallback {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface ProgressListener {
        void onProgress(int newProgress);
    }

    /**
     * Answers every pending callback with null and clears it; all cancel and failure paths end
     * here, so the page's file input gets a reply.
     */
    public void cancelPendingCallbacks() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }
}
