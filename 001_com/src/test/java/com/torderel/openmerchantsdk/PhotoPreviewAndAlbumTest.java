/*
 * Follows the business-licence photo slot of a new application. An empty slot starts
 * CameraActivity for a result, its album menu item starts a gallery pick, and the picked file
 * returns to the licence screen to be compressed into the slot. Tapping the filled slot then
 * starts the preview, whose reset button returns to the licence screen, which empties the slot and
 * opens the camera again for a retake. Each activity result is handed back with deliverResult, and
 * slot reads the licence photo model straight from the adapter.
 */
package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torderel.openmerchantsdk.activity.CameraActivity;
import com.torderel.openmerchantsdk.activity.OpenMerchantBusinessLicenseActivity;
import com.torderel.openmerchantsdk.activity.PreviewAndResetPhotoActivity;
import com.torderel.openmerchantsdk.activity.industrylicense.adapter.PhotoModelAdapter;
import com.torderel.openmerchantsdk.model.PhotoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A document photo picked from the album on the camera screen, then shown in the preview
 * and retaken from there with the (stand-in) camera.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewAndAlbumTest extends MerchantSdkServerTest {

    /**
     * The list must be laid out so that the holder at this position exists; settle lets the
     * click's work run.
     */
    private static void tapPhoto(Activity activity, int position) {
        RecyclerView photos = activity.findViewById(R.id.photo_rv);
        photos.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** The licence photo slot as the screen holds it. */
    private static PhotoModel slot(Activity activity) {
        RecyclerView photos = activity.findViewById(R.id.photo_rv);
        return ((PhotoModelAdapter) photos.getAdapter()).getItemPhotoModel(0);
    }

    @Test
    public void albumPhotoThenPreviewAndRetake() throws Exception {
        Activity home = newApplication("13922220071", "2", "0");
        OpenMerchantBusinessLicenseActivity licence = open(OpenMerchantBusinessLicenseActivity.class, new Intent());

        // An empty slot opens the camera; its album item picks a picture from the gallery.
        tapPhoto(licence, 0);
        CameraActivity camera = nextForResult(licence, CameraActivity.class);
        camera.onOptionsItemSelected(new RoboMenuItem(R.id.album_menu_item));
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The gallery's answer is a real JPEG file in the camera's cache, sent back as a file URI.
        File picked = new File(camera.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(jpeg());
        }
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(camera.isFinishing());
        // Source "0" marks an album photo; after the retake, the slot's source is "1".
        assertEquals("0", shadowOf(camera).getResultIntent().getStringExtra("source_photo"));
        deliverResult(licence, camera);
        // Compression runs after the result arrives, so the slot is polled until it has a path and
        // the album source.
        waitFor("the compressed album photo", () -> {
            PhotoModel photo = slot(licence);
            return !TextUtils.isEmpty(photo.getBmpPath()) && "0".equals(photo.getPicSource());
        });
        String albumPath = slot(licence).getBmpPath();
        assertTrue(albumPath, new File(albumPath).isFile());

        // The slot now holds a photo: it opens the preview, titled with the document's name.
        tapPhoto(licence, 0);
        PreviewAndResetPhotoActivity preview = nextForResult(licence, PreviewAndResetPhotoActivity.class);
        // The preview title is the TITLE_MAP entry for the BUSINESSLICENSE key, and the image it
        // shows is the compressed file.
        assertEquals(PhotoModel.TITLE_MAP.get("BUSINESSLICENSE"),
                ((TextView) preview.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(Uri.fromFile(new File(albumPath)),
                ((SimpleDraweeView) preview.findViewById(R.id.sdv_photo_preview)).getImageUri());
        assertTrue(preview.findViewById(R.id.btn_reset_photo).isShown());
        preview.findViewById(R.id.btn_reset_photo).performClick();
        assertTrue(preview.isFinishing());
        deliverResult(licence, preview);

        // Retake: the slot is emptied and the camera opens again.
        takePhoto(licence);
        waitFor("the retaken photo", () -> "1".equals(slot(licence).getPicSource()));
        PhotoModel retaken = slot(licence);
        assertTrue(new File(retaken.getBmpPath()).isFile());
        // The retaken photo is a local file, not one loaded from the server.
        assertFalse(retaken.isPathFromNet);
    }
}
