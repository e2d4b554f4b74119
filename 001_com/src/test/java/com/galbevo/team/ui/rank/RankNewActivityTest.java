/*
 * Drives the rankings screen opened from the league home, against stage rows in the stub store.
 * The first test walks the stage buttons, the personal race fragment and its pager, then picks an
 * older season from the pop-up and waits for its team ranking. The other two first delete rows
 * from rankStages, one to check how buttons map to pager pages, the other to check the toast when
 * no stage rule exists.
 */
package com.galbevo.team.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.team.R;
import com.galbevo.team.ui.main.TeamMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The league rankings by season and stage; an old season's team ranking. */
public class RankNewActivityTest extends MachineTeamServerTest {

    @Test
    public void showsTheSeasonsStagesAndOpensAnOldSeasonsRanking() {
        signInWithDetail(PARTNER, 1);
        TeamMainActivity home = open("/team/main");
        tap(home, R.id.llRank);
        RankNewActivity rank = follow(RankNewActivity.class);
        waitFor("the season", () -> "2026冬季排位赛".contentEquals(((TextView) rank.findViewById(R.id.tvSeasonName)).getText()));
        RadioGroup stages = rank.findViewById(R.id.rgBtn);
        waitFor("the stages", () -> stages.getCheckedRadioButtonId() != View.NO_ID);
        // All four stage buttons are shown for a season whose stages are all stored.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, stages.getChildAt(i).getVisibility());
        }
        // the current stage, 小组赛
        assertEquals(stages.getChildAt(1).getId(), stages.getCheckedRadioButtonId());

        // the personal race: each stage's partners, and the season's sum under 个人赛
        tap(stages.getChildAt(3));
        // Holder so the polling lambda can keep the fragment's view once found.
        View[] personal = new View[1];
        waitFor("the personal race", () -> {
            for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
                // Keeps the earlier match when f is not a Race4Fragment with a view, so the last
                // matching fragment in the manager wins.
                personal[0] = f instanceof Race4Fragment && f.getView() != null ? f.getView() : personal[0];
            }
            return personal[0] != null;
        });
        // Relayout runs inside each poll because the rows arrive after the fragment is first
        // shown.
        waitFor("the preliminaries' partners", () -> {
            relayout(personal[0]);
            return shows(personal[0], "张伟");
        });
        ((androidx.viewpager.widget.ViewPager) personal[0].findViewById(R.id.vp)).setCurrentItem(3);
        waitFor("the season's points", () -> {
            relayout(personal[0]);
            return shows(personal[0], "1500");
        });

        // The season picker opens as a pop-up; its list is taken from popup(), not from the
        // activity's own window.
        tap(rank, R.id.flSeason);
        RecyclerView seasons = popup().findViewById(R.id.rvList);
        relayout(seasons);
        tap(rowShowing(seasons, "2026夏季赛季"));
        RankActivity old = follow(RankActivity.class);
        // Returns from the first TeamRankFragment that has a view, passing only once its list
        // holds at least one item.
        waitFor("the old season's teams", () -> {
            for (Fragment f : old.getSupportFragmentManager().getFragments()) {
                if (f instanceof TeamRankFragment && f.getView() != null) {
                    RecyclerView list = f.requireView().findViewById(R.id.rvList);
                    return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
                }
            }
            return false;
        });
        assertNotNull(old);
    }

    @Test
    public void aSeasonWithoutPreliminariesOpensTheStageOfEachButton() {
        // Removes the first stored row of rankStages before anything is loaded, so the screen sees
        // one stage fewer.
        server.store.table("rankStages").remove(0);
        signInWithDetail(PARTNER, 1);
        TeamMainActivity home = open("/team/main");
        tap(home, R.id.llRank);
        RankNewActivity rank = follow(RankNewActivity.class);
        RadioGroup stages = rank.findViewById(R.id.rgBtn);
        waitFor("the stages", () -> stages.getCheckedRadioButtonId() != View.NO_ID);
        // the current stage, 小组赛, on the first page
        assertEquals(stages.getChildAt(1).getId(), stages.getCheckedRadioButtonId());
        // The rule text follows the checked stage.
        assertEquals("小组赛规则", ((TextView) rank.findViewById(R.id.tvRaceRule)).getText().toString());

        tap(stages.getChildAt(2));
        // With the first stage removed, pages shift down by one: button 1 shows page 0, so button
        // 2 shows page 1.
        assertEquals(1, ((ViewPager2) rank.findViewById(R.id.vp2)).getCurrentItem());
    }

    @Test
    public void aSeasonWithoutStagesHasNoRulesToShow() {
        // Empties rankStages row by row from the front until none are left.
        while (server.store.table("rankStages").size() > 0) {
            server.store.table("rankStages").remove(0);
        }
        signInWithDetail(PARTNER, 1);
        TeamMainActivity home = open("/team/main");
        tap(home, R.id.llRank);
        RankNewActivity rank = follow(RankNewActivity.class);
        waitFor("the season", () -> "2026冬季排位赛".contentEquals(((TextView) rank.findViewById(R.id.tvSeasonName)).getText()));
        // Outstanding requests are answered before the rule tap, so the tap sees the empty stage
        // list.
        answerRequests(server);
        tap(rank, R.id.llRaceRule);
        // With no stage rows the rule tap shows only this toast.
        assertEquals("未查询到阶段比赛规则", ShadowToast.getTextOfLatestToast());
    }
}
