/*
 * Runs the whole app in Robolectric against a stub server, playing both the host and the user in a
 * loop of at most 40 steps: settle lets looper time pass and follows started and finished
 * activities until the server is idle and nothing changes, capture writes the top screen if its
 * texts changed, and actAsUser performs one action or ends the run. The stack of
 * ActivityControllers is the back stack, its last entry the top screen. The base URL must be set
 * before the app builds its Retrofit instance. plans, signedIn, lastTexts, lastToast and shots
 * carry state from one step to the next.
 */
package com.galbevo.union;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galbevo.commonbase.AppConfig;
import com.galbevo.commonbase.net.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The README's start command (not a test: surefire's default includes skip this name):
 * {@code mvn -q test -pl 001_com -am -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * [-Dstart.user=<phone> -Dstart.password=<password>]}.
 * <p>
 * It starts the server stand-in, points the app's base URL at it, and opens the app from its
 * launcher as the host does (Robolectric has created the manifest's Application already). The app
 * routes itself; this runner is its host (it brings up each activity the app starts and drops the
 * finished ones) and its user where a screen waits for one: it agrees to the privacy terms, swipes
 * through the guide, closes pop-ups (an offered update, a notice), signs in through the log-in
 * screen when start.user is given, skips the gesture password, and opens each tab of the main
 * screen and the messages. Each screen reached is written to target/start/ as NNN_Screen.png (the
 * activity's window with its dialogs and pop-ups) and NNN_Screen.txt (the texts shown), plus
 * requests.txt (what the app asked the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    /**
     * Deleted and created again at the start of every run, so files from an earlier run never mix
     * in.
     */
    private final File out = new File("target/start");
    /**
     * Empty unless the property is given, and an empty user skips the sign-in branch entirely.
     */
    private final String user = System.getProperty("start.user", "");
    private final String password = System.getProperty("start.password", "");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Back stack in start order: launch appends, followApp removes finished entries, and the last
     * entry is the top screen.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** What the user looks at next on the screens after log-in: views by @id or by their text. */
    private final Map<String, Deque<String>> plans = new HashMap<>();
    private StubServer server;
    /**
     * Counts captured screens; it numbers the files and is raised only when a capture is written.
     */
    private int shots;
    /**
     * Texts of the last written screen; capture writes nothing when the new texts equal them.
     */
    private String lastTexts = "";
    /**
     * A toast is listed only in the first capture after it appears, since Robolectric keeps
     * reporting the latest one.
     */
    private CharSequence lastToast;
    /**
     * Set before signing in, so a sign-in that fails and returns to the log-in screen is not tried
     * again.
     */
    private boolean signedIn;
    /**
     * Scratch bitmap reused by drawFrame; it is only replaced with a larger one, never shrunk.
     */
    private Bitmap frame;

    @Test
    public void start() throws Exception {
        // after log-in the app offers a gesture password: the user skips it; then the main screen's
        // other tabs, the messages (from the "me" tab) and their second list
        plans.put("GesturePwSetActivity", new ArrayDeque<>(Arrays.asList("跳过")));
        plans.put("MainActivity", new ArrayDeque<>(Arrays.asList("@llEarning", "@llMy", "@flMsg")));
        plans.put("MessageActivity", new ArrayDeque<>(Arrays.asList("个人消息")));
        // The output directory is cleared before the server starts, so even a run that crashes
        // early leaves only its own files.
        deleteTree(out);
        out.mkdirs();
        server = StubServer.start();
        try {
            // A Retrofit instance that already exists here was built before the base URL below was
            // assigned, so the run stops rather than talking to another host.
            if (RetrofitManager.retrofit != null) {
                throw new IllegalStateException("the app built its Retrofit before the base URL was set");
            }
            AppConfig.baseUrl = server.baseUrl();
            log("stand-in at " + server.baseUrl());
            launch(launcherIntent());
            // Each step settles first, so the screen captured and acted on is the one the app
            // reached after its requests and activity starts.
            for (int step = 0; step < 40; step++) {
                settle();
                Activity top = top();
                if (top == null) {
                    log("the app has no screen left");
                    break;
                }
                capture(top);
                if (!actAsUser(top)) {
                    break;
                }
            }
        } catch (RuntimeException | Error crash) {
            // the app crashed (an exception on its main thread): kept beside the screens, then reported
            StringWriter trace = new StringWriter();
            crash.printStackTrace(new PrintWriter(trace));
            Files.write(new File(out, "crash.txt").toPath(), trace.toString().getBytes(StandardCharsets.UTF_8));
            throw crash;
        } finally {
            // Written in finally, so the list of requests served survives a crash too.
            Files.write(new File(out, "requests.txt").toPath(), String.join("\n", server.served).getBytes(StandardCharsets.UTF_8));
            server.stop();
        }
        log(shots + " screens written to " + out.getAbsolutePath());
    }

    /** What the launcher starts: the manifest's MAIN/LAUNCHER activity. */
    private Intent launcherIntent() {
        // setPackage keeps the query to this app's own activities; the first match is taken.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest has no launcher activity");
        }
        // The new-task flag is carried in the intent the activity receives, as with a launcher
        // start.
        return intent.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // ---- the user

    /** One thing a user does on the screen shown; false when the run ends here. */
    private boolean actAsUser(Activity top) throws InterruptedException {
        // Only dialogs and pop-ups are searched, so an identical text in the main window is not
        // taken for the terms' agreement.
        View agree = findText(top, "同意", true);
        if (agree != null) {
            log("user: agrees to the terms");
            return tap(agree);
        }
        // Pop-ups are closed before any screen-specific step, since they cover the screen.
        View closePopup = findClose(top);
        if (closePopup != null) {
            log("user: closes the pop-up (" + idName(closePopup) + ")");
            return tap(closePopup);
        }
        String screen = top.getClass().getSimpleName();
        if (screen.equals("GuideActivity")) {
            View enter = findText(top, "立即体验", false);
            if (enter != null) {
                log("user: taps 立即体验");
                return tap(enter);
            }
            // With no enter button yet the guide is swiped; a swipe that does not change the page
            // ends the run.
            return swipe(top);
        }
        if (screen.equals("LoginActivity") && !user.isEmpty() && !signedIn) {
            signedIn = true;
            log("user: signs in as " + user);
            type(top, "et_phone", user);
            type(top, "et_password", password);
            View box = findId(top, "cv_agree");
            // The agreement box is ticked only when unchecked, because a second tap would clear
            // it; settle lets the tick apply before the log-in tap.
            if (box instanceof CompoundButton && !((CompoundButton) box).isChecked()) {
                tap(box);
                settle();
            }
            // tap returns false when bt_login is missing, which ends the run.
            return tap(findId(top, "bt_login"));
        }
        Deque<String> plan = plans.get(screen);
        // Targets are consumed even when not found: a missing one is skipped and the next is
        // tried, and an empty plan ends the run with false.
        while (plan != null && !plan.isEmpty()) {
            String target = plan.poll();
            View view = target.startsWith("@") ? findId(top, target.substring(1)) : findText(top, target, false);
            if (view != null) {
                log("user: taps " + target);
                return tap(view);
            }
        }
        return false;
    }

    private boolean tap(View view) {
        if (view == null) {
            return false;
        }
        pause(250); // the screens drop a second tap within 200 ms
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Aims at the view's centre in window coordinates: a 100-pixel-wide view at x 20 is tapped
        // at x 70.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up are 80 ms apart on the looper clock, well short of a long press.
        idle(80);
        touch(view, MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        return true;
    }

    /** A finger swipe from right to left across the guide's pager (the next page). */
    private boolean swipe(Activity top) {
        // Takes the first shown ViewPager in the activity's own window, depth first.
        ViewPager pager = find(top.getWindow().getDecorView(), ViewPager.class);
        if (pager == null) {
            return false;
        }
        int before = pager.getCurrentItem();
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f;
        // Swipes from 85% to 15% of the width: on a 1080-pixel pager from 918 to 162, in ten moves
        // of about 76 pixels, 16 ms apart.
        float from = at[0] + pager.getWidth() * 0.85f;
        float to = at[0] + pager.getWidth() * 0.15f;
        long t = SystemClock.uptimeMillis();
        touch(pager, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            idle(16);
            touch(pager, MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        touch(pager, MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
        // Lets the pager settle on its new page before reading it.
        idle(600);
        log("user: swipes to the next guide page (" + before + " -> " + pager.getCurrentItem() + ")");
        // True only when the page changed; on the last page the swipe has no effect and the run
        // ends.
        return pager.getCurrentItem() != before;
    }

    /** Taps the field and types as the soft keyboard does (committing the text to the field). */
    private void type(Activity top, String id, String text) {
        View field = findId(top, id);
        if (!(field instanceof EditText)) {
            // Also thrown when the field exists but is hidden, since findId skips views that are
            // not shown.
            throw new IllegalStateException(top.getClass().getSimpleName() + " has no field " + id);
        }
        tap(field);
        idle(100);
        field.requestFocus();
        // Commits text through the view's input connection as a keyboard would; cursor position 1
        // leaves the cursor after the typed text.
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        idle(100);
    }

    private void touch(View view, MotionEvent event) {
        View root = view.getRootView();
        Activity activity = activityOf(view.getContext());
        // A touch on the activity's own window goes through Activity.dispatchTouchEvent so the
        // activity sees it; dialogs and pop-ups have their own roots and get it directly.
        if (activity != null && root == activity.getWindow().getDecorView()) {
            activity.dispatchTouchEvent(event);
        } else {
            root.dispatchTouchEvent(event);
        }
        // The event is recycled here, so callers pass a fresh MotionEvent every time.
        event.recycle();
    }

    // ---- the host

    private void launch(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An intent without a component is resolved through the package manager; one that
            // nothing handles is logged and dropped.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                log("host: nothing handles " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            log("host: no class " + component.getClassName());
            return;
        }
        // A clear-task start closes the whole stack from the top down before the new activity is
        // built.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.remove(stack.size() - 1));
            }
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // An activity already finishing is left for followApp to close instead of being paused
        // here.
        if (previous != null && !previous.get().isFinishing()) {
            previous.pause().stop();
        }
        log("host: starts " + type.getSimpleName());
        // setup() takes the new activity through create, start and resume and makes it visible.
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** Brings up the activities the app started and drops the ones it finished. */
    private boolean followApp() {
        boolean changed = false;
        Intent started;
        // Drains every start recorded by the application's shadow, in order.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            launch(started);
            changed = true;
        }
        // Walks from the top down, so removing entry i leaves the indexes still to visit
        // unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing() || controller.get().isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                close(controller);
                if (wasTop && !stack.isEmpty()) {
                    // Only when the top was removed does the screen below come back to the
                    // foreground.
                    stack.get(stack.size() - 1).restart().resume().visible();
                }
                changed = true;
            }
        }
        // settle reads true as activity and resets its quiet count.
        return changed;
    }

    private void close(ActivityController<? extends Activity> controller) {
        // Already destroyed activities are only dropped from the stack; Robolectric would reject a
        // second destroy.
        if (controller.get().isDestroyed()) {
            return;
        }
        log("host: closes " + controller.get().getClass().getSimpleName());
        try {
            controller.pause();
        } catch (RuntimeException ignored) {
            // not resumed
        }
        try {
            controller.stop();
        } catch (RuntimeException ignored) {
            // not started
        }
        // Destroy runs even when pause or stop threw.
        controller.destroy();
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets time pass until the app is quiet: no request at the stand-in, no new screen. */
    private void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        // Stops after 20 seconds of wall time, or once at least 20 rounds have run and the last 10
        // were quiet: at least 2 seconds of looper time per settle.
        for (int i = 0; System.currentTimeMillis() < end && (i < 20 || quiet < 10); i++) {
            idle(100);
            drawFrame();
            boolean changed = followApp();
            // A short real sleep gives the server's threads time to answer before its idle state
            // is read.
            Thread.sleep(25);
            // A round is quiet only when no activity came or went and the server has nothing
            // pending; either resets the count to 0.
            quiet = changed || !server.idle() ? 0 : quiet + 1;
        }
    }

    /**
     * Draws the top activity's windows as the display does each frame (scrolls and other
     * animations that advance while drawing, such as a pager settling on its page, need it).
     */
    private void drawFrame() {
        Activity top = top();
        if (top == null) {
            return;
        }
        for (View root : windows(top)) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                // The bitmap is replaced only when a window is wider or taller than it; what is
                // drawn is never read, only the drawing matters.
                if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        }
    }

    /** Lets the time pass on both clocks (the screens' tap guard reads the wall clock). */
    private void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of throwing; the looper still advances.
            Thread.currentThread().interrupt();
        }
        idle(millis);
    }

    private void idle(long millis) {
        // Runs the paused main looper's tasks due within this much of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // ---- the screen

    /** Writes the activity's window and its dialogs/pop-ups as a PNG, and their texts, if they changed. */
    private void capture(Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder("screen: " + activity.getClass().getName() + "\n");
        texts(decor, texts);
        List<View> overlays = new ArrayList<>();
        List<WindowManager.LayoutParams> overlayParams = new ArrayList<>();
        // WindowManagerGlobal keeps views and their layout params in two parallel lists, so index
        // i of one belongs to index i of the other.
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
        for (int i = 0; i < views.size(); i++) {
            View root = views.get(i);
            // Keeps only visible, laid-out windows whose context unwraps to this activity, which
            // leaves out other activities' windows.
            if (root != decor && root.getVisibility() == View.VISIBLE && root.getWidth() > 0
                    && activityOf(root.getContext()) == activity) {
                overlays.add(root);
                overlayParams.add(params.get(i));
                // A trailing colon-and-hex suffix is removed from the title, so the same window
                // gives the same text between captures.
                texts.append("window: ").append(String.valueOf(params.get(i).getTitle()).replaceAll(":[0-9a-f]+$", "")).append('\n');
                texts(root, texts);
            }
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            texts.append("toast: ").append(toast).append('\n');
            lastToast = toast;
        }
        // Nothing changed since the last capture: no files are written and shots is not raised.
        if (texts.toString().equals(lastTexts)) {
            return;
        }
        lastTexts = texts.toString();
        // Falls back to the display when the window is not laid out: 360 by 640 dp at xxhdpi gives
        // 1080 by 1920 pixels.
        int width = decor.getWidth() > 0 ? decor.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getHeight() > 0 ? decor.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Rect screen = new Rect(0, 0, width, height);
        for (int i = 0; i < overlays.size(); i++) {
            View root = overlays.get(i);
            WindowManager.LayoutParams lp = overlayParams.get(i);
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // Dims everything drawn so far as the window flag asks: a dimAmount of 0.5 gives
                // black at alpha 127.
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            // Gravity.apply places the window's size inside the screen: a centred 600 by 400
            // window in 1080 by 1920 lands at left 240, top 760.
            int gravity = lp.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.LEFT : lp.gravity;
            Gravity.apply(gravity, root.getWidth(), root.getHeight(), screen, lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        // Files are named by order and screen, for example 001_LoginActivity.
        String name = String.format("%03d_%s", ++shots, activity.getClass().getSimpleName());
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        Files.write(new File(out, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        log("screen " + name + "\n" + texts);
    }

    /** The texts a user sees in the window: every visible TextView's text (fields: their hint when empty). */
    private static void texts(View view, StringBuilder texts) {
        // Hidden or off-screen views are skipped together with their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if (text.getTransformationMethod() instanceof PasswordTransformationMethod) {
                // Every character except a line break becomes a dot, so a password's length shows
                // but not its text.
                shown = shown.toString().replaceAll(".", "•");
            }
            if (shown.length() == 0 && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (shown.length() > 0) {
                // Each entry shows the view's id name, a field or checkbox mark, and the text
                // flattened to one line.
                texts.append("  ").append(idName(view)).append(view instanceof EditText ? " [field]" : "")
                        .append(view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [x]" : " [ ]") : "")
                        .append(": ").append(shown.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), texts);
            }
        }
    }

    private static String idName(View view) {
        try {
            // Views without an id, or whose id has no resource name, show as "-".
            return view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }

    /** The shown view with this id in the activity's windows (pop-ups and dialogs first). */
    private View findId(Activity activity, String id) {
        // getIdentifier returns 0 for an unknown name, and then no window is searched.
        int resId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        for (View root : windows(activity)) {
            // Windows are searched top-most first, so a dialog's view wins over one with the same
            // id underneath.
            View view = resId == 0 ? null : findId(root, resId);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View findId(View view, int resId) {
        // A hidden view hides its whole subtree; the first match depth first is returned.
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == resId) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findId(((ViewGroup) view).getChildAt(i), resId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The close button (an id named *close*) of a dialog or pop-up shown over the activity. */
    private View findClose(Activity activity) {
        for (View root : windows(activity)) {
            // The activity's own window is skipped; only dialogs and pop-ups are closed.
            if (root != activity.getWindow().getDecorView()) {
                View close = findClose(root);
                if (close != null) {
                    return close;
                }
            }
        }
        return null;
    }

    private static View findClose(View view) {
        if (!view.isShown()) {
            return null;
        }
        // Matches any clickable view whose id name contains "close" in any case; views without an
        // id show as "-" and never match.
        if (idName(view).toLowerCase().contains("close") && view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findClose(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view whose text is this, in dialogs/pop-ups only if asked. */
    private View findText(Activity activity, String text, boolean overlaysOnly) {
        for (View root : windows(activity)) {
            if (overlaysOnly && root == activity.getWindow().getDecorView()) {
                continue;
            }
            View view = findText(root, text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // The whole text must match exactly, not a part of it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The shown check applies only to a match, so descendants of a hidden group are still
        // searched.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity's window roots, top-most first: its dialogs and pop-ups, then its own window. */
    private static List<View> windows(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        List<View> roots = new ArrayList<>();
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : views) {
            if (root != decor && root.getVisibility() == View.VISIBLE && activityOf(root.getContext()) == activity) {
                // Each window is put at the front, so windows added later, which lie on top, come
                // first and the activity's own window last.
                roots.add(0, root);
            }
        }
        roots.add(decor);
        return roots;
    }

    private static Activity activityOf(Context context) {
        // Unwraps wrapper contexts, such as a dialog's themed context around the activity, until
        // an Activity is reached; an application context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void deleteTree(File file) {
        // listFiles is null for a plain file or a missing path, so both are deleted directly; the
        // result of delete is not checked.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private static void log(String line) {
        System.out.println("[start] " + line);
    }
}
