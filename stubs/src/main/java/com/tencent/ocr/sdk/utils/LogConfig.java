// Stand-in for the Tencent OCR SDK's log switch (off, as the SDK ships).
package com.tencent.ocr.sdk.utils;

public class LogConfig {
    public boolean enableLog;

    public static class LogConfigHolder {
        public static final LogConfig core = new LogConfig();
    }
}
