/*
 * Signs the partner in before every test and gives the card screen tests their helpers. open
 * reaches a screen by ARouter path and starts the started intent's class with Robolectric, and
 * follow starts the next screen of a given class that a tap started. texts, shows and tapText find
 * and press views by their text. Screens are built from the intent the navigation produced, extras
 * included. Started intents are read from the application's shadow queue, and reading one removes
 * it, so each start can be followed only once.
 */
package com.galbevo.card;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbase.CommonbaseTestApp;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;


/**
 * Runs the card, Jinli card and data room screens against the server stand-in (see
 * UnionServerTest), with the partner 张伟 (13800000001, H1000001) signed in. Screens open the way the app opens them, through their ARouter paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonbaseTestApp.class)
public abstract class CardServerTest extends com.galbevo.union.UnionServerTest {

    public static final String PARTNER = "13800000001";
    public static final String PARTNER_NO = "H1000001";

    @Before
    public void signedIn() {
        signIn(PARTNER);
    }

    /** Logs the seed user in on the server and stores what the log-in and main screens store. */
    @Override
    protected void signIn(String phone) {
        // After the server log-in, the store's user row for that phone is parsed with Gson into a
        // BuddydetailBean and cached under BUDDY_DETAIL_KEY.
        super.signIn(phone);
        JsonObject user = server.store.user(phone);
        BaseApplication.getInstance().getCacheManager().put("BUDDY_DETAIL_KEY", new Gson().fromJson(user, BuddydetailBean.class));
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Navigates to an ARouter path as the app does and starts the screen it leads to. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(String path, Bundle extras) {
        Postcard postcard = ARouter.getInstance().build(path);
        if (extras != null) {
            postcard.getExtras().putAll(extras);
        }
        postcard.navigation();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen for " + path, intent);
        try {
            // The class is loaded by the name in the intent's component, and an unknown name fails
            // the test as an AssertionError.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return start(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T open(String path) {
        return open(path, null);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs the activity through creation, start and resume, and settle is called before
        // the activity is handed back.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The next started screen of that class (others started meanwhile are skipped), or null. */
    protected static Intent started(Class<? extends Activity> screen) {
        Intent next;
        // Intents of other classes are taken off the queue and dropped, so later calls cannot find
        // them. An empty queue ends the loop with null.
        do {
            next = shadowOf(app()).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Starts the next started screen of that class with its intent. */
    protected static <T extends Activity> T follow(Class<T> screen) {
        // Idling first lets a click or callback that posted a start to the main looper record it
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started(screen);
        assertNotNull("not started: " + screen.getSimpleName(), intent);
        return start(screen, intent);
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown text views whose text equals (or, with part, contains) text. */
    protected static List<TextView> texts(View view, String text, boolean part) {
        List<TextView> found = new ArrayList<>();
        collect(view, text, part, found);
        return found;
    }

    private static void collect(View view, String text, boolean part, List<TextView> found) {
        // isShown is false when the view or any ancestor is not visible, so hidden tabs and pages
        // never match. String.valueOf turns a styled CharSequence into plain text for the
        // comparison.
        if (view instanceof TextView && view.isShown()) {
            String shown = String.valueOf(((TextView) view).getText());
            if (part ? shown.contains(text) : shown.equals(text)) {
                found.add((TextView) view);
            }
        }
        // The walk is depth-first in child order, so the first match in the list is the earliest
        // one in the view tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, part, found);
            }
        }
    }

    protected static boolean shows(View root, String text) {
        return !texts(root, text, false).isEmpty();
    }

    protected static boolean showsPart(View root, String text) {
        return !texts(root, text, true).isEmpty();
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(root(activity), text);
    }

    /** Taps the shown text (or its nearest clickable parent). */
    protected static void tapText(View root, String text) {
        List<TextView> found = texts(root, text, false);
        if (found.isEmpty()) {
            throw new AssertionError("not shown: " + text);
        }
        View target = found.get(0);
        // The climb stops at the nearest clickable ancestor. If none is clickable, it stops at the
        // root view, whose parent is not a View, and clicks that.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        tap(target);
    }

    protected static void tap(View view) {
        // The looper is idled before the click so pending work has run, and again after it so work
        // the click posted, such as starting a screen, has happened.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For an id not in the activity's views, findViewById returns null and the tap fails.
     */
    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

}
