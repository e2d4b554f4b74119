package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.util.Base64;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.union.ui.xunposs.IdCardActivity;
import com.tencent.ocr.sdk.activity.OcrLandDetectActivity;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.fragment.BaseFragment;
import com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity;
import com.torderel.wallet.kits.core.modules.TransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * TORD-3 with the app's own device modules (UnionApplication registers its HandlerStore): both
 * sides of the applicant's ID card are read by the app's ID card screen with the OCR SDK's camera,
 * whose recognition stand-in answers with the fields of the card the test holds up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOcrTest extends MerchantSdkServerTest {

    private void readIdCard(OpenMerchantPersonInfoActivity person, int slot, String fields) {
        OcrSDKKit.setNextResult(fields, Base64.encodeToString(jpeg(), Base64.NO_WRAP));
        ((RecyclerView) person.findViewById(R.id.photo_rv)).findViewHolderForAdapterPosition(slot).itemView.performClick();
        settle();
        TransferActivity transfer = next(person, TransferActivity.class);
        IdCardActivity reader = nextForResult(transfer, IdCardActivity.class);
        waitFor("the OCR camera", () -> shadowOf(reader).peekNextStartedActivity() != null);
        ActivityController<OcrLandDetectActivity> camera =
                Robolectric.buildActivity(OcrLandDetectActivity.class, shadowOf(reader).getNextStartedActivity()).setup();
        BaseFragment fragment = (BaseFragment) camera.get().getFragmentManager().findFragmentById(R.id.txy_fragment_container);
        fragment.previewView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        waitFor("the reading", reader::isFinishing);
        camera.pause().stop().destroy();
        deliverResult(transfer, reader);
    }

    @Test
    public void bothSidesOfTheIdCardAreReadWithTheAppsOcrScreen() {
        newApplication("13922220012", "1", "0");
        OpenMerchantPersonInfoActivity person = open(OpenMerchantPersonInfoActivity.class, new Intent());

        readIdCard(person, 0, "{\"Name\":\"张三\",\"IdNum\":\"110101199003076632\",\"Sex\":\"男\",\"Birth\":\"1990/3/7\",\"Address\":\"北京市东城区\"}");
        waitFor("the card check", () -> server.served.toString().contains("verifyIdNo"));
        assertEquals("110101199003076632", ((EditText) person.findViewById(R.id.card_number_et)).getText().toString());
        assertEquals("张三", application(person).getMerchantContact());

        readIdCard(person, 1, "{\"ValidDate\":\"2015.03.07-2035.03.07\"}");
        assertEquals("20150307-20350307", application(person).getPeriodValidity());
    }
}
