package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity;
import com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoCashboxActivity;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * TORD-3, the applicant of a cash box application: ID card photos read by OCR (its stand-in answers
 * with the card a test gives), the handheld photo from the camera, the liveness check, then on to
 * the business.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TorderelTestApp.class)
public class OpenMerchantPersonInfoActivityTest extends MerchantSdkServerTest {

    private static void tapPhoto(OpenMerchantPersonInfoActivity person, int slot) {
        RecyclerView photos = person.findViewById(R.id.photo_rv);
        photos.findViewHolderForAdapterPosition(slot).itemView.performClick();
        settle();
    }

    @Test
    public void idCardOcrHandheldPhotoAndLivenessCompleteTheApplicant() throws Exception {
        newApplication("13922220011", "1", "0");
        OpenMerchantPersonInfoActivity person = open(OpenMerchantPersonInfoActivity.class, new Intent());

        TorderelTestApp.photo = jpeg();
        TorderelTestApp.answers.put("openMerchant.ocr", new JSONObject()
                .put("name", "张三").put("id_card_number", "110101199003076632").put("sex", "男")
                .put("date", "19900307").put("address", "北京市东城区").put("is_need_jump_openmerchant_camera", false));
        tapPhoto(person, 0);
        waitFor("the card check", () -> server.served.toString().contains("verifyIdNo"));
        settle();
        assertEquals("110101199003076632", ((EditText) person.findViewById(R.id.card_number_et)).getText().toString());
        assertEquals(View.GONE, person.findViewById(R.id.card_number_repeat_icon_tv).getVisibility());

        TorderelTestApp.answers.put("openMerchant.ocr", new JSONObject().put("validity", "2015.03.07-2035.03.07"));
        tapPhoto(person, 1);
        tapPhoto(person, 2);
        takePhoto(person);

        File face = new File(person.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(face)) {
            out.write(jpeg());
        }
        TorderelTestApp.answers.put("identify", new JSONObject().put("path", face.getPath()));
        person.findViewById(R.id.ttiv_identify).performClick();
        waitFor("the liveness check", () -> application(person).getAuthScore() != null);
        assertEquals("0.92", application(person).getAuthScore());

        person.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        MerchantDetailInfoModel model = application(person);
        assertEquals("张三", model.getMerchantContact());
        assertEquals("110101199003076632", model.getCardIdOCR());
        assertEquals("20150307-20350307", model.getPeriodValidity());
        assertTrue(model.getPhotoModels().containsKey("IDCARDHAND"));
        next(person, OpenMerchantBusinessInfoCashboxActivity.class);
    }

    @Test
    public void missingPhotosAndAWrongIdNumberStopTheApplicant() throws Exception {
        newApplication("13922220012", "1", "0");
        OpenMerchantPersonInfoActivity person = open(OpenMerchantPersonInfoActivity.class, new Intent());
        person.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        assertEquals(person.getString(R.string.open_merchant_upload_id_card_positive), ShadowToast.getTextOfLatestToast());

        TorderelTestApp.photo = jpeg();
        TorderelTestApp.answers.put("openMerchant.ocr", new JSONObject()
                .put("name", "王五").put("id_card_number", "110101198801011231").put("sex", "男")
                .put("date", "19880101").put("address", "北京市").put("is_need_jump_openmerchant_camera", false));
        tapPhoto(person, 0);
        TorderelTestApp.answers.put("openMerchant.ocr", new JSONObject().put("validity", "2015.03.07-2035.03.07"));
        tapPhoto(person, 1);
        tapPhoto(person, 2);
        takePhoto(person);
        person.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        assertEquals(person.getString(R.string.error_id_card_format), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(person).peekNextStartedActivity() != null
                && OpenMerchantBusinessInfoCashboxActivity.class.getName().equals(shadowOf(person).peekNextStartedActivity().getComponent().getClassName()));
    }
}
