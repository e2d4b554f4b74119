/*
 * Robolectric test in which a signed-in team leader admits a pending applicant, checked against
 * the server store. It waits until the adapter's data holds the applicant and finds its index in
 * that data. That index is shifted by the header count, because BaseQuickAdapter places header
 * rows ahead of the data in adapter positions. The test then taps the row's agree button, confirms
 * the popup, and polls teamMembers until the applicant's row for the team has status 1.
 */
package com.galbevo.team.ui.center;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.team.R;
import com.galbevo.team.entity.TeamMemberBean;

import org.junit.Test;
import stubserver.Store;

/** The team centre: the leader admits an applicant. */
public class TeamCenterActivityTest extends MachineTeamServerTest {

    @Test
    public void leaderAdmitsTheApplicant() {
        signInWithDetail(OTHER, 1);
        TeamCenterActivity center = open("/team/teamCenter", extras("teamNo", "T1001", "teamName", "雄鹰队"));
        RecyclerView list = center.findViewById(R.id.rvList);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<TeamMemberBean, ?> rows = (BaseQuickAdapter<TeamMemberBean, ?>) list.getAdapter();
        waitFor("the applicant", () -> rows.getData().stream().anyMatch(m -> "H1000003".equals(m.getApplyBuddyNo())));
        int index = 0;
        while (!"H1000003".equals(rows.getData().get(index).getApplyBuddyNo())) {
            index++;
        }
        relayout(list);
        tap(rowAt(list, index + rows.getHeaderLayoutCount()).findViewById(R.id.flAgree));
        tap(popup().findViewById(R.id.ll_sure));
        waitFor("the admission", () -> !server.store.rows("teamMembers", m -> "T1001".equals(Store.text(m, "teamNo"))
                && "H1000003".equals(Store.text(m, "buddyNo")) && Store.number(m, "status") == 1).isEmpty());
    }
}
