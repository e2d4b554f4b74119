/*
 * Pairs a request ID with a Base64-encoded image string; both values come from the only
 * constructor, and the setters can replace them later.
 */
package com.tencent.ocr.sdk.entity;

/**
 * 卡证ocr识别处理结果实体类
 */
public class OcrProcessResult {
    /**
     * 此次提交的唯一标识ID，定位问题时可提供
     */
    public String requestId = "";

    /**
     * 图片base64编码字符串
     */
    public String imageBase64Str = "";

    /**
     * The empty-string initializers are overwritten here, so null arguments leave null fields.
     */
    public OcrProcessResult(String requestId, String imageBase64Str) {
        this.requestId = requestId;
        this.imageBase64Str = imageBase64Str;
    }

    public String getImageBase64Str() {
        return imageBase64Str;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setImageBase64Str(String imageBase64Str) {
        this.imageBase64Str = imageBase64Str;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Prints the whole Base64 string, so the output length follows the image size.
     */
    @Override
    public String toString() {
        return "OcrProcessResult{" +
                "requestId='" + requestId + '\'' +
                ", imageBase64Str='" + imageBase64Str + '\'' +
                '}';
    }
}
