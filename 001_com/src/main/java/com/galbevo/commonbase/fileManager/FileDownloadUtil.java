/*
 * Downloads a file over HTTP into the app's external download directory, resuming from the size of
 * any partial copy with a Range request, and opens it in another app. A single shared instance
 * maps each URL to its AsyncTask, so a repeat call for a URL whose task is still pending or
 * running starts nothing new. Each task reports start, percent progress and a result code (0 done,
 * 1 cancelled, -1 failed) to a DownloadListener2. openFile opens an existing local copy by intent;
 * otherwise videos and images are shown from the URL, and other types go through preview, which
 * downloads and then calls openFile again.
 */
package com.galbevo.commonbase.fileManager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 文件 下载、打开 工具类
 */
public class FileDownloadUtil implements LifecycleObserver {
    /**
     * Keyed by the full URL; an entry is removed by cancel, cancelAll or a completed download,
     * while a failed task stays here in FINISHED state until download replaces it.
     */
    public HashMap<String, DownloadTask> downloadTasks = new HashMap<>();

    public static FileDownloadUtil instance;

    // 文件下载目标目录
    public String downloadDir = BaseApplication.getInstance().getExternalFilesDir("download").getPath();

    private FileDownloadUtil() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void destory() {
        cancelAll();
    }

    public static FileDownloadUtil getInstance() {
        FileDownloadUtil f = instance;
        if (instance == null) {
            f = new FileDownloadUtil();
            instance = f;
        }
        return f;
    }

    // 需要传入 url
    public FileDownloadUtil cancel(String url) {
        DownloadTask task = downloadTasks.get(url);
        // A missing URL does nothing, and a task already cancelled is left in the map; the return
        // value allows chaining.
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
            downloadTasks.remove(url);
        }
        return instance;
    }

    // 取消所有的下载任务
    public final void cancelAll() {
        // Cancels while iterating and clears only afterwards, since removing entries inside the
        // loop would break the key-set iteration.
        for (String key : downloadTasks.keySet()) {
            DownloadTask task = downloadTasks.get(key);
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }

        downloadTasks.clear();
    }

    public FileDownloadUtil download(String url, DownloadListener2 listener) {
        DownloadTask task = downloadTasks.get(url);
        if (task != null && !task.getStatus().equals(AsyncTask.Status.FINISHED)) {
            // An existing task is started only while still PENDING. A running task is left alone,
            // and the new listener is ignored in that case. A finished task is replaced.
            if (!task.getStatus().equals(AsyncTask.Status.RUNNING)
                    && !task.getStatus().equals(AsyncTask.Status.FINISHED)) {
                task.execute(url);
            }
        } else {
            // No entry, or a FINISHED one: an AsyncTask can execute only once, so a new task with
            // this listener replaces the map entry.
            task = new DownloadTask(listener);
            downloadTasks.put(url, task);
            task.execute(url);
        }
        return instance;
    }

    /**
     * Type parameters are the URL, percent progress and a result code: 0 when the file is
     * complete, 1 when cancelled, -1 when the size is unknown or an IOException occurs.
     */
    public class DownloadTask extends AsyncTask<String, Integer, Integer> {
        public DownloadListener2 listener;

        public DownloadTask(DownloadListener2 listener) {
            this.listener = listener;
        }

        @Override
        public Integer doInBackground(String... params) {
            InputStream is = null;
            RandomAccessFile saveFile = null;
            HttpURLConnection connection = null;

            String downloadUrl = params[0];
            // Takes the URL from its last slash on, slash included, so .../docs/a.pdf is saved as
            // downloadDir + "/a.pdf"; openFile rebuilds the same path.
            String filePath = downloadDir + downloadUrl.substring(downloadUrl.lastIndexOf("/"));

            File file = new File(filePath);
            long downloadedLength = 0;
            if (file.exists()) {
                downloadedLength = file.length();
            }

            // The full remote size, fetched without a Range; a zero or negative size fails at
            // once, and a local file already that long counts as done with no transfer.
            long contentLength = getRemoteFileLength(downloadUrl);
            if (contentLength <= 0) {
                return -1;
            } else if (contentLength == downloadedLength) {
                return 0;
            }

            try {
                connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                // 指定从该字节开始下载，需要服务器支持
                connection.setRequestProperty("Range", "bytes=" + downloadedLength + "-");
                connection.connect();

                // 打开一个可随机访问的文件流, rw:以读取写入方式访问
                saveFile = new RandomAccessFile(file, "rw");
                // 移到已下载好的长度
                saveFile.seek(downloadedLength);

                byte[] data = new byte[1024];
                int len;
                int total = 0;

                is = connection.getInputStream();
                while ((len = is.read(data)) != -1) {
                    // Checked once per 1 KB read. A cancelled AsyncTask skips onPostExecute, so
                    // the listener is told from here instead, on this background thread.
                    if (isCancelled()) {
                        is.close();
                        saveFile.close();
                        connection.disconnect();
                        listener.onComplete(1);
                        return 1;
                    }

                    total += len;
                    saveFile.write(data, 0, len);
                    // 计算已经下载的百分比
                    int progress = (int) ((total + downloadedLength) * 100 / contentLength);
                    publishProgress(progress);
                }

                // Only a successful transfer drops its map entry; after an IOException the method
                // falls through to return -1 below.
                if (is != null) {
                    is.close();
                }

                // 下载完成
                downloadTasks.remove(downloadUrl);
                return 0;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (saveFile != null) {
                        saveFile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                connection.disconnect();
            }

            return -1;
        }

        // 更新下载的进度
        @Override
        public void onProgressUpdate(Integer... values) {
            Log.d("xxx", "progress = " + values[0]);
            if (listener != null) {
                listener.onProgress(values[0]);
            }
        }

        @Override
        public void onPreExecute() {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onPostExecute(Integer result) {
            switch (result) {
                case 1:
                    if (listener != null) {
                        listener.onComplete(1);
                    }
                    break;
                case 0:
                    if (listener != null) {
                        listener.onComplete(0);
                    }
                    break;
                case -1:
                    if (listener != null) {
                        listener.onComplete(-1);
                    }
                    break;
            }
        }
    }

    // 获取远程文件长度
    public final long getRemoteFileLength(String url) {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // getContentLengthLong exists only from API 24, so older versions use the int form.
            // Both give -1 when the server sends no length, and an IOException yields 0, so the
            // caller treats either as failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return connection.getContentLengthLong();
            } else {
                return connection.getContentLength();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public interface DownloadListener2 {
        void onProgress(int progress);

        void onComplete(int result);

        void onStart();
    }

    // 文件预览
    public final void preview(Context ctx, String url) {
        // The context must be a BaseActivity or this cast throws; its loading message shows on
        // start and is hidden for every result.
        BaseActivity activity = (BaseActivity) ctx;

        this.download(url, new DownloadListener2() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete(int result) {
                if (result == 0) {
                    activity.hideLoading();
                    // The file now exists, so openFile takes its intent branch rather than calling
                    // preview again.
                    openFile(ctx, url);
                } else if (result == -1) {
                    ToastUtil.showShort("预览失败，请检查网络设置");
                    activity.hideLoading();
                } else {
                    activity.hideLoading();
                }
            }

            @Override
            public void onStart() {
                activity.showMessage("加载中，请稍后...");
            }
        });
    }

    public void openFile(Context ctx, String url) {
        File file = new File(downloadDir + url.substring(url.lastIndexOf("/")));

        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本是否在7.0以上
            uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        // The MIME type comes from the URL's extension and is null when the extension is unknown.
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                ctx.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // 加载 video
            if (mimeType != null && mimeType.toLowerCase().startsWith("video")) {
                openVideo(ctx, url);
                return;
            }

            // 加载 图片
            if (mimeType != null && mimeType.toLowerCase().startsWith("image")) {
                openImagePreview(url);
                return;
            }

            // Any other type, or an unknown MIME type, is downloaded first; preview then calls
            // back into openFile.
            preview(ctx, url);
        }
    }

    public final void openImagePreview(String url) {
        // Shows the image through the routed web page at /business/commonWeb, passing the remote
        // URL as path, so nothing is downloaded.
        Postcard cardWebView = ARouter.getInstance().build("/business/commonWeb");
        cardWebView.withString("path", url)
                .withString("title", "图片预览");
        cardWebView.navigation();
    }

    public final void openVideo(Context ctx, String url) {
        Uri uri = Uri.parse(url);
        Intent videoIntent = new Intent(Intent.ACTION_VIEW);
        videoIntent.setDataAndType(uri, "video/*");
        videoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            ctx.startActivity(videoIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
