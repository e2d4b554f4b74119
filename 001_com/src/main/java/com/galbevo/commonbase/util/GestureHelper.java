package com.galbevo.commonbase.util;

import android.content.Context;
import android.os.FileObserver;
import android.util.Log;

import com.galbevo.commonbase.widget.LockPatternView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class GestureHelper {

    public static final AtomicBoolean patternExists = new AtomicBoolean(false);

    public static File gestureKeyFile;
    public static FileObserver keyObserver;

    public static class GestureKeyObserver extends FileObserver {

        public GestureKeyObserver(String paramString, int paramInt) {
            super(paramString, paramInt);
        }

        @Override
        public void onEvent(int paramInt, String paramString) {
            Log.d("LockPatternUtils", "file path" + paramString);
            if (GestureHelper.gestureKeyFile != null && GestureHelper.gestureKeyFile.getName().equals(paramString)) {
                Log.d("LockPatternUtils", "lock pattern file changed");
                GestureHelper.getPatternExists().set(GestureHelper.gestureKeyFile.length() > 0L);
            }
        }
    }

    public GestureHelper(Context paramContext, String loginName) {
        super();
        String pathName = paramContext.getFilesDir().getAbsolutePath();
        File keyFile = new File(pathName, loginName + "gesture.key");
        if (!keyFile.equals(GestureHelper.gestureKeyFile)) {
            GestureHelper.gestureKeyFile = keyFile;

            boolean shouldExist = GestureHelper.gestureKeyFile.length() > 0;
            GestureHelper.patternExists.set(shouldExist);

            if (GestureHelper.keyObserver == null) {
                GestureHelper.keyObserver = new GestureKeyObserver(pathName, 0x388);
                GestureHelper.keyObserver.startWatching();
            }
        }
    }

    public static AtomicBoolean getPatternExists() {
        return GestureHelper.patternExists;
    }

    public static byte hexCharToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase(Locale.US);
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) ((hexCharToByte(hexChars[pos]) << 4) | hexCharToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static byte[] patternToHash(List<LockPatternView.Cell> paramList) {
        if (paramList == null) {
            return null;
        }
        byte[] arrayOfByte;
        int k = paramList.size();
        arrayOfByte = new byte[k];
        int j = 0;
        while (j < k) {
            LockPatternView.Cell localb = (LockPatternView.Cell) paramList.get(j);
            arrayOfByte[j] = (byte) (localb.getRow() * 3 + localb.getColumn());
            ++j;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte seed[] = hexStringToBytes("fa78c89de3fef2c0efadc6fad435bc01");
            int converseByteSize = arrayOfByte.length + seed.length;
            byte[] newarray = new byte[converseByteSize];
            System.arraycopy(arrayOfByte, 0, newarray, 0, arrayOfByte.length);
            System.arraycopy(seed, 0, newarray, arrayOfByte.length, seed.length);
            arrayOfByte = messageDigest.digest(newarray);
            return arrayOfByte;
        } catch (Exception localException) {
            return arrayOfByte;
        }
    }

    public static String patternToString(List<LockPatternView.Cell> paramList) {
        if (paramList == null) {
            return "";
        }
        int k = paramList.size();
        byte[] arrayOfByte = new byte[k];
        int j = 0;
        while (j < k) {
            LockPatternView.Cell localb = (LockPatternView.Cell) paramList.get(j);
            arrayOfByte[j] = (byte) (localb.getRow() * 3 + localb.getColumn());
            ++j;
        }
        return new String(arrayOfByte);
    }

    public static List<LockPatternView.Cell> stringToPattern(String paramString) {
        List<LockPatternView.Cell> localArrayList = new ArrayList<>();
        byte[] arrayOfByte = paramString.getBytes();
        int j = 0;
        while (j < arrayOfByte.length) {
            byte b = arrayOfByte[j];
            localArrayList.add(LockPatternView.Cell.of(b / 3, b % 3));
            ++j;
        }
        return localArrayList;
    }

    public boolean checkPattern(List<LockPatternView.Cell> paramList) {
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(gestureKeyFile, "r");
            byte[] buffer = new byte[(int) randomAccessFile.length()];
            int numBytes = randomAccessFile.read(buffer, 0, buffer.length);
            randomAccessFile.close();
            if (numBytes <= 0) {
                return true;
            }
            return Arrays.equals(buffer, patternToHash(paramList));
        } catch (IOException ioex) {
            return true;
        }
    }

    public void clearGesturePassword() {
        savePattern(null);
    }

    public boolean hasPattern() {
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(gestureKeyFile, "r");
            return randomAccessFile.length() > 0;
        } catch (IOException ioex) {
            return false;
        }

    }

    public void savePattern(List<LockPatternView.Cell> paramList) {
        byte[] arrayOfByte = patternToHash(paramList);

        try {
            RandomAccessFile localRandomAccessFile = new RandomAccessFile(gestureKeyFile, "rwd");
            if (paramList == null) {
                localRandomAccessFile.setLength(0);
            } else {
                localRandomAccessFile.write(arrayOfByte, 0, arrayOfByte.length);
            }
            localRandomAccessFile.close();
        } catch (FileNotFoundException localFileNotFoundException) {
            Log.e("LockPatternUtils", "Unable to save lock pattern to " + gestureKeyFile);
        } catch (IOException localIOException) {
            Log.e("LockPatternUtils", "Unable to save lock pattern to " + gestureKeyFile);
        } catch (Exception e) {
            Log.e("LockPatternUtils", e.getMessage() + "");
        }
    }

}
