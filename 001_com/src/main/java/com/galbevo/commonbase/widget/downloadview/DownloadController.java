/*
 * Connects a DownWithProgressView to the shared FileDownloadUtil. startDownload remembers the URL
 * and registers a listener that forwards start, progress and completion to the view.
 * cancelDownload cancels by the last remembered URL.
 */
package com.galbevo.commonbase.widget.downloadview;

import com.galbevo.commonbase.fileManager.FileDownloadUtil;
import com.galbevo.commonbase.util.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * @ClassName: DownloadController
 * @Description: 下载控制器
 */

public class DownloadController {
    /**
     * get() returns null once the view has been collected, so the callbacks below check it before
     * use.
     */
    public WeakReference<DownWithProgressView> viewRef;
    /**
     * Empty until startDownload runs; cancelDownload passes it on as it is.
     */
    public String url = "";

    public DownloadController(DownWithProgressView view) {
        viewRef = new WeakReference<>(view);
    }

    public void cancelDownload() {
        FileDownloadUtil.getInstance().cancel(url);
    }

    public void startDownload(String url) {
        this.url = url;
        FileDownloadUtil.getInstance().download(url, new FileDownloadUtil.DownloadListener2() {
            @Override
            public void onProgress(int progress) {
                DownWithProgressView view = viewRef.get();
                if (view != null) view.updateProgress(progress);
            }

            @Override
            public void onComplete(int result) {
                // A result of −1 shows a network failure toast. Every completion then cancels the
                // URL and still reports the result to the view, if the view is still reachable.
                if (result == -1) {
                    ToastUtil.showShort("下载失败，请检查网络设置");
                }
                cancelDownload();
                DownWithProgressView view = viewRef.get();
                if (view != null) view.onDownloadComplete(result);
            }

            @Override
            public void onStart() {
                DownWithProgressView view = viewRef.get();
                if (view != null) view.onDownloadStart();
            }
        });
    }
}
