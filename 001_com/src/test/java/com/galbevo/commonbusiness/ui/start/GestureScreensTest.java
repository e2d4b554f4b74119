/*
 * Exercises the two gesture screens on their own, on the base test application. Before each test
 * the login and token are stored and the pattern-file reference is cleared. Patterns go straight
 * to each screen's patternListener, and results are read from its prompt text, setupStep, result
 * code and the stored pattern. The setting test walks through a too-short draw, a first draw, a
 * mismatched confirmation and a matching one. The unlock tests cover a right pattern, the count of
 * wrong patterns that clears everything, and the password-login link; the last two both answer
 * 110.
 */
package com.galbevo.commonbusiness.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galbevo.commonbase.CommonbaseTestApp;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.util.BoolSpUtils;
import com.galbevo.commonbase.util.GestureHelper;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbase.widget.LockPatternView.Cell;
import com.galbevo.commonbusiness.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Setting a gesture takes a pattern of at least 4 cells drawn twice alike; unlocking allows 5 wrong
 * patterns, then clears the gesture and the login and answers 110 (log in again).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonbaseTestApp.class)
public class GestureScreensTest {

    private static final String LOGIN = "13800000000";
    private static final List<Cell> L_SHAPE = Arrays.asList(Cell.of(0, 0), Cell.of(1, 0), Cell.of(2, 0), Cell.of(2, 1));
    /**
     * Five cells: long enough to count as a wrong attempt, unlike SHORT.
     */
    private static final List<Cell> Z_SHAPE = Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(1, 1), Cell.of(2, 1), Cell.of(2, 2));
    /**
     * Three cells, under the four-cell minimum.
     */
    private static final List<Cell> SHORT = Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2));

    @Before
    public void loggedIn() {
        // Cleared so that no pattern-file reference held in the static field carries over from an
        // earlier test in the same JVM.
        GestureHelper.gestureKeyFile = null;
        SpUtil.putString("LOGIN_NAME", LOGIN);
        // A non-empty token stands for being logged in; the lockout tests assert that it becomes
        // empty.
        SpUtil.putString(SpUtil.KEY_ACCESS_TOKEN, "token-1");
    }

    private static GestureHelper savedGesture() {
        return new GestureHelper(BaseApplication.getInstance(), LOGIN);
    }

    @Test
    public void settingNeedsFourCellsDrawnTwiceAlike() {
        Intent intent = new Intent().putExtra("TYPE", 1);
        GesturePwSetActivity activity = Robolectric.buildActivity(GesturePwSetActivity.class, intent).setup().get();

        activity.patternListener.onPatternDetected(SHORT);
        assertEquals(activity.getString(R.string.lockpattern_recording_incorrect_too_short), activity.tvGestureSetPrompt.getText().toString());
        // A too-short draw leaves the screen on the first step, so the next draw is still a first
        // draw.
        assertEquals(GesturePwSetActivity.PatternStep.ENTERFIRSTPASSWORD, activity.setupStep);

        activity.patternListener.onPatternDetected(L_SHAPE);
        assertEquals(activity.getString(R.string.lockpattern_need_to_confirm), activity.tvGestureSetPrompt.getText().toString());

        activity.patternListener.onPatternDetected(Z_SHAPE);
        // A mismatched confirmation saves nothing, but the first draw is kept: the next L_SHAPE
        // still confirms it.
        assertEquals(activity.getString(R.string.lockpattern_need_to_unlock_wrong), activity.tvGestureSetPrompt.getText().toString());
        assertFalse(savedGesture().hasPattern());

        activity.patternListener.onPatternDetected(L_SHAPE);
        assertTrue(savedGesture().checkPattern(L_SHAPE));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skippingTurnsTheGestureOff() {
        GesturePwSetActivity activity = Robolectric.buildActivity(GesturePwSetActivity.class, new Intent().putExtra("TYPE", 0)).setup().get();

        activity.findViewById(R.id.ll_right).performClick();

        assertFalse(BoolSpUtils.getBoolean3("IS_NEED_GESTURE", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRightPatternUnlocks() {
        savedGesture().savePattern(L_SHAPE);
        GestureUnlockActivity activity = Robolectric.buildActivity(GestureUnlockActivity.class).setup().get();

        activity.patternListener.onPatternDetected(L_SHAPE);

        assertTrue(activity.isFinishing());
        // A successful unlock sets no result, which reads as RESULT_CANCELED; only the lockout and
        // password paths set 110.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The pattern survives a successful unlock.
        assertTrue(savedGesture().hasPattern());
    }

    @Test
    public void fiveWrongPatternsClearTheGestureAndAskToLogInAgain() {
        savedGesture().savePattern(L_SHAPE);
        BoolSpUtils.putBoolean("IS_NEED_GESTURE", true);
        GestureUnlockActivity activity = Robolectric.buildActivity(GestureUnlockActivity.class).setup().get();

        // Four counted wrong tries.
        for (int i = 0; i < 4; i++) {
            activity.patternListener.onPatternDetected(Z_SHAPE);
        }
        activity.patternListener.onPatternDetected(SHORT); // too short: not counted
        // Trace: five tries are allowed and four were counted, so one remains even after the short
        // draw.
        assertEquals("密码错误，还可以再输入1次", activity.tvGestureUnlockPrompt.getText().toString());
        assertTrue(savedGesture().hasPattern());

        // The fifth counted wrong try clears the pattern, the gesture switch and the token at
        // once.
        activity.patternListener.onPatternDetected(Z_SHAPE);

        assertFalse(savedGesture().hasPattern());
        assertFalse(BoolSpUtils.getBoolean3("IS_NEED_GESTURE", true));
        assertEquals("", SpUtil.getAccessToken());
        // The screen stays open until the dialog is confirmed.
        assertFalse(activity.isFinishing());

        activity.tipDialog.findViewById(R.id.ll_sure).performClick();

        // 110 tells the caller to log in again.
        assertEquals(110, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggingInWithThePasswordAlsoAnswers110() {
        savedGesture().savePattern(L_SHAPE);
        GestureUnlockActivity activity = Robolectric.buildActivity(GestureUnlockActivity.class).setup().get();

        // The password-login link takes the lockout path without a dialog: the pattern and token
        // are cleared and 110 is set at once.
        activity.findViewById(R.id.tv_login).performClick();

        assertFalse(savedGesture().hasPattern());
        assertEquals("", SpUtil.getAccessToken());
        assertEquals(110, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
