/*
 * Holds the fields read from a passport, mapped by Gson from the JSON keys given in the
 * SerializedName annotations, next to the requestId inherited from OcrResult. Eleven text fields
 * start as empty strings, among them the photo as Base64 text, the extended info, and the MRZ code
 * with its check value; the warning list has no initializer and is null until set. The accessors
 * only read and write the public fields.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 护照ocr识别结果实体类
 */
public class MLIDPassportOcrResult extends OcrResult {
    /**
     * 证件号码
     */
    @SerializedName(value = "ID")
    public String id = "";

    /**
     * 姓名
     */
    @SerializedName(value = "Name")
    public String name = "";

    /**
     * 签发国家
     */
    @SerializedName(value = "IssuingCountry")
    public String issuingCountry = "";

    /**
     * 国籍
     */
    @SerializedName(value = "Nationality")
    public String nationality = "";

    /**
     * 出生日期
     */
    @SerializedName(value = "DateOfBirth")
    public String dateOfBirth = "";

    /**
     * 性别
     */
    @SerializedName(value = "Sex")
    public String sex = "";

    /**
     * 有效期限
     */
    @SerializedName(value = "DateOfExpiration")
    public String dateOfExpiration = "";

    /**
     * 告警码列表，用于描述图片信息异常
     */
    @SerializedName(value = "Warn")
    public List<Integer> warn;

    /**
     * 证件照为Base64编码
     */
    @SerializedName(value = "Image")
    public String image = "";

    /**
     * 扩展信息
     */
    @SerializedName(value = "AdvancedInfo")
    public String advancedInfo = "";

    /**
     * mrz码信息
     */
    @SerializedName(value = "CodeSet")
    public String codeSet = "";

    /**
     * mrz crc校验码信息
     */
    @SerializedName(value = "CodeCrc")
    public String codeCrc = "";

    public String getAdvancedInfo() {
        return advancedInfo;
    }

    public String getCodeCrc() {
        return codeCrc;
    }

    public String getCodeSet() {
        return codeSet;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfExpiration() {
        return dateOfExpiration;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the photo still Base64-encoded; decoding it into bytes is left to the caller.
     */
    public String getImage() {
        return image;
    }

    public String getIssuingCountry() {
        return issuingCountry;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getSex() {
        return sex;
    }

    /**
     * May return null, since unlike the text fields the list has no default value.
     */
    public List<Integer> getWarn() {
        return warn;
    }

    /**
     * Text setters keep the string as passed, so null overrides the empty-string default.
     */
    public void setAdvancedInfo(String advancedInfo) {
        this.advancedInfo = advancedInfo;
    }

    public void setCodeCrc(String codeCrc) {
        this.codeCrc = codeCrc;
    }

    public void setCodeSet(String codeSet) {
        this.codeSet = codeSet;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfExpiration(String dateOfExpiration) {
        this.dateOfExpiration = dateOfExpiration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIssuingCountry(String issuingCountry) {
        this.issuingCountry = issuingCountry;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Keeps the caller's list reference, so changes made to that list afterwards are visible here.
     */
    public void setWarn(List<Integer> warn) {
        this.warn = warn;
    }

    /**
     * Writes every field in declaration order with the inherited requestId last; the id appears
     * under the label iD, and the image is printed whole, so the output grows with the size of the
     * Base64 photo.
     */
    @Override
    public String toString() {
        return "MLIDPassportOcrResult{" +
                "iD='" + id + '\'' +
                ", name='" + name + '\'' +
                ", issuingCountry='" + issuingCountry + '\'' +
                ", nationality='" + nationality + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", sex='" + sex + '\'' +
                ", dateOfExpiration='" + dateOfExpiration + '\'' +
                ", warn=" + warn +
                ", image='" + image + '\'' +
                ", advancedInfo='" + advancedInfo + '\'' +
                ", codeSet='" + codeSet + '\'' +
                ", codeCrc='" + codeCrc + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
