/*
 * Carries four tuning values for the card-frame detection UI: a blur threshold, lower and upper
 * ratios of the green frame's short axis to screen height, and a count of consecutive valid
 * detections. Callers fill a Builder through chained setters and call build(), which passes the
 * builder to the constructor to copy each value into a new config; getters then read them back.
 */
package com.tencent.ocr.sdk.common;

/**
 * ocr sdk 启动配置，用来控制卡证边框检测UI过程
 */
public class OcrStartupConfig {
    /**
     * Each field starts at zero, but the constructor overwrites all four, so a built config holds
     * whatever the builder held.
     */
    public float blurThreshold = 0.0f;
    public float targetAreaLowerRatio = 0.0f;
    public float targetAreaUpperRatio = 0.0f;
    public int validCountThreshold = 0;

    public static Builder builder() {
        return new Builder();
    }

    public float getBlurThreshold() {
        return blurThreshold;
    }

    public float getTargetAreaLowerRatio() {
        return targetAreaLowerRatio;
    }

    public float getTargetAreaUpperRatio() {
        return targetAreaUpperRatio;
    }

    public int getValidCountThreshold() {
        return validCountThreshold;
    }

    /**
     * Copies primitives by value, so changing the builder after build() does not alter configs
     * already built.
     */
    public OcrStartupConfig(Builder builder) {
        blurThreshold = builder.blurThreshold;
        targetAreaLowerRatio = builder.targetAreaLowerRatio;
        targetAreaUpperRatio = builder.targetAreaUpperRatio;
        validCountThreshold = builder.validCountThreshold;
    }

    public static class Builder {
        /**
         * 控制判定图片模糊的阈值，值越大，结果图的锐聚度越强，值越小，结果图越模糊。默认值是0.0。
         */
        public float blurThreshold;

        /**
         * 绿色框短轴和屏幕高的比值下界，低于该比值，认为比例过小，提示用户靠近。
         */
        public float targetAreaLowerRatio;

        /**
         * 绿色框短轴和屏幕高的比值上界，高于该比值，认为比例过大，提示用户远离。
         */
        public float targetAreaUpperRatio;

        /**
         * 连续检测到合法卡证的最小次数阈值，超过阈值，为卡证检测成功。
         */
        public int validCountThreshold;

        public Builder() {
            blurThreshold = 0.0f;
            targetAreaLowerRatio = 0.0f;
            targetAreaUpperRatio = 0.0f;
            validCountThreshold = 0;
        }

        public OcrStartupConfig build() {
            return new OcrStartupConfig(this);
        }

        /**
         * Each setter returns the same builder for chaining;
         * builder().setBlurThreshold(0.5f).setValidCountThreshold(3).build() gives blur 0.5, count
         * 3 and both ratios 0.0.
         */
        public Builder setBlurThreshold(float blurThreshold) {
            this.blurThreshold = blurThreshold;
            return this;
        }

        public Builder setTargetAreaLowerRatio(float targetAreaLowerRatio) {
            this.targetAreaLowerRatio = targetAreaLowerRatio;
            return this;
        }

        public Builder setTargetAreaUpperRatio(float targetAreaUpperRatio) {
            this.targetAreaUpperRatio = targetAreaUpperRatio;
            return this;
        }

        public Builder setValidCountThreshold(int validCountThreshold) {
            this.validCountThreshold = validCountThreshold;
            return this;
        }
    }
}
