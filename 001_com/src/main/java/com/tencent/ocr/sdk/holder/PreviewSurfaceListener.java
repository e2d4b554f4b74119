/*
 * Links the TextureView surface lifecycle to the fragment's camera. When the surface becomes
 * available, it stores the surface on the fragment and then calls initCamera followed by
 * openCameraHolder. When the surface is destroyed, it closes the camera. Size changes and frame
 * updates are ignored.
 */
package com.tencent.ocr.sdk.holder;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.fragment.BaseFragment;
import com.tencent.ocr.sdk.utils.LogConfig;

/**
 * 预览界面回调监听。
 *
 */
public class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {

    /**
     * TAG.
     */
    public static final String TAG = PreviewSurfaceListener.class.getSimpleName();

    /**
     * 持有外部fragment引用.
     */
    public BaseFragment fragment;


    /**
     * 使用外部参数.
     */
    public PreviewSurfaceListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (LogConfig.LogConfigHolder.core.enableLog) {
            AiLog.error(TAG, "onSurfaceTextureAvailable");
        }
        //初始化操作
        this.fragment.surfaceTexture = surface;
        if (LogConfig.LogConfigHolder.core.enableLog) {
            AiLog.error("BaseFragment", "startPreview !");
        }
        //激活摄像头管道
        this.fragment.initCamera();
        this.fragment.openCameraHolder();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        //改变接口  空方法处理
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (LogConfig.LogConfigHolder.core.enableLog) {
            AiLog.error(TAG, "onSurfaceTextureDestroyed");
        }
        //关闭摄像头
        this.fragment.closeCamera();
        // Returning false tells TextureView not to release the SurfaceTexture after this callback;
        // under the Android API the surface then has to be released elsewhere.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        //更新接口 空方法处理
    }

}
