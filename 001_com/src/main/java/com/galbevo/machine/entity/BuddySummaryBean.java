/*
 * Holds a list of buddy entries, each a transferBuddyName and transferBuddyNo string pair exposed
 * through plain getters and setters.
 */
package com.galbevo.machine.entity;

import java.util.List;

public class BuddySummaryBean {
    private List<BuddyListBean> buddyList;

    public List<BuddyListBean> getBuddyList() {
        return buddyList;
    }

    public void setBuddyList(List<BuddyListBean> buddyList) {
        this.buddyList = buddyList;
    }

    /**
     * Static nested, so entries can be created without an enclosing BuddySummaryBean; the same two
     * fields also appear on MachineDetailBean.
     */
    public static class BuddyListBean {
        private String transferBuddyName;
        private String transferBuddyNo;

        public String getTransferBuddyName() {
            return transferBuddyName;
        }

        public String getTransferBuddyNo() {
            return transferBuddyNo;
        }

        public void setTransferBuddyName(String transferBuddyName) {
            this.transferBuddyName = transferBuddyName;
        }

        public void setTransferBuddyNo(String transferBuddyNo) {
            this.transferBuddyNo = transferBuddyNo;
        }
    }
}
