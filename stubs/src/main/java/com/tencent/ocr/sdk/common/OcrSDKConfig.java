// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): the credentials and defaults given at start.
package com.tencent.ocr.sdk.common;

import android.graphics.Point;

public class OcrSDKConfig {
    public final String secretId;
    public final String secretKey;
    public OcrType ocrType;
    public OcrModeType modeType;

    private OcrSDKConfig(String secretId, String secretKey) {
        this.secretId = secretId;
        this.secretKey = secretKey;
    }

    public static Builder newBuilder(String secretId, String secretKey, String tempToken) {
        return new Builder(new OcrSDKConfig(secretId, secretKey));
    }

    /** No licence file: the recognition runs against the service with the secret id and key. */
    public String getLicenseFile() {
        return null;
    }

    /** How long automatic capture looks for a card, in ms. */
    public int getAutoTimeout() {
        return 20000;
    }

    /** 0 manual shutter, 1 automatic only, 2 automatic then the offer to switch to manual. */
    public int getModeType() {
        return modeType == OcrModeType.OCR_DETECT_MANUAL ? 0 : 2;
    }

    public boolean isCanCancelWaiting() {
        return false;
    }

    public CompressLevel getCompressLevel() {
        return CompressLevel.NORMAL_LEVEL;
    }

    /** The smallest size an image is compressed to (null: the SDK's default). */
    public Point getMinCompressSize() {
        return null;
    }

    public int getMinCompressUpperLimitKb() {
        return 1024;
    }

    /** A picked photo goes through the SDK's crop screen. */
    public boolean isOpenClipImage() {
        return true;
    }

    public boolean isUseSystemClip() {
        return false;
    }

    public boolean isOpenGzip() {
        return false;
    }

    public static class Builder {
        private final OcrSDKConfig config;

        Builder(OcrSDKConfig config) {
            this.config = config;
        }

        public Builder setOcrType(OcrType type) {
            config.ocrType = type;
            return this;
        }

        public Builder setModeType(OcrModeType type) {
            config.modeType = type;
            return this;
        }

        public OcrSDKConfig build() {
            return config;
        }
    }
}
