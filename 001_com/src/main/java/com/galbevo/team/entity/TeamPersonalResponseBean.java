/*
 * Pairs one TeamInfoBean with a list of TeamPersonalBean entries, both stored and returned by
 * reference. Each getter returns null until its setter runs, so callers can meet a null list as
 * well as an empty one.
 */
package com.galbevo.team.entity;

import java.util.List;

public class TeamPersonalResponseBean {

    private TeamInfoBean buddyIngTeam;
    private List<TeamPersonalBean> buddyRankingList;

    public TeamInfoBean getBuddyIngTeam() {
        return buddyIngTeam;
    }

    public void setBuddyIngTeam(TeamInfoBean buddyIngTeam) {
        this.buddyIngTeam = buddyIngTeam;
    }

    public List<TeamPersonalBean> getBuddyRankingList() {
        return buddyRankingList;
    }

    public void setBuddyRankingList(List<TeamPersonalBean> buddyRankingList) {
        this.buddyRankingList = buddyRankingList;
    }
}
