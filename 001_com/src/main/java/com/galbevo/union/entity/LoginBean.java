/*
 * Holds the result of a login: an access token, user identifiers, a login name and three int
 * flags, all as plain get/set properties.
 */
package com.galbevo.union.entity;

public class LoginBean {

    private String accessToken;
    /**
     * Like realFlag and userType, this defaults to 0 when never set.
     */
    private int authorizeFlag;
    private String buddyNo;
    private String empNo;
    private String loginName;
    private int realFlag;
    private int userType;

    public String getAccessToken() {
        return accessToken;
    }

    public int getAuthorizeFlag() {
        return authorizeFlag;
    }

    public String getBuddyNo() {
        return buddyNo;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public int getRealFlag() {
        return realFlag;
    }

    public int getUserType() {
        return userType;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAuthorizeFlag(int authorizeFlag) {
        this.authorizeFlag = authorizeFlag;
    }

    public void setBuddyNo(String buddyNo) {
        this.buddyNo = buddyNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setRealFlag(int realFlag) {
        this.realFlag = realFlag;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // Prints only accessToken, buddyNo, loginName and realFlag, leaving out authorizeFlag,
        // empNo and userType. Unset Strings print as null, so a bean with only loginName a and
        // realFlag 1 gives LoginBean{accessToken='null', buddyNo='null', loginName='a',
        // realFlag=1}.
        return "LoginBean{" +
                "accessToken='" + accessToken + '\'' +
                ", buddyNo='" + buddyNo + '\'' +
                ", loginName='" + loginName + '\'' +
                ", realFlag=" + realFlag +
                '}';
    }
}
