/*
 * Base class for mall and warehouse tests that run the real main screen under Robolectric against
 * the stub server. No system starts activities here, so the tests take its place. nextStarted pops
 * the intents the app started, open builds the named activity, and returnResult hands a finished
 * screen's result back to its caller. signInToMain must run before any tab helper uses main. It
 * empties the started-activity queue, so later nextStarted calls see only screens started by the
 * test's own taps.
 */
package com.galbevo.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbusiness.widget.PwdInputPopup;
import com.galbevo.mall.ui.main.CommodityDetailActivity;
import com.galbevo.mall.ui.main.MallFragment;
import com.galbevo.union.UnionApplication;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.main.MainActivity;
import com.galbevo.union.ui.main.PersonalFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.Store;

/**
 * The mall's and warehouse's screens as the app runs them: its Application, the server stand-in, and
 * the partner 张伟 (13800000001) signed in on the main screen. The test is the host: it brings up
 * the screens the app starts and hands their results back.
 */
@Config(application = UnionApplication.class)
public abstract class MallJobTest extends UnionServerTest {

    /**
     * Keypad button ids indexed by digit, so KEYS[d] is the key for digit d.
     */
    private static final int[] KEYS = {R.id.tvNumZero, R.id.tvNumOne, R.id.tvNumTwo, R.id.tvNumThree, R.id.tvNumFour,
            R.id.tvNumFive, R.id.tvNumSix, R.id.tvNumSeven, R.id.tvNumEight, R.id.tvNumNine};

    /**
     * Set by signInToMain and null until it runs; the tab helpers read it.
     */
    protected MainActivity main;

    /** Glide keeps the first Application's folders in statics. */
    @Before
    public void freshClients() {
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        ReflectionHelpers.setField(RequestManagerRetriever.get(), "applicationManager", null);
    }

    /** Signs the partner in and brings up the main screen, as after the app's start and log-in. */
    protected void signInToMain() {
        // Stores the privacy agreement flag before the main screen is built.
        SpUtil.putBoolean("PRIVACY_AGREE", true);
        signIn("13800000001");
        // setup takes the activity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen loads the partner detail into the cache manager asynchronously. The wait
        // makes the detail available before any tab is opened.
        waitFor("the buddy detail", () -> BaseApplication.getInstance().getCacheManager().getObject("BUDDY_DETAIL_KEY") != null);
        // Empties the queue of screens started during start-up, so nextStarted later returns only
        // screens the test caused.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The mall tab with the seed's five products (P1001, P4001, P3001, P2001, P0001). */
    protected MallFragment openMallTab() {
        signInToMain();
        main.findViewById(R.id.llMall).performClick();
        // settle lets the tab switch and its fragment transaction run. The fragment is then looked
        // up by its class-name tag.
        settle();
        MallFragment mall = (MallFragment) main.getSupportFragmentManager().findFragmentByTag(MallFragment.class.getName());
        waitFor("the products", () -> count(mall.requireView().findViewById(R.id.rvList)) == 5);
        return mall;
    }

    protected CommodityDetailActivity openProduct(int position, String name) {
        // Clicks the laid-out row and opens the detail screen it starts. Waiting for the product
        // name makes sure the detail has loaded.
        row(openMallTab().requireView().findViewById(R.id.rvList), position).performClick();
        CommodityDetailActivity detail = openNext(CommodityDetailActivity.class);
        waitFor("the product", () -> shows(detail.getWindow().getDecorView(), name));
        return detail;
    }

    /** The "me" tab (its agreements in the static config). */
    protected View openMeTab() {
        // The three agreement entries go into the static resources before sign-in, so the me tab
        // finds them when it builds.
        for (String skey : new String[]{"authorization", "buddy_work_rule", "qualifications"}) {
            ensureStaticResource("protocolList", skey, "https://h5.payment.example/" + skey + ".html");
        }
        signInToMain();
        main.findViewById(R.id.llMy).performClick();
        settle();
        return main.getSupportFragmentManager().findFragmentByTag(PersonalFragment.class.getName()).requireView();
    }

    /** The next screen the app started (waiting for it). */
    protected static Intent nextStarted() {
        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes that intent from the queue, so each started screen is returned once.
        Intent[] next = new Intent[1];
        waitFor("a screen to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return next[0];
    }

    /** Brings up the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // Loads the activity class named by the intent's component. A missing class becomes an
            // AssertionError.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idles the main looper so work posted during setup runs before the test reads the
            // screen.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next screen started, which must be of the type. */
    protected static <T extends Activity> T openNext(Class<T> type) {
        Intent intent = nextStarted();
        // Compares class names, so when a different screen started first the test fails here with
        // both names in the message.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + ", started " + intent.getComponent().getClassName());
        }
        return open(intent);
    }

    /** Hands the result the finished screen set back to the screen that started it for one. */
    protected static void returnResult(Activity caller, Activity finished) {
        // Takes the caller's latest start-for-result and delivers its intent with the finished
        // screen's result code and data. A start-for-result must be pending, or reading its intent
        // fails.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps what shows the text (the nearest view that takes the tap). */
    protected static void tapText(Activity screen, String text) {
        // find only matches views that are shown, so the screen is settled first.
        settle();
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // Climbs from the matching text view to the nearest ancestor with a click listener. If
        // none has one, the loop ends at the topmost view and clicks that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first shown TextView whose text equals the string
        // exactly. Children are visited in index order.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The row view of the list at the position, laid out. */
    protected static View row(RecyclerView list, int position) {
        // Measures at a fixed width of 1080 and up to 4000 high, then lays out at least 4000 high
        // so lower rows get view holders. A position past that area has no holder and raises the
        // AssertionError.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 4000));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    /** The list (rvList) on a page of a tabbed screen (its "fragments"), once it holds the rows. */
    protected static RecyclerView page(Object screen, int tab, int rows) {
        // Reads the screen's fragments field by reflection. The page's view must already exist.
        List<Fragment> pages = ReflectionHelpers.getField(screen, "fragments");
        RecyclerView list = pages.get(tab).requireView().findViewById(R.id.rvList);
        waitFor("the rows of page " + tab, () -> count(list) == rows);
        return list;
    }

    /** The rows the list holds (not counting an adapter's empty view). */
    protected static int count(RecyclerView list) {
        // For a BaseQuickAdapter the data size is counted, which leaves out its empty view. Other
        // adapters use getItemCount, and a list without an adapter counts as 0.
        if (list.getAdapter() instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
        }
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The value of a screen's "by lazy" property. */
    @SuppressWarnings("unchecked")
    protected static <T> T lazy(Object owner, String property) {
        // A Kotlin by-lazy property is backed by a field named with the $delegate suffix. getValue
        // computes the value on first read.
        return ((kotlin.Lazy<T>) ReflectionHelpers.getField(owner, property + "$delegate")).getValue();
    }

    /** Types the pay password on the keypad. */
    protected static void typePassword(PwdInputPopup popup, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' maps '0' to '9' onto indices 0 to 9. Any other character falls outside
            // KEYS and throws.
            popup.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    protected JsonObject order(String orderNo) {
        // The first payOrders row with that order number in the stub server's store.
        return server.store.first("payOrders", "orderNo", orderNo);
    }

    protected static long number(JsonObject row, String field) {
        return Store.number(row, field);
    }
}
