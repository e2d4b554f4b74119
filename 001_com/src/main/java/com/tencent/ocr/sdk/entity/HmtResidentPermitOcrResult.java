/*
 * Holds the fields read from a Hong Kong, Macao and Taiwan residence permit, mapped by Gson from
 * the JSON keys named in the SerializedName annotations, alongside the requestId inherited from
 * OcrResult. Nine text fields start as empty strings, and the card type starts at -1, which its
 * field comment defines as not recognized; the accessors just read and write these public fields.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 港澳台居住证ocr识别结果实体类
 */
public class HmtResidentPermitOcrResult extends OcrResult {
    /**
     * 姓名。
     */
    @SerializedName(value = "Name")
    public String name = "";

    /**
     * 性别。
     */
    @SerializedName(value = "Sex")
    public String sex = "";

    /**
     * 出生日期。
     */
    @SerializedName(value = "Birth")
    public String birth = "";

    /**
     * 地址。
     */
    @SerializedName(value = "Address")
    public String address = "";

    /**
     * 证件号码。
     */
    @SerializedName(value = "IdCardNo")
    public String idCardNo = "";

    /**
     * 证件有效期。
     */
    @SerializedName(value = "ValidDate")
    public String validDate = "";

    /**
     * 签发机关。
     */
    @SerializedName(value = "Authority")
    public String authority = "";

    /**
     * 签证号码。
     */
    @SerializedName(value = "VisaNum")
    public String visaNum = "";

    /**
     * 通行证号码。
     */
    @SerializedName(value = "PassNo")
    public String passNo = "";

    /**
     * 证件类型，未识别时为-1。
     */
    @SerializedName(value = "CardType")
    public int cardType = -1;


    public String getAddress() {
        return address;
    }

    public String getAuthority() {
        return authority;
    }

    public String getBirth() {
        return birth;
    }

    /**
     * Returns -1 unless a value has been assigned, so test for -1 before treating it as a known
     * type.
     */
    public int getCardType() {
        return cardType;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getName() {
        return name;
    }

    public String getPassNo() {
        return passNo;
    }

    public String getSex() {
        return sex;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getVisaNum() {
        return visaNum;
    }

    /**
     * Text setters store the argument as given; passing null replaces the empty-string default
     * with null.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    /**
     * Any int is accepted here, including -1 to mark the type as unrecognized again.
     */
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassNo(String passNo) {
        this.passNo = passNo;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setVisaNum(String visaNum) {
        this.visaNum = visaNum;
    }

    /**
     * Prints every field plus the inherited requestId; the card type appears under the label
     * CardType without quotes, since it is an int.
     */
    @Override
    public String toString() {
        return "HmtResidentPermitOcrResult{" +
                "name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", birth='" + birth + '\'' +
                ", address='" + address + '\'' +
                ", idCardNo='" + idCardNo + '\'' +
                ", CardType=" + cardType +
                ", validDate='" + validDate + '\'' +
                ", authority='" + authority + '\'' +
                ", visaNum='" + visaNum + '\'' +
                ", passNo='" + passNo + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
