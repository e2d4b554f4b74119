// Stand-in for the Tencent AI camera library (com.tencent.could.aicamare, no camera here): where its log lines go.
package com.tencent.could.aicamare.callback;

public interface CameraLoggerCallBack {
    void logger(String tag, String msg);
}
