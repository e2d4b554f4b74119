/*
 * Read-only second-level business; besides its id, name and description it carries the least and
 * the most number of licence photos.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;

/**
 * 二级行业 (group/getBusinessList, group/getOneBusiness): the business, its description and how many industry licence photos it needs.
 */
public class BusinessSecondLevelModel implements Serializable {
    private String id;
    private String businessName;
    private String desc;
    /**
     * The counts arrive as text, so callers parse them; CustomUtil.isNumeric first tells whether
     * the text is plain digits.
     */
    private String maxCount;
    private String minCount;

    public String getId() {
        return id;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getDesc() {
        return desc;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public String getMinCount() {
        return minCount;
    }
}
