/*
 * Read-only first-level category: its id and grpBusName, both text with no setters.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;

/**
 * 一级行业类别 (group/list).
 */
public class BusinessFirstLevelModel implements Serializable {
    private String id;
    private String grpBusName;

    public String getId() {
        return id;
    }

    public String getGrpBusName() {
        return grpBusName;
    }
}
