// Stand-in for the YouTu SDK-kit framework's logger (the framework jar ships with obfuscated names;
// these are the names it ships under).
package com.tencent.youtu.sdkkitframework.pub.common;

import android.util.Log;

public class b {
    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
