/*
 * Drives three screens of a new application against the test server and checks what each one
 * writes into the SDK's shared application model. Each test calls newApplication to put a fresh
 * model in place, then steps through the screens with the base class's helpers. Screens started
 * for a result are run with nextForResult and handed back with deliverResult, and camera slots are
 * filled with takePhoto. Reading the model back with application(...) shows what a screen stored,
 * and a screen finishing or starting the next one shows that its checks passed. The private
 * helpers below fill fields, tap list rows and make photo files on disk.
 */
package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.activity.OpenMerchantBusinessLicenseActivity;
import com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity;
import com.torderel.openmerchantsdk.activity.bankbranch.OpenBankBranchActivity;
import com.torderel.openmerchantsdk.activity.choosebank.ChooseBankActivity;
import com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantAccountInfoActivity;
import com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity;
import com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity;
import com.torderel.openmerchantsdk.activity.merchantcustomlist.OpenMerchantCityActivity;
import com.torderel.openmerchantsdk.activity.merchantcustomlist.OpenMerchantProvinceActivity;
import com.torderel.openmerchantsdk.activity.productservice.ProductServiceActivity;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PhotoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A Haoda application's business licence, its business (licence type,
 * names checked for sensitive words) and its settlement account type (the corporate account).
 */
@RunWith(RobolectricTestRunner.class)
public class HaodaApplicationTest extends MerchantSdkServerTest {

    /**
     * Writes into a labelled form field by finding the EditText inside it: et_content first, and
     * et_status when the field's layout has no et_content. If the field has neither, the cast
     * value is null and setText throws.
     */
    private static void type(Activity activity, int field, String text) {
        View input = activity.findViewById(field).findViewById(R.id.et_content);
        ((EditText) (input != null ? input : activity.findViewById(field).findViewById(R.id.et_status))).setText(text);
    }

    /**
     * Builds the row's view from the adapter and passes it to performItemClick, so the list's item
     * listener fires as it would on a real tap without the ListView being laid out. The position
     * is also passed as the row id. settle() then lets whatever the tap starts (a new screen, a
     * request) happen before the test looks.
     */
    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /**
     * Writes a real JPEG into the activity's files directory as key.jpg, overwriting any earlier
     * file, and returns a PhotoModel with that key and path, so the model carries the photo as if
     * it had been taken.
     */
    private PhotoModel photo(Activity activity, String key) throws Exception {
        File file = new File(activity.getFilesDir(), key + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg());
        }
        PhotoModel model = new PhotoModel();
        model.photoNameKey = key;
        model.setBmpPath(file.getPath());
        return model;
    }

    @Test
    public void businessLicenceWithItsPhotoAndNumber() {
        // A level "2" application with big POS flag "0"; every test uses its own merchant phone.
        Activity home = newApplication("13922220051", "2", "0");
        OpenMerchantBusinessLicenseActivity licence = open(OpenMerchantBusinessLicenseActivity.class, new Intent());
        // Next with no licence photo is refused with the upload-licence-picture toast.
        licence.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        assertEquals(licence.getString(R.string.open_merchant_upload_license_pic), ShadowToast.getTextOfLatestToast());

        // The first photo slot starts the camera screen for a result; takePhoto runs it and hands
        // the picture back to this slot.
        RecyclerView photos = licence.findViewById(R.id.photo_rv);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        takePhoto(licence);
        type(licence, R.id.tetc_business_license, "91110101MA00000012");
        type(licence, R.id.tetc_tax_reg, "110101123456789");
        // With both the licence number and the tax registration number filled, Next is refused
        // with the open_merchant_input_img_reg toast.
        licence.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        assertEquals(licence.getString(R.string.open_merchant_input_img_reg), ShadowToast.getTextOfLatestToast());

        // Clearing the tax registration field lets Next go on to the licence check. Finishing
        // means the check was answered, and the number is then in the model.
        type(licence, R.id.tetc_tax_reg, "");
        licence.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        waitFor("the licence check", licence::isFinishing);
        assertEquals("91110101MA00000012", application(home).getBusinessLicenseNo());
    }

    @Test
    public void businessWithoutLicenceRefusesASensitiveName() throws Exception {
        Activity home = newApplication("13922220052", "2", "0");
        // Prefills the region, address, industry levels, MCC and the four store photo slots, as
        // the earlier steps would have left them.
        MerchantDetailInfoModel model = application(home);
        model.setBusinessRegionTxt("北京市北京市东城区");
        model.setBusinessRegionCode("110101");
        model.setBusinessAddress("东单北大街1号");
        model.setBusinessFirstLevelDes("零售");
        model.setBusinessSecondLevelDes("超市");
        model.setMccGroup("2");
        model.setMccId("5411");
        for (String key : new String[]{"ATDOORPHOTO", "STOREPHOTO", "GOODSPHOTO", "PHOTOCASHER"}) {
            model.getPhotoModels().put(key, photo(home, key));
        }
        OpenMerchantBusinessInfoHaodaActivity business = open(OpenMerchantBusinessInfoHaodaActivity.class, new Intent());
        // The screen asks the server for the operator's config when it opens, and the area check
        // below depends on it, so the test waits until that request is served and then lets the
        // answer reach the screen.
        waitFor("the operator's config", () -> server.served.toString().contains("common/getConfig"));
        settle();

        // Picking the first option of the licence-type dialog sets the licence flag to "1" and
        // hides the merchant name field.
        business.findViewById(R.id.tti_license_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_first).performClick();
        assertEquals(View.GONE, business.findViewById(R.id.tet_merchant_name).getVisibility());
        assertEquals("1", model.getBusinessLicenseFlag());

        type(business, R.id.tei_merchant_simple_name, "好运彩票小店");
        // The operator opens merchants only in its areas (config areaMcht: 11, 31, 4403): Tianjin is refused.
        model.setBusinessRegionCode("120101");
        // Next is refused locally with the locate_unavailable toast before any name check.
        business.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        settle();
        assertEquals(business.getString(R.string.locate_unavailable), ShadowToast.getTextOfLatestToast());

        // Back inside an allowed area, Next reaches the server's name check. Its answer comes on
        // another thread, so the test waits for the sensitive-word toast.
        model.setBusinessRegionCode("110101");
        business.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        waitFor("the sensitive word", () -> business.getString(R.string.open_merchant_error_simple_name_sensitive_word)
                .equals(ShadowToast.getTextOfLatestToast()));

        // A name without the flagged word passes, and the screen starts the person info screen.
        type(business, R.id.tei_merchant_simple_name, "好运便利小店");
        business.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        next(business, OpenMerchantPersonInfoActivity.class);
    }

    @Test
    public void corporateAccountTypeWithItsBankAndPermit() {
        Activity home = newApplication("13922220053", "2", "0");
        // navigate starts the account type screen from home, and next runs it.
        MerchantAccountInfoActivity.navigate(home);
        MerchantAccountInfoActivity type = next(home, MerchantAccountInfoActivity.class);
        // The second option of the account-type dialog stores account type "2".
        type.findViewById(R.id.tti_account_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_second).performClick();
        assertEquals("2", application(type).getAccoutType());

        // Adding account info opens the corporate account screen, whose card photo slot starts the
        // camera for a result.
        type.findViewById(R.id.tti_add_account_info).performClick();
        MerchantPublicAccountInfoActivity account = next(type, MerchantPublicAccountInfoActivity.class);
        account.findViewById(R.id.iv_bank_card_positive).performClick();
        takePhoto(account);
        type(account, R.id.account_name_ttv, "北京好运商贸有限公司");
        ((EditText) account.findViewById(R.id.card_number_et)).setText("110902000000001");

        // The bank chooser is started for a result. Typing filters the banks, the test waits until
        // exactly one row is left, and tapping it sets the result that deliverResult hands back.
        account.findViewById(R.id.bank_name_tcv).performClick();
        ChooseBankActivity banks = nextForResult(account, ChooseBankActivity.class);
        ((EditText) banks.findViewById(R.id.input_et)).setText("招商");
        waitFor("the banks", () -> ((ListView) banks.findViewById(R.id.bank_lv)).getAdapter().getCount() == 1);
        tapRow(banks.findViewById(R.id.bank_lv), 0);
        deliverResult(account, banks);

        // Row 2 of the province list opens the city screen. Its list is tapped twice at row 0, as
        // the screen takes two picks before its result is handed back.
        account.findViewById(R.id.bank_addr_tcv).performClick();
        OpenMerchantProvinceActivity province = nextForResult(account, OpenMerchantProvinceActivity.class);
        tapRow(province.findViewById(R.id.listview), 2);
        OpenMerchantCityActivity city = next(province, OpenMerchantCityActivity.class);
        tapRow(city.findViewById(R.id.listview), 0);
        tapRow(city.findViewById(R.id.listview), 0);
        deliverResult(account, city);

        // The branch search lists its matches in common_rv once the server answers.
        account.findViewById(R.id.info_bank_branch_tiv).performClick();
        OpenBankBranchActivity branch = nextForResult(account, OpenBankBranchActivity.class);
        ((EditText) branch.findViewById(R.id.input_cet)).setText("徐汇");
        waitFor("the branch", () -> branch.findViewById(R.id.common_rv) != null);
        RecyclerView branches = branch.findViewById(R.id.common_rv);
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // before the first row is clicked.
        branches.measure(0, 0);
        branches.layout(0, 0, 1000, 1000);
        branches.findViewHolderForAdapterPosition(0).itemView.performClick();
        deliverResult(account, branch);

        // Next finishes the account screen. close runs its teardown, and uncover resumes the type
        // screen before the model is read.
        account.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        assertTrue(account.isFinishing());
        close(account);
        uncover(type);
        MerchantDetailInfoModel model = application(type);
        assertEquals("0308", model.getCollectBankCode());
        assertEquals("308290000031", model.getUnionNo());
        assertEquals("110902000000001", model.getBankAccout());
        // With an account filled in, Next on the type screen goes on to the product service
        // screen.
        type.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        next(type, ProductServiceActivity.class);
    }
}
