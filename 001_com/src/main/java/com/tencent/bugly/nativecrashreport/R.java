package com.tencent.bugly.nativecrashreport;

public final class R {
    private R() {
        // empty private constructor for hiding implicit public one.
    }

    public static final class string {
        private string() {
            // empty private constructor for hiding implicit public one.
        }

        public static final int app_name = 0x7f130031;
    }
}
