/*
 * Base class for the SDK tests. Before each test it starts a new test server, points the SDK's and
 * the app's base URLs at it, and resets the process-wide state earlier tests leave behind; after
 * each test it restores everything. openHome and newApplication enter the SDK as the app does, and
 * application() reads the shared model back. The screen helpers keep one ActivityController per
 * opened activity, keyed by identity, and drive its lifecycle as the system would: next and
 * nextForResult cover the caller, and close and uncover undo that. Results travel through pending:
 * request records what a screen asked for, and deliverResult consumes it. waitFor and settle run
 * the main looper while other threads answer requests.
 */
package com.torderel.openmerchantsdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbase.AppConfig;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.xpos.ui.main.XposMainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.ocr.sdk.activity.OcrLandDetectActivity;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.fragment.BaseFragment;
import com.torderel.openmerchantsdk.activity.CameraActivity;
import com.torderel.openmerchantsdk.activity.OpenMerchantActivity;
import com.torderel.openmerchantsdk.activity.industrylicense.adapter.PhotoModelAdapter;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.camera.CameraView;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.base.Consts;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.wallet.kits.core.modules.TransferActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.area.MerchantSdkEndpoints;

/**
 * Runs the open-merchant SDK against the server stand-in: the SDK's base URL (Consts.API_HOST_SDK)
 * points at it, and the SDK is entered as the app enters it, from 迅POS's 开通商户 with the sign and
 * key the app's server issues for the signed-in partner.
 */
public abstract class MerchantSdkServerTest {
    /**
     * The signed-in partner: PHONE is looked up in the server's store, and BUDDY_NO is written
     * into preferences next to it.
     */
    public static final String BUDDY_NO = "H1000001";
    public static final String PHONE = "13800000001";

    /**
     * A new server for each test, started in startServer and stopped in stopServer.
     */
    protected StubServer server;
    /** The controllers of the screens this test opened, to pause them as another screen covers them. */
    private final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> controllers = new java.util.IdentityHashMap<>();
    /** The request each screen last made for a result (what its result is delivered to). */
    private final java.util.Map<Activity, org.robolectric.shadows.ShadowActivity.IntentForResult> pending = new java.util.IdentityHashMap<>();

    /** The activity's latest start of the given screen for a result (earlier plain starts skipped). */
    protected org.robolectric.shadows.ShadowActivity.IntentForResult request(Activity from, Class<?> type) {
        // Drains every start-for-result the activity has recorded and keeps the last one for this
        // class with a non-negative request code, so later calls see only newer starts. The match
        // is recorded in pending for deliverResult; none at all is an AssertionError.
        org.robolectric.shadows.ShadowActivity.IntentForResult found = null;
        org.robolectric.shadows.ShadowActivity.IntentForResult request;
        while ((request = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (request.requestCode >= 0 && type.getName().equals(request.intent.getComponent().getClassName())) {
                found = request;
            }
        }
        if (found == null) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start for a result");
        }
        pending.put(from, found);
        return found;
    }
    /**
     * The URLs in use before the test, restored in stopServer.
     */
    private String productionSdkUrl;
    private String productionUrl;

    @Before
    public void startServer() throws Exception {
        // The current URLs are saved before they are overwritten. The cached clients are then
        // reset so they are rebuilt against the new server, and the SDK's network singleton is
        // replaced for the same reason.
        server = StubServer.start();
        productionSdkUrl = Consts.API_HOST_SDK;
        productionUrl = AppConfig.baseUrl;
        Consts.API_HOST_SDK = MerchantSdkEndpoints.baseUrl(server);
        AppConfig.baseUrl = server.baseUrl();
        resetAppClients();
        MerchantSdkTorderel.MerchantSdkTorderelSingleTon.sInstance = new MerchantSdkTorderel();
        // The SDK's process-wide state as a fresh process has it (tests share one process).
        com.torderel.openmerchantsdk.model.MerchantDetailInfoModel.availableAreaId = null;
        // Area limiting is back on and no available area is known, so each test's screens learn
        // areas from their own server.
        com.torderel.openmerchantsdk.model.MerchantDetailInfoModel.areaLimit = true;
        // The helper's sInstance field is private, so reflection clears it.
        java.lang.reflect.Field cardBin = com.torderel.openmerchantsdk.helper.CardBinHelper.class.getDeclaredField("sInstance");
        cardBin.setAccessible(true);
        cardBin.set(null, null); // its repository talks to the server the process started with
    }

    @After
    public void stopServer() {
        // Outstanding requests are answered and windows closed while the server still runs. Only
        // then are the URLs restored and the clients reset, so none stay bound to the stopped
        // server.
        com.galbevo.union.UnionServerTest.answerRequests(server);
        com.galbevo.union.UnionServerTest.closeWindows();
        Consts.API_HOST_SDK = productionSdkUrl;
        AppConfig.baseUrl = productionUrl;
        MerchantSdkTorderel.MerchantSdkTorderelSingleTon.sInstance = new MerchantSdkTorderel();
        resetAppClients();
        org.robolectric.shadows.ShadowChoreographer.setPaused(false); // as a test that paused the frames left it
        server.stop();
    }

    /** The app's cached clients and static config, as a fresh process has them (none left on a stopped server). */
    private static void resetAppClients() {
        // Clears the app's cached API clients, which otherwise keep the base URL they were built
        // with.
        com.galbevo.ApiClients.reset();
    }

    /**
     * The open-merchant home as the app opens it: the partner, signed in (what the log-in screen
     * stores, the buddy detail the main screen caches), taps 开通商户 on 迅POS's page, which asks the
     * app's server for the SDK's sign and key (storage, location and camera granted).
     */
    protected OpenMerchantActivity openHome() {
        // The permissions are granted up front, so screens don't stop at a permission prompt.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        JsonObject user = server.store.user(PHONE);
        // The token comes from the server's store for this user, so the server accepts the app's
        // requests.
        SpUtil.putString(SpUtil.KEY_ACCESS_TOKEN, server.store.issueToken(user));
        SpUtil.putString("LOGIN_NAME", PHONE);
        SpUtil.putString("BUDDY_NO", BUDDY_NO);
        BaseApplication.getInstance().getCacheManager().put("BUDDY_DETAIL_KEY", new Gson().fromJson(user, BuddydetailBean.class));
        // The router's navigation is only recorded as a started activity, and its intent is taken
        // from the application's shadow to build the main screen.
        ARouter.getInstance().build("/xpos/main").navigation();
        XposMainActivity xpos = start(XposMainActivity.class, shadowOf(app).getNextStartedActivity());
        // The open-merchant entry asks the server for the SDK's sign and key before starting home;
        // next waits through that.
        xpos.findViewById(com.galbevo.xpos.R.id.rlOpenMerchant).performClick();
        return next(xpos, OpenMerchantActivity.class);
    }

    /**
     * The home, then a new application as the type screen leaves it (merchant phone, level, big
     * POS flag) in the SDK's application.
     */
    protected OpenMerchantActivity newApplication(String mobile, String level, String bigFlag) {
        // Home is opened first, and the model is put in afterwards, replacing whatever the SDK's
        // application held.
        OpenMerchantActivity home = openHome();
        MerchantDetailInfoModel model = new MerchantDetailInfoModel();
        model.setBrh("B0001");
        model.setMerchantSource("1");
        model.setSource("1");
        model.setMchtMobile(mobile);
        model.setLevel(level);
        model.setBigFlag(bigFlag);
        ((IGetOpenMerchantSdkApplication) home.getApplication()).getOpenMerchantSdkApplication().setDetailInfoModel(model);
        return home;
    }

    /**
     * Returns the model the SDK's application holds, the same object the screens read and write,
     * so changes made here reach open screens.
     */
    protected static MerchantDetailInfoModel application(Activity activity) {
        return ((IGetOpenMerchantSdkApplication) activity.getApplication()).getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
    }

    /** Opens a screen as its navigate method does, from the given intent. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // The intent is pointed at the class here, so a caller can pass an empty Intent with only
        // extras.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T activity = start(type, intent);
        settle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume and makes it visible. The
        // controller is kept so the lifecycle helpers can drive it later.
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The screen is covered by another one (onPause, as the system does). */
    protected void cover(Activity activity) {
        // Only tracked, unfinished screens are paused; a finishing one is left to close.
        org.robolectric.android.controller.ActivityController<?> controller = controllers.get(activity);
        if (controller != null && !activity.isFinishing()) {
            controller.pause();
        }
    }

    /** A finished screen goes away as the system takes it down (onPause, onStop, onDestroy). */
    protected void close(Activity activity) {
        // Removing the controller makes later cover and uncover calls on this activity do nothing.
        org.robolectric.android.controller.ActivityController<?> controller = controllers.remove(activity);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The screen is back on top (onResume). */
    protected void uncover(Activity activity) {
        org.robolectric.android.controller.ActivityController<?> controller = controllers.get(activity);
        if (controller != null && !activity.isFinishing()) {
            controller.resume();
        }
    }

    /**
     * A real JPEG of a photo's weight (over the SDK's 10 KB compression threshold), as a camera
     * would write it.
     */
    public static byte[] jpeg() {
        // A 320 by 240 image with a random 24-bit colour in every pixel, so the JPEG can't
        // compress down to a small file. The fixed seed 7 makes every call produce the same bytes.
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.util.Random grain = new java.util.Random(7);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 320; x++) {
                    image.setRGB(x, y, grain.nextInt(0x1000000));
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The camera screen the activity opened for a result: its (stand-in) camera takes the given
     * picture, and the photo goes back to the activity.
     */
    protected void takePhoto(Activity from) {
        // The request is taken out of pending, because the result is delivered here directly and
        // not through deliverResult.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = request(from, CameraActivity.class);
        pending.remove(from);
        cover(from);
        CameraActivity camera = start(CameraActivity.class, request.intent);
        // The picture is set before the shutter tap, which makes the camera view return it.
        CameraView.setNextPicture(jpeg());
        camera.findViewById(R.id.iv_take_photo).performClick();
        waitFor("the photo", camera::isFinishing);
        close(camera);
        // Close runs before the result is received, and the caller resumes only after receiving
        // it, as the system delivers onActivityResult before onResume.
        shadowOf(from).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        uncover(from);
        settle();
    }

    /**
     * Taps the form's photo slot whose module is the app's card reader (IdCardActivity,
     * BankCardActivity), with the card held up to the OCR SDK's camera: its photo and the fields the
     * OCR service reads off it (the service's JSON). The reading goes back to the form, and the slot
     * takes the photo.
     */
    protected void readCard(Activity form, int slot, Class<? extends Activity> type, String fields) {
        // The OCR result and photo are set before the tap, so the OCR SDK returns them when it
        // captures.
        OcrSDKKit.setNextResult(fields, Base64.encodeToString(jpeg(), Base64.NO_WRAP));
        RecyclerView photos = form.findViewById(R.id.photo_rv);
        // The photo list is laid out tall, at 3000, so the holder for the given slot exists.
        photos.measure(0, 0);
        photos.layout(0, 0, 1000, 3000);
        photos.findViewHolderForAdapterPosition(slot).itemView.performClick();
        runDevice(form, type, reader -> {
            // The reader starts the OCR camera itself, asynchronously, so the test waits for its
            // start before building that screen from the recorded intent.
            waitFor("the OCR camera", () -> shadowOf(reader).peekNextStartedActivity() != null);
            org.robolectric.android.controller.ActivityController<OcrLandDetectActivity> camera =
                    Robolectric.buildActivity(OcrLandDetectActivity.class, shadowOf(reader).getNextStartedActivity()).setup();
            BaseFragment fragment = (BaseFragment) camera.get().getFragmentManager().findFragmentById(R.id.txy_fragment_container);
            // Reporting the preview surface as available starts the OCR camera's capture, which
            // returns the set result to the reader.
            fragment.previewView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
            waitFor("the reading", reader::isFinishing);
            camera.pause().stop().destroy();
        });
        // The slot's photo path is set only after the reading travels back through
        // TransferActivity, so the wait is on a non-empty path.
        waitFor("the card's photo", () -> !android.text.TextUtils.isEmpty(((PhotoModelAdapter) photos.getAdapter()).getModelList().get(slot).getBmpPath()));
    }

    /**
     * The app's device screen (card reader, liveness check) that a module opened through
     * TransferActivity, run until it finishes; its result goes to the module's handler, and the form
     * is back on top.
     */
    protected void runDevice(Activity form, Class<? extends Activity> type, java.util.function.Consumer<Activity> run) {
        // The form starts TransferActivity, which starts the device screen for a result. That
        // result goes back to TransferActivity, which is then closed, and the form is resumed.
        TransferActivity transfer = next(form, TransferActivity.class);
        Activity screen = nextForResult(transfer, type);
        run.accept(screen);
        waitFor(type.getSimpleName() + " to finish", screen::isFinishing);
        deliverResult(transfer, screen);
        close(transfer);
        uncover(form);
    }

    /** Starts the screen the activity started last, as the system would, and lets it load. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array lets the lambda store the intent it finds. All recorded starts are
        // drained on each pass and the last match for this class is kept, so earlier starts of
        // other screens are dropped. The loop waits because a start can follow a server answer.
        // Unlike nextForResult, it does not record anything in pending.
        Intent[] intent = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> {
            Intent started;
            while ((started = shadowOf(from).getNextStartedActivity()) != null) {
                if (type.getName().equals(started.getComponent().getClassName())) {
                    intent[0] = started;
                }
            }
            return intent[0] != null;
        });
        cover(from);
        T activity = start(type, intent[0]);
        settle();
        return activity;
    }

    /**
     * The screen the activity started for a result (started with startActivityForResult); give its
     * result back with {@link #deliverResult}.
     */
    protected <T extends Activity> T nextForResult(Activity from, Class<T> type) {
        // request() also records the request in pending, which deliverResult needs later.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = request(from, type);
        cover(from);
        T activity = start(type, request.intent);
        settle();
        return activity;
    }

    /** Hands the result the started screen gave back to the one that started it for it. */
    protected void deliverResult(Activity from, Activity started) {
        // There must be a pending request for the caller from request(); otherwise request is null
        // and the call throws. The started screen is closed first, then its result is received,
        // then the caller is resumed, as the system orders them.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = pending.remove(from);
        close(started);
        shadowOf(from).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        uncover(from);
        settle();
    }

    /**
     * Runs the main looper, with the app's clock going on as the real one does, until the condition
     * holds (requests answer on other threads).
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 10 s of wall time. Each pass moves the main looper's clock 20 ms and
        // sleeps 20 ms, so posted delays run and other threads can answer. A final idle runs what
        // the last pass posted. An interrupt ends the wait early, without an assertion.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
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
        // No condition: about 25 passes of 20 ms of looper time and 20 ms of sleep, for answers
        // expected within half a second; anything slower needs waitFor.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
