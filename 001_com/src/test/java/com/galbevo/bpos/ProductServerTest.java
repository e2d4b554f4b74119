package com.galbevo.bpos;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.pos.PosServerTest;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/**
 * The product variants' screens against the server stand-in, signed in as partner H1000001.
 */
public abstract class ProductServerTest extends PosServerTest {

    /** Every product code with a variant screen set (epos = 40 is served from the pos tables). */
    protected static final int[] CODES = {5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85};

    @Before
    public void signedIn() {
        signIn(PARTNER);
        com.galbevo.commonbase.base.BaseApplication.getInstance().getCacheManager().put("BUDDY_DETAIL_KEY",
                new com.google.gson.Gson().fromJson(server.store.user(PARTNER), com.galbevo.commonbase.entity.BuddydetailBean.class));
    }

    protected Activity host;

    /** The product's home: 迅POS's main page, else the product's tab of the POS main screen. */
    protected View home(int code) {
        if (code == 5) {
            host = route("/xpos/main", null);
            return screen(host);
        }
        host = route("/pos/main", null);
        String pkg = "com.galbevo." + new String[]{"", "mpos", "ypos", "bpos", "spos", "cpos"}[code / 5 - 1] + ".";
        for (Fragment fragment : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getName().startsWith(pkg)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no home tab of " + pkg);
    }

    /** Taps a tile of the home and starts the screen it opens. */
    protected Activity tap(int code, int xposTile, int tile) {
        View home = home(code);
        home.findViewById(code == 5 ? xposTile : tile).performClick();
        Intent next = nextStarted(host);
        next = next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return open(next);
    }

    /** A screen of a full-family product that its home's tile opens by path (迅POS: through its main page). */
    protected Activity screenOf(int code, String screen, int xposTile) {
        if (code == 5) {
            return tap(5, xposTile, xposTile);
        }
        return route("/" + new String[]{"", "mpos", "ypos", "bpos", "spos", "cpos"}[code / 5 - 1] + "/" + screen, null);
    }

    protected static List<Object[]> codes(int... codes) {
        List<Object[]> list = new ArrayList<>();
        for (int code : codes) {
            list.add(new Object[]{code});
        }
        return list;
    }

    /** Navigates to an ARouter path as the app does and starts the screen it leads to. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T route(String path, Bundle extras) {
        Postcard postcard = ARouter.getInstance().build(path);
        if (extras != null) {
            postcard.getExtras().putAll(extras);
        }
        postcard.navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen for " + path, intent);
        T activity = open(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The signed-in partner's merchants of the product (pos tables for epos), newest first as listed. */
    protected List<JsonObject> merchants(int code) {
        if (code == 40) {
            return server.store.rows("posMerchants", m -> "H1000001".equals(Store.text(m, "buddyNo")));
        }
        return server.store.rows("prodMerchants", m -> "H1000001".equals(Store.text(m, "buddyNo"))
                && Store.number(m, "productType") == code);
    }

    /** The first RecyclerView under the view that shows the words, or null. */
    protected static RecyclerView listShowing(View view, String words) {
        if (view instanceof RecyclerView && view.isShown() && shows(view, words)) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listShowing(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the screen the activity started last. */
    protected static <T extends Activity> T openNext(Activity activity) {
        Intent next = nextStarted(activity);
        assertNotNull("nothing started from " + activity.getClass().getName(), next);
        return open(next);
    }

    protected static List<String> list(String... words) {
        return Arrays.asList(words);
    }

    /** Waits for the list's first page, pulls up once against a refusal, again, and waits for the rest's rows. */
    protected static void failedPageComesOnRetry(SmartRefreshLayout refresh, RecyclerView list, int rest) {
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor("the first page", () -> rows.getData().size() == 10 && refresh.getState() == RefreshState.None);
        ShadowToast.reset();
        refresh.autoLoadMore();
        waitFor("the refused page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a fragment's footer closes a second after the answer
            return "系统繁忙".equals(ShadowToast.getTextOfLatestToast()) && refresh.getState() == RefreshState.None;
        });
        refresh.autoLoadMore();
        waitFor("the rest", () -> rows.getData().size() >= 10 + rest);
    }
}
