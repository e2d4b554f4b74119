/*
 * Carries two int flags and two strings, loginName and verifyCode, through plain getters and
 * setters with no logic.
 */
package com.galbevo.commonbusiness.entity;

public class CodeRebackBean {
    /**
     * The int flags read 0 and the strings read null until set; unlike AllIncomeBean, this class
     * is not Serializable.
     */
    private int realFlag;
    private int hxMerEntryFlag;
    private String loginName;
    private String verifyCode;

    public int getHxMerEntryFlag() {
        return hxMerEntryFlag;
    }

    public String getLoginName() {
        return loginName;
    }

    public int getRealFlag() {
        return realFlag;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setHxMerEntryFlag(int hxMerEntryFlag) {
        this.hxMerEntryFlag = hxMerEntryFlag;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setRealFlag(int realFlag) {
        this.realFlag = realFlag;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
