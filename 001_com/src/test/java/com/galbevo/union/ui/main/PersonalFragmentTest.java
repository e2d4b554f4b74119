/*
 * Checks the "me" tab of signed-in partners. A partner sees their boss, and the grade row sends an
 * unverified partner to name verification. A verified partner's share screen copies the recommend
 * link, and the card still opens when the buddy detail request failed. The meTab helper puts the
 * protocol resources in place, opens the tab and waits for a text that proves it has loaded.
 */
package com.galbevo.union.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.my.VerifyNameBeforeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The "me" tab with the partner one belongs to, the grade page kept for
 * verified partners, and sharing one's recommend link.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest extends UnionServerTest {

    /**
     * Protocol resources are ensured before the tap. The wait is on any text the caller names,
     * such as the buddy number H1000003 for partner 13800000004.
     */
    private View meTab(MainActivity main, String name) {
        for (String skey : new String[]{"authorization", "buddy_work_rule", "qualifications"}) {
            ensureStaticResource("protocolList", skey, "https://h5.payment.example/" + skey + ".html");
        }
        click(main.findViewById(R.id.llMy));
        View tab = main.getSupportFragmentManager().findFragmentByTag(PersonalFragment.class.getName()).requireView();
        waitFor("the me tab", () -> shows(tab, name));
        return tab;
    }

    @Test
    public void theBossIsShownAndTheGradeAsksAnUnverifiedPartnerToVerifyFirst() {
        MainActivity main = openMain("13800000004");
        View tab = meTab(main, "H1000003");
        click(tab.findViewById(R.id.rlBoss));
        Intent boss = started(main, BossMsgActivity.class);
        assertNotNull(boss);
        // The boss page is built from the started intent. It must show the boss's name and phone,
        // which here belong to partner 13800000001.
        BossMsgActivity page = Robolectric.buildActivity(BossMsgActivity.class, boss).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor("the boss", () -> shows(root, "张伟") && shows(root, "13800000001"));

        // For this unverified partner the grade row leads to VerifyNameBeforeActivity instead of
        // the grade page.
        click(tab.findViewById(R.id.rlGrade));
        assertNotNull(started(main, VerifyNameBeforeActivity.class));
    }

    @Test
    public void theShareScreenCopiesTheRecommendLink() {
        MainActivity main = openMain("13800000001");
        View tab = meTab(main, "张伟");
        click(tab.findViewById(R.id.rlPersonalShare));
        Intent intent = started(main, PersonalShareActivity.class);
        PersonalShareActivity share = Robolectric.buildActivity(PersonalShareActivity.class, intent).setup().get();
        waitFor("the card", () -> shows(share.getWindow().getDecorView(), "H1000001"));
        // settle runs once the card shows the buddy number, so the copy tap acts on a fully loaded
        // screen.
        settle();
        click(share.findViewById(R.id.tvCopyLink));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link carries the partner's buddy number as refereeBuddyNo and the partnerCode
        // 10080.
        assertEquals("https://h5.payment.example/share/poster.html?refereeBuddyNo=H1000001&partnerCode=10080",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The buddy detail has not come (its request failed) when the card is opened from the me tab. */
    @Test
    public void theCardOpensBeforeTheBuddyDetailHasCome() {
        // Every buddy detail request is answered with a refusal, so the detail never arrives for
        // this test.
        server.register("rest/buddy/buddydetail", call -> {
            throw stubserver.ApiError.refuse("系统繁忙");
        });
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // answerRequests is called once the main screen exists, so its startup requests, including
        // the refused detail, are handled.
        answerRequests(server);
        for (String skey : new String[]{"authorization", "buddy_work_rule", "qualifications"}) {
            ensureStaticResource("protocolList", skey, "https://h5.payment.example/" + skey + ".html");
        }
        click(main.findViewById(R.id.llMy));
        View tab = main.getSupportFragmentManager().findFragmentByTag(PersonalFragment.class.getName()).requireView();
        // The card dialog must open anyway. Its close button is found in any open window.
        click(tab.findViewById(R.id.llPersonCard));
        assertNotNull(inWindows(R.id.iv_card_close));
    }
}
