/*
 * Opens the entries screen from the league home as a member with two joined teams, waits for both
 * in the first fragment's list, then taps a team's withdraw control and checks the store for the
 * result.
 */
package com.galbevo.team.ui.record;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.team.R;
import com.galbevo.team.ui.main.TeamMainActivity;

import org.junit.Test;
import stubserver.Store;

/** My entries: the teams joined, and withdrawing an application. */
public class TeamRecordActivityTest extends MachineTeamServerTest {

    @Test
    public void listsTheJoinedTeamsAndWithdrawsAnApplication() {
        // A different account from PARTNER, chosen because the stub data gives it two joined
        // teams.
        signInWithDetail("13800000004", 1);
        TeamMainActivity home = open("/team/main");
        tap(home, R.id.llRecord);
        TeamRecordActivity records = follow(TeamRecordActivity.class);
        // The joined-teams list is taken from the first fragment the manager holds.
        Fragment joined = records.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = joined.requireView().findViewById(R.id.rvList);
        waitFor("the joined teams", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        relayout(list);
        tap(rowShowing(list, "雄鹰队").findViewById(R.id.flCancelApply));
        // Passes once no status-0 row for team T1001 and member H1000003 remains, whether the row
        // was deleted or its status changed.
        waitFor("the withdrawal", () -> server.store.rows("teamMembers", m -> "T1001".equals(Store.text(m, "teamNo"))
                && "H1000003".equals(Store.text(m, "buddyNo")) && Store.number(m, "status") == 0).isEmpty());
    }
}
