/*
 * Runs the main screen of a signed-in partner and checks how it reacts. The first test follows the
 * loaded buddy detail into the cache and through each tab, then opens messages from home. Other
 * tests cover the hand-over to login when no one is signed in or on logout. They also cover tab
 * switches sent as PayloadEvent through EventBus, including one posted while the screen is
 * stopped. Each test signs in first with signIn when it needs a user.
 */
package com.galbevo.union.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbusiness.event.PayloadEvent;
import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen of a signed-in partner: the buddy detail it loads reaches every tab
 * (and the cache the other screens read), each tab shows what the server has for the user, and
 * the messages open from home.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends UnionServerTest {

    /**
     * Idles the looper before and after the tap, so a tab switch and the work it posts have run
     * when the helper returns.
     */
    private static void click(MainActivity main, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheSignedInPartner() {
        // The three protocolList resources are put in place before the screen starts, since the
        // tabs may ask the server for them.
        for (String skey : new String[]{"authorization", "buddy_work_rule", "qualifications"}) {
            ensureStaticResource("protocolList", skey, "https://h5.payment.example/" + skey + ".html");
        }
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor("the home tab's buddy", () -> shows(root, "张伟"));
        // The buddy detail the screen loaded is read back from the application cache under
        // BUDDY_DETAIL_KEY. This proves other screens can find it there.
        BuddydetailBean cached = (BuddydetailBean) BaseApplication.getInstance().getCacheManager().getObject("BUDDY_DETAIL_KEY");
        assertEquals("H1000001", cached.getBuddyNo());

        click(main, R.id.llEarning);
        waitFor("the earnings total", () -> shows(root, "48,652.30"));

        click(main, R.id.llMy);
        TextView name = main.getSupportFragmentManager().findFragmentByTag(PersonalFragment.class.getName())
                .requireView().findViewById(R.id.tvName);
        waitFor("the me tab's name", () -> "张伟".contentEquals(name.getText()));

        click(main, R.id.llHome);
        click(main, R.id.flMsg);
        // getNextStartedActivity consumes one started intent per call. The loop therefore skips
        // any other started screens until it reaches MessageActivity, or null when none is left.
        Intent messages = shadowOf(main).getNextStartedActivity();
        while (messages != null && !MessageActivity.class.getName().equals(messages.getComponent().getClassName())) {
            messages = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(messages);
        MessageActivity messageActivity = Robolectric.buildActivity(MessageActivity.class, messages).setup().get();
        View messageRoot = messageActivity.getWindow().getDecorView();
        waitFor("the system messages", () -> shows(messageRoot, "春节期间结算安排"));
    }

    @Test
    public void withoutLoginOrAfterLogoutItHandsOverToLogIn() {
        // Without signIn the main screen starts LoginActivity and finishes right away during
        // setup.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        signIn("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A new intent with type 1 drives the logout path. The loop drains started intents until
        // LoginActivity appears.
        controller.newIntent(new Intent(controller.get(), MainActivity.class).putExtra("type", 1));
        Intent next;
        do {
            next = shadowOf(controller.get()).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void payloadEventSwitchesToItsTabAndIgnoresTabsNotHere() {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The event carries TAB_EARNING as payload. Idling afterwards runs any work posted to the
        // main looper before the visibility check.
        PayloadEvent toEarnings = new PayloadEvent(1);
        toEarnings.setPayload(MainActivity.TAB_EARNING);
        EventBus.getDefault().post(toEarnings);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(EarningFragment.class.getName()).isVisible());

        PayloadEvent toPerformance = new PayloadEvent(1);
        // Payload 1 names no tab on this screen. The earnings tab must stay visible, so the event
        // changes nothing.
        toPerformance.setPayload(1);
        EventBus.getDefault().post(toPerformance);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(EarningFragment.class.getName()).isVisible());
    }

    @Test
    public void aTabSwitchPostedWhileTheScreenIsStoppedIsShownOnReturn() {
        signIn("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // another screen is on top: the main screen's state is saved
        controller.pause().saveInstanceState(new android.os.Bundle()).stop();
        // The event is posted while the activity is stopped. The switch must still be visible
        // after restart and resume.
        PayloadEvent toEarnings = new PayloadEvent(1);
        toEarnings.setPayload(MainActivity.TAB_EARNING);
        EventBus.getDefault().post(toEarnings);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag(EarningFragment.class.getName()).isVisible());
    }
}
