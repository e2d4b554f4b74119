/*
 * Starts TestActivity directly, taps its first button, opens the activity it started, and drags
 * that screen's button with three touch events sent straight to the view, then checks that the
 * button moved by the finger's distance.
 */
package com.galbevo.test.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galbevo.commonbusiness.CoreJobTest;
import com.galbevo.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test screens (declared, started by nothing in the app): the demo opens and its button drags. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest extends CoreJobTest {

    /**
     * Builds an event whose down time and event time are both now, sends it to the view itself (so
     * x and y are in the view's coordinates), then recycles it; callers must not keep the event.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theDemoButtonFollowsTheFinger() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.bt_01).performClick();
        // The intent recorded by the shadow is what the button started; open() brings that
        // activity up.
        DemoCoordinatorActivity demo = open(shadowOf(test).getNextStartedActivity());
        View button = demo.findViewById(R.id.bt);
        float startX = button.getX();
        float startY = button.getY();

        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 60, 90);
        touch(button, MotionEvent.ACTION_UP, 60, 90);

        // The finger moved from (10, 10) to (60, 90), so the button must move by 50 across and 80
        // down.
        assertEquals(startX + 50, button.getX(), 0.01);
        assertEquals(startY + 80, button.getY(), 0.01);
    }
}
