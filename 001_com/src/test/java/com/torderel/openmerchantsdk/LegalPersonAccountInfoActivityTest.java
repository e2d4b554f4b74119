/*
 * Fills a cash box merchant's settlement card on the legal-person account screen, and checks two
 * of the screen's refusals. The card photo goes through readCard: the OCR result fills the card
 * number and bank name, and a BIN lookup sets the bank code. The region comes from the province
 * and city screens and the branch from the branch search, each started for a result and handed
 * back with deliverResult. The other tests check that Next is refused without a card photo, and
 * that a branch search with no match and then a match hides the not-found suggestions.
 */
package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.union.ui.xunposs.BankCardActivity;
import com.torderel.openmerchantsdk.activity.bankbranch.OpenBankBranchActivity;
import com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity;
import com.torderel.openmerchantsdk.activity.merchantcustomlist.OpenMerchantCityActivity;
import com.torderel.openmerchantsdk.activity.merchantcustomlist.OpenMerchantProvinceActivity;
import com.torderel.openmerchantsdk.activity.productservice.ProductServiceActivity;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * The legal person's settlement card of a cash box merchant. The card photo is read by the app's
 * bank card reader, the bank comes from the card's BIN, the region from the lists and the branch
 * from a search.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalPersonAccountInfoActivityTest extends MerchantSdkServerTest {

    /**
     * Clicks a list row with a view built by the adapter, so no layout is needed, and then settles
     * so the tap's effects land.
     */
    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    @Test
    public void cardOcrBinRegionAndBranchCompleteTheAccount() {
        // A level "1" application, entered through the cash box route.
        android.app.Activity home = newApplication("13922220031", "1", "0");
        MerchantLegalPersonAccountInfoActivity.navigateByCashbox(home);
        MerchantLegalPersonAccountInfoActivity account = next(home, MerchantLegalPersonAccountInfoActivity.class);

        // Slot 0 is the card's front. The OCR JSON's card number and bank name go into the model,
        // and the collect bank code is derived from the card's BIN.
        readCard(account, 0, BankCardActivity.class, "{\"CardNo\":\"6222020000000099\",\"BankInfo\":\"中国工商银行\",\"CardName\":\"张三\"}");
        MerchantDetailInfoModel model = application(account);
        assertEquals("6222020000000099", model.getBankAccout());
        assertEquals("中国工商银行", model.getBankName());
        assertEquals("0102", model.getCollectBankCode());
        // Reading the card also sends the account check to the server; the test waits until that
        // request has been served.
        waitFor("the card check", () -> server.served.toString().contains("verifyAcctNo"));

        ((EditText) account.findViewById(R.id.account_name_tcv).findViewById(R.id.et_content)).setText("张三");

        // A first tap on province row 0 and two taps on city row 0 give the region code checked
        // below.
        account.findViewById(R.id.bank_addr_tcv).performClick();
        OpenMerchantProvinceActivity province = nextForResult(account, OpenMerchantProvinceActivity.class);
        tapRow(province.findViewById(R.id.listview), 0);
        OpenMerchantCityActivity city = next(province, OpenMerchantCityActivity.class);
        tapRow(city.findViewById(R.id.listview), 0);
        tapRow(city.findViewById(R.id.listview), 0);
        deliverResult(account, city);
        assertEquals("110101", model.getBankRegionCode());

        account.findViewById(R.id.bank_branch_tcv).performClick();
        OpenBankBranchActivity branch = nextForResult(account, OpenBankBranchActivity.class);
        ((EditText) branch.findViewById(R.id.input_cet)).setText("王府井");
        // The branch list must exist, have an adapter and hold exactly one match before row 0 is
        // clicked; any of these can still be missing while the search is under way.
        waitFor("the branches", () -> branch.findViewById(R.id.common_rv) != null
                && ((RecyclerView) branch.findViewById(R.id.common_rv)).getAdapter() != null
                && ((RecyclerView) branch.findViewById(R.id.common_rv)).getAdapter().getItemCount() == 1);
        RecyclerView branches = branch.findViewById(R.id.common_rv);
        // Laid out so that row 0's view holder exists to be clicked.
        branches.measure(0, 0);
        branches.layout(0, 0, 1000, 1000);
        branches.findViewHolderForAdapterPosition(0).itemView.performClick();
        deliverResult(account, branch);
        assertEquals("102100000012", model.getUnionNo());

        // With card, name, region and branch all set, Next goes on to the product service screen.
        account.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        next(account, ProductServiceActivity.class);
    }

    @Test
    public void aMissingCardPhotoStopsTheAccount() {
        android.app.Activity home = newApplication("13922220032", "1", "0");
        MerchantLegalPersonAccountInfoActivity.navigateByCashbox(home);
        MerchantLegalPersonAccountInfoActivity account = next(home, MerchantLegalPersonAccountInfoActivity.class);
        // With no card photo, Next is refused with the upload-bank-card-front toast.
        account.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        assertEquals(account.getString(R.string.open_merchant_upload_bank_positive_photo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBranchFoundAfterNoneHidesTheNotFoundNote() {
        android.app.Activity home = openHome();
        // Opens the branch search from home with request code 1001 and a region and bank code
        // given directly, with no account screen in between.
        OpenBankBranchActivity.navigateForResult(home, 1001, "110101", "0102");
        OpenBankBranchActivity branch = nextForResult(home, OpenBankBranchActivity.class);
        ((EditText) branch.findViewById(R.id.input_cet)).setText("没有这家");
        // A term with no match shows the suggestion list.
        waitFor("no branch", () -> branch.findViewById(R.id.suggest_rv) != null);
        ((EditText) branch.findViewById(R.id.input_cet)).setText("王府井");
        // A matching term then shows the results, and the suggestion list's container must be
        // hidden again.
        waitFor("the branches", () -> branch.findViewById(R.id.common_rv) != null);
        assertEquals(View.GONE, ((View) branch.findViewById(R.id.suggest_rv).getParent()).getVisibility());
    }
}
