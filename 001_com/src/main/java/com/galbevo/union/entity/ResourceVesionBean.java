/*
 * Holds two independent int version counters, appIconVersion and staticVersion, each zero until
 * set; nothing in this class compares or validates them.
 */
package com.galbevo.union.entity;

public class ResourceVesionBean {

    private int appIconVersion;
    private int staticVersion;

    public int getAppIconVersion() {
        return appIconVersion;
    }

    public int getStaticVersion() {
        return staticVersion;
    }

    public void setAppIconVersion(int appIconVersion) {
        this.appIconVersion = appIconVersion;
    }

    public void setStaticVersion(int staticVersion) {
        this.staticVersion = staticVersion;
    }
}
