/*
 * Base class for tests that drive the app's screens under its real Application against the server.
 * Before each test it clears Glide's static state. signInToMain records privacy consent, signs in,
 * builds MainActivity and waits until the buddy detail is cached, dropping any screens started
 * along the way. Robolectric does not launch started activities itself, so nextStarted waits for
 * the next started intent and open builds the activity it names. tapText finds a shown TextView by
 * its text and clicks the nearest ancestor that has a click listener.
 */
package com.galbevo.commonbusiness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.union.UnionApplication;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.main.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The base layer's screens as the app runs them: its Application, the server stand-in, and a user of
 * the seed signed in who has reached the main screen (which loads the buddy detail that the
 * screens under test read from the cache). The test is the host: it brings up the screens the app starts.
 */
@Config(application = UnionApplication.class)
public abstract class CoreJobTest extends UnionServerTest {

    /**
     * Set by signInToMain and null until it runs; main is the activity that subclasses use as a
     * context and to find views.
     */
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    /**
     * Glide keeps the first Application's cache folder in static singletons; Robolectric makes a
     * new Application (and folders) for every test in one process.
     */
    @Before
    public void freshGlide() {
        // Glide's tearDown is called by reflection, and the two static references below are also
        // cleared, so the next use of Glide rebuilds them for the current Application.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        ReflectionHelpers.setField(RequestManagerRetriever.get(), "applicationManager", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
    }

    protected void signInToMain(String phone) {
        // Privacy consent is recorded before sign-in and before MainActivity is built, so the
        // screens find it already given.
        SpUtil.putBoolean("PRIVACY_AGREE", true);
        signIn(phone);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // The wait ends only once the cache holds the buddy detail, so screens opened afterwards
        // can read it.
        waitFor("the buddy detail", () -> BaseApplication.getInstance().getCacheManager().getObject("BUDDY_DETAIL_KEY") != null);
        // the main screen's first load offers to set a gesture (GesturePwSetActivity): not taken here
        drainStarted();
    }

    /** The next screen the app started (waiting for it), or fails. */
    protected static Intent nextStarted() {
        // The one-element array lets the lambda keep the intent it polled; each poll consumes one
        // intent from the queue.
        Intent[] next = new Intent[1];
        waitFor("a screen to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void drainStarted() {
        // Each call removes one queued intent, so the loop empties the queue and later nextStarted
        // calls see only screens started after this point.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Taps what shows the text (the nearest view that takes the tap), as a user would. */
    protected static void tapText(View root, String text) {
        settle();
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // Walks up until a view has a click listener or the parent is not a View, so text inside a
        // clickable row taps the row; if no ancestor has a listener, the topmost view reached is
        // clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Only shown views count, so hidden copies of the same text are skipped; contentEquals
        // compares against any CharSequence, including styled text.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth first in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Brings up the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // The class named by the intent's component decides which activity type is built.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through its lifecycle up to a visible, resumed state, with
            // the same intent attached.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
