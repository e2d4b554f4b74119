/*
 * Six-field holder with getter and setter pairs and no checks: the text fields start null and
 * skipType starts at 0.
 */
package com.galbevo.commonbusiness.entity;

import java.io.Serializable;

/**
 * One static resource entry: skey names it (or holds the image address for banners), svalue holds
 * the value (an address, a route or a text), remark its title. skipType and extendColumn drive
 * banner clicks. Serializable because StaticResources is cached.
 */
public class StaticCommonBean implements Serializable {

    private String skey;
    private String svalue;
    private String type;
    private String remark;
    /**
     * An int, so an entry that never had it set reads as 0 and cannot be told apart from a real 0.
     */
    private int skipType;
    /**
     * Raw text; CommonWebActivity passes it to ExtendColumnUtils, which reads its type and jumps
     * by it.
     */
    private String extendColumn;

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getSvalue() {
        return svalue;
    }

    public void setSvalue(String svalue) {
        this.svalue = svalue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getExtendColumn() {
        return extendColumn;
    }

    public void setExtendColumn(String extendColumn) {
        this.extendColumn = extendColumn;
    }
}
