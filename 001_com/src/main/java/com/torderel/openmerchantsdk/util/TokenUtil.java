/*
 * Keeps a token cached in Consts.USER_SYSTEM_ID and stores it, encrypted with DESUtil, in a file
 * under the MarketBox folder of external storage. getToken returns the cached value first;
 * otherwise it reads the file, decrypts it and caches the result. saveToken encrypts the token and
 * writes the file but does not touch the cache. Both methods report failure by returning null or
 * false instead of throwing.
 */
package com.torderel.openmerchantsdk.util;

import android.os.Environment;
import android.text.TextUtils;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.base.Consts;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class TokenUtil {
    private static String path = Environment.getExternalStorageDirectory().getPath() + "/MarketBox/";
    private static String name = "fecbb6e8b4699053";
    private static final String TAG = "TokenUtil";

    /**
     * 从本地token文件读取并解密token
     */
    public static String getToken() {
        // A non-empty cached id skips the file entirely, so a token saved later by saveToken is
        // not read back while this field holds a value.
        if (!TextUtils.isEmpty(Consts.USER_SYSTEM_ID)) {
            return Consts.USER_SYSTEM_ID;
        }
        File file = new File(path + name);
        if (file.exists()) {
            String strInfo = "";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String str = null;
                // Lines are joined with no separators, so ciphertext spread over several lines is
                // rebuilt as one string.
                while ((str = reader.readLine()) != null) {
                    strInfo += str;
                }
            } catch (Exception e) {
                Logs.debug("读取token文件失败");
                // 文件未能打开时继续用空内容解密
                if (reader != null) {
                    return null;
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Logs.debug("Exception", "error", e);
                    }
                }
            }
            String miwenToken = strInfo;
            try {
                miwenToken = new DESUtil().decrypt(miwenToken);
            } catch (Exception e) {
                Logs.debug("token解密失败");
                return null;
            }
            // Only a successful decrypt is cached; after a read or decrypt failure the cache stays
            // as it was, and the next call reads the file again.
            Consts.USER_SYSTEM_ID = miwenToken;
            return miwenToken;
        } else {
            Logs.debug("token文件不存在");
        }
        return null;
    }

    /**
     * 加密token并写入本地token文件
     */
    public static boolean saveToken(String token) {
        try {
            token = new DESUtil().encrypt(token);
            // Creates the MarketBox folder and any missing parents before the writer opens the
            // file, because FileWriter does not create directories.
            File filePath = new File(path);
            if (!filePath.exists()){
                filePath.mkdirs();
            }
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(path + name), 1024);
                writer.write(token);
            } catch (Exception e) {
                Logs.debug("存储token文件失败");
                return false;
            } finally {
                if (writer != null) {
                    try {
                        // Flushing before close pushes the buffered ciphertext to disk. True is
                        // still returned after this block even if flush or close throws.
                        writer.flush();
                        writer.close();
                    } catch (IOException e) {
                        Logs.debug("Exception", "error", e);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Logs.debug("token加密失败");
        }
        return false;
    }
}
