/*
 * Holds one merchant application record as a Serializable bean: a wide set of flat String and int
 * fields plus four lists of nested bean types, each reached through a plain getter and setter with
 * no validation, defaulting or conversion. Callers fill it through the setters, or through any
 * tool that uses them, and read it back field by field. Since no serialVersionUID is declared,
 * Java computes one from the class shape. Adding, removing or renaming a field therefore makes
 * previously serialized instances fail to deserialize.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * 进件详情model
 */

public class MchtDetailModel implements Serializable {

    /**
     * Like cityCode, marketStaffId, merchantId, provinceCode and status, this is a primitive int,
     * so an instance whose setter was never called reads 0. The model cannot tell an explicit 0
     * from a missing value.
     */
    private int accoutType;
    private String address;
    private String agentBirthDate;
    private String agentCardIdAdd;
    private String agentCardIdOCR;
    private String agentCardIdPicture;
    private String agentCardNo;
    private String agentFlag;
    private String agentGender;
    private String agentIdCardBack;
    /**
     * Several image-related fields come in pairs, X and XSource, as here. The class stores each
     * half independently, and no code here keeps the two in step, so updating one leaves its
     * partner unchanged.
     */
    private String agentIdCardBackSource;
    private String agentIdCardFront;
    private String agentIdCardFrontSource;
    private String agentPeriodValidity;
    private String agentProtocolPicture;
    private String applyRemark;
    private String auditRemark;
    private String bankAccName;
    private String bankAccout;
    private String bankCardPositive;
    private String bankCardPositiveSource;
    private String bankName;
    private String bankRegionCode;
    private String bankRegionName;
    private String bigFlag;
    private String brandMchtName;
    private String brandMchtNo;
    private String businessAddress;
    private String businessLicense;
    private String businessLicenseNo;
    private String businessLicenseSource;
    private String businessRegionCode;
    private String businessRegionName;
    private String cardId;
    private String certFlag;
    /**
     * Region codes are typed differently: cityCode and provinceCode are int, while bankRegionCode
     * and businessRegionCode are String. Comparing across them needs a conversion; for example,
     * cityCode 110100 matches bankRegionCode only via
     * String.valueOf(110100).equals(bankRegionCode).
     */
    private int cityCode;
    private String collectBankCode;
    private String groupId;

    /**
     * The ten industryLicense values are separate fields, not a collection. Code that handles all
     * of them must call each of the ten getters or setters, and nothing here iterates over them.
     */
    private String industryLicense1;
    private String industryLicense2;
    private String industryLicense3;
    private String industryLicense4;
    private String industryLicense5;
    private String industryLicense6;
    private String industryLicense7;
    private String industryLicense8;
    private String industryLicense9;
    private String industryLicense10;
    //法人身份证背面
    private String legalIdNegative;
    /**
     * Paired with legalIdNegative above. As with the other Source fields, nothing here derives one
     * from the other.
     */
    private String legalIdNegativeSource;
    //法人身份证正面
    private String legalIdPositive;
    private String legalIdPositiveSource;
    private String level;
    private String licenceType;
    private int marketStaffId;
    private String mccGroupName;
    private String mccId;
    private String mccName;
    private String mchtSimpleName;
    private String merchantContact;
    private int merchantId;
    private String merchantName;
    private String merchantType;
    private String mobile;
    private String modifyTime;
    private String oaaBankName;
    private String orgCode;
    private String orgCodeSource;
    private String organizationcode;
    private String partnerNo;
    private String periodValidity;
    /**
     * Pictures 1 to 5 and 7 to 9 each have a matching ...Source field; picture6 has none. A loop
     * that reads the pairs by number must handle 6 on its own.
     */
    private String picture1;
    private String picture1Source;
    private String picture2;
    private String picture2Source;
    private String picture3;
    private String picture3Source;
    private String picture4;
    private String picture4Source;
    private String picture5;
    private String picture5Source;
    private String picture6;
    private String picture7;
    private String picture7Source;
    private String picture8;
    private String picture8Source;
    private String picture9;
    private String picture9Source;

    private String priLicAgreement;
    /**
     * This is the only field whose name starts with an uppercase letter, while its accessors are
     * getPriorityOpen and setPriorityOpen. Mapping by field reflection sees the name PriorityOpen,
     * and bean introspection sees the property priorityOpen.
     */
    private String PriorityOpen;
    private int provinceCode;
    /**
     * Record-level status is an int, whereas PayStatusBean.status is a String compared against
     * string constants. The two status values are not interchangeable without conversion.
     */
    private int status;
    private String submitTime;
    private String support;
    private String supportSource;
    private String taxRegistration;
    private String taxRegistrationNo;
    private String taxRegistrationSource;
    private String unionName;
    private String unionNo;
    private String userMerchantPic;
    /**
     * id : 2
     * serviceName : 浩大扫码
     * rateName : 0.55%封顶25/笔
     * no : 2065905195
     * capacity : 1000
     * cycleName : T+1
     * status : 2
     * serviceType : 1
     * createTime : 2018-06-07 10:03:44
     * modifyTime : 2018-06-07 10:04:28
     * suggest : null
     * openDetail : 签约成功
     * openDesc : 开通成功
     * openSource : 1
     */

    private List<PayStatusBean> payStatus;
    /**
     * sn : 908621634450
     * termMachType :
     */

    private List<HaoDaPaySnBean> haoDaPaySn;
    /**
     * sn : 0DV200965
     * termMachType : a920
     */

    private List<PosPaySnBean> posPaySn;
    /**
     * field : telphone
     * status : -1
     */

    private List<RemarkBean> remark;

    /**
     * Every getter in this class returns the stored field directly. Unset String and List fields
     * come back as null and unset int fields as 0, so callers must null-check before
     * dereferencing.
     */
    public int getAccoutType() {
        return accoutType;
    }

    public String getAddress() {
        return address;
    }

    public String getAgentBirthDate() {
        return agentBirthDate;
    }

    public String getAgentCardIdAdd() {
        return agentCardIdAdd;
    }

    public String getAgentCardIdOCR() {
        return agentCardIdOCR;
    }

    public String getAgentCardIdPicture() {
        return agentCardIdPicture;
    }

    public String getAgentCardNo() {
        return agentCardNo;
    }

    public String getAgentFlag() {
        return agentFlag;
    }

    public String getAgentGender() {
        return agentGender;
    }

    public String getAgentIdCardBack() {
        return agentIdCardBack;
    }

    public String getAgentIdCardBackSource() {
        return agentIdCardBackSource;
    }

    public String getAgentIdCardFront() {
        return agentIdCardFront;
    }

    public String getAgentIdCardFrontSource() {
        return agentIdCardFrontSource;
    }

    public String getAgentPeriodValidity() {
        return agentPeriodValidity;
    }

    public String getAgentProtocolPicture() {
        return agentProtocolPicture;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public String getBankAccName() {
        return bankAccName;
    }

    public String getBankAccout() {
        return bankAccout;
    }

    public String getBankCardPositive() {
        return bankCardPositive;
    }

    public String getBankCardPositiveSource() {
        return bankCardPositiveSource;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankRegionCode() {
        return bankRegionCode;
    }

    public String getBankRegionName() {
        return bankRegionName;
    }

    public String getBigFlag() {
        return bigFlag;
    }

    public String getBrandMchtName() {
        return brandMchtName;
    }

    public String getBrandMchtNo() {
        return brandMchtNo;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getBusinessLicenseNo() {
        return businessLicenseNo;
    }

    public String getBusinessLicenseSource() {
        return businessLicenseSource;
    }

    public String getBusinessRegionCode() {
        return businessRegionCode;
    }

    public String getBusinessRegionName() {
        return businessRegionName;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCertFlag() {
        return certFlag;
    }

    /**
     * Returns 0 when no city code was set, which is the int default rather than a real code.
     */
    public int getCityCode() {
        return cityCode;
    }

    public String getCollectBankCode() {
        return collectBankCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIndustryLicense1() {
        return industryLicense1;
    }

    public String getIndustryLicense2() {
        return industryLicense2;
    }

    public String getIndustryLicense3() {
        return industryLicense3;
    }

    public String getIndustryLicense4() {
        return industryLicense4;
    }

    public String getIndustryLicense5() {
        return industryLicense5;
    }

    public String getIndustryLicense6() {
        return industryLicense6;
    }

    public String getIndustryLicense7() {
        return industryLicense7;
    }

    public String getIndustryLicense8() {
        return industryLicense8;
    }

    public String getIndustryLicense9() {
        return industryLicense9;
    }

    public String getIndustryLicense10() {
        return industryLicense10;
    }

    public String getLegalIdNegative() {
        return legalIdNegative;
    }

    public String getLegalIdNegativeSource() {
        return legalIdNegativeSource;
    }

    public String getLegalIdPositive() {
        return legalIdPositive;
    }

    public String getLegalIdPositiveSource() {
        return legalIdPositiveSource;
    }

    public String getLevel() {
        return level;
    }

    public String getLicenceType() {
        return licenceType;
    }

    public int getMarketStaffId() {
        return marketStaffId;
    }

    public String getMccGroupName() {
        return mccGroupName;
    }

    public String getMccId() {
        return mccId;
    }

    public String getMccName() {
        return mccName;
    }

    public String getMchtSimpleName() {
        return mchtSimpleName;
    }

    public String getMerchantContact() {
        return merchantContact;
    }

    /**
     * Returns 0 if setMerchantId was never called. Code that treats 0 as "no merchant" depends on
     * that default.
     */
    public int getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getOaaBankName() {
        return oaaBankName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgCodeSource() {
        return orgCodeSource;
    }

    public String getOrganizationcode() {
        return organizationcode;
    }

    public String getPartnerNo() {
        return partnerNo;
    }

    public String getPeriodValidity() {
        return periodValidity;
    }

    public String getPicture1() {
        return picture1;
    }

    public String getPicture1Source() {
        return picture1Source;
    }

    public String getPicture2() {
        return picture2;
    }

    public String getPicture2Source() {
        return picture2Source;
    }

    public String getPicture3() {
        return picture3;
    }

    public String getPicture3Source() {
        return picture3Source;
    }

    public String getPicture4() {
        return picture4;
    }

    public String getPicture4Source() {
        return picture4Source;
    }

    public String getPicture5() {
        return picture5;
    }

    public String getPicture5Source() {
        return picture5Source;
    }

    public String getPicture6() {
        return picture6;
    }

    public String getPicture7() {
        return picture7;
    }

    public String getPicture7Source() {
        return picture7Source;
    }

    public String getPicture8() {
        return picture8;
    }

    public String getPicture8Source() {
        return picture8Source;
    }

    public String getPicture9() {
        return picture9;
    }

    public String getPicture9Source() {
        return picture9Source;
    }

    public String getPriLicAgreement() {
        return priLicAgreement;
    }

    /**
     * Returns the capitalised PriorityOpen field. The getter name follows normal bean naming even
     * though the field name does not.
     */
    public String getPriorityOpen() {
        return PriorityOpen;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    /**
     * Returns the int status of the whole record. The String status constants in PayStatusBean do
     * not apply to this value.
     */
    public int getStatus() {
        return status;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getSupport() {
        return support;
    }

    public String getSupportSource() {
        return supportSource;
    }

    public String getTaxRegistration() {
        return taxRegistration;
    }

    public String getTaxRegistrationNo() {
        return taxRegistrationNo;
    }

    public String getTaxRegistrationSource() {
        return taxRegistrationSource;
    }

    public String getUnionName() {
        return unionName;
    }

    public String getUnionNo() {
        return unionNo;
    }

    public String getUserMerchantPic() {
        return userMerchantPic;
    }

    /**
     * Returns the same list object that was stored, not a copy, so changes the caller makes to it
     * are visible through this model. The result is null if setPayStatus was never called.
     */
    public List<PayStatusBean> getPayStatus() {
        return payStatus;
    }

    /**
     * Returns the stored list itself, or null when unset; an empty list and null are different
     * states here.
     */
    public List<HaoDaPaySnBean> getHaoDaPaySn() {
        return haoDaPaySn;
    }

    /**
     * Same contract as the other list getters: the stored reference, or null if never set.
     */
    public List<PosPaySnBean> getPosPaySn() {
        return posPaySn;
    }

    /**
     * Per-field remark entries, as stored. The result may be null, and the order is whatever the
     * setter received.
     */
    public List<RemarkBean> getRemark() {
        return remark;
    }

    /**
     * Each setter stores its argument as is. Null, empty or out-of-range values are accepted
     * without checks, and a later call overwrites the earlier value.
     */
    public void setAccoutType(int accoutType) {
        this.accoutType = accoutType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgentBirthDate(String agentBirthDate) {
        this.agentBirthDate = agentBirthDate;
    }

    public void setAgentCardIdAdd(String agentCardIdAdd) {
        this.agentCardIdAdd = agentCardIdAdd;
    }

    public void setAgentCardIdOCR(String agentCardIdOCR) {
        this.agentCardIdOCR = agentCardIdOCR;
    }

    public void setAgentCardIdPicture(String agentCardIdPicture) {
        this.agentCardIdPicture = agentCardIdPicture;
    }

    public void setAgentCardNo(String agentCardNo) {
        this.agentCardNo = agentCardNo;
    }

    public void setAgentFlag(String agentFlag) {
        this.agentFlag = agentFlag;
    }

    public void setAgentGender(String agentGender) {
        this.agentGender = agentGender;
    }

    public void setAgentIdCardBack(String agentIdCardBack) {
        this.agentIdCardBack = agentIdCardBack;
    }

    public void setAgentIdCardBackSource(String agentIdCardBackSource) {
        this.agentIdCardBackSource = agentIdCardBackSource;
    }

    public void setAgentIdCardFront(String agentIdCardFront) {
        this.agentIdCardFront = agentIdCardFront;
    }

    public void setAgentIdCardFrontSource(String agentIdCardFrontSource) {
        this.agentIdCardFrontSource = agentIdCardFrontSource;
    }

    public void setAgentPeriodValidity(String agentPeriodValidity) {
        this.agentPeriodValidity = agentPeriodValidity;
    }

    public void setAgentProtocolPicture(String agentProtocolPicture) {
        this.agentProtocolPicture = agentProtocolPicture;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public void setBankAccName(String bankAccName) {
        this.bankAccName = bankAccName;
    }

    public void setBankAccout(String bankAccout) {
        this.bankAccout = bankAccout;
    }

    public void setBankCardPositive(String bankCardPositive) {
        this.bankCardPositive = bankCardPositive;
    }

    public void setBankCardPositiveSource(String bankCardPositiveSource) {
        this.bankCardPositiveSource = bankCardPositiveSource;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankRegionCode(String bankRegionCode) {
        this.bankRegionCode = bankRegionCode;
    }

    public void setBankRegionName(String bankRegionName) {
        this.bankRegionName = bankRegionName;
    }

    public void setBigFlag(String bigFlag) {
        this.bigFlag = bigFlag;
    }

    public void setBrandMchtName(String brandMchtName) {
        this.brandMchtName = brandMchtName;
    }

    public void setBrandMchtNo(String brandMchtNo) {
        this.brandMchtNo = brandMchtNo;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public void setBusinessLicenseNo(String businessLicenseNo) {
        this.businessLicenseNo = businessLicenseNo;
    }

    public void setBusinessLicenseSource(String businessLicenseSource) {
        this.businessLicenseSource = businessLicenseSource;
    }

    public void setBusinessRegionCode(String businessRegionCode) {
        this.businessRegionCode = businessRegionCode;
    }

    public void setBusinessRegionName(String businessRegionName) {
        this.businessRegionName = businessRegionName;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCertFlag(String certFlag) {
        this.certFlag = certFlag;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setCollectBankCode(String collectBankCode) {
        this.collectBankCode = collectBankCode;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIndustryLicense1(String industryLicense1) {
        this.industryLicense1 = industryLicense1;
    }

    public void setIndustryLicense2(String industryLicense2) {
        this.industryLicense2 = industryLicense2;
    }

    public void setIndustryLicense3(String industryLicense3) {
        this.industryLicense3 = industryLicense3;
    }

    public void setIndustryLicense4(String industryLicense4) {
        this.industryLicense4 = industryLicense4;
    }

    public void setIndustryLicense5(String industryLicense5) {
        this.industryLicense5 = industryLicense5;
    }

    public void setIndustryLicense6(String industryLicense6) {
        this.industryLicense6 = industryLicense6;
    }

    public void setIndustryLicense7(String industryLicense7) {
        this.industryLicense7 = industryLicense7;
    }

    public void setIndustryLicense8(String industryLicense8) {
        this.industryLicense8 = industryLicense8;
    }

    public void setIndustryLicense9(String industryLicense9) {
        this.industryLicense9 = industryLicense9;
    }

    public void setIndustryLicense10(String industryLicense10) {
        this.industryLicense10 = industryLicense10;
    }

    public void setLegalIdNegative(String legalIdNegative) {
        this.legalIdNegative = legalIdNegative;
    }

    public void setLegalIdNegativeSource(String legalIdNegativeSource) {
        this.legalIdNegativeSource = legalIdNegativeSource;
    }

    public void setLegalIdPositive(String legalIdPositive) {
        this.legalIdPositive = legalIdPositive;
    }

    public void setLegalIdPositiveSource(String legalIdPositiveSource) {
        this.legalIdPositiveSource = legalIdPositiveSource;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLicenceType(String licenceType) {
        this.licenceType = licenceType;
    }

    public void setMarketStaffId(int marketStaffId) {
        this.marketStaffId = marketStaffId;
    }

    public void setMccGroupName(String mccGroupName) {
        this.mccGroupName = mccGroupName;
    }

    public void setMccId(String mccId) {
        this.mccId = mccId;
    }

    public void setMccName(String mccName) {
        this.mccName = mccName;
    }

    public void setMchtSimpleName(String mchtSimpleName) {
        this.mchtSimpleName = mchtSimpleName;
    }

    public void setMerchantContact(String merchantContact) {
        this.merchantContact = merchantContact;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setOaaBankName(String oaaBankName) {
        this.oaaBankName = oaaBankName;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgCodeSource(String orgCodeSource) {
        this.orgCodeSource = orgCodeSource;
    }

    public void setOrganizationcode(String organizationcode) {
        this.organizationcode = organizationcode;
    }

    public void setPartnerNo(String partnerNo) {
        this.partnerNo = partnerNo;
    }

    public void setPeriodValidity(String periodValidity) {
        this.periodValidity = periodValidity;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public void setPicture1Source(String picture1Source) {
        this.picture1Source = picture1Source;
    }

    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    public void setPicture2Source(String picture2Source) {
        this.picture2Source = picture2Source;
    }

    public void setPicture3(String picture3) {
        this.picture3 = picture3;
    }

    public void setPicture3Source(String picture3Source) {
        this.picture3Source = picture3Source;
    }

    public void setPicture4(String picture4) {
        this.picture4 = picture4;
    }

    public void setPicture4Source(String picture4Source) {
        this.picture4Source = picture4Source;
    }

    public void setPicture5(String picture5) {
        this.picture5 = picture5;
    }

    public void setPicture5Source(String picture5Source) {
        this.picture5Source = picture5Source;
    }

    public void setPicture6(String picture6) {
        this.picture6 = picture6;
    }

    public void setPicture7(String picture7) {
        this.picture7 = picture7;
    }

    public void setPicture7Source(String picture7Source) {
        this.picture7Source = picture7Source;
    }

    public void setPicture8(String picture8) {
        this.picture8 = picture8;
    }

    public void setPicture8Source(String picture8Source) {
        this.picture8Source = picture8Source;
    }

    public void setPicture9(String picture9) {
        this.picture9 = picture9;
    }

    public void setPicture9Source(String picture9Source) {
        this.picture9Source = picture9Source;
    }

    public void setPriLicAgreement(String priLicAgreement) {
        this.priLicAgreement = priLicAgreement;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this qualifier
     * and still writes the PriorityOpen field.
     */
    public void setPriorityOpen(String priorityOpen) {
        PriorityOpen = priorityOpen;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public void setSupportSource(String supportSource) {
        this.supportSource = supportSource;
    }

    public void setTaxRegistration(String taxRegistration) {
        this.taxRegistration = taxRegistration;
    }

    public void setTaxRegistrationNo(String taxRegistrationNo) {
        this.taxRegistrationNo = taxRegistrationNo;
    }

    public void setTaxRegistrationSource(String taxRegistrationSource) {
        this.taxRegistrationSource = taxRegistrationSource;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public void setUnionNo(String unionNo) {
        this.unionNo = unionNo;
    }

    public void setUserMerchantPic(String userMerchantPic) {
        this.userMerchantPic = userMerchantPic;
    }

    /**
     * Keeps a reference to the caller's list, so later edits to that list change this model too.
     * When the model is serialized, the concrete list and every element must be Serializable;
     * PayStatusBean is.
     */
    public void setPayStatus(List<PayStatusBean> payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Stores the list reference unchanged; passing null clears the field.
     */
    public void setHaoDaPaySn(List<HaoDaPaySnBean> haoDaPaySn) {
        this.haoDaPaySn = haoDaPaySn;
    }

    public void setPosPaySn(List<PosPaySnBean> posPaySn) {
        this.posPaySn = posPaySn;
    }

    public void setRemark(List<RemarkBean> remark) {
        this.remark = remark;
    }

    /**
     * One entry in the payStatus list. It pairs a service type and a string sign-up status with
     * descriptive text, rate, cycle and capacity values. The type constants are ints while
     * serviceType is a String, so checks need a conversion: for serviceType "1",
     * Integer.parseInt("1") == TYPE_POS is true.
     */
    public static class PayStatusBean implements Serializable {
        /**
         * POS
         */
        public static final int TYPE_POS = 1;
        /**
         * 浩大
         */
        public static final int TYPE_HAODA = 2;

        /**
         * 微信支付
         */
        public static final int TYPE_WECHAT = 3;
        /**
         * 支付宝支付
         */
        public static final int TYPE_ALIPAY = 4;

        /**
         * 签约状态
         */
        public static final String NOT_OPEN = "0";
        /**
         * Status codes are Strings, so compare them with equals, not ==. For example,
         * SUCCESS_OPEN.equals(bean.getStatus()) is true when status holds "2". A value outside "0"
         * to "4" matches none of them.
         */
        public static final String OPENING = "1";
        public static final String SUCCESS_OPEN = "2";
        public static final String FAILED_OPEN = "3";
        public static final String STOP_OPEN = "4";
        /**
         * Capacity is kept as text, so any numeric use needs parsing, which can throw
         * NumberFormatException on non-numeric content.
         */
        private String capacity;
        /**
         * Typed as Object, so no particular time format or class is assumed. Readers must check
         * the runtime type before casting, and the value must be Serializable or serializing the
         * bean fails.
         */
        private Object createTime;
        private String cycleName;
        /**
         * A primitive int id, so an entry never given an id reads 0.
         */
        private int id;
        private Object modifyTime;
        private String no;
        private String openDesc;
        private String openDetail;
        private String openSource;
        private String rateName;
        private String serviceName;
        /**
         * A String, although the TYPE_ constants above are ints. Compare with
         * Integer.parseInt(serviceType) or String.valueOf(TYPE_...), not directly.
         */
        private String serviceType;
        /**
         * Expected to hold one of the string status constants above, but the setter does not
         * enforce that.
         */
        private String status;
        /**
         * Object-typed like createTime and modifyTime: it may be null or any object, and it must
         * be Serializable for the bean to serialize.
         */
        private Object suggest;

        public String getCapacity() {
            return capacity;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public String getCycleName() {
            return cycleName;
        }

        public int getId() {
            return id;
        }

        public Object getModifyTime() {
            return modifyTime;
        }

        public String getNo() {
            return no;
        }

        public String getOpenDesc() {
            return openDesc;
        }

        public String getOpenDetail() {
            return openDetail;
        }

        public String getOpenSource() {
            return openSource;
        }

        public String getRateName() {
            return rateName;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceType() {
            return serviceType;
        }

        /**
         * Returns the raw status string. Test it with the string constants using equals, such as
         * FAILED_OPEN.equals(getStatus()) for "3".
         */
        public String getStatus() {
            return status;
        }

        public Object getSuggest() {
            return suggest;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        /**
         * Accepts any object, including null. A non-Serializable value here makes Java
         * serialization of the enclosing model throw NotSerializableException.
         */
        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setCycleName(String cycleName) {
            this.cycleName = cycleName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public void setOpenDesc(String openDesc) {
            this.openDesc = openDesc;
        }

        public void setOpenDetail(String openDetail) {
            this.openDetail = openDetail;
        }

        public void setOpenSource(String openSource) {
            this.openSource = openSource;
        }

        public void setRateName(String rateName) {
            this.rateName = rateName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        /**
         * Stores any string, so a value such as "5" is kept even though no constant matches it.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public void setSuggest(Object suggest) {
            this.suggest = suggest;
        }
    }

    /**
     * Holds a serial number and terminal machine type for one entry of the haoDaPaySn list. It has
     * the same shape as PosPaySnBean but is a separate class, so an instance of one cannot be
     * stored in the other's list.
     */
    public static class HaoDaPaySnBean implements Serializable{


        private String sn;
        private String termMachType;


        public String getSn() {
            return sn;
        }

        public String getTermMachType() {
            return termMachType;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setTermMachType(String termMachType) {
            this.termMachType = termMachType;
        }
    }

    /**
     * Same two fields as the other serial-number bean. termMachType may be an empty string rather
     * than null, so checks for an absent type should cover both.
     */
    public static class PosPaySnBean  implements Serializable{
        private String sn;
        private String termMachType;

        public String getSn() {
            return sn;
        }

        public String getTermMachType() {
            return termMachType;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setTermMachType(String termMachType) {
            this.termMachType = termMachType;
        }
    }

    /**
     * Links a field name to a status string, one entry per field in the remark list. No constants
     * define its status values, so compare them with equals against whatever the producer sends.
     */
    public static class RemarkBean implements Serializable{
        private String field;

        /**
         * A String, unlike the record-level int status, so a value such as "-1" must be compared
         * as text.
         */
        private String status;

        public String getField() {
            return field;
        }

        public String getStatus() {
            return status;
        }

        public void setField(String field) {
            this.field = field;
        }

        /**
         * Stores the status without checking it against any set of allowed values.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
