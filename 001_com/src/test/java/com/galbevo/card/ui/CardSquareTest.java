/*
 * Opens the squares screen by path and checks which web page each of its two tabs loads. It then
 * checks that switching to the loan tab shows it and hides the card square, and that back then
 * finishes the screen. Separately, it checks that the card square's ll_right control starts the
 * card centre.
 */
package com.galbevo.card.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.galbevo.card.CardServerTest;
import com.galbevo.card.R;
import com.galbevo.commonbusiness.web.WebFragment;

import org.junit.Test;

/** The card and loan squares: two web tabs, and the way on to the card centre. */
public class CardSquareTest extends CardServerTest {

    private static String path(androidx.fragment.app.Fragment tab) {
        // Each tab hosts a WebFragment in R.id.container, and the page that fragment loads is its
        // "path" argument.
        WebFragment web = (WebFragment) tab.getChildFragmentManager().findFragmentById(R.id.container);
        return web.getArguments().getString("path");
    }

    @Test
    public void squaresShowTheCardAndLoanPagesOfThePartner() {
        MainCardActivity activity = open("/card/applyCard");
        // The wait ends when the screen holds one fragment that already has a child, which means
        // the card tab's web page has been added.
        waitFor("the card page", () -> activity.getSupportFragmentManager().getFragments().size() == 1
                && !activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBottom).getVisibility());
        CardSquareFragment square = (CardSquareFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The card page's path carries the signed-in partner's number as buddyNo.
        assertEquals("https://h5.payment.example/card/#/hclmIndex?buddyNo=" + PARTNER_NO, path(square));

        tap(activity, R.id.llCenter);
        // The loan tab is found by its tag and waited for until its web fragment is attached.
        waitFor("the loan page", () -> activity.getSupportFragmentManager().findFragmentByTag("CardCenterFragment") != null
                && !activity.getSupportFragmentManager().findFragmentByTag("CardCenterFragment").getChildFragmentManager().getFragments().isEmpty());
        CardCenterFragment center = (CardCenterFragment) activity.getSupportFragmentManager().findFragmentByTag("CardCenterFragment");
        assertEquals("https://h5.payment.example/card/#/loansIndex?buddyNo=" + PARTNER_NO, path(center));
        // The tabs are switched by showing and hiding, so the card square stays in the manager,
        // hidden.
        assertTrue(center.isVisible());
        assertTrue(square.isHidden());

        // back on the loan tab closes the squares once the page has no history
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardSquareLeadsToTheCardCentre() {
        MainCardActivity activity = open("/card/applyCard");
        CardSquareFragment square = (CardSquareFragment) activity.getSupportFragmentManager().getFragments().get(0);
        tap(square.requireView().findViewById(R.id.ll_right));
        // Only the intent started on the activity's own shadow is checked, and the centre is not
        // started.
        assertEquals(CardCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
