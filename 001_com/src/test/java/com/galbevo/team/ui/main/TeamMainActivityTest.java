/*
 * Drives the league home screen against the stub server through the base class's helpers: each
 * test signs in, opens the route, waits for the loaded data, then checks what is shown or taps
 * onward. One checks the season name and the single open team, one follows the next-season block
 * through a team's apply form and confirms the new row in the store, and one checks the query
 * string handed to the web screen by the rule link.
 */
package com.galbevo.team.ui.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.commonbusiness.web.CommonWebActivity;
import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.team.R;
import com.galbevo.team.ui.TeamApplyActivity;

import org.junit.Test;
import stubserver.Store;

/** The league home; the next season's teams; signing up to a team. */
public class TeamMainActivityTest extends MachineTeamServerTest {

    /**
     * Casts to BaseQuickAdapter so that getData gives the bound item count, not the number of row
     * views laid out; any other adapter type throws ClassCastException.
     */
    private static BaseQuickAdapter<?, ?> rows(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    @Test
    public void homeShowsTheSeasonAndTheTeamsOpenForSignUp() {
        signInWithDetail(PARTNER, 1);
        TeamMainActivity home = open("/team/main");
        RecyclerView list = home.findViewById(R.id.rvList);
        // Waits for exactly one item; a second open team in the stub data would keep this from
        // passing.
        waitFor("the open teams", () -> rows(list).getData().size() == 1);
        waitFor("the season", () -> "2026冬季赛季".contentEquals(((TextView) home.findViewById(R.id.tvSeasonName)).getText()));
        // The list is laid out again before rowShowing looks for a row, so rows bound after the
        // data arrived exist as views.
        relayout(list);
        rowShowing(list, "雄鹰队");
    }

    @Test
    public void signsUpToATeamOfTheNextSeason() {
        signInWithDetail(PARTNER, 1);
        TeamMainActivity home = open("/team/main");
        View next = home.findViewById(R.id.llNewSeason);
        // The block becomes visible only after the home data has loaded, so tapping it earlier
        // would reach a hidden view.
        waitFor("the next season", () -> next.getVisibility() == View.VISIBLE);
        tap(next);
        TeamNewSeasonActivity season = follow(TeamNewSeasonActivity.class);
        RecyclerView list = season.findViewById(R.id.rvList);
        waitFor("the next season's teams", () -> rows(list).getData().size() == 1);
        relayout(list);
        tap(rowShowing(list, "猎豹队").findViewById(R.id.flApplyStatus));

        TeamApplyActivity apply = follow(TeamApplyActivity.class);
        assertEquals("猎豹队", ((TextView) apply.findViewById(R.id.tvTeamName)).getText().toString());
        ((CheckBox) apply.findViewById(R.id.cvAgree)).setChecked(true);
        tap(apply, R.id.btApply);
        // The sign-up is judged by the store, not the screen: a teamMembers row for team T1003 and
        // this partner with status 0 must exist.
        waitFor("the sign-up", () -> !server.store.rows("teamMembers", m -> "T1003".equals(Store.text(m, "teamNo"))
                && PARTNER_NO.equals(Store.text(m, "buddyNo")) && Store.number(m, "status") == 0).isEmpty());
    }

    @Test
    public void theRuleLinkOpensTheCurrentSeasonsRules() {
        signInWithDetail(PARTNER, 1);
        TeamMainActivity home = open("/team/main");
        waitFor("the next season", () -> home.findViewById(R.id.llNewSeason).getVisibility() == View.VISIBLE);
        tap(home, R.id.tvRule);
        // One-element holder, because the lambda can only assign to an effectively final local.
        Intent[] web = new Intent[1];
        waitFor("the rules", () -> (web[0] = started(CommonWebActivity.class)) != null);
        String path = web[0].getStringExtra("path");
        // Only the query after '?' is compared; with no '?' indexOf gives -1 and substring(0)
        // compares the whole path.
        assertEquals("seasonName=2026冬季&activityTime=2026.11.01-2027.03.31", path.substring(path.indexOf('?') + 1));
    }
}
