/*
 * Mutable, Serializable holder for nine values: two ints, a start and end Date, teamName,
 * teamSlogan and remark text, and a selected province and city typed as nested beans from the
 * common-business entity package. Each field has a plain getter and setter, and nothing is
 * validated or derived, so the object keeps exactly what callers put in.
 */
package com.galbevo.team.entity;

import com.galbevo.commonbusiness.entity.CityInfoListBean;
import com.galbevo.commonbusiness.entity.ProvinceListBean;

import java.io.Serializable;
import java.util.Date;

public class TeamData implements Serializable{
    /**
     * Both ints default to 0, and neither setter compares them, so an atLeastNum above atMostNum
     * is stored as given.
     */
    private int atLeastNum;
    private int atMostNum;
    /**
     * The Date is kept by reference and the getter returns that same object, so a caller who
     * mutates a returned Date also changes this instance.
     */
    private Date endDate;
    private String remark;
    /**
     * selectCity and selectProvince are set independently; nothing here ties the chosen city to
     * the chosen province.
     */
    private CityInfoListBean.CityInfoBean selectCity;
    private ProvinceListBean.ProvinceInfoBean selectProvince;
    private Date startDate;
    private String teamName;
    private String teamSlogan;

    /**
     * Leaves every reference field null and both ints 0 until the setters run.
     */
    public TeamData() {
    }

    public int getAtLeastNum() {
        return this.atLeastNum;
    }

    public int getAtMostNum() {
        return this.atMostNum;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public String getRemark() {
        return this.remark;
    }

    public CityInfoListBean.CityInfoBean getSelectCity() {
        return this.selectCity;
    }

    public ProvinceListBean.ProvinceInfoBean getSelectProvince() {
        return this.selectProvince;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public String getTeamName() {
        return this.teamName;
    }

    public String getTeamSlogan() {
        return this.teamSlogan;
    }

    public void setAtLeastNum(int atLeastNum) {
        this.atLeastNum = atLeastNum;
    }

    public void setAtMostNum(int atMostNum) {
        this.atMostNum = atMostNum;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelectCity(CityInfoListBean.CityInfoBean selectCity) {
        this.selectCity = selectCity;
    }

    public void setSelectProvince(ProvinceListBean.ProvinceInfoBean selectProvince) {
        this.selectProvince = selectProvince;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamSlogan(String teamSlogan) {
        this.teamSlogan = teamSlogan;
    }
}
