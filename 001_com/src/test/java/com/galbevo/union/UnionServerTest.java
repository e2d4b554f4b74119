package com.galbevo.union;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbevo.commonbase.AppConfig;
import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbusiness.net.BusinessApiHolder;
import com.galbevo.commonbusiness.util.StaticCommonConfig;
import com.galbevo.union.net.ApiManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app against the server stand-in: the base URL points at it before the first request,
 * and the process-wide API proxies and static data are cleared between tests.
 */
public abstract class UnionServerTest {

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
        ApiManager.businessApi = null;
        ApiManager.accountApi = null;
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
}
