package com.tencent.ocr.sdk.holder;

import android.graphics.YuvImage;

/**
 * youtuSdk回调listener.
 */
public interface CardEventListener {
    /**
     * 需要重新聚焦.
     */
    void needAskForFocus();

    /**
     * 检测通过.
     */
    void eventCheckPass();

    /**
     * 检测未通过.
     */
    void eventCheckNoPass();

    /**
     * 无卡片.
     */
    void eventCardNotFound();

    /**
     * 进入手动拍摄模式.
     */
    void onEventAutoDetectTimeout();

    /**
     * 超时计时开始.
     */
    void eventTimeoutBegin();


    /**
     * 发送扫描图像.
     *
     * @param yuvImage 图像帧
     */
    void sendYouTuFrameYuvImage(YuvImage yuvImage);

    /**
     * 发送错误消息.
     *
     * @param errorCode errorCode
     * @param message   message
     */
    void sendTouTuErrorMsg(int errorCode, String message);

    /**
     * 打印日志.
     *
     * @param tag     tag
     * @param message message
     */
    void logMessage(String tag, String message);


    /**
     * 更新界面.
     *
     * @param tips tips
     */
    void updateUiTips(String tips);
}
