/*
 * Holds the fields read from a travel permit, mapped by Gson from the JSON keys named in the
 * SerializedName annotations, alongside the requestId inherited from OcrResult. All eight fields
 * are strings that start empty, so any field never assigned reads back as an empty string; the
 * accessors just read and write the public fields.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 通行证ocr识别结果实体类
 */
public class PermitOcrResult extends OcrResult {
    /**
     * 中文姓名
     */
    @SerializedName(value = "Name")
    public String name = "";

    /**
     * 英文姓名
     */
    @SerializedName(value = "EnglishName")
    public String englishName = "";

    /**
     * 证件号码
     */
    @SerializedName(value = "Number")
    public String number = "";

    /**
     * 性别
     */
    @SerializedName(value = "Sex")
    public String sex = "";

    /**
     * 有效期
     */
    @SerializedName(value = "ValidDate")
    public String validDate = "";

    /**
     * 签发机关
     */
    @SerializedName(value = "IssueAuthority")
    public String issueAuthority = "";

    /**
     * 签发地点
     */
    @SerializedName(value = "IssueAddress")
    public String issueAddress = "";

    /**
     * 出生日期
     */
    @SerializedName(value = "Birthday")
    public String birthday = "";

    /**
     * Getters return the stored string unchanged; dates such as birthday and validDate are not
     * parsed.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getIssueAddress() {
        return issueAddress;
    }

    public String getIssueAuthority() {
        return issueAuthority;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getSex() {
        return sex;
    }

    public String getValidDate() {
        return validDate;
    }

    /**
     * Setters store the argument as is, so passing null makes the matching getter return null
     * instead of an empty string.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setIssueAddress(String issueAddress) {
        this.issueAddress = issueAddress;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     * Writes all eight fields in declaration order, each in single quotes, and appends the
     * inherited requestId last.
     */
    @Override
    public String toString() {
        return "PermitOcrResult{" +
                "name='" + name + '\'' +
                ", englishName='" + englishName + '\'' +
                ", number='" + number + '\'' +
                ", sex='" + sex + '\'' +
                ", validDate='" + validDate + '\'' +
                ", issueAuthority='" + issueAuthority + '\'' +
                ", issueAddress='" + issueAddress + '\'' +
                ", birthday='" + birthday + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
