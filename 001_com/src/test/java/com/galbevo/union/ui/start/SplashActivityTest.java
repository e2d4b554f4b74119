/*
 * Drives the launcher's splash screen through its branches. On first use it shows a privacy
 * dialog, and agreeing stores the consent and opens the guide once, while declining closes the
 * screen. An existing newer release raises an update popup, and closing it carries on. The routing
 * sends a signed-in user of a known type to main and anyone else to log-in. The dialogs are read
 * as fields of the activity, and the next screen is polled from the activity's shadow.
 */
package com.galbevo.union.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.login.LoginActivity;
import com.galbevo.union.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app start from the launcher: the privacy consent on first use, the version check,
 * the one-time guide, and the routing by login state and user type.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends UnionServerTest {

    private Intent nextStarted(ShadowActivity shadow) {
        // A lambda cannot assign a local, so the intent it takes off the shadow's queue is kept in
        // a one-slot array.
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstStartAsksConsentChecksVersionThenShowsGuideOnce() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The dialog is shown after start-up rather than at once, so the test waits for it.
        waitFor("the privacy dialog", () -> splash.privacyDialog.isShowing());
        TextView title = splash.privacyDialog.findViewById(R.id.tv_tip_title);
        assertEquals("服务协议和隐私政策", title.getText().toString());

        splash.privacyDialog.findViewById(R.id.ll_sure).performClick();

        // Agreeing stores the consent at once, before any next screen is checked.
        assertTrue(SpUtil.getBoolean("PRIVACY_AGREE", false));
        Intent guide = nextStarted(shadowOf(splash));
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The default of true means this passes only if the guide flag was written as false when
        // the guide opened.
        assertFalse(SpUtil.getBoolean("IS_GUIDE_002", true));

        // The guide's last page leads a user who is not logged in to the log-in screen.
        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // Page 2 is the guide's last. Setting it without animation and idling the main looper lets
        // the pager build that page before its button is used.
        guideActivity.viewPager.setCurrentItem(2, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The adapter's page list is read directly, and index 2 matches the page set above.
        View lastPage = guideActivity.adapter.views.get(2);
        lastPage.findViewById(R.id.btn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guideActivity).getNextStartedActivity().getComponent().getClassName());

        // The next start shows neither the consent nor the guide.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(shadowOf(again)).getComponent().getClassName());
        // With consent stored the dialog is never built, so the field stays null.
        assertTrue(again.privacyDialog == null);
    }

    @Test
    public void declinedConsentClosesTheScreenAndAsksAgainNextTime() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the privacy dialog", () -> splash.privacyDialog.isShowing());
        splash.privacyDialog.findViewById(R.id.ll_cancel).performClick();
        // Declining finishes the splash and stores nothing, so consent is asked again on the next
        // start.
        assertTrue(splash.isFinishing());
        assertFalse(SpUtil.getBoolean("PRIVACY_AGREE", false));
    }

    @Test
    public void loggedInUserGoesToMainAndOthersToLogIn() {
        // Consent is given and the guide already seen, so routing depends on login state alone.
        SpUtil.putBoolean("PRIVACY_AGREE", true);
        SpUtil.putBoolean("IS_GUIDE_002", false);
        signIn("13800000001");
        SplashActivity partner = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("body", "{}")).setup().get();
        Intent main = nextStarted(shadowOf(partner));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("{}", main.getStringExtra("body"));

        // USETYPE 3 is set after signIn, so it overrides the signed-in user's type; with that
        // value the start goes to log-in.
        SpUtil.putInt("USETYPE", 3);
        SplashActivity unknownType = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(shadowOf(unknownType)).getComponent().getClassName());
    }

    @Test
    public void newerReleaseIsOfferedAndClosingItGoesOn() {
        SpUtil.putBoolean("PRIVACY_AGREE", true);
        JsonObject release = new JsonObject();
        // The stored release has version 2, and the test expects it to be offered with its close
        // icon visible.
        release.addProperty("version", 2);
        release.addProperty("versionName", "1.1.0");
        release.addProperty("updateStatus", 1);
        release.addProperty("downloadUrl", "https://download.example/app.apk");
        release.addProperty("updateContent", "新增功能");
        server.store.insert("versions", release);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the update popup", () -> splash.updateDialog.isShowing());
        TextView content = splash.updateDialog.findViewById(R.id.tvContent);
        assertEquals("新增功能", content.getText().toString());
        assertEquals(View.VISIBLE, splash.updateDialog.findViewById(R.id.iv_close).getVisibility());

        splash.updateDialog.findViewById(R.id.iv_close).performClick();
        // The guide flag is never set in this test, so closing the popup carries on to the guide.
        assertEquals(GuideActivity.class.getName(), nextStarted(shadowOf(splash)).getComponent().getClassName());
    }
}
