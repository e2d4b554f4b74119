/*
 * Tests image uploads against the test server's store. photo() writes a noise PNG so that the file
 * stays large, and fetch() downloads what the store records as uploaded. The avatar test goes
 * through the personal data screen, the privacy popup, the album choice and the picker's result.
 * It then checks the upload row, the user's avatar URL, and that the stored file is smaller yet
 * still 400 pixels wide. The OCR test calls ImageUploadUtils directly with a large and a small
 * photo. The signature test uploads a white bitmap and checks that it becomes the user's
 * signature.
 */
package com.galbevo.commonbusiness.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbusiness.CoreJobTest;
import com.galbevo.commonbusiness.R;
import com.galbevo.commonbusiness.entity.UploadImgBackBean;
import com.galbevo.union.ui.my.PersonalDataActivity;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

/**
 * A photo picked and uploaded as the avatar (compressed over its limit); the OCR upload
 * compresses over about 2 MB only; a signature is kept as the user's.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest extends CoreJobTest {

    /** A photo of side x side pixels (noise: it does not compress away), as the camera leaves it. */
    private static File photo(int side) throws Exception {
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        // Seeded with the side, so a given size always gives the same pixels and the same file
        // size.
        Random random = new Random(side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Every pixel gets a random colour, which PNG cannot shrink: a 1200 px photo holds
                // 1200 × 1200 × 3 = 4,320,000 bytes of pixel data.
                image.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        // Named by side, so the two photos of one test do not overwrite each other.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + side + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private JsonObject lastUpload() {
        // The newest upload is the table's last row.
        return server.store.table("uploads").get(server.store.table("uploads").size() - 1).getAsJsonObject();
    }

    @Test
    public void aPickedPhotoBecomesTheAvatar() throws Exception {
        File picked = photo(400);
        signInToMain("13800000001");
        // Granted up front so the head click does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalDataActivity personal = open(new Intent(main, PersonalDataActivity.class));

        personal.findViewById(com.galbevo.union.R.id.hc_head).performClick();
        settle();
        // The first popup is the privacy notice; agreeing opens the source chooser that is read
        // next.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvPrivacyAgree).performClick();
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_album).performClick();
        // Set before the picker is built from the intent below, so the picker returns this path as
        // its result.
        ImageGridActivity.setNextResult(picked.getPath());
        Intent pick = nextStarted();
        ActivityController<ImageGridActivity> picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup();
        // The picker's result is handed back to the personal screen by hand, as the system would
        // on return.
        shadowOf(personal).receiveResult(pick, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());

        waitFor("the upload", () -> server.store.table("uploads").size() == 1);
        JsonObject upload = lastUpload();
        assertEquals("buddyAvatarImg", Store.text(upload, "fileBizType"));
        assertEquals("13800000001", Store.text(upload, "loginName"));
        assertEquals(Store.text(upload, "uploadLocation"), Store.text(server.store.user("13800000001"), "avatarImgUrl"));
        byte[] stored = fetch(Store.text(upload, "uploadLocation"));
        // Smaller than the picked file shows that compression happened; the unchanged width of 400
        // shows it was not done by scaling.
        assertTrue(stored.length < picked.length());
        Bitmap avatar = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(400, avatar.getWidth());
    }

    @Test
    public void ocrUploadsAreCompressedOverAboutTwoMegabytesOnly() throws Exception {
        signInToMain("13800000001");
        File big = photo(1200);
        File small = photo(300);

        // Trace: the 1200 px photo carries about 4.3 MB of pixel data, over the limit; the 300 px
        // one carries 300 × 300 × 3 = 270,000 bytes, under it.
        ResponseInfo<UploadImgBackBean> bigAnswer = ImageUploadUtils.uploadImage(big.getPath(), "idCardFront", 1).blockingFirst();
        ResponseInfo<UploadImgBackBean> smallAnswer = ImageUploadUtils.uploadImage(small.getPath(), "idCardBack", 1).blockingFirst();

        // Less than half the original size shows that the big photo was compressed.
        assertTrue(fetch(bigAnswer.getData().getUploadLocation()).length < big.length() / 2);
        byte[] kept = fetch(smallAnswer.getData().getUploadLocation());
        Bitmap keptImage = BitmapFactory.decodeByteArray(kept, 0, kept.length);
        // The small photo keeps its 300 px width.
        assertEquals(300, keptImage.getWidth());
        // lastUpload is the second, smaller upload; its ocrType is the 1 passed in.
        assertEquals("1", Store.text(lastUpload(), "ocrType"));
    }

    @Test
    public void aSignatureIsKeptAsTheUsersSignature() {
        signInToMain("13800000004");
        Bitmap signature = Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888);
        signature.eraseColor(Color.WHITE);

        // 2097152 is 2 × 1024 × 1024 bytes.
        ResponseInfo<?> answer = (ResponseInfo<?>) ImageUploadUtils.uploadHandWrite(signature, "buddySignature", 2097152L).blockingFirst();

        assertEquals(0, answer.getCode());
        JsonObject user = server.store.user("13800000004");
        assertEquals(Store.text(lastUpload(), "uploadLocation"), Store.text(user, "signImgUrl"));
        // Storing the signature also marks the protocol as signed (1).
        assertEquals(1, Store.number(user, "protocolSignFlag"));
    }
}
