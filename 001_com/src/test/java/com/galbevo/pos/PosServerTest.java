package com.galbevo.pos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbevo.commonbase.AppConfig;
import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbusiness.net.BusinessApiHolder;
import com.galbevo.commonbusiness.util.StaticCommonConfig;
import com.galbevo.pos.net.PosApiProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the pos screens against the server stand-in (as union's UnionServerTest does): the base URL
 * points at it before the first request, and the process-wide API proxies and static data are
 * cleared between tests. The signed-in partner is 13800000001 (H1000001) unless a test says.
 * The app's Application (UnionApplication, from the manifest) runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PosServerTest {

    public static final String PARTNER = "13800000001";
    public static final String TEAM_PARTNER = "13800000004";

    public static final String PASSWORD = "abc123456";

    protected StubServer server;
    private String productionUrl;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        productionUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.baseUrl();
        resetClients();
        reopenClicks();
    }

    @After
    public void stopServer() {
        AppConfig.baseUrl = productionUrl;
        resetClients();
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }

    /**
     * ButterKnife's click listeners take one click a frame through a static flag that a frame
     * re-opens; a screen that finishes on a click can leave it shut for the next test.
     */
    protected static void reopenClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void resetClients() {
        RetrofitManager.retrofit = null;
        BusinessApiHolder.api = null;
        PosApiProvider.api = null;
        com.galbevo.pos.widget.SimpleCache2.INSTANCE.setTags(null);
        StaticCommonConfig.Companion.reset();
    }

    /** Adds a static-config entry (staticResources.<list>) unless the seed has it. */
    protected void ensureStaticResource(String list, String skey, String svalue) {
        com.google.gson.JsonArray beans = server.store.object("staticResources").getAsJsonArray(list);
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
        com.google.gson.JsonObject user = server.store.user(phone);
        SpUtil.putString(SpUtil.KEY_ACCESS_TOKEN, server.store.issueToken(user));
        SpUtil.putString("LOGIN_NAME", phone);
        SpUtil.putString("BUDDY_NO", stubserver.Store.text(user, "buddyNo"));
        SpUtil.putInt("USETYPE", (int) stubserver.Store.number(user, "userType"));
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending requests answer and their results reach the screen. */
    protected static void settle() {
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
    /** Every text shown under the view (TextViews, depth first), for "the screen shows X" checks. */
    protected static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(android.view.View view, java.util.List<String> out) {
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** True when some text under the view contains the words. */
    protected static boolean shows(android.view.View view, String words) {
        for (String text : texts(view)) {
            if (text.contains(words)) {
                return true;
            }
        }
        return false;
    }

    /** The whole screen of an activity. */
    protected static android.view.View screen(android.app.Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Lays the window out so that RecyclerViews bind their rows (Robolectric does not draw). */
    protected static void layout(android.app.Activity activity) {
        android.view.View root = screen(activity);
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen shows the words (laying it out between tries). */
    protected static void waitForText(android.app.Activity activity, String words) {
        waitFor("\"" + words + "\" on " + activity.getClass().getSimpleName(), () -> {
            layout(activity);
            return shows(screen(activity), words);
        });
    }

    /** A row of the seed's table whose field has the value (null when none). */
    protected com.google.gson.JsonObject row(String table, String field, String value) {
        return server.store.first(table, field, value);
    }
    /** Lays a list out tall enough for all its rows (a list in a popup is not in the activity's window). */
    protected static void layoutList(android.view.View list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(6000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list at the adapter position (with a BRVAH header, the first row is 1). */
    protected static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        layoutList(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View child = list.getChildAt(i);
            if (list.getChildAdapterPosition(child) == position) {
                child.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + position + " in a list of " + list.getAdapter().getItemCount());
    }

    /** Taps the first row of the list that shows the words. */
    protected static void clickRowShowing(androidx.recyclerview.widget.RecyclerView list, String words) {
        layoutList(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), words)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + words + ": " + texts(list));
    }

    /** The activity the screen started last (null when none), as Robolectric records it. */
    protected static android.content.Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends android.app.Activity> T open(android.content.Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Reads a private field of a screen (a popup or a value the screen keeps). */
    protected static Object field(Object owner, String name) {
        Class<?> type = owner.getClass();
        while (type != null) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }

    /** The latest toast's text ("" when none). */
    protected static String toast() {
        CharSequence text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text.toString();
    }
    /** The content of the popup shown last (a TipDialog, a picker...). */
    protected static android.view.View latestPopup() {
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null) {
            throw new AssertionError("no popup shown");
        }
        return popup.getContentView();
    }

    /** The screen the app started last without an activity (ARouter navigation from a popup or a callback). */
    protected static android.content.Intent nextStartedByApp() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    /** This month as yyyyMM (the seed's "this month" is December 2026; tests move rows to the real one). */
    protected static String thisMonth() {
        return new java.text.SimpleDateFormat("yyyyMM", java.util.Locale.CHINA).format(new java.util.Date());
    }

    /** Moves a row's date (yyyyMMdd) and month fields into this month, keeping the day. */
    protected static void intoThisMonth(com.google.gson.JsonObject row, String dateField, String monthField) {
        if (dateField != null && row.has(dateField)) {
            String date = row.get(dateField).getAsString();
            row.addProperty(dateField, thisMonth() + date.substring(6));
        }
        if (monthField != null) {
            row.addProperty(monthField, thisMonth());
        }
    }
}
