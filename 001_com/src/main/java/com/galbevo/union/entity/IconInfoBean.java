/*
 * Describes one icon entry: a name, an image link, a target link, location, type, platform and
 * property codes, a sort number, a notice flag with its message, and a long tag value. It is a
 * Serializable holder of matching get/set pairs with no logic; ints default to 0, tagValue to 0L
 * and Strings to null.
 */
package com.galbevo.union.entity;

import java.io.Serializable;

public class IconInfoBean implements Serializable {
    private int iconLocation;
    private String iconName;
    private int iconType;
    private String iconUrl;
    /**
     * Independent of noticeFlagMsg: setting one never changes the other, so callers must keep the
     * two in step.
     */
    private int noticeFlag;
    private String noticeFlagMsg;
    private int platform;
    private int property;
    private String skipUrl;
    /**
     * Only a stored number; this class orders nothing by it, so any sorting is up to whoever reads
     * the list.
     */
    private int sortNum;
    /**
     * A long rather than an int, the only wide numeric field in this class.
     */
    private long tagValue;

    public int getIconLocation() {
        return iconLocation;
    }

    public void setIconLocation(int iconLocation) {
        this.iconLocation = iconLocation;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getNoticeFlag() {
        return noticeFlag;
    }

    public void setNoticeFlag(int noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public String getNoticeFlagMsg() {
        return noticeFlagMsg;
    }

    public void setNoticeFlagMsg(String noticeFlagMsg) {
        this.noticeFlagMsg = noticeFlagMsg;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public long getTagValue() {
        return tagValue;
    }

    public void setTagValue(long tagValue) {
        this.tagValue = tagValue;
    }
}
