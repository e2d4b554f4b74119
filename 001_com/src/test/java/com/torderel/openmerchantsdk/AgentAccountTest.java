/*
 * Drives the protocol settlement account flow of a merchant application under Robolectric and
 * checks the MerchantDetailInfoModel that the screens share. The first test picks the protocol
 * account type and then fills MerchantProtocolAccountInfoActivity in the order its next button
 * asks for. That order is the bank card through BankCardActivity, the agreement photo, both ID
 * sides through IdCardActivity, the permit photo, the account name, the region and the branch. The
 * test then goes on to ProductServiceActivity. The second test fills the model directly, without a
 * handheld photo, and checks that next still leads on.
 */
package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.union.ui.xunposs.BankCardActivity;
import com.galbevo.union.ui.xunposs.IdCardActivity;
import com.torderel.openmerchantsdk.activity.bankbranch.OpenBankBranchActivity;
import com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantAccountInfoActivity;
import com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantProtocolAccountInfoActivity;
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

/**
 * The agent (protocol) settlement account of a Haoda application, offered when the operator's
 * config allows it (agentSettleAble "0"): the agent's card read by the app's bank card reader, the
 * agreement and permit photographed, the agent's ID read front and back by the app's ID card
 * reader, then region and branch.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentAccountTest extends MerchantSdkServerTest {

    /**
     * Clicks a list row the way the list itself would, building the row's view from the adapter
     * and passing the position as the row id too, then settles.
     */
    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    private static void tapPhoto(Activity activity, int position) {
        RecyclerView photos = activity.findViewById(R.id.photo_rv);
        // The list is measured and laid out into a 1000 by 3000 box first, because
        // findViewHolderForAdapterPosition only finds laid-out holders. The tall box keeps slot 5
        // among them.
        photos.measure(0, 0);
        photos.layout(0, 0, 1000, 3000);
        photos.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    @Test
    public void agentAccountWithItsCardAgreementAndIdCard() {
        Activity home = newApplication("13922220061", "2", "0");
        MerchantAccountInfoActivity.navigate(home);
        MerchantAccountInfoActivity type = next(home, MerchantAccountInfoActivity.class);
        // The account type choice follows the operator's config, so the test waits until getConfig
        // has been requested and settles before clicking.
        waitFor("the operator's config", () -> server.served.toString().contains("common/getConfig"));
        settle();
        type.findViewById(R.id.tti_account_type).performClick();
        // Choosing tv_protocol in the dialog sets both the agent flag and the account type to 1 in
        // the shared model.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_protocol).performClick();
        MerchantDetailInfoModel model = application(type);
        assertEquals("1", model.getAgentFlag());
        assertEquals("1", model.getAccoutType());

        type.findViewById(R.id.tti_add_account_info).performClick();
        MerchantProtocolAccountInfoActivity account = next(type, MerchantProtocolAccountInfoActivity.class);
        // Next with nothing filled stops at the first missing item, the bank card photo, and says
        // so in a toast. Each later press reports the next item still missing.
        account.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        assertEquals(account.getString(R.string.open_merchant_upload_bank_positive_photo), ShadowToast.getTextOfLatestToast());

        // 0: the settlement card, through the bank card reader
        readCard(account, 0, BankCardActivity.class, "{\"CardNo\":\"6222020000000099\",\"BankInfo\":\"中国工商银行\",\"CardName\":\"李四\"}");
        // The card number from the reader must land in card_number_et.
        assertEquals("6222020000000099", ((EditText) account.findViewById(R.id.card_number_et)).getText().toString());
        // 1: the agency agreement, with the camera
        tapPhoto(account, 1);
        takePhoto(account);
        // 3 and 4: the agent's ID card, front and back, through the ID card reader
        readCard(account, 3, IdCardActivity.class, "{\"Name\":\"李四\",\"IdNum\":\"110101198801011230\",\"Sex\":\"男\","
                + "\"Birth\":\"1988/1/1\",\"Address\":\"北京市东城区东单北大街1号\"}");
        readCard(account, 4, IdCardActivity.class, "{\"ValidDate\":\"2018.01.01-2038.01.01\"}");
        // The dotted validity range from the ID back is stored with the dots removed and the dash
        // kept. The gender comes from reading the front.
        assertEquals("20180101-20380101", model.getAgentPeriodValidity());
        assertEquals("男", model.getAgentGender());
        account.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        // With the card, the agreement and the ID done, next now asks for the account opening
        // permit.
        assertEquals(account.getString(R.string.open_merchant_permit_license), ShadowToast.getTextOfLatestToast());
        // 5: the account opening permit, with the camera
        tapPhoto(account, 5);
        takePhoto(account);

        ((EditText) account.findViewById(R.id.et_account_name).findViewById(R.id.et_content)).setText("李四");
        // The first province, then the first city row twice, leaves the model with region code
        // 110101 and collect bank code 0102.
        account.findViewById(R.id.bank_addr_tcv).performClick();
        OpenMerchantProvinceActivity province = nextForResult(account, OpenMerchantProvinceActivity.class);
        tapRow(province.findViewById(R.id.listview), 0);
        OpenMerchantCityActivity city = next(province, OpenMerchantCityActivity.class);
        tapRow(city.findViewById(R.id.listview), 0);
        tapRow(city.findViewById(R.id.listview), 0);
        // Passes the city screen's result back to the account screen, where the model picks up the
        // region.
        deliverResult(account, city);
        assertEquals("110101", model.getBankRegionCode());
        assertEquals("0102", model.getCollectBankCode());

        account.findViewById(R.id.bank_branch_tcv).performClick();
        OpenBankBranchActivity branch = nextForResult(account, OpenBankBranchActivity.class);
        ((EditText) branch.findViewById(R.id.input_cet)).setText("王府井");
        // The branch list arrives after the keyword is typed. The wait checks that the view
        // exists, has an adapter and holds exactly one branch before that branch is laid out and
        // clicked.
        waitFor("the branches", () -> branch.findViewById(R.id.common_rv) != null
                && ((RecyclerView) branch.findViewById(R.id.common_rv)).getAdapter() != null
                && ((RecyclerView) branch.findViewById(R.id.common_rv)).getAdapter().getItemCount() == 1);
        RecyclerView branches = branch.findViewById(R.id.common_rv);
        branches.measure(0, 0);
        branches.layout(0, 0, 1000, 1000);
        branches.findViewHolderForAdapterPosition(0).itemView.performClick();
        deliverResult(account, branch);

        account.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        // The latest toast text is the failure message, so a failed check shows which item next
        // still wanted.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), account.isFinishing());
        close(account);
        // The type screen is brought back after the account screen closes. The model then holds
        // every step's values, including union number 102100000012 from the branch.
        uncover(type);
        assertEquals("李四", model.getBankAccName());
        assertEquals("110101198801011230", model.getAgentCardNo());
        assertEquals("6222020000000099", model.getBankAccout());
        assertEquals("0102", model.getCollectBankCode());
        assertEquals("102100000012", model.getUnionNo());
        type.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        next(type, ProductServiceActivity.class);
    }

    @Test
    public void aDraftWithoutTheAgentsHandheldPhotoGoesOn() {
        Activity home = newApplication("13922220062", "2", "0");
        // Fills the model directly with five photos, each keyed by name and having only a network
        // path, plus the account fields. None of the keys is a handheld photo, and next on the
        // type screen must still reach ProductServiceActivity.
        MerchantDetailInfoModel model = application(home);
        model.setAgentFlag("1");
        model.setAccoutType("1");
        for (String key : new String[]{"BUSINESSBANKCARD", "PHOTOAGENTPROTOCOL", "PHOTOAGENTCARDPRE", "PHOTOAGENTCARDBAK", "OPENPERMITLICENCE"}) {
            PhotoModel photo = new PhotoModel();
            photo.photoNameKey = key;
            photo.networkPath = "/upload/" + key + ".jpg";
            model.getPhotoModels().put(key, photo);
        }
        model.setBankAccName("李四");
        model.setAgentCardNo("110101198801011230");
        model.setBankAccout("6222020000000099");
        model.setBankName("中国工商银行");
        model.setBankRegionName("北京市北京市东城区");
        model.setUnionName("中国工商银行北京王府井支行");
        MerchantAccountInfoActivity.navigate(home);
        MerchantAccountInfoActivity type = next(home, MerchantAccountInfoActivity.class);
        type.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        next(type, ProductServiceActivity.class);
    }
}
