/*
 * Shared helpers for Robolectric screen tests of the pos module, run against the `server` store
 * inherited from UnionServerTest. Robolectric never draws, so most helpers measure and lay views
 * out at a fixed 1080-pixel width and then idle the main looper. Only after that do RecyclerViews
 * bind rows and posted callbacks run. Text lookups walk the view tree depth first, and row taps,
 * chart checks and waits all build on that walk. Navigation is read from the shadow's queue of
 * started intents and replayed with `open`, and the month helpers rewrite store rows so screens
 * filtered by month find them.
 */
package com.galbevo.pos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/**
 * Runs the pos screens against the server stand-in (see UnionServerTest). The signed-in partner
 * is 13800000001 (H1000001). The app's Application (from the manifest) runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PosServerTest extends com.galbevo.union.UnionServerTest {

    public static final String PARTNER = "13800000001";

    /** Every text shown under the view, depth first. */
    protected static List<String> texts(View view) {
        // Collects in pre-order: a TextView's own text comes before its children's, and Buttons
        // and EditTexts count because they are TextViews; a view that is neither contributes
        // nothing.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    protected static boolean shows(View view, String words) {
        // A substring match rather than equality, so a row whose text holds more than the words
        // still matches.
        return texts(view).stream().anyMatch(text -> text.contains(words));
    }

    protected static View screen(Activity activity) {
        // The decor view is the window root, so texts from the title area and the content are all
        // searched.
        return activity.getWindow().getDecorView();
    }

    /** Lays a view out (1080 wide) so that RecyclerViews bind their rows (Robolectric does not draw). */
    protected static void layout(View view, int height) {
        // EXACTLY specs force this size whatever the views' own layout params ask, so a list gets
        // the whole height and binds as many rows as fit in it.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        // Idling runs what the layout pass and earlier calls posted to the main looper, such as
        // adapter updates, before the caller inspects the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void layout(Activity activity) {
        // With a 4000-pixel height, rows that fall below it are not bound, so their text is not
        // seen by `shows`.
        layout(screen(activity), 4000);
    }

    /** Lays a list out tall enough for all its rows (a list in a popup is not in the activity's window). */
    protected static void layoutList(View list) {
        // A list with more rows than fit in 6000 pixels still leaves the rest unbound.
        layout(list, 6000);
    }

    /** Waits until the screen shows the words. */
    protected static void waitForText(Activity activity, String words) {
        waitFor("\"" + words + "\" on " + activity.getClass().getSimpleName(), () -> {
            // Each poll lays the screen out again, because data that arrives after the previous
            // check only becomes visible text after a new layout.
            layout(activity);
            return shows(screen(activity), words);
        });
    }

    /** A row of the stand-in's table whose field has the value (null when none). */
    protected JsonObject row(String table, String field, String value) {
        return server.store.first(table, field, value);
    }

    /** Waits for a list of charts, then checks its first chart plots the point: x-axis label and value ("1208 9000.0"). */
    protected static void assertChartPoint(RecyclerView charts, String point) {
        // The count is polled before laying out, so that the first child exists; after the layout
        // at the top of the list, child 0 is the first row.
        waitFor("the charts", () -> charts.getAdapter().getItemCount() > 0);
        layoutList(charts);
        CombinedChart chart = charts.getChildAt(0).findViewById(R.id.combined_chart);
        // Only the first line data set is read; any bar data in the combined chart is ignored.
        ILineDataSet line = chart.getData().getLineData().getDataSetByIndex(0);
        List<String> points = new ArrayList<>();
        for (int i = 0; i < line.getEntryCount(); i++) {
            Entry entry = line.getEntryForIndex(i);
            // Each point becomes the x-axis formatter's label plus the float y, so a y of 9000
            // prints as 9000.0 and the expected string must use that form.
            points.add(chart.getXAxis().getValueFormatter().getFormattedValue(entry.getX()) + " " + entry.getY());
        }
        // The list of all plotted points is the failure message, so a mismatch shows what was
        // drawn.
        assertTrue(points.toString(), points.contains(point));
    }

    /** Taps the row of a list at the adapter position (with a BRVAH header, the first row is 1). */
    protected static void clickRow(RecyclerView list, int position) {
        layoutList(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches on adapter position rather than child index, because headers or scrolling
            // make the two differ; only rows bound by the layout above can be found.
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                list.getChildAt(i).performClick();
                // Idling lets work that the click posted run before the caller looks for a started
                // activity or a changed store.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + position + " in a list of " + list.getAdapter().getItemCount());
    }

    /** Taps the first row of the list that shows the words. */
    protected static void clickRowShowing(RecyclerView list, String words) {
        layoutList(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first child in layout order wins, so among several matching rows the top one is
            // tapped.
            if (shows(list.getChildAt(i), words)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + words + ": " + texts(list));
    }

    /** The activity the screen started last (null when none). */
    protected static Intent nextStarted(Activity activity) {
        // Each call removes one intent from the shadow's queue, so the next call returns the
        // following start, or null once the queue is empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The screen the app started without an activity (ARouter navigation from a popup or a callback). */
    protected static Intent nextStartedByApp() {
        // Starts made through the application context are recorded on the application's shadow
        // rather than on an activity's, so they are read here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // `setup` drives the activity through create, start, resume and visible. An intent
            // with no explicit component makes `getComponent()` null and throws a
            // NullPointerException rather than an AssertionError.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Reads a private field of a screen (a popup or a value the screen keeps). */
    protected static Object field(Object owner, String name) {
        // Walks from the runtime class up through its superclasses, so fields declared in a base
        // screen are found; the first class that declares the name wins.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                // `setAccessible` is what lets `get` read a private field.
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }

    /** The latest toast's text ("" when none). */
    protected static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text.toString();
    }

    /** The content of the popup shown last (a TipDialog, a picker...). */
    protected static View latestPopup() {
        // Popups are recorded on the application's shadow, so this finds the latest one whichever
        // activity showed it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null) {
            throw new AssertionError("no popup shown");
        }
        return popup.getContentView();
    }

    /** This month as yyyyMM (the seed's "this month" is December 2026; tests move rows to the real one). */
    protected static String thisMonth() {
        // Formats the current system time, so the result depends on the month the test runs in.
        return new java.text.SimpleDateFormat("yyyyMM", java.util.Locale.CHINA).format(new java.util.Date());
    }

    /** Moves a row's date (yyyyMMdd) and month fields into this month, keeping the day. */
    protected static void intoThisMonth(JsonObject row, String dateField, String monthField) {
        if (dateField != null && row.has(dateField)) {
            // The first six characters are replaced by this month's yyyyMM and the rest is kept,
            // so an eight-character yyyyMMdd value ending in 08 becomes the 8th of this month; a
            // value shorter than six characters throws.
            row.addProperty(dateField, thisMonth() + row.get(dateField).getAsString().substring(6));
        }
        if (monthField != null) {
            // Unlike the date field, the month field is written even when the row did not have it.
            row.addProperty(monthField, thisMonth());
        }
    }
}
