/*
 * Read-only push payload with getters only, filled reflectively. takeParamFlag defaults to false
 * when absent, and the strings default to null.
 */
package com.galbevo.union.entity.push;

/**
 * 推送跳转参数: target is the page to open; with takeParamFlag the paramBuddyKey placeholder in it is
 * replaced by the buddy number.
 */
public class CommonPushBean {
    private String target;
    private String title;
    private boolean takeParamFlag;
    private String paramBuddyKey;

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTakeParamFlag() {
        return takeParamFlag;
    }

    public String getParamBuddyKey() {
        return paramBuddyKey;
    }
}
