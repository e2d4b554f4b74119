/*
 * Four text fields with getter and setter pairs and no checks; all stay null until set.
 */
package com.galbevo.commonbusiness.entity;

/**
 * Upload reply: uploadLocation is the stored file's address; name, idCardNumber and number carry
 * what OCR read from an id card or a bank card, and stay null for plain images.
 */
public class UploadImgBackBean {

    /**
     * The only field an upload of a plain image fills, so a caller checks the other three for null
     * before use.
     */
    private String uploadLocation;
    private String name;
    private String idCardNumber;
    private String number;

    public String getUploadLocation() {
        return uploadLocation;
    }

    public void setUploadLocation(String uploadLocation) {
        this.uploadLocation = uploadLocation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
