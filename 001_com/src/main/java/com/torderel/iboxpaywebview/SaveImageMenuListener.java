/*
 * Adds a "save image" action. When the matching menu item is clicked, the listener starts a
 * background task that downloads the image URL with an HTTP GET into the Download folder of
 * external storage. The task then sends a media-scan broadcast for the saved file. The task's text
 * result, success or failure, is shown as a toast by routing a wallet UI.openToast request from
 * onPostExecute. Errors thrown before the task starts, such as an unusable URL, are toasted
 * directly from the click handler.
 */
package com.torderel.iboxpaywebview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.MenuItem;

import com.torderel.wallet.kits.core.modules.ModuleRouter;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.core.modules.ModuleUnsupportedException;
import com.torderel.wallet.kits.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * Keeps the item id to react to, the image URL, and a Context that the task later uses to send the
 * media-scan broadcast.
 */
public class SaveImageMenuListener implements MenuItem.OnMenuItemClickListener {
    public int itemId;
    public String url;
    public Context context;

    public SaveImageMenuListener(int itemId, String url, Context context) {
        this.itemId = itemId;
        this.url = url;
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Clicks on other items are ignored. Both branches return false, so the click is never
        // reported as consumed.
        if (item.getItemId() == itemId) {
            try {
                // The task constructor throws IllegalArgumentException for an unusable URL, and
                // the catch below turns that into a toast showing the exception's message.
                DownloadImageTask downloadTask = new DownloadImageTask(url);
                downloadTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    ModuleRouter.routeWithoutCallback(ModuleRequest.parse(new StringBuilder("wallet://UI.openToast?message=").append(e.getLocalizedMessage()).toString()));
                } catch (ModuleUnsupportedException e1) {
                    e1.printStackTrace();
                }
            }

            return false;
        }

        return false;
    }

    /**
     * An inner class, so doInBackground can reach the outer listener's context. The execute()
     * parameters are unused because the URL comes from the constructor.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, String> {
        public String imageUrl;

        public DownloadImageTask(String url) {
            if (StringUtils.isUsable(url)) {
                this.imageUrl = url;
            } else {
                throw new IllegalArgumentException("url is null");
            }
        }

        @Override
        public String doInBackground(String... params) {
            // Both the success and failure paths assign a message, so onPostExecute always gets a
            // text to show.
            String message = null;
            try {
                String directory = Environment.getExternalStorageDirectory().toString();
                String dir = directory + "/Download";
                File f = new File(dir);
                // mkdirs creates the Download folder when it is missing. Its result is ignored, so
                // a failure only shows up when the FileOutputStream is opened.
                if (!f.exists()) {
                    f.mkdirs();
                }

                String extension = getFileExtension(imageUrl);
                // Files are named by the current epoch milliseconds plus the URL's extension, so a
                // URL ending in photo.png gives the millisecond count followed by .png.
                File file = new File(directory + "/Download/" + new Date().getTime() + extension);
                URL url = new URL(imageUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20 * 1000);
                conn.addRequestProperty("Referer", "http://www.company.example");

                InputStream inputStream = null;
                // On any non-200 response inputStream stays null, so the read below throws and the
                // catch reports the failure text.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = conn.getInputStream();
                }
                FileOutputStream outputStream = null;
                outputStream = new FileOutputStream(file);

                // Copies the body in 4096-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[4096];
                int readBytes;
                while ((readBytes = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, readBytes);
                }
                outputStream.close();
                message = "图片已保存至：" + file.getAbsolutePath();
                Uri uri = Uri.fromFile(file);
                // Broadcasting a scan request for the new file makes it visible to gallery and
                // media apps.
                Intent scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(scanner);
            } catch (Exception e) {
                message = "保存失败！" + e.getLocalizedMessage();
            }

            return message;
        }

        /**
         * Falls back to .jpg when the URL cannot be parsed or the last path segment has no dot.
         * For example, /img/a.b/photo.png gives .png, while /img/photo gives .jpg.
         */
        public final String getFileExtension(String uri) {
            String extension = ".jpg";
            String[] fields;
            try {
                String path = new URL(uri).getPath();
                fields = path.split("/");
            } catch (Exception e) {
                return extension;
            }
            String last = fields[fields.length - 1];
            int index = last.lastIndexOf(".");
            if (index != -1) {
                extension = last.substring(index);
            }

            return extension;
        }

        /**
         * Runs on the main thread after doInBackground and turns its message into a toast request.
         */
        @Override
        public void onPostExecute(String result) {
            try {
                ModuleRouter.routeWithoutCallback(ModuleRequest.parse(new StringBuilder("wallet://UI.openToast?message=").append(result).toString()));
            } catch (ModuleUnsupportedException e) {
                e.printStackTrace();
            }
        }
    }
}
