/*
 * Pairs one TeamInfoBean with a list of TeamRankBean entries. Both fields start null, and the
 * setters keep the caller's references, so later changes to the passed list show through
 * getTeamRankingList.
 */
package com.galbevo.team.entity;

import java.util.List;

public class TeamRankResponseBean {

    private TeamInfoBean buddyIngTeam;
    private List<TeamRankBean> teamRankingList;

    public TeamInfoBean getBuddyIngTeam() {
        return buddyIngTeam;
    }

    public void setBuddyIngTeam(TeamInfoBean buddyIngTeam) {
        this.buddyIngTeam = buddyIngTeam;
    }

    public List<TeamRankBean> getTeamRankingList() {
        return teamRankingList;
    }

    public void setTeamRankingList(List<TeamRankBean> teamRankingList) {
        this.teamRankingList = teamRankingList;
    }
}
