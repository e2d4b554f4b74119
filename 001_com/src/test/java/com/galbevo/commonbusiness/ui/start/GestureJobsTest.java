/*
 * Runs the gesture-password flows through the real main screen. It covers the first-launch offer
 * being skipped and the gesture then being set from the security settings, and the check made on
 * returning to the main screen. savedGesture() reads the pattern stored for PHONE, so every test
 * saves and checks under the same login. The return tests age the stored GESTURE_TIME or the clock
 * while the main screen is stopped, then restart it. They expect the unlock screen after eleven
 * minutes or a whole day, but not when that time was spent on another screen of the app.
 */
package com.galbevo.commonbusiness.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.util.BoolSpUtils;
import com.galbevo.commonbase.util.DateUtil;
import com.galbevo.commonbase.util.GestureHelper;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbase.widget.LockPatternView.Cell;
import com.galbevo.commonbase.widget.TipDialog;
import com.galbevo.commonbusiness.CoreJobTest;
import com.galbevo.commonbusiness.R;
import com.galbevo.union.ui.main.MainActivity;
import com.galbevo.union.ui.my.SecuritySettingActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** Setting a gesture password and unlocking with it after the app was away. */
@RunWith(RobolectricTestRunner.class)
public class GestureJobsTest extends CoreJobTest {

    private static final String PHONE = "13800000001";
    /**
     * Four cells, the minimum a pattern needs to be accepted when set.
     */
    private static final List<Cell> L_SHAPE = Arrays.asList(Cell.of(0, 0), Cell.of(1, 0), Cell.of(2, 0), Cell.of(2, 1));

    private static GestureHelper savedGesture() {
        // Keyed by login, so it must be built with the same number the tests sign in with.
        return new GestureHelper(BaseApplication.getInstance(), PHONE);
    }

    @Test
    public void skippedAtFirstThenSetFromTheSecuritySettings() {
        // Marks the privacy terms as agreed before the main screen is built.
        SpUtil.putBoolean("PRIVACY_AGREE", true);
        signIn(PHONE);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent offer = nextStarted();
        assertEquals(GesturePwSetActivity.class.getName(), offer.getComponent().getClassName());
        // TYPE 0 is the first-launch offer, whose right-hand button skips it; the settings path
        // below opens the same screen again.
        assertEquals(0, offer.getIntExtra("TYPE", -1));
        GesturePwSetActivity first = open(offer);
        first.findViewById(R.id.ll_right).performClick();
        // The default of true makes this check fail unless skipping stored false.
        assertFalse(BoolSpUtils.getBoolean3("IS_NEED_GESTURE", true));

        SecuritySettingActivity security = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        security.onClick(security.findViewById(com.galbevo.union.R.id.rlGestureSetting)); // the layout's onClick
        TipDialog turnOn = ReflectionHelpers.getField(security, "mOpenGesturePopup");
        turnOn.findViewById(R.id.ll_sure).performClick();
        GesturePwSetActivity setting = open(nextStarted());
        // Drawn twice: the first draw records the pattern and the second confirms it; only a
        // matching second draw saves it.
        setting.patternListener.onPatternDetected(L_SHAPE);
        setting.patternListener.onPatternDetected(L_SHAPE);

        assertTrue(savedGesture().checkPattern(L_SHAPE));
        // The default here is false, so the check proves that setting the gesture stored true.
        assertTrue(BoolSpUtils.getBoolean3("IS_NEED_GESTURE", false));
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void comingBackAfterMoreThanTenMinutesAsksForTheGesture() {
        signInToMain(PHONE);
        savedGesture().savePattern(L_SHAPE);
        // Stopping the main screen is the app going away; the restart below is the return.
        mainController.pause().stop();
        // eleven minutes pass while the app is away
        SpUtil.putString("GESTURE_TIME", DateUtil.formatDateWithPattern(new Date(System.currentTimeMillis() - 11 * 60000L), "HH:mm"));

        // GESTURE_TIME holds only hours and minutes; set eleven minutes back, the return is past
        // the ten-minute limit.
        mainController.restart().start().resume();

        Intent unlock = nextStarted();
        assertEquals(GestureUnlockActivity.class.getName(), unlock.getComponent().getClassName());
        GestureUnlockActivity activity = open(unlock);
        // Unlocking keeps the user logged in.
        activity.patternListener.onPatternDetected(L_SHAPE);
        assertTrue(activity.isFinishing());
        assertTrue(SpUtil.isLogin());
    }

    @Test
    public void comingBackADayLaterAtTheSameClockMinuteAsksForTheGesture() {
        signInToMain(PHONE);
        savedGesture().savePattern(L_SHAPE);
        mainController.pause().stop();
        // a day passes while the app is away: the clock shows the minute it was left at again
        ShadowSystemClock.advanceBy(Duration.ofDays(1));

        // After exactly one day the stored minute equals the clock's again, which a minutes-of-day
        // comparison alone would read as no time away; the unlock screen is still expected.
        mainController.restart().start().resume();

        assertEquals(GestureUnlockActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLongStayOnAnotherScreenOfTheAppAsksForNoGesture() {
        signInToMain(PHONE);
        savedGesture().savePattern(L_SHAPE);
        // A second screen is opened and kept started while the main screen stops, so the app
        // itself never goes away.
        ActivityController<SecuritySettingActivity> security = Robolectric.buildActivity(SecuritySettingActivity.class).setup();
        mainController.pause().stop();
        // eleven minutes pass on the other screen
        SpUtil.putString("GESTURE_TIME", DateUtil.formatDateWithPattern(new Date(System.currentTimeMillis() - 11 * 60000L), "HH:mm"));
        // Both the stored time and the clock move on eleven minutes, so only staying inside the
        // app can explain why no unlock screen appears.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));

        // The other screen pauses before the main screen resumes and stops after it, as in a back
        // navigation, so some screen of the app is always started.
        security.pause();
        mainController.restart().start().resume();
        security.stop().destroy();

        // Settling first lets any deferred start happen before the started intents are checked.
        settle();
        // Every started intent is checked, not just the last, so an unlock screen started at any
        // point fails the test.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(GestureUnlockActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
