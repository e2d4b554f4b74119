/*
 * Mutable holder for three String values, successMsg, teamName and teamNo, each read and written
 * through its own getter and setter with no checks or conversion; all three are null until set.
 */
package com.galbevo.team.entity;

public class OpenTeamBean {

    private String successMsg;
    private String teamName;
    private String teamNo;

    public String getSuccessMsg() {
        return successMsg;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamNo() {
        return teamNo;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamNo(String teamNo) {
        this.teamNo = teamNo;
    }
}
