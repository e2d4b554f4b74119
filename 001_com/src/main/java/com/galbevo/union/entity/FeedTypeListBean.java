/*
 * Wraps a list of FeedType entries, each pairing an int code with a display name.
 */
package com.galbevo.union.entity;

import java.util.List;

public class FeedTypeListBean {

    /**
     * Null until set, so callers that iterate it must check for null first.
     */
    private List<FeedType> feedTypeList;

    public List<FeedType> getFeedTypeList() {
        return feedTypeList;
    }

    public void setFeedTypeList(List<FeedType> feedTypeList) {
        this.feedTypeList = feedTypeList;
    }

    public static class FeedType {

        /**
         * Stays 0 when never set, so a 0 here cannot be told apart from an absent code.
         */
        private int feedType;
        private String feedTypeName;

        public int getFeedType() {
            return feedType;
        }

        public void setFeedType(int feedType) {
            this.feedType = feedType;
        }

        public String getFeedTypeName() {
            return feedTypeName;
        }

        public void setFeedTypeName(String feedTypeName) {
            this.feedTypeName = feedTypeName;
        }
    }
}
