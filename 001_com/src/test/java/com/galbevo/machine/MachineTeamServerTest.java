/*
 * Base for the machine and team screen tests. It runs the app's own Application under Robolectric,
 * opens screens through their ARouter paths, and checks what the server's store holds. open and
 * follow build activities from the intents the app starts, and started drains the shared queue of
 * started intents. The row helpers lay lists out at a fixed size so RecyclerView holders exist
 * before taps or text searches. All helpers idle the main looper around their steps, so posted
 * work and request callbacks run before the next check. The popup, wheel and transfer helpers act
 * on whichever PopupWindow was shown last.
 */
package com.galbevo.machine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.machine.ui.eposUnbind.EposUnbindFragment;
import com.galbevo.union.UnionServerTest;
import com.google.gson.JsonObject;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


/**
 * Runs the machine and team screens in the app (its Application, from the manifest) against the
 * server stand-in, as union's UnionServerTest does, clearing the machine and team API proxies too.
 * Screens open the way the app opens them, through their ARouter paths.
 * The signed-in partner is 张伟 (13800000001, H1000001) unless a test says.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MachineTeamServerTest extends UnionServerTest {

    /**
     * The default signed-in partner's phone and buddy number; PARTNER_NO also filters transfer
     * rows in tests.
     */
    public static final String PARTNER = "13800000001";
    public static final String PARTNER_NO = "H1000001";
    /** 王芳, leader of the team open for sign-up and sender of the pending transfer. */
    public static final String OTHER = "13800000002";
    public static final String OTHER_NO = "H1000002";

    /** Signs in and caches the buddy detail as the main screen does (screens read it from the cache). */
    protected void signInWithDetail(String phone, int takeGoods) {
        // Builds the buddy detail from the user's stored JSON with Gson, overrides takeGoods, and
        // caches it under BUDDY_DETAIL_KEY for screens that read it.
        signIn(phone);
        JsonObject user = server.store.user(phone);
        BuddydetailBean detail = new com.google.gson.Gson().fromJson(user, BuddydetailBean.class);
        detail.setTakeGoods(takeGoods);
        BaseApplication.getInstance().getCacheManager().put("BUDDY_DETAIL_KEY", detail);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Navigates to an ARouter path as the app does and starts the screen it leads to. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(String path, Bundle extras) {
        Postcard postcard = ARouter.getInstance().build(path);
        if (extras != null) {
            // Extras are copied into the postcard's own bundle before navigating, so the started
            // intent carries them.
            postcard.getExtras().putAll(extras);
        }
        postcard.navigation();
        // The router decides the target, so the screen class is loaded by the name in the started
        // intent's component.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen for " + path, intent);
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Idling after setup lets the screen's posted work and first loads run before the
            // caller checks it.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T open(String path) {
        return open(path, null);
    }

    /** The next started screen of that class (others started meanwhile are skipped), or null. */
    protected static Intent started(Class<? extends Activity> screen) {
        Intent next;
        do {
            // Every intent skipped here is consumed, so a later call cannot find it; null comes
            // back once the queue is empty.
            next = shadowOf(app()).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Starts the next started screen of that class with its intent. */
    protected static <T extends Activity> T follow(Class<T> screen) {
        // Idling first lets a pending click handler start its screen before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started(screen);
        assertNotNull("not started: " + screen.getSimpleName(), intent);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The list's rows once it has that many items (laid out again, as a frame would). */
    protected static void waitForRows(String what, androidx.recyclerview.widget.RecyclerView list, int count) {
        waitFor(what, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // A relayout after the count settles makes the list create holders for the new items.
        relayout(list);
    }

    /** The row view of that adapter position, scrolled into view. */
    protected static View rowAt(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Scrolling and then relaying out brings the position on screen, so its holder can
        // normally be found.
        list.scrollToPosition(position);
        relayout(list);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // not laid out (a wide row in a horizontal list): bind one as the list would
            @SuppressWarnings("unchecked")
            androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                    (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            // A holder bound here is not attached to the list, so its views are never shown;
            // rowShowing therefore matches visible views without requiring isShown.
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /** The row whose view shows the text. */
    protected static View rowShowing(androidx.recyclerview.widget.RecyclerView list, String text) {
        // Scans each position in turn and throws AssertionError if no row's text equals the given
        // text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            List<TextView> found = new ArrayList<>();
            collect(row, text, false, false, found);
            if (!found.isEmpty()) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static void relayout(View view) {
        View top = view.getRootView();
        // Measures the whole window 1080 wide and up to 20000 tall, so long lists lay out many
        // rows at once.
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown text views whose text equals (or, with part, contains) text. */
    protected static List<TextView> texts(View view, String text, boolean part) {
        List<TextView> found = new ArrayList<>();
        collect(view, text, part, true, found);
        return found;
    }

    private static void collect(View view, String text, boolean part, boolean shownOnly, List<TextView> found) {
        // With shownOnly a TextView must be shown on screen; without it, its own VISIBLE flag is
        // enough, which also covers detached rows.
        if (view instanceof TextView && (view.isShown() || !shownOnly && view.getVisibility() == View.VISIBLE)) {
            String shown = String.valueOf(((TextView) view).getText());
            // For example, "总计：2" matches itself with part false, while with part true any text
            // containing it also matches.
            if (part ? shown.contains(text) : shown.equals(text)) {
                found.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, part, shownOnly, found);
            }
        }
    }

    protected static boolean shows(View root, String text) {
        return !texts(root, text, false).isEmpty();
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(root(activity), text);
    }

    protected static void tap(View view) {
        // Idling before the click runs pending work, and idling after runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        reopenClicks();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    // ---- the machine list and the transfer popups

    protected static View popup() {
        View shown = shownPopup();
        assertTrue("no popup showing", shown != null);
        return shown;
    }

    /** The showing popup's content, or null. */
    protected static View shownPopup() {
        // Reads only the latest popup window, so one that has been dismissed gives null.
        PopupWindow window = shadowOf(app()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    protected static EposUnbindFragment list(androidx.fragment.app.FragmentActivity screen) {
        // Returns the first EposUnbindFragment among the screen's fragments, or throws
        // AssertionError if there is none.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EposUnbindFragment) {
                return (EposUnbindFragment) fragment;
            }
        }
        throw new AssertionError("no machine list");
    }

    /** Selects the rows (a tap each) as the partner does. */
    protected static void select(EposUnbindFragment list, int... positions) {
        for (int position : positions) {
            // Each row is scrolled into view and laid out before it is tapped.
            tap(rowAt(list.getRecyclerView(), position));
        }
    }

    /** Step one: the partner's number without its H; step two: confirm. */
    protected static void transferTo(String number) {
        View stepOne = popup();
        ((EditText) stepOne.findViewById(com.galbevo.machine.R.id.etBuddyNo)).setText(number);
        // The first pop-up echoes the typed number's first character in tvNum1, and this checks
        // it.
        assertEquals(String.valueOf(number.charAt(0)), ((TextView) stepOne.findViewById(com.galbevo.machine.R.id.tvNum1)).getText().toString());
        tap(stepOne.findViewById(com.galbevo.machine.R.id.tvNext));
        // The confirmation pop-up replaces the first, so the wait ends when the latest popup has
        // tvSure.
        waitFor("the confirmation", () -> popup().findViewById(com.galbevo.machine.R.id.tvSure) != null);
        tap(popup().findViewById(com.galbevo.machine.R.id.tvSure));
    }

    /** Turns the showing picker's wheel to the item and confirms it. */
    protected static void pick(String item) {
        View picker = popup();
        com.contrarywind.view.WheelView wheel = picker.findViewById(com.galbevo.machine.R.id.wheelview);
        // Every matching index is selected, so a repeated item ends on its last match and a
        // missing item leaves the wheel unchanged.
        for (int i = 0; i < wheel.getItemsCount(); i++) {
            if (item.equals(String.valueOf(wheel.getAdapter().getItem(i)))) {
                wheel.setCurrentItem(i);
            }
        }
        tap(picker.findViewById(com.galbevo.machine.R.id.tv_finish));
    }

    protected static Bundle extras(Object... keyValues) {
        Bundle bundle = new Bundle();
        // Reads key and value pairs, so extras("type", 1, "name", "x") puts an int and a String.
        // An odd count throws ArrayIndexOutOfBoundsException, and each key must be a String.
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else {
                // Any other value must be Serializable or the cast throws.
                bundle.putSerializable(key, (java.io.Serializable) value);
            }
        }
        return bundle;
    }

    protected JsonObject machine(String snNo) {
        // The first row of the store's machines table whose snNo matches.
        return server.store.first("machines", "snNo", snNo);
    }
}
