// Stand-in for the YouTu SDK-kit framework's automatic card detection (the detection engine can't
// be had here). A frame counts as showing a card unless it is blank (no variation in brightness);
// after valid_count_threshold card frames in a row the last one is kept as best_frame and the
// picture is asked for (ui_action network_request). In the automatic modes (mode_type 1 and 2) a
// card not found within auto_timeout_ms asks for manual mode (ocr_start_manual_mode).
package com.tencent.youtu.sdkkitframework.pub.framework;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import org.json.JSONObject;

public class OcrAutoDetectState extends YtFSMBaseState {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::onTimeout;
    private int validCountThreshold = 3;
    private long timeoutMs = 20000;
    private int modeType = 2;
    private int validCount;
    private boolean done;

    @Override
    public void loadStateWith(String name, JSONObject config) {
        super.loadStateWith(name, config);
        if (config != null) {
            validCountThreshold = Math.max(1, config.optInt("valid_count_threshold", validCountThreshold));
            timeoutMs = config.optLong("auto_timeout_ms", timeoutMs);
            modeType = config.optInt("mode_type", modeType);
        }
    }

    @Override
    public void enter() {
        validCount = 0;
        done = false;
        if (modeType != 0) {
            sendEvent(event("ui_action", "timeout_count_begin"));
            handler.removeCallbacks(timeout);
            handler.postDelayed(timeout, timeoutMs);
        }
    }

    @Override
    public void update(byte[] frame, int width, int height, int type) {
        b.b().runPending();
        if (done || frame == null) {
            return;
        }
        if (isBlank(frame, width, height)) {
            validCount = 0;
            HashMap<String, Object> event = event("ui_action", "card_not_found");
            event.put("ui_tips", "ocr_no_card");
            sendEvent(event);
            return;
        }
        validCount++;
        if (validCount < validCountThreshold) {
            HashMap<String, Object> event = event("ui_action", "pass");
            event.put("ui_tips", "ocr_pose_keep");
            sendEvent(event);
            return;
        }
        done = true;
        handler.removeCallbacks(timeout);
        stateData.put("best_frame", new YuvImage(frame.clone(), ImageFormat.NV21, width, height, null));
        HashMap<String, Object> event = event("ui_action", "network_request");
        event.put("ui_tips", "ocr_auto_succeed");
        sendEvent(event);
    }

    private static boolean isBlank(byte[] frame, int width, int height) {
        int size = Math.min(frame.length, width * height);
        if (size <= 0) {
            return true;
        }
        int min = 255;
        int max = 0;
        for (int i = 0; i < size; i += 97) {
            int value = frame[i] & 0xff;
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        return max - min < 8;
    }

    private void onTimeout() {
        if (!done) {
            HashMap<String, Object> event = event("ui_action", "ocr_start_manual_mode");
            event.put("ui_tips", "ocr_auto_timeout");
            sendEvent(event);
        }
    }

    private static HashMap<String, Object> event(String key, Object value) {
        HashMap<String, Object> event = new HashMap<>();
        event.put(key, value);
        return event;
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(timeout);
    }

    @Override
    public void reset() {
        super.reset();
        handler.removeCallbacks(timeout);
        validCount = 0;
        done = false;
    }

    @Override
    public void unload() {
        super.unload();
        handler.removeCallbacks(timeout);
    }
}
