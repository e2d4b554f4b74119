/*
 * Holds a list of help entries, each with an image string, a name, a number and a type code. Only
 * HelpListBean implements Serializable and HelpBean does not, so entries can be serialized one by
 * one but the wrapper cannot.
 */
package com.galbevo.union.entity;

import java.io.Serializable;
import java.util.List;

public class HelpBean {
    private List<HelpListBean> helpList;

    public List<HelpListBean> getHelpList() {
        return helpList;
    }

    public void setHelpList(List<HelpListBean> helpList) {
        this.helpList = helpList;
    }

    public static class HelpListBean implements Serializable{
        private String qImg;
        private String qName;
        private int qNum;
        private int qType;

        /**
         * The accessors use a capital Q, so JavaBeans introspection reports this property as QImg,
         * not qImg.
         */
        public String getQImg() {
            return qImg;
        }

        public void setQImg(String qImg) {
            this.qImg = qImg;
        }

        public String getQName() {
            return qName;
        }

        public void setQName(String qName) {
            this.qName = qName;
        }

        public int getQNum() {
            return qNum;
        }

        public void setQNum(int qNum) {
            this.qNum = qNum;
        }

        public int getQType() {
            return qType;
        }

        public void setQType(int qType) {
            this.qType = qType;
        }
    }
}
