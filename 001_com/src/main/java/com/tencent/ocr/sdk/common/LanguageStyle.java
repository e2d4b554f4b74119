package com.tencent.ocr.sdk.common;

/**
 * ocr识别语言类型
 */
public enum LanguageStyle {
    /**
     * 自动识别
     */
    AUTO,

    /**
     * 英文识别
     */
    ENGLISH,

    /**
     * 简体中文识别
     */
    SIMPLIFIED_CHINESE
}
