/*
 * Holds a general text recognition response for Gson, which maps the RequestId and TextDetections
 * JSON keys onto the two fields; each list entry is one recognized line.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 通用ocr识别结果实体类
 */
public class GeneraResultEntry {
    /**
     * 此次提交的唯一标识ID，定位问题时可提供
     */
    @SerializedName(value = "RequestId")
    public String requestId;

    /**
     * 该字段用于返回识别出的文本行内容
     */
    @SerializedName(value = "TextDetections")
    public List<TextDetection> textDetections;

    public String getRequestId() {
        return requestId;
    }

    /**
     * Neither field has an initializer, so this returns null until a value is assigned.
     */
    public List<TextDetection> getTextDetections() {
        return textDetections;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTextDetections(List<TextDetection> textDetections) {
        this.textDetections = textDetections;
    }

    @Override
    public String toString() {
        return "GeneraResultEntry{" +
                "requestId='" + requestId + '\'' +
                ", textDetections=" + textDetections +
                '}';
    }
}
