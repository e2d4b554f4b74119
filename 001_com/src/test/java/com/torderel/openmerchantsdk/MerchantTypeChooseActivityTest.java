/*
 * Drives the type-choice screen that the home's open button starts. A phone number is typed, the
 * SMS code is requested and read back from the stub server's store, a merchant type is picked, and
 * next is pressed. openChoose and enter must run in that order before any type is tapped. Every
 * test uses its own phone number, so the code it reads back is the one its own request produced.
 * Results are checked on the started activity, on the MerchantDetailInfoModel shared through the
 * application, and on the latest toast.
 */
package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity;
import com.torderel.openmerchantsdk.activity.OpenMerchantActivity;
import com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity;
import com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.area.MerchantSdkEndpoints;

/**
 * A new application: the merchant's phone with the SMS code, then the merchant type; the
 * first step of that type opens with the application filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantTypeChooseActivityTest extends MerchantSdkServerTest {

    /**
     * Opens the home, presses its open-merchant button and returns the type-choice activity that
     * the click starts.
     */
    private MerchantTypeChooseActivity openChoose() {
        OpenMerchantActivity home = openHome();
        home.mActivityOpenMerchantBinding.openMerchantIb.performClick();
        return next(home, MerchantTypeChooseActivity.class);
    }

    private void enter(MerchantTypeChooseActivity choose, String phone) {
        choose.findViewById(R.id.tetc_merchant_tel).findViewById(R.id.et_content);
        ((android.widget.EditText) choose.findViewById(R.id.tetc_merchant_tel).findViewById(R.id.et_content)).setText(phone);
        choose.findViewById(R.id.tv_get_verify_code).performClick();
        // The code only exists in the store once the request has reached the server, so the test
        // polls lastSmsCode for this phone before copying the code into the code field.
        waitFor("the SMS code", () -> MerchantSdkEndpoints.lastSmsCode(server.store, phone) != null);
        ((android.widget.EditText) choose.findViewById(R.id.tetc_merchant_verify_code).findViewById(R.id.et_content))
                .setText(MerchantSdkEndpoints.lastSmsCode(server.store, phone));
    }

    @Test
    public void phoneCodeAndTypeStartTheApplication() {
        MerchantTypeChooseActivity choose = openChoose();
        enter(choose, "13922220001");
        choose.findViewById(R.id.rl_cash_merchant).performClick();
        choose.findViewById(R.id.btn_next).performClick();
        assertNotNull(next(choose, OpenMerchantPersonInfoActivity.class));

        MerchantDetailInfoModel model = ((IGetOpenMerchantSdkApplication) choose.getApplication())
                .getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        // Choosing the cash type leaves the typed phone, level "1" and big flag "0" in the model
        // that the application shares.
        assertEquals("13922220001", model.getMchtMobile());
        assertEquals("1", model.getLevel());
        assertEquals("0", model.getBigFlag());
    }

    @Test
    public void haodaGoesToTheBusinessFirst() {
        MerchantTypeChooseActivity choose = openChoose();
        enter(choose, "13922220002");
        choose.findViewById(R.id.rl_haoda_merchant).performClick();
        choose.findViewById(R.id.btn_next).performClick();
        assertNotNull(next(choose, OpenMerchantBusinessInfoHaodaActivity.class));
    }

    @Test
    public void wrongCodeAndAPhoneWithAMerchantAreRefused() {
        MerchantTypeChooseActivity choose = openChoose();
        // The store already holds a merchant on this phone, so the correct code is refused with
        // the phone-already-opened toast instead.
        enter(choose, "13911110001");
        choose.findViewById(R.id.rl_cash_merchant).performClick();
        choose.findViewById(R.id.btn_next).performClick();
        waitFor("the refusal", () -> "该手机号已开通商户".equals(ShadowToast.getTextOfLatestToast()));

        String code = MerchantSdkEndpoints.lastSmsCode(server.store, "13911110001");
        // Only the first digit changes, to 2 when it is 1 and to 1 otherwise, so the result always
        // differs from the real code: 123456 becomes 223456, and 523456 becomes 123456.
        String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
        ((android.widget.EditText) choose.findViewById(R.id.tetc_merchant_verify_code).findViewById(R.id.et_content)).setText(wrong);
        choose.findViewById(R.id.btn_next).performClick();
        waitFor("the code refusal", () -> "验证码错误[PN-1004]".equals(ShadowToast.getTextOfLatestToast()));
    }
}
