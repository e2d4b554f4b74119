/*
 * Handles one event map from the youtu framework. YoutuHolder posts each task to the main thread,
 * so the task runs there. The same payload goes through three independent passes in a fixed order:
 * a "ui_tips" text, a "ui_action" command and a "process_action" failure. A map may carry several
 * of these keys at once. Each pass turns its value into a call on the owner's CardEventListener
 * and skips the call when no listener is set. For "network_request" it takes a best frame from the
 * auto-detect state, falling back to the manual-detect state, and either sends the frame to the
 * listener or hands a FrameSubmitter to the framework.
 */
package com.tencent.ocr.sdk.holder;

import android.graphics.YuvImage;

import com.tencent.youtu.sdkkitframework.pub.framework.YtFSMBaseState;
import com.tencent.youtu.sdkkitframework.pub.framework.b;
import com.tencent.youtu.sdkkitframework.pub.framework.c;

import java.util.HashMap;
import java.util.Objects;

/**
 * 结果回调分发器.
 *
 */
public class ResultDispatchTask implements Runnable {

    /**
     * payload.
     */
    public final HashMap payload;
    /**
     * 宿主.
     */
    public final YoutuHolder owner;

    /**
     * 构造函数, 保障active reference可用.
     *
     * @param holder youtu holder
     * @param map    数据
     */
    public ResultDispatchTask(YoutuHolder holder, HashMap map) {
        this.owner = holder;
        this.payload = map;
    }

    @Override
    public void run() {
        //优先处理界面更新
        if (this.payload.containsKey("ui_tips")) {
            String tips = (String) this.payload.get("ui_tips");
            // These two tip values are only logged; they never reach updateUiTips.
            if ("ocr_switch_to_manual".equals(tips)
                    || "rst_failed".equals(tips)) {
                YoutuHolder.log(this.owner, "YouTuSdkHolder", "no need update tips : " + tips);
            } else {
                if (this.owner.listener != null) {
                    this.owner.listener.updateUiTips(tips);
                }
            }
        }
        //处理界面操作
        actionBlock:
        if (this.payload.containsKey("ui_action")) {
            //界面操作
            if (Objects.equals(this.payload.get("ui_action"), "need_focus")) {
                if (this.owner.focusRetryCount < 3) {
                    this.owner.focusRetryCount++;
                }
                YoutuHolder.log(this.owner, "YouTuSdkHolder", "action:"
                        + this.payload.get("ui_action"));
                //手动触发重新聚焦
                this.owner.focusRetryCount = 0;
                if (this.owner.listener != null) {
                    this.owner.listener.needAskForFocus();
                }

            } else if (Objects.equals(this.payload.get("ui_action"),
                    "not_pass")) {
                //通知UI层面: 不通过
                if (this.owner.listener != null) {
                    this.owner.listener.eventCheckNoPass();
                }

            } else if (Objects.equals(this.payload.get("ui_action"),
                    "pass")) {
                //通知UI层面：检测通过
                if (this.owner.listener != null) {
                    this.owner.listener.eventCheckPass();
                }

            } else if (Objects.equals(this.payload.get("ui_action"),
                    "card_not_found")) {
                //通知UI层面：卡未找到
                if (this.owner.listener != null) {
                    this.owner.listener.eventCardNotFound();
                }
            } else if (Objects.equals(this.payload.get("ui_action"),
                    "ocr_start_manual_mode")) {
                //进入手动拍摄模式
                YoutuHolder.log(this.owner, "YouTuSdkHolder", "OCR_MANUAL_ON");
                if (this.owner.listener != null) {
                    this.owner.listener.onEventAutoDetectTimeout();
                }

            } else if (Objects.equals(this.payload.get("ui_action"),
                    "timeout_count_begin")) {
                //开始引导手动拍摄操作
                YoutuHolder.log(this.owner, "YouTuSdkHolder", "timeout_count_begin");
                if (this.owner.listener != null) {
                    this.owner.listener.eventTimeoutBegin();
                }
            } else if (Objects.equals(this.payload.get("ui_action"),
                    "network_request")) {
                //进入拍摄图片请求
                YoutuHolder.log(this.owner, "YouTuSdkHolder", "NET_REQ");
                YtFSMBaseState state = b.b()
                        .a(c.a(c.b.OCR_AUTO_DETECT_STATE));
                if (state == null) {
                    if (this.owner.listener != null) {
                        this.owner.listener.logMessage("YouTuSdkHolder",
                                "OCR_AUTO_DETECT_STATE silentState null!");
                    }
                    // Leaves only the ui_action pass. The process_action check below still runs on
                    // the same payload.
                    break actionBlock;
                }
                // When the auto-detect state has no best_frame, the manual-detect state's
                // best_frame is tried next.
                YuvImage yuvImage = (YuvImage) state.getStateDataBy("best_frame");
                if (yuvImage == null) {
                    //自动检测无最佳帧时, 从手动拍摄状态获取.
                    YtFSMBaseState manualState = b.b()
                            .a(c.a(c.b.OCR_MANUAL_DETECT_STATE));
                    if (manualState == null) {
                        if (this.owner.listener != null) {
                            this.owner.listener.logMessage("YouTuSdkHolder",
                                    "OCR_AUTO_DETECT_STATE silentState null!");
                        }
                        // As with the auto-detect lookup, a missing manual state ends the action
                        // pass without sending or submitting anything.
                        break actionBlock;
                    }
                    yuvImage = (YuvImage) manualState.getStateDataBy("best_frame");
                }
                //开始获取最终图像, 并自动推送检测.
                if (yuvImage == null) {
                    // When neither state has a frame, nothing is sent now; a FrameSubmitter bound
                    // to the owner is passed to the framework instead.
                    b.b().a(new FrameSubmitter(this.owner));
                } else {
                    if (this.owner.listener != null) {
                        this.owner.listener.sendYouTuFrameYuvImage(yuvImage);
                    } else {
                        if (this.owner.listener != null) {
                            this.owner.listener.logMessage("YouTuSdkHolder",
                                    "can not send image as listener is null!");
                        }
                    }
                }
            }
        }
        //处理错误消息
        if (this.payload.containsKey("process_action") && Objects.equals(this.payload.get("process_action"),
                "failed")) {
            // A failed payload must carry error_code as an Integer, because a missing value would
            // make the unboxing throw NullPointerException. The message may be null and is then
            // logged as "null".
            int error = (Integer) this.payload.get("error_code");
            String message = (String) this.payload.get("message");
            YoutuHolder.log(this.owner, "YouTuSdkHolder", "youtu inner error code: "
                    + error + " message:" + message);
            if (this.owner.listener != null) {
                this.owner.listener.sendTouTuErrorMsg(error, message);
            }
        }
    }
}
