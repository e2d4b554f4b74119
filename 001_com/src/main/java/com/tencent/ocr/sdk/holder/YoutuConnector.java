/*
 * Holds a youtu work-mode field that starts as YT_FW_UNKNOWN, and reads a text asset into a single
 * string. readAssetText joins the asset's lines with CRLF and rethrows any IOException from
 * opening, reading or closing as a RuntimeException.
 */
package com.tencent.ocr.sdk.holder;

import android.content.Context;

import com.tencent.youtu.sdkkitframework.pub.framework.f;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * youtu.
 *
 */
public class YoutuConnector {
    /**
     * 分析类型,标识.
     */
    public f.c workMode
            = f.c.YT_FW_UNKNOWN;


    /**
     * 加载配置文件.
     *
     * @param context  上下文
     * @param filename assets.filename
     * @return assets内容
     */
    public String readAssetText(final Context context, final String filename) {
        String result = "";
        BufferedReader bufReader = null;
        StringBuilder strBuilder = new StringBuilder(result);
        try {
            InputStream inputStream = context.getResources().getAssets().open(filename);
            bufReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = bufReader.readLine();

            while (line != null) {
                // A separator goes before a line only when the builder already holds text. Lines
                // "a" and "b" give "a\r\nb", but leading empty lines add nothing, so "" followed
                // by "x" gives "x".
                if (!strBuilder.toString().equals("")) {
                    strBuilder.append("\r\n");
                }
                strBuilder.append(line);
                line = bufReader.readLine();
            }
        } catch (IOException exception) {
            throw new RuntimeException("IOException occurred. ", exception);
        } finally {
            // bufReader is null only when opening the asset threw. Closing the BufferedReader also
            // closes the wrapped asset stream.
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException exception) {
                    throw new RuntimeException("IOException occurred. ", exception);
                }
            }
        }
        result = strBuilder.toString();
        return result;
    }
}
