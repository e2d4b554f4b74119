/*
 * Holds one record of five plain fields (an int id, an int type code and three texts) behind
 * getters and setters, with no checks or defaults beyond Java's null Strings and zero ints.
 */
package com.galbevo.union.entity;

import java.io.Serializable;

/**
 * Serializable needs nothing more here, since every field is a String or an int.
 */
public class ProblemListBean implements Serializable {

    private String aDetail;
    private int id;
    private String qDetail;
    private String qName;
    private int qType;

    public String getADetail() {
        return aDetail;
    }

    public int getId() {
        return id;
    }

    public String getQDetail() {
        return qDetail;
    }

    public String getQName() {
        return qName;
    }

    public int getQType() {
        return qType;
    }

    public void setADetail(String aDetail) {
        this.aDetail = aDetail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQDetail(String qDetail) {
        this.qDetail = qDetail;
    }

    public void setQName(String qName) {
        this.qName = qName;
    }

    public void setQType(int qType) {
        this.qType = qType;
    }
}
