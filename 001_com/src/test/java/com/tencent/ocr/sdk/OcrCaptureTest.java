/*
 * Exercises the OCR capture paths of the real-name verification screen under Robolectric. Each
 * test queues a canned recognition result and picture with OcrSDKKit.setNextResult and clicks an
 * upload area and its popup's camera entry. openCamera then builds the capture activity that the
 * screen started and feeds its preview a surface. Main-looper time is pushed forward with runFor,
 * or the album and crop screens are driven, and the checks read the screen's fields and the stub
 * server's upload rows. The last test shows that three failed recognitions switch the popup's
 * entry from the OCR camera to the plain VerifyCameraActivity.
 */
package com.tencent.ocr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.my.VerifyCameraActivity;
import com.galbevo.union.ui.my.VerifyRealNameActivity;
import com.galbevo.union.widget.UploadPhotoView.UpLoadPhotoView;
import com.tencent.ocr.sdk.activity.OcrLandDetectActivity;
import com.tencent.ocr.sdk.clip.ClipImageActivity;
import com.tencent.ocr.sdk.clip.ClipInput;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.fragment.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Real-name verification, ID card front: "自动识别" opens the OCR camera, which sees the card
 * the test holds up, recognises it and uploads the picture; the screen takes the name and number.
 */
@RunWith(RobolectricTestRunner.class)
public class OcrCaptureTest extends UnionServerTest {

    /** A card-like picture: a light card with dark lines on it. */
    static String cardJpeg() {
        // The picture is 320 by 200 pixels on a light background, with dark bars 12 pixels tall
        // every 40 pixels from y=30. The bars start at 30, 70, 110, 150 and 190, and the last one
        // runs to 202, so it is clipped at the edge.
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 230, 240));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(20, 20, 60));
        for (int y = 30; y < 200; y += 40) {
            canvas.drawRect(20, y, 300, y + 12, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compressed to JPEG at quality 90 and returned as Base64 without line breaks. The album
        // tests decode the same string back into a file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Brings up the capture screen the app started and gives its preview a surface, as the platform does. */
    static ActivityController<OcrLandDetectActivity> openCamera(Activity from) {
        // Uses the intent the screen actually started, not a fresh one, so the extras the app put
        // on it reach the capture screen. The class-name check fails straight away if a different
        // screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(OcrLandDetectActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<OcrLandDetectActivity> camera =
                Robolectric.buildActivity(OcrLandDetectActivity.class, intent).setup();
        // The capture fragment sits in txy_fragment_container of the platform fragment manager
        // (getFragmentManager, not the support one).
        BaseFragment fragment = (BaseFragment) camera.get().getFragmentManager().findFragmentById(R.id.txy_fragment_container);
        TextureView preview = fragment.previewView;
        // Calls the preview's surface listener directly with a new 640 by 480 SurfaceTexture,
        // taking the place of the platform's callback.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        return camera;
    }

    /** The real-name verification of a partner not verified yet, privacy and camera agreed, OCR set up. */
    VerifyRealNameActivity openVerification() {
        // The privacy flag and the camera permission are set before the screen is built, so its
        // start-up already sees both.
        signIn("13800000004");
        SpUtil.putString("PERMISSION_PRIVACY_6", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        VerifyRealNameActivity screen = Robolectric.buildActivity(VerifyRealNameActivity.class).setup().get();
        // The clicks in every test need the SDK config, so this waits until it is set after the
        // screen is up.
        waitFor("the OCR set-up", () -> OcrSDKKit.getInstance().getSdkConfig() != null);
        return screen;
    }

    static void runFor(long millis) {
        // Advances the main looper's clock by the given time and runs whatever becomes due, so
        // delayed posts in the capture flow fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void idCardFrontIsRecognisedAndUploaded() {
        VerifyRealNameActivity screen = openVerification();

        OcrSDKKit.setNextResult("{\"Name\":\"赵六\",\"IdNum\":\"110101199001011234\"}", cardJpeg());
        click(screen.findViewById(R.id.frontCertIdCardView).findViewById(R.id.upload_area));
        click(inWindows(R.id.ly_camera));
        ActivityController<OcrLandDetectActivity> camera = openCamera(screen);
        // Gives the capture screen two seconds of looper time, after which it must be finishing.
        runFor(2000);
        assertTrue(camera.get().isFinishing());
        // Walks the controller through pause, stop and destroy explicitly, because Robolectric
        // does not run those steps when an activity finishes.
        camera.pause().stop().destroy();

        // Waiting on the name field covers the whole upload round trip. Afterwards exactly one
        // upload row with fileBizType frontCertIdCard must exist.
        waitFor("the upload", () -> "赵六".equals(((EditText) screen.findViewById(R.id.etName)).getText().toString()));
        assertEquals("110101199001011234", ((EditText) screen.findViewById(R.id.etIdNum)).getText().toString());
        assertEquals(1, server.store.rows("uploads", r -> "frontCertIdCard".equals(stubserver.Store.text(r, "fileBizType"))).size());
    }

    /**
     * Bank card, from the album inside the OCR camera: the picked photo goes through the crop
     * screen, and the crop is recognised and uploaded.
     */
    @Test
    public void bankCardFromTheAlbumIsCroppedRecognisedAndUploaded() throws Exception {
        VerifyRealNameActivity screen = openVerification();
        // The album photo is a real file in the cache directory, so the file Uri returned as the
        // picker's result can be opened.
        File photo = new File(screen.getCacheDir(), "album_card.jpg");
        Files.write(photo.toPath(), Base64.decode(cardJpeg(), Base64.DEFAULT));

        // No picture is queued here; the picture recognised is the crop of the album photo.
        OcrSDKKit.setNextResult("{\"CardNo\":\"6222020200112233445\"}", null);
        click(screen.findViewById(R.id.settleFrontBankCardView).findViewById(R.id.upload_area));
        click(inWindows(R.id.ly_camera));
        ActivityController<OcrLandDetectActivity> camera = openCamera(screen);
        click(camera.get().findViewById(R.id.album_image_button_land));
        // The album button must start an ACTION_GET_CONTENT request for a result. The test answers
        // it with RESULT_OK and the photo's file Uri.
        ShadowActivity.IntentForResult pick = shadowOf(camera.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(camera.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A short looper run lets the capture screen handle the picked photo and start the crop
        // screen.
        runFor(100);

        Intent crop = shadowOf(camera.get()).getNextStartedActivity();
        assertEquals(ClipImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen is built from the captured intent and confirmed with txy_clip_ok. Both
        // it and the camera must then be finishing, and one settleFrontBankCard upload must exist.
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop).setup().get();
        click(clip.findViewById(R.id.txy_clip_ok));
        waitFor("the upload", () -> "6222020200112233445".equals(((EditText) screen.findViewById(R.id.etBankNum)).getText().toString()));
        assertTrue(clip.isFinishing() && camera.get().isFinishing());
        camera.pause().stop().destroy();
        assertEquals(1, server.store.rows("uploads", r -> "settleFrontBankCard".equals(stubserver.Store.text(r, "fileBizType"))).size());
    }

    /** The album photo can no longer be read when the crop is confirmed: the camera's loading dialog goes away. */
    @Test
    public void aFailedCropLeavesNoLoadingDialog() throws Exception {
        VerifyRealNameActivity screen = openVerification();
        File photo = new File(screen.getCacheDir(), "album_card.jpg");
        Files.write(photo.toPath(), Base64.decode(cardJpeg(), Base64.DEFAULT));

        // Nothing is queued, since this test only looks at the loading dialog after a failed crop.
        OcrSDKKit.setNextResult(null, null);
        click(screen.findViewById(R.id.settleFrontBankCardView).findViewById(R.id.upload_area));
        click(inWindows(R.id.ly_camera));
        ActivityController<OcrLandDetectActivity> camera = openCamera(screen);
        click(camera.get().findViewById(R.id.album_image_button_land));
        ShadowActivity.IntentForResult pick = shadowOf(camera.get()).getNextStartedActivityForResult();
        shadowOf(camera.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        runFor(100);
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, shadowOf(camera.get()).getNextStartedActivity()).setup().get();
        // The photo is deleted after the crop screen is up but before the crop is confirmed, so
        // reading it at confirm time fails.
        assertTrue(photo.delete());
        click(clip.findViewById(R.id.txy_clip_ok));
        // A null callback in ClipParamsHolder is taken as the sign that the crop's failure has
        // been handled; only then is the dialog checked.
        waitFor("the crop's error", () -> ClipInput.ClipParamsHolder.INSTANCE.callback == null);
        BaseFragment fragment = (BaseFragment) camera.get().getFragmentManager().findFragmentById(R.id.txy_fragment_container);
        assertFalse("the loading dialog is still up", fragment.loadingDialog.isShowing());
        camera.pause().stop().destroy();
    }

    /**
     * The ID card's fallback: a card the service can't read and two cancelled scans count as three failed
     * recognitions; then the upload view offers only the plain camera (拍照, VerifyCameraActivity).
     */
    @Test
    public void afterThreeFailedScansOnlyThePlainCameraIsOffered() {
        VerifyRealNameActivity screen = openVerification();
        View upload = screen.findViewById(R.id.backCertIdCardView).findViewById(R.id.upload_area);

        // Runs three rounds, each of which must leave the camera finishing. The first round lets
        // recognition run until the unavailable-service toast appears, and the next two press back
        // on the camera instead.
        for (int attempt = 0; attempt < 3; attempt++) {
            OcrSDKKit.setNextResult(null, cardJpeg());
            click(upload);
            // Through all three rounds the popup still offers the OCR entry.
            assertEquals("自动识别", ((TextView) inWindows(R.id.tvCamera)).getText().toString());
            click(inWindows(R.id.ly_camera));
            ActivityController<OcrLandDetectActivity> camera = openCamera(screen);
            if (attempt == 0) {
                runFor(2000);
                // Idling after the time advance runs what that advance posted, so the toast exists
                // before it is read.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("识别服务不可用", ShadowToast.getTextOfLatestToast());
            } else {
                camera.get().onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(camera.get().isFinishing());
            camera.pause().stop().destroy();
        }

        click(upload);
        // After three failures the popup offers the plain camera. It starts VerifyCameraActivity
        // with fileBizType backCertIdCard, and no round wrote any upload row.
        assertEquals("拍照", ((TextView) inWindows(R.id.tvCamera)).getText().toString());
        click(inWindows(R.id.ly_camera));
        Intent plain = started(screen, VerifyCameraActivity.class);
        assertEquals("backCertIdCard", plain.getStringExtra("fileBizType"));
        assertEquals(0, server.store.rows("uploads", r -> true).size());
    }
}
