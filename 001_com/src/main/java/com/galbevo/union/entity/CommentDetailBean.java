/*
 * Stores a status code and two counters, helpCount and unHelpCount, as plain int properties that
 * default to 0; nothing here keeps them consistent or nonnegative.
 */
package com.galbevo.union.entity;

public class CommentDetailBean {
    private int helpCount;
    private int status;
    private int unHelpCount;

    public int getHelpCount() {
        return helpCount;
    }

    public void setHelpCount(int helpCount) {
        this.helpCount = helpCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnHelpCount() {
        return unHelpCount;
    }

    public void setUnHelpCount(int unHelpCount) {
        this.unHelpCount = unHelpCount;
    }
}
