/*
 * Holds one recognized line of text and its confidence, which Gson maps from the DetectedText and
 * Confidence keys.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 通用ocr识别结果中识别出的文本行内容实体类
 */
public class TextDetection {
    /**
     * 行内容
     */
    @SerializedName(value = "DetectedText")
    public String detectedText;

    /**
     * 置信度
     */
    @SerializedName(value = "Confidence")
    public int confidence;

    /**
     * Confidence is an int, so it reads 0 when never assigned, while the line text reads null.
     */
    public int getConfidence() {
        return confidence;
    }

    public String getDetectedText() {
        return detectedText;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setDetectedText(String detectedText) {
        this.detectedText = detectedText;
    }

    /**
     * Quotes the text and prints the confidence as a bare number.
     */
    @Override
    public String toString() {
        return "TextDetection{" +
                "detectedText='" + detectedText + '\'' +
                ", confidence=" + confidence +
                '}';
    }
}
