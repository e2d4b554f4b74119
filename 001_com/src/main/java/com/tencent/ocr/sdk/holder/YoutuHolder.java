/*
 * Starts and resets the youtu detection pipeline. startPipeline picks a work mode from the SDK id
 * and registers a listener that reposts every framework event to the main thread as a
 * ResultDispatchTask. It then builds each named state by reflection, registers it under its state
 * name and enters the first state while holding the state machine's lock. ResultDispatchTask reads
 * listener and focusRetryCount back from this holder, so the listener set here receives all of
 * those callbacks. resetPipeline posts a task built from the framework object to the main looper.
 */
package com.tencent.ocr.sdk.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.could.aicamare.CameraHolder;
import com.tencent.youtu.sdkkitframework.pub.framework.YtFSMBaseState;
import com.tencent.youtu.sdkkitframework.pub.framework.b;
import com.tencent.youtu.sdkkitframework.pub.framework.d;
import com.tencent.youtu.sdkkitframework.pub.framework.e;
import com.tencent.youtu.sdkkitframework.pub.framework.f;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * youtuHolder 辅助检测.
 *
 */
public class YoutuHolder {

    /**
     * mainHandler.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * cardEventListener.
     */
    public CardEventListener listener;


    /**
     * 手动聚焦的次数.
     */
    public int focusRetryCount = 3;


    /**
     * 创建Pipeline
     *
     * @param context    上下文
     * @param cameraData 摄像头相关参数
     */
    public void startPipeline(Context context, CameraHolder cameraData,
                              JSONObject data, int ocrSdkID) {
        f.d frameworkConfig = new f.d();
        cameraData.getCurrentCamera();
        cameraData.getCameraId();
        cameraData.getCurrentRotate();
        frameworkConfig.a = context;
        f.c workMode;
        // An id with no entry in the map falls back to YT_FW_UNKNOWN, so workMode is never null
        // here.
        if (f.c.h.get(ocrSdkID) == null) {
            workMode = f.c.YT_FW_UNKNOWN;
        } else {
            workMode = f.c.h.get(ocrSdkID);
        }
        f.a();
        ArrayList<String> stateNames = d.a(workMode);
        f.a eventListener = new f.a() {
            @Override
            public void onFrameworkEvent(HashMap<String, Object> event) {
                // Posting to mainHandler makes each ResultDispatchTask, and therefore every
                // listener callback, run on the main thread.
                mainHandler.post(new ResultDispatchTask(YoutuHolder.this, event));
            }
        };
        // With no state names, nothing is registered or started; only the error is logged, and the
        // init message below is still sent.
        if (stateNames.isEmpty()) {
            com.tencent.youtu.sdkkitframework.pub.common.b.a("f", "Pipeline state name cannot be empty");
        } else {
            b.b().d = eventListener;
            b.b().f = frameworkConfig;
            //按名称创建并加载各个状态
            for (String stateName : stateNames) {
                YtFSMBaseState state = null;
                try {
                    // Each name must be a class with a public no-argument constructor. If
                    // construction fails, state stays null and the name is skipped. If
                    // loadStateWith fails after construction, the error is logged but the state is
                    // still registered.
                    state = (YtFSMBaseState) Class.forName(stateName).getConstructor().newInstance();
                    state.loadStateWith(stateName, data);
                } catch (Throwable throwable) {
                    com.tencent.youtu.sdkkitframework.pub.common.b.a("f",
                            "Parse state " + stateName + "failed:" + throwable.getMessage());
                }
                if (state != null) {
                    b.b().e.put(state.getStateName(), state);
                }
            }
            //以第一个状态启动状态机
            b fsm = b.b();
            // The first listed name is always the start state. If nothing was registered under
            // that name, only an error is logged.
            String firstState = stateNames.get(0);
            try {
                fsm.g.lock();
                // Once fsm.h is true this block does nothing, so a second call does not re-enter
                // the first state; h is set even when the start state is missing.
                if (!fsm.h) {
                    fsm.a = firstState;
                    fsm.h = true;
                    if (fsm.e.containsKey(firstState)) {
                        fsm.b = fsm.e.get(fsm.a);
                        fsm.b.enter();
                    } else {
                        com.tencent.youtu.sdkkitframework.pub.common.b.a("b",
                                "Start " + firstState + " failed which is not found");
                    }
                }
            } finally {
                // Unlocking in finally releases the lock even when enter() throws.
                fsm.g.unlock();
            }
        }

        if (this.listener != null) {
            listener.logMessage("YouTuSdkHolder", "YtSDKKitFramework init");
        }
    }


    /**
     * 日志打印.
     *
     * @param holder  holder
     * @param tag     tag
     * @param message message
     */
    public static void log(final YoutuHolder holder, String tag, String message) {
        // Used by ResultDispatchTask for its logging. A holder with no listener silently drops the
        // message.
        if (holder.listener == null) {
            return;
        }
        holder.listener.logMessage(tag, message);
    }


    /**
     * 重置Pipeline
     */
    public void resetPipeline() {
        if (this.listener != null) {
            listener.logMessage("YouTuSdkHolder", "YtSDKKitFramework reset");
        }
        f framework = f.a();
        //重置处理状态机
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new e(framework));
    }

}
