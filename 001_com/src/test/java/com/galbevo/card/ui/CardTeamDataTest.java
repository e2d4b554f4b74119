/*
 * Walks from the squares screen through the card centre to the team data screen and checks its
 * month page for the whole team. Tapping "我的业绩" then narrows the page to the partner's own
 * figures. Finally it checks that the unverified partners row starts the potential customer
 * screen. The month page is found among the screen's fragments by its TIME_TYPE argument.
 */
package com.galbevo.card.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.card.CardServerTest;
import com.galbevo.card.R;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The team's card data by month, for the whole team or one partner. */
public class CardTeamDataTest extends CardServerTest {

    private static View monthPage(CardTeamDataActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // TIME_TYPE 1 marks the month page, and if no fragment has it the test fails here.
            if (f instanceof CardTeamDataFragment && f.getArguments().getInt("TIME_TYPE") == 1) {
                return f.requireView();
            }
        }
        throw new AssertionError("no month page");
    }

    @Test
    public void teamCardOrdersOfTheMonthForTheTeamAndForOnePartner() {
        MainCardActivity squares = open("/card/applyCard");
        CardSquareFragment square = (CardSquareFragment) squares.getSupportFragmentManager().getFragments().get(0);
        tap(square.requireView().findViewById(R.id.ll_right));
        CardCenterActivity centre = follow(CardCenterActivity.class);
        tap(centre, R.id.ll_team_data);
        CardTeamDataActivity team = follow(CardTeamDataActivity.class);

        // The text showing the count of unverified partners is the first sign that the screen's
        // data have loaded.
        waitFor("the unverified partners", () -> "未注册代理用户：1个".equals(((TextView) team.findViewById(R.id.tvBuddyUnAuthNum)).getText().toString()));
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        View page = monthPage(team);
        // today: the partner's own two applications and one of the partner of their team
        waitFor("today's team orders", () -> shows(page, today) && shows(page, "3笔"));
        // Once the day's 3笔 is shown, the team page must also show 2笔 and 4,300.00元.
        assertTrue(shows(page, "2笔"));
        assertTrue(shows(page, "4,300.00元"));

        RecyclerView partners = page.findViewById(R.id.rvPartnerList);
        waitFor("the partners", () -> shows(page, "我的业绩"));
        // Tapping "我的业绩" narrows the page to the partner's own orders, and the next wait detects
        // the switch by their amount.
        tapText(page, "我的业绩");
        waitFor("the partner's own orders", () -> shows(page, "3,500.00元"));
        assertTrue(shows(page, "1笔"));
        // The partner list must still hold at least three rows after the switch.
        assertTrue(partners.getAdapter().getItemCount() >= 3);

        tap(team, R.id.rlUnAuth);
        // The target is in the com.galbevo.pos package, so it is checked by class name and is not
        // started.
        assertEquals("com.galbevo.pos.ui.partner.PotentialCustomerActivity",
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
