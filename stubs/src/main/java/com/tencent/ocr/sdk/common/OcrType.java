// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): what to recognise.
package com.tencent.ocr.sdk.common;

public enum OcrType {
    IDCardOCR_FRONT, IDCardOCR_BACK, BankCardOCR, BusinessCardOCR, MLID_PASSPORT, VinOCR, LicensePlateOCR,
    DriverLicenseOCR_BACK, COMMON_OCR, GENERAL_VIN, HMT_RESIDENT_PERMIT_OCR, Exit_Entry_HK_Macao_Card,
    IDCardOCR_HK03, IDCardOCR_HK18
}
