/*
 * Starts the splash advert screen twice, once with nobody signed in and once signed in with a push
 * body in the intent. With no advert to show, the screen must move on by itself. The test reads
 * where it goes from the shadow's queue of started activities.
 */
package com.galbevo.union.ui.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.login.LoginActivity;
import com.galbevo.union.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash advert: the ad SDK's stand-in has no ad to show, and the screen moves on to
 * the main screen (with the push body) or to log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingActivityTest extends UnionServerTest {

    private Intent next(AdvertisingActivity activity) {
        // A lambda cannot assign a local, so a one-slot array keeps the intent it polled;
        // getNextStartedActivity hands each started intent out only once.
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void noAdThenMainOrLogIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before either screen is built, so both runs start with them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        AdvertisingActivity guest = Robolectric.buildActivity(AdvertisingActivity.class).setup().get();
        // Nobody is signed in yet, so the screen leads to log-in.
        assertEquals(LoginActivity.class.getName(), next(guest).getComponent().getClassName());

        signIn("13800000001");
        AdvertisingActivity partner = Robolectric.buildActivity(AdvertisingActivity.class,
                new Intent().putExtra("body", "{\"extra\":{}}")).setup().get();
        Intent main = next(partner);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The push body passes through to the main screen unchanged.
        assertEquals("{\"extra\":{}}", main.getStringExtra("body"));
    }
}
