/*
 * Stores a lock pattern per login as a salted SHA-1 hash in <filesDir>/<loginName>gesture.key and
 * tracks whether one is set. All of its state is static and shared by every instance. The
 * constructor points gestureKeyFile at the current user's file and primes patternExists, and a
 * single FileObserver on the files directory keeps patternExists current when that file is
 * written, created, moved in or deleted. Instances save, clear and check patterns against
 * whichever file the last constructor selected.
 */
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

        public GestureKeyObserver(String path, int mask) {
            super(path, mask);
        }

        @Override
        public void onEvent(int event, String path) {
            Log.d("LockPatternUtils", "file path" + path);
            // FileObserver reports names relative to the watched directory, so only the file name
            // is compared. Events for other files, or events arriving while gestureKeyFile is
            // null, are ignored.
            if (GestureHelper.gestureKeyFile != null && GestureHelper.gestureKeyFile.getName().equals(path)) {
                Log.d("LockPatternUtils", "lock pattern file changed");
                GestureHelper.getPatternExists().set(GestureHelper.gestureKeyFile.length() > 0L);
            }
        }
    }

    public GestureHelper(Context context, String loginName) {
        super();
        String pathName = context.getFilesDir().getAbsolutePath();
        File keyFile = new File(pathName, loginName + "gesture.key");
        // Constructing again for the same user changes nothing. A different user, or a file reset
        // to null by logout, re-reads the length. The observer is created only once and watches
        // the whole directory, so it also covers later users' files.
        if (!keyFile.equals(GestureHelper.gestureKeyFile)) {
            GestureHelper.gestureKeyFile = keyFile;

            boolean shouldExist = GestureHelper.gestureKeyFile.length() > 0;
            GestureHelper.patternExists.set(shouldExist);

            if (GestureHelper.keyObserver == null) {
                GestureHelper.keyObserver = new GestureKeyObserver(pathName, FileObserver.CLOSE_WRITE | FileObserver.DELETE | FileObserver.MOVED_TO | FileObserver.CREATE);
                GestureHelper.keyObserver.startWatching();
            }
        }
    }

    public static AtomicBoolean getPatternExists() {
        return GestureHelper.patternExists;
    }

    public static byte hexCharToByte(char c) {
        // Recognises uppercase hex only; any other character gives indexOf -1, which becomes byte
        // -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase(Locale.US);
        // An odd final character is dropped, and lowercase input works because of the uppercasing
        // above. For example, fa becomes (15 << 4) | 10 = 0xFA.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) ((hexCharToByte(hexChars[pos]) << 4) | hexCharToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return null;
        }
        byte[] bytes;
        int k = pattern.size();
        bytes = new byte[k];
        int j = 0;
        while (j < k) {
            LockPatternView.Cell cell = pattern.get(j);
            // Each cell maps to 0..8 row by row, so (0,0),(1,1),(2,2) gives bytes 0, 4, 8. The
            // fixed 16-byte seed is appended and SHA-1 yields a 20-byte hash. If hashing throws,
            // the unhashed cell bytes are returned instead.
            bytes[j] = (byte) (cell.getRow() * 3 + cell.getColumn());
            ++j;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte seed[] = hexStringToBytes("fa78c89de3fef2c0efadc6fad435bc01");
            int converseByteSize = bytes.length + seed.length;
            byte[] newarray = new byte[converseByteSize];
            System.arraycopy(bytes, 0, newarray, 0, bytes.length);
            System.arraycopy(seed, 0, newarray, bytes.length, seed.length);
            bytes = messageDigest.digest(newarray);
            return bytes;
        } catch (Exception e) {
            return bytes;
        }
    }

    public static String patternToString(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        int k = pattern.size();
        byte[] bytes = new byte[k];
        int j = 0;
        while (j < k) {
            LockPatternView.Cell cell = pattern.get(j);
            // Uses the same 0..8 cell codes as patternToHash, unhashed and turned into chars with
            // the default charset; stringToPattern reverses this with b / 3 and b % 3.
            bytes[j] = (byte) (cell.getRow() * 3 + cell.getColumn());
            ++j;
        }
        return new String(bytes);
    }

    public static List<LockPatternView.Cell> stringToPattern(String patternString) {
        List<LockPatternView.Cell> cells = new ArrayList<>();
        byte[] bytes = patternString.getBytes();
        int j = 0;
        while (j < bytes.length) {
            byte b = bytes[j];
            cells.add(LockPatternView.Cell.of(b / 3, b % 3));
            ++j;
        }
        return cells;
    }

    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        try {
            // An empty key file or any IOException, including a missing file, counts as a match,
            // so this returns true whenever no stored hash can be read.
            RandomAccessFile randomAccessFile = new RandomAccessFile(gestureKeyFile, "r");
            byte[] buffer = new byte[(int) randomAccessFile.length()];
            int numBytes = randomAccessFile.read(buffer, 0, buffer.length);
            randomAccessFile.close();
            if (numBytes <= 0) {
                return true;
            }
            return Arrays.equals(buffer, patternToHash(pattern));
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
            // Returns true only when the key file exists and is non-empty; a missing file throws
            // and yields false.
            return randomAccessFile.length() > 0;
        } catch (IOException ioex) {
            return false;
        }

    }

    public void savePattern(List<LockPatternView.Cell> pattern) {
        byte[] hash = patternToHash(pattern);

        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(gestureKeyFile, "rwd");
            // A null pattern truncates the file to zero length, which the observer sees on close
            // and which turns patternExists false. Otherwise the hash is written from offset 0 in
            // rwd mode, which writes content synchronously.
            if (pattern == null) {
                randomAccessFile.setLength(0);
            } else {
                randomAccessFile.write(hash, 0, hash.length);
            }
            randomAccessFile.close();
        } catch (FileNotFoundException e) {
            Log.e("LockPatternUtils", "Unable to save lock pattern to " + gestureKeyFile);
        } catch (IOException e) {
            Log.e("LockPatternUtils", "Unable to save lock pattern to " + gestureKeyFile);
        } catch (Exception e) {
            Log.e("LockPatternUtils", e.getMessage() + "");
        }
    }

}
