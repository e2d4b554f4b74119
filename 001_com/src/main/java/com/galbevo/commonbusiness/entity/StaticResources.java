/*
 * Holds thirty-one independent lists of StaticCommonBean entries, each reached through one getter
 * and one setter of matching name, with no logic of its own. A caller fills whichever lists it has
 * through the setters and later reads them back. No field depends on another, so setters may run
 * in any order and any subset may stay unset. Nothing here validates, copies, sorts or defaults
 * the lists, so a getter returns exactly the last reference its setter received, or null.
 */
package com.galbevo.commonbusiness.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization depends on runtime contents: List is an interface, so writing an instance succeeds
 * only when each stored list object and each StaticCommonBean element is serializable, otherwise
 * NotSerializableException is thrown. With no serialVersionUID declared, the default id is
 * computed from the class shape, so adding or removing a field or a public accessor changes it,
 * and copies written before the change fail to read back with InvalidClassException.
 */
public class StaticResources implements Serializable {

    /**
     * Every list field starts as null, not as an empty list, so a reader must handle null (never
     * set, or set to null) apart from an empty list the sender supplied.
     */
    private List<StaticCommonBean> bootImgList;
    private List<StaticCommonBean> actPicList;
    private List<StaticCommonBean> orderRecUrlList;
    private List<StaticCommonBean> cardRecUrlList;
    private List<StaticCommonBean> cardRecImgList;
    private List<StaticCommonBean> recCodeImgList;
    private List<StaticCommonBean> descList;
    private List<StaticCommonBean> switchList;
    private List<StaticCommonBean> ocrRouteList;
    private List<StaticCommonBean> rewardRuleList;
    private List<StaticCommonBean> tradeProfitRuleList;
    private List<StaticCommonBean> videoList;
    private List<StaticCommonBean> cardTipsList;
    /**
     * The field name keeps the short form Carous, and its getter and setter use the same spelling,
     * so a rename has to change all three together to keep the property name consistent.
     */
    private List<StaticCommonBean> cardPolicyCarousList;
    private List<StaticCommonBean> cardRecCarouselList;
    private List<StaticCommonBean> brandTypeList;
    private List<StaticCommonBean> addressList;
    private List<StaticCommonBean> explainList;
    private List<StaticCommonBean> protocolList;
    private List<StaticCommonBean> openScreenImgList;
    private List<StaticCommonBean> incrementList;
    private List<StaticCommonBean> homeBannerImgList;
    private List<StaticCommonBean> loanCarouselList;
    private List<StaticCommonBean> loanUrlList;
    private List<StaticCommonBean> homePageCarouselList;
    private List<StaticCommonBean> starPayCarouselList;
    private List<StaticCommonBean> hxCarouselList;
    private List<StaticCommonBean> buddyTaskCarouselList;
    private List<StaticCommonBean> buddySignCarouselList;
    private List<StaticCommonBean> kqCarouselList;
    /**
     * The class defines no equals, hashCode or toString, so two instances holding identical lists
     * are unequal under equals because they compare by identity; comparing contents means
     * comparing each getter's result.
     */
    private List<StaticCommonBean> recCardCarouselList;

    /**
     * Accessors are ordered alphabetically by property, not in field order. Each getter returns
     * the stored reference rather than a copy, so adding to or clearing the returned list changes
     * this object's state.
     */
    public List<StaticCommonBean> getActPicList() {
        return actPicList;
    }

    public List<StaticCommonBean> getAddressList() {
        return addressList;
    }

    public List<StaticCommonBean> getBootImgList() {
        return bootImgList;
    }

    public List<StaticCommonBean> getBrandTypeList() {
        return brandTypeList;
    }

    public List<StaticCommonBean> getBuddySignCarouselList() {
        return buddySignCarouselList;
    }

    public List<StaticCommonBean> getBuddyTaskCarouselList() {
        return buddyTaskCarouselList;
    }

    public List<StaticCommonBean> getCardPolicyCarousList() {
        return cardPolicyCarousList;
    }

    /**
     * cardRecCarouselList and recCardCarouselList are two separate fields with separate accessors;
     * setting one leaves the other untouched.
     */
    public List<StaticCommonBean> getCardRecCarouselList() {
        return cardRecCarouselList;
    }

    public List<StaticCommonBean> getCardRecImgList() {
        return cardRecImgList;
    }

    public List<StaticCommonBean> getCardRecUrlList() {
        return cardRecUrlList;
    }

    public List<StaticCommonBean> getCardTipsList() {
        return cardTipsList;
    }

    public List<StaticCommonBean> getDescList() {
        return descList;
    }

    public List<StaticCommonBean> getExplainList() {
        return explainList;
    }

    public List<StaticCommonBean> getHomeBannerImgList() {
        return homeBannerImgList;
    }

    public List<StaticCommonBean> getHomePageCarouselList() {
        return homePageCarouselList;
    }

    public List<StaticCommonBean> getHxCarouselList() {
        return hxCarouselList;
    }

    public List<StaticCommonBean> getIncrementList() {
        return incrementList;
    }

    public List<StaticCommonBean> getKqCarouselList() {
        return kqCarouselList;
    }

    public List<StaticCommonBean> getLoanCarouselList() {
        return loanCarouselList;
    }

    public List<StaticCommonBean> getLoanUrlList() {
        return loanUrlList;
    }

    public List<StaticCommonBean> getOcrRouteList() {
        return ocrRouteList;
    }

    public List<StaticCommonBean> getOpenScreenImgList() {
        return openScreenImgList;
    }

    public List<StaticCommonBean> getOrderRecUrlList() {
        return orderRecUrlList;
    }

    public List<StaticCommonBean> getProtocolList() {
        return protocolList;
    }

    public List<StaticCommonBean> getRecCardCarouselList() {
        return recCardCarouselList;
    }

    public List<StaticCommonBean> getRecCodeImgList() {
        return recCodeImgList;
    }

    public List<StaticCommonBean> getRewardRuleList() {
        return rewardRuleList;
    }

    public List<StaticCommonBean> getStarPayCarouselList() {
        return starPayCarouselList;
    }

    public List<StaticCommonBean> getSwitchList() {
        return switchList;
    }

    public List<StaticCommonBean> getTradeProfitRuleList() {
        return tradeProfitRuleList;
    }

    public List<StaticCommonBean> getVideoList() {
        return videoList;
    }

    /**
     * Each setter stores its argument unchanged, with no null check and no copy. Passing null
     * clears the field, later edits to the caller's list show through the getter, and passing one
     * list to two setters makes both getters return the same instance.
     */
    public void setActPicList(List<StaticCommonBean> actPicList) {
        this.actPicList = actPicList;
    }

    public void setAddressList(List<StaticCommonBean> addressList) {
        this.addressList = addressList;
    }

    public void setBootImgList(List<StaticCommonBean> bootImgList) {
        this.bootImgList = bootImgList;
    }

    public void setBrandTypeList(List<StaticCommonBean> brandTypeList) {
        this.brandTypeList = brandTypeList;
    }

    public void setBuddySignCarouselList(List<StaticCommonBean> buddySignCarouselList) {
        this.buddySignCarouselList = buddySignCarouselList;
    }

    public void setBuddyTaskCarouselList(List<StaticCommonBean> buddyTaskCarouselList) {
        this.buddyTaskCarouselList = buddyTaskCarouselList;
    }

    public void setCardPolicyCarousList(List<StaticCommonBean> cardPolicyCarousList) {
        this.cardPolicyCarousList = cardPolicyCarousList;
    }

    public void setCardRecCarouselList(List<StaticCommonBean> cardRecCarouselList) {
        this.cardRecCarouselList = cardRecCarouselList;
    }

    public void setCardRecImgList(List<StaticCommonBean> cardRecImgList) {
        this.cardRecImgList = cardRecImgList;
    }

    public void setCardRecUrlList(List<StaticCommonBean> cardRecUrlList) {
        this.cardRecUrlList = cardRecUrlList;
    }

    public void setCardTipsList(List<StaticCommonBean> cardTipsList) {
        this.cardTipsList = cardTipsList;
    }

    public void setDescList(List<StaticCommonBean> descList) {
        this.descList = descList;
    }

    public void setExplainList(List<StaticCommonBean> explainList) {
        this.explainList = explainList;
    }

    public void setHomeBannerImgList(List<StaticCommonBean> homeBannerImgList) {
        this.homeBannerImgList = homeBannerImgList;
    }

    public void setHomePageCarouselList(List<StaticCommonBean> homePageCarouselList) {
        this.homePageCarouselList = homePageCarouselList;
    }

    public void setHxCarouselList(List<StaticCommonBean> hxCarouselList) {
        this.hxCarouselList = hxCarouselList;
    }

    public void setIncrementList(List<StaticCommonBean> incrementList) {
        this.incrementList = incrementList;
    }

    public void setKqCarouselList(List<StaticCommonBean> kqCarouselList) {
        this.kqCarouselList = kqCarouselList;
    }

    public void setLoanCarouselList(List<StaticCommonBean> loanCarouselList) {
        this.loanCarouselList = loanCarouselList;
    }

    public void setLoanUrlList(List<StaticCommonBean> loanUrlList) {
        this.loanUrlList = loanUrlList;
    }

    public void setOcrRouteList(List<StaticCommonBean> ocrRouteList) {
        this.ocrRouteList = ocrRouteList;
    }

    public void setOpenScreenImgList(List<StaticCommonBean> openScreenImgList) {
        this.openScreenImgList = openScreenImgList;
    }

    public void setOrderRecUrlList(List<StaticCommonBean> orderRecUrlList) {
        this.orderRecUrlList = orderRecUrlList;
    }

    public void setProtocolList(List<StaticCommonBean> protocolList) {
        this.protocolList = protocolList;
    }

    /**
     * Writes only recCardCarouselList and leaves cardRecCarouselList as it was: after
     * setCardRecCarouselList(a) then setRecCardCarouselList(b), the two getters return a and b
     * respectively.
     */
    public void setRecCardCarouselList(List<StaticCommonBean> recCardCarouselList) {
        this.recCardCarouselList = recCardCarouselList;
    }

    public void setRecCodeImgList(List<StaticCommonBean> recCodeImgList) {
        this.recCodeImgList = recCodeImgList;
    }

    public void setRewardRuleList(List<StaticCommonBean> rewardRuleList) {
        this.rewardRuleList = rewardRuleList;
    }

    public void setStarPayCarouselList(List<StaticCommonBean> starPayCarouselList) {
        this.starPayCarouselList = starPayCarouselList;
    }

    public void setSwitchList(List<StaticCommonBean> switchList) {
        this.switchList = switchList;
    }

    public void setTradeProfitRuleList(List<StaticCommonBean> tradeProfitRuleList) {
        this.tradeProfitRuleList = tradeProfitRuleList;
    }

    /**
     * As with every setter here, the last value set wins: calling setVideoList(a) then
     * setVideoList(b) leaves b, and this object no longer refers to a.
     */
    public void setVideoList(List<StaticCommonBean> videoList) {
        this.videoList = videoList;
    }
}
