/*
 * Carries a list of card BIN entries together with a version string; both are set and read through
 * plain accessors with no checks.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;
import java.util.List;

public class CardbinListModel implements Serializable {

    private List<CardbinModel> binList;
    private String version;

    public List<CardbinModel> getBinList() {
        return binList;
    }

    public String getVersion() {
        return version;
    }

    public void setBinList(List<CardbinModel> binList) {
        this.binList = binList;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
