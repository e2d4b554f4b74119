/*
 * Walks one cash box applicant through the person screen. newApplication seeds the shared model,
 * and readCard feeds recognised JSON into the front and back ID-card slots. tapPhoto and takePhoto
 * fill the handheld slot, and the identify button runs the liveness screen on the image queued on
 * CameraUtil. Pressing next copies the screen into MerchantDetailInfoModel and starts the business
 * screen, or stops with a toast when a photo or the ID number is refused.
 */
package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.union.ui.xunposs.IdCardActivity;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.sensetime.senseid.sdk.liveness.interactive.common.camera.CameraUtil;
import com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity;
import com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoCashboxActivity;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * The applicant of a cash box application, through the app's device screens: both sides of the ID
 * card read by the app's card reader, the handheld photo from the camera, the liveness check of
 * the face the camera sees, then on to the business.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenMerchantPersonInfoActivityTest extends MerchantSdkServerTest {

    /**
     * Clicks the photo slot at this adapter position. The list must already be laid out, since
     * findViewHolderForAdapterPosition gives null for a position with no bound holder; settle then
     * lets the click's work finish.
     */
    private static void tapPhoto(OpenMerchantPersonInfoActivity person, int slot) {
        RecyclerView photos = person.findViewById(R.id.photo_rv);
        photos.findViewHolderForAdapterPosition(slot).itemView.performClick();
        settle();
    }

    @Test
    public void idCardOcrHandheldPhotoAndLivenessCompleteTheApplicant() throws Exception {
        newApplication("13922220011", "1", "0");
        OpenMerchantPersonInfoActivity person = open(OpenMerchantPersonInfoActivity.class, new Intent());

        readCard(person, 0, IdCardActivity.class,
                "{\"Name\":\"张三\",\"IdNum\":\"110101199003076632\",\"Sex\":\"男\",\"Birth\":\"1990/3/7\",\"Address\":\"北京市东城区\"}");
        // Reading the front makes the screen check the ID number with the server, so the field and
        // the repeat icon are read only after verifyIdNo has been served.
        waitFor("the card check", () -> server.served.toString().contains("verifyIdNo"));
        settle();
        assertEquals("110101199003076632", ((EditText) person.findViewById(R.id.card_number_et)).getText().toString());
        assertEquals(View.GONE, person.findViewById(R.id.card_number_repeat_icon_tv).getVisibility());

        readCard(person, 1, IdCardActivity.class, "{\"ValidDate\":\"2015.03.07-2035.03.07\"}");
        tapPhoto(person, 2);
        takePhoto(person);

        // The next camera image is queued before the identify click starts the liveness screen.
        CameraUtil.setNextImage(jpeg());
        person.findViewById(R.id.ttiv_identify).performClick();
        runDevice(person, MotionLivenessActivity.class, liveness -> { });
        // The score reaches the model asynchronously, so the test waits for it before comparing.
        waitFor("the liveness check", () -> application(person).getAuthScore() != null);
        assertEquals("0.92", application(person).getAuthScore());

        person.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        MerchantDetailInfoModel model = application(person);
        assertEquals("张三", model.getMerchantContact());
        assertEquals("110101199003076632", model.getCardIdOCR());
        // The card's ValidDate loses its dots: 2015.03.07-2035.03.07 is stored as
        // 20150307-20350307.
        assertEquals("20150307-20350307", model.getPeriodValidity());
        assertTrue(model.getPhotoModels().containsKey("IDCARDHAND"));
        next(person, OpenMerchantBusinessInfoCashboxActivity.class);
    }

    @Test
    public void missingPhotosAndAWrongIdNumberStopTheApplicant() throws Exception {
        newApplication("13922220012", "1", "0");
        OpenMerchantPersonInfoActivity person = open(OpenMerchantPersonInfoActivity.class, new Intent());
        // With no photo at all, next is refused on the first missing one, the front of the ID
        // card.
        person.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        assertEquals(person.getString(R.string.open_merchant_upload_id_card_positive), ShadowToast.getTextOfLatestToast());

        readCard(person, 0, IdCardActivity.class,
                "{\"Name\":\"王五\",\"IdNum\":\"110101198801011231\",\"Sex\":\"男\",\"Birth\":\"1988/1/1\",\"Address\":\"北京市\"}");
        readCard(person, 1, IdCardActivity.class, "{\"ValidDate\":\"2015.03.07-2035.03.07\"}");
        tapPhoto(person, 2);
        takePhoto(person);
        person.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        // Every photo is present now, so this refusal comes from the ID number read from this
        // card.
        assertEquals(person.getString(R.string.error_id_card_format), ShadowToast.getTextOfLatestToast());
        // Passes when nothing was started, or when the next started activity is not the business
        // screen.
        assertFalse(shadowOf(person).peekNextStartedActivity() != null
                && OpenMerchantBusinessInfoCashboxActivity.class.getName().equals(shadowOf(person).peekNextStartedActivity().getComponent().getClassName()));
    }
}
