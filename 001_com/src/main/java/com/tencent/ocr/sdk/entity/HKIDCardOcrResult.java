/*
 * Holds the fields read from a Hong Kong identity card, mapped by Gson from PascalCase JSON keys
 * through the SerializedName annotations, on top of the requestId inherited from OcrResult. The
 * eleven text fields start as empty strings, while the warning code list has no initializer and
 * stays null until set. Getters and setters only read and write the public fields, so callers may
 * also use the fields directly.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 香港身份证ocr识别结果实体类
 */
public class HKIDCardOcrResult extends OcrResult {
    /**
     * 中文姓名
     */
    @SerializedName(value = "CnName")
    public String cnName = "";

    /**
     * 英文姓名
     */
    @SerializedName(value = "EnName")
    public String enName = "";

    /**
     * 中文电报码
     */
    @SerializedName(value = "TelexCode")
    public String telexCode = "";

    /**
     * 性别
     */
    @SerializedName(value = "Sex")
    public String sex = "";

    /**
     * 出生日期
     */
    @SerializedName(value = "Birthday")
    public String birthday = "";

    /**
     * 永久或者有效期限
     */
    @SerializedName(value = "Permanent")
    public String permanent = "";

    /**
     * 证件号码
     */
    @SerializedName(value = "IdNum")
    public String idNum = "";

    /**
     * 证件符号
     */
    @SerializedName(value = "Symbol")
    public String symbol = "";

    /**
     * 首次签发日期
     */
    @SerializedName(value = "FirstIssueDate")
    public String firstIssueDate = "";

    /**
     * 当前签发日期
     */
    @SerializedName(value = "CurrentIssueDate")
    public String currentIssueDate = "";

    /**
     * 打印文字检测结果
     */
    @SerializedName(value = "FakeDetectResult")
    public String fakeDetectResult = "";

    /**
     * 告警码列表，用于描述图片告警信息
     */
    @SerializedName(value = "WarningCode")
    public List<Integer> warningCode;

    /**
     * Getters return the field as stored; after a setter is given null, the matching getter
     * returns null rather than an empty string.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getCnName() {
        return cnName;
    }

    public String getCurrentIssueDate() {
        return currentIssueDate;
    }

    public String getEnName() {
        return enName;
    }

    public String getFakeDetectResult() {
        return fakeDetectResult;
    }

    public String getFirstIssueDate() {
        return firstIssueDate;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getPermanent() {
        return permanent;
    }

    public String getSex() {
        return sex;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTelexCode() {
        return telexCode;
    }

    /**
     * Unlike the text fields, this may be null, so check before iterating.
     */
    public List<Integer> getWarningCode() {
        return warningCode;
    }

    /**
     * Setters perform no format or length checks; dates and numbers are kept exactly as the
     * strings passed in.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setCurrentIssueDate(String currentIssueDate) {
        this.currentIssueDate = currentIssueDate;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setFakeDetectResult(String fakeDetectResult) {
        this.fakeDetectResult = fakeDetectResult;
    }

    public void setFirstIssueDate(String firstIssueDate) {
        this.firstIssueDate = firstIssueDate;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setPermanent(String permanent) {
        this.permanent = permanent;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTelexCode(String telexCode) {
        this.telexCode = telexCode;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list also show through
     * this object.
     */
    public void setWarningCode(List<Integer> warningCode) {
        this.warningCode = warningCode;
    }

    /**
     * Lists all eleven text fields and the warning codes in declaration order, then the inherited
     * requestId last, with text values wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "HKIDCardOcrResult{" +
                "cnName='" + cnName + '\'' +
                ", enName='" + enName + '\'' +
                ", telexCode='" + telexCode + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", permanent='" + permanent + '\'' +
                ", idNum='" + idNum + '\'' +
                ", symbol='" + symbol + '\'' +
                ", firstIssueDate='" + firstIssueDate + '\'' +
                ", currentIssueDate='" + currentIssueDate + '\'' +
                ", fakeDetectResult='" + fakeDetectResult + '\'' +
                ", warningCode=" + warningCode +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
