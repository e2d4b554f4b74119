// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): the credentials and defaults given at start.
package com.tencent.ocr.sdk.common;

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
