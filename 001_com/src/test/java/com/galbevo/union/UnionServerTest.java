/*
 * Runs real screens against a StubServer in Robolectric tests. Each test starts its own server,
 * points AppConfig.baseUrl at it and resets the API clients, and teardown restores both. Helpers
 * seed the server's store and the keys SpUtil holds for a logged-in session, and open activities
 * from the intents the previous screen started. They also find text and list rows in the view
 * tree, and pump the main looper while answers arrive from request threads. Tests must go through
 * click, waitFor or settle, because work posted to the main thread runs only when the looper is
 * idled.
 */
package com.galbevo.union;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbevo.commonbase.AppConfig;
import com.galbevo.commonbase.util.SpUtil;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app against the server stand-in: the base URL points at it before the first request,
 * and the process-wide API proxies and static data are cleared between tests.
 */
public abstract class UnionServerTest {

    /**
     * The password the seed users log in with; tests compare the store against it to show that a
     * refused reset left the password as it was.
     */
    public static final String PASSWORD = "abc123456";

    protected StubServer server;
    /**
     * The value AppConfig.baseUrl had before the test changed it; stopServer puts it back so the
     * static field does not keep pointing at a stopped server.
     */
    private String productionUrl;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        productionUrl = AppConfig.baseUrl;
        // The URL changes first and the clients are reset after it, so this test uses nothing
        // cached from the earlier URL.
        AppConfig.baseUrl = server.baseUrl();
        resetClients();
        // The click flag is static, so the previous test's last click could still have it shut.
        reopenClicks();
    }

    @After
    public void stopServer() {
        // Teardown order matters: outstanding requests are answered while the server still runs,
        // then windows are closed so their timers cannot lay out later. After that the URL and
        // clients are restored, and only then is the server stopped.
        answerRequests(server);
        closeWindows();
        AppConfig.baseUrl = productionUrl;
        resetClients();
        server.stop();
    }

    /**
     * Lets the requests a test set off be answered and reach their screens before the server
     * stops, so that no answer lands in the next test.
     */
    public static void answerRequests(StubServer server) {
        // A one-element array so the lambda can keep its counter across polls.
        int[] quiet = {0};
        // The counter rises on each poll that finds the server idle and drops to 0 on a busy one,
        // so the wait ends only after three idle polls in a row. For example, idle, idle, busy,
        // idle, idle, idle gives 1, 2, 0, 1, 2, 3. It fails at waitFor's 10-second limit.
        waitFor("the requests' answers", () -> (quiet[0] = server.idle() ? quiet[0] + 1 : 0) >= 3);
    }

    /** The stand-in refuses the first call of path for that page, as a busy server does, then answers as before. */
    protected void refuseOnce(String path, int pageIndex) {
        // Reads the server's private routes map by reflection to get the handler already
        // registered for path; the path must already have a route, because the wrapper below hands
        // calls to it.
        Object route = ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(server, "routes")).get(path);
        StubServer.Endpoint endpoint = org.robolectric.util.ReflectionHelpers.getField(route, "endpoint");
        // A mutable flag shared with the lambda, so only one call is ever refused by this wrapper.
        boolean[] refused = {false};
        server.register(path, call -> {
            // A call without pageIndex counts as page 1, so refuseOnce(path, 1) also refuses the
            // first unpaged call.
            if (!refused[0] && call.integer("pageIndex", 1) == pageIndex) {
                refused[0] = true;
                throw stubserver.ApiError.refuse("系统繁忙");
            }
            // Every other call, including the matching one after the refusal, goes to the original
            // endpoint unchanged.
            return endpoint.handle(call);
        });
    }

    /**
     * Closes the windows that the test left open, at once: a screen's own timer (the SMS code's
     * countdown ticks for a minute) answers on the main thread after the test has ended, and would
     * lay out its window while the next test's application is not yet set up.
     */
    public static void closeWindows() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        // mViews is the window manager's private list of root views, with the newest last.
        java.util.List<android.view.View> roots = org.robolectric.util.ReflectionHelpers.getField(windows, "mViews");
        // Iterates over a copy because removeView takes each root out of mViews during the loop.
        for (android.view.View root : new java.util.ArrayList<>(roots)) {
            // Passing true removes the window at once instead of posting the removal to a looper
            // that may not be idled again in this test.
            windows.removeView(root, true);
        }
    }

    /**
     * ButterKnife's click listeners take one click a frame through a static flag that a frame
     * re-opens; a screen that finishes on a click can leave it shut for the next test.
     */
    protected static void reopenClicks() {
        try {
            // The field is static, so it is shared by every listener and is set on null with no
            // instance.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails setup at once instead of leaving clicks silently
            // ignored.
            throw new IllegalStateException(e);
        }
    }

    private static void resetClients() {
        // Called in both setup and teardown, so neither this test nor the next one uses clients
        // from another test's base URL.
        com.galbevo.ApiClients.reset();
    }

    /** Adds a static-config entry (staticResources.<list>) unless the seed has it. */
    protected void ensureStaticResource(String list, String skey, String svalue) {
        // The named list must exist in the seed's staticResources object; only that list's entries
        // are searched.
        com.google.gson.JsonArray beans = server.store.object("staticResources").getAsJsonArray(list);
        // A linear scan by skey. An existing entry keeps its own svalue, so the call never adds a
        // duplicate and never changes a value.
        for (com.google.gson.JsonElement bean : beans) {
            if (skey.equals(bean.getAsJsonObject().get("skey").getAsString())) {
                return;
            }
        }
        com.google.gson.JsonObject bean = new com.google.gson.JsonObject();
        bean.addProperty("skey", skey);
        bean.addProperty("svalue", svalue);
        beans.add(bean);
    }

    /** Logs the seed user in on the server and stores what the log-in screen stores. */
    protected void signIn(String phone) {
        // The user comes from the server's store, so the keys written below match what the server
        // answers for the same phone.
        com.google.gson.JsonObject user = server.store.user(phone);
        // The token is issued by the server, so the screens' requests are accepted without going
        // through the log-in screen.
        SpUtil.putString(SpUtil.KEY_ACCESS_TOKEN, server.store.issueToken(user));
        SpUtil.putString("LOGIN_NAME", phone);
        SpUtil.putString("BUDDY_NO", stubserver.Store.text(user, "buddyNo"));
        // Store.number's value is narrowed to int, because these keys are read back with SpUtil's
        // int getter.
        SpUtil.putInt("USETYPE", (int) stubserver.Store.number(user, "userType"));
        SpUtil.putInt("REAL_FLAG", (int) stubserver.Store.number(user, "realFlag"));
    }

    /** Signs the seed user in and opens the main screen, waiting for the buddy detail the other screens read. */
    protected com.galbevo.union.ui.main.MainActivity openMain(String phone) {
        // signIn comes first so the session keys exist when MainActivity is created.
        signIn(phone);
        com.galbevo.union.ui.main.MainActivity main =
                org.robolectric.Robolectric.buildActivity(com.galbevo.union.ui.main.MainActivity.class).setup().get();
        // The buddy detail arrives through a request, so the application's cache is polled until
        // it holds the entry that later screens read.
        waitFor("the buddy detail", () -> com.galbevo.commonbase.base.BaseApplication.getInstance().getCacheManager()
                .getObject("BUDDY_DETAIL_KEY") != null);
        return main;
    }

    /** Signs the seed user in and opens the screen that a row of the "me" tab starts. */
    protected <T extends android.app.Activity> T openFromMeTab(String phone, int row, Class<T> screen) {
        com.galbevo.union.ui.main.MainActivity main = openMain(phone);
        // click idles the looper, so the tab's fragment is attached before it is looked up by tag.
        click(main.findViewById(R.id.llMy));
        // The fragment is found by its class name used as its tag; requireView throws if the
        // fragment has no view yet.
        android.view.View tab = main.getSupportFragmentManager()
                .findFragmentByTag(com.galbevo.union.ui.main.PersonalFragment.class.getName()).requireView();
        click(tab.findViewById(row));
        // The shadow only records that the row started an activity, so openNext builds that
        // activity from the recorded intent.
        return openNext(main, screen);
    }

    /** Whether a shown TextView under the view holds exactly the text. */
    protected static boolean shows(android.view.View view, String text) {
        // isShown needs the view and all its ancestors to be visible, and contentEquals needs the
        // whole text to match. So "¥130.00" alone does not match a view showing "收益 ¥130.00".
        if (view instanceof android.widget.TextView && view.isShown() && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        // Searches children depth-first, and the first match ends the search.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The child of the list (a row) that shows the text, or null. */
    protected static android.view.View rowShowing(android.view.ViewGroup list, String text) {
        // Returns the direct child that holds the text, not the TextView itself, so callers can
        // click the whole row or go up to its list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row of any list under the view that shows the text, or null. */
    protected static android.view.View rowAnywhere(android.view.View view, String text) {
        if (view instanceof android.view.ViewGroup) {
            // nested lists first (a pager's page holds the list whose row is meant)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View row = rowAnywhere(((android.view.ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        // Only a RecyclerView counts as a list, and an outer list's row is returned only when no
        // list inside it matched.
        return view instanceof androidx.recyclerview.widget.RecyclerView
                ? rowShowing((androidx.recyclerview.widget.RecyclerView) view, text) : null;
    }

    /** The next activity the screen started of that class (others it started before are skipped), or null. */
    protected static android.content.Intent started(android.app.Activity from, Class<?> screen) {
        android.content.Intent next;
        do {
            // Each call takes an intent off the shadow's queue, so intents skipped here are gone
            // for later calls.
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Brings up the screen that the one shown started last (as the host would); fails if it started none. */
    protected static <T extends android.app.Activity> T openNext(android.app.Activity from, Class<T> screen) {
        // Robolectric only records activities that are started; building the screen from the
        // recorded intent brings it up with its extras.
        android.content.Intent intent = started(from, screen);
        if (intent == null) {
            throw new AssertionError(screen.getSimpleName() + " was not started");
        }
        // setup runs create, start and resume, as a launched activity would.
        return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens a screen as a route or the code starts it, with the intent's extras. */
    protected static <T extends android.app.Activity> T open(Class<T> screen, android.content.Intent intent) {
        // Fills in the component, since callers pass an intent that has only extras.
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), screen.getName());
        return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types into an EditText of the screen. */
    protected static void type(android.app.Activity screen, int id, String text) {
        ((android.widget.EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The shown view with the id in the newest window that has one (a pop-up or dialog over the
     * screen, else the screen itself), or null.
     */
    protected static android.view.View inWindows(int id) {
        // Root views in the order their windows were added, so the last one is the newest.
        java.util.List<android.view.View> roots = org.robolectric.util.ReflectionHelpers.getField(
                android.view.WindowManagerGlobal.getInstance(), "mViews");
        // Searches from the newest window down, so a dialog's view wins over a view with the same
        // id on the screen below.
        for (int i = roots.size() - 1; i >= 0; i--) {
            android.view.View view = roots.get(i).findViewById(id);
            // A hidden view with the id is passed over in favour of a shown one in an older
            // window.
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** Clicks a view (ButterKnife's one-click-a-frame flag re-opened) and lets the click's work run. */
    protected static void click(android.view.View view) {
        // The flag is reopened on every click because a click shuts it until a frame runs, and
        // frames do not run on their own here.
        reopenClicks();
        // The first idle runs work that was already posted, so the view is up to date; the second
        // idle runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A ten-second deadline by wall clock, because request threads run in real time while the
        // looper is only idled by hand.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The failure message includes the latest toast, which is often the screen's error
            // text.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " (last toast: "
                        + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping gives request threads time to answer between idles, and 20 ms keeps the
                // loop from spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption sets the interrupt flag again and returns at once, even though
                // the condition has not been met.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One more idle after success runs anything posted by the round that made the condition
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending requests answer and their results reach the screen. */
    protected static void settle() {
        // Unlike waitFor, this has no condition and never fails: it always spends about 600 ms,
        // roughly 30 rounds of idling and 20 ms sleeps.
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
