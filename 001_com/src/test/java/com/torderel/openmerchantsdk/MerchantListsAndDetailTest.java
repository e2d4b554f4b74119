/*
 * Walks the partner's application lists and detail screens with the records the test server's
 * store holds. Each test opens home, calls one list opener with a null view, waits for the list's
 * rows, and lays the RecyclerView out so it can read or click rows. A row leads to the detail
 * screen, where the commit button withdraws an application in review or reopens one to fix as a
 * draft. A product row leads to the pay status screen. The last test edits a stored merchant
 * before opening, so the server answers with an opened service and its codes.
 */
package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.torderel.openmerchantsdk.activity.OpenMerchantActivity;
import com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity;
import com.torderel.openmerchantsdk.activity.merchantdetail.MerchantDetailActivity;
import com.torderel.openmerchantsdk.activity.merchantlist.MerchantTypeListActivity;
import com.torderel.openmerchantsdk.activity.merchantlist.PassMerchantSearchActivity;
import com.torderel.openmerchantsdk.activity.merchantpaystatus.MerchantPayStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/**
 * The partner's applications by state, the search of approved merchants, an
 * application's detail (withdrawing one in review, editing one to fix) and a product's status.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantListsAndDetailTest extends MerchantSdkServerTest {

    /**
     * A RecyclerView binds view holders only during layout. Measuring and laying it out at 1000 by
     * 2000 gives holders for the rows that fit, so findViewHolderForAdapterPosition doesn't return
     * null.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Reads a row's name_tv text; the row must already be laid out.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name_tv)).getText().toString();
    }

    /**
     * The adapter is set only when the list's request is answered, so both that it exists and that
     * it holds exactly this many rows are part of the wait.
     */
    private MerchantTypeListActivity waitForRows(MerchantTypeListActivity list, int rows) {
        waitFor(rows + " rows", () -> ((RecyclerView) list.findViewById(R.id.merchant_rv)).getAdapter() != null
                && ((RecyclerView) list.findViewById(R.id.merchant_rv)).getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void anApplicationInReviewIsListedAndWithdrawn() {
        OpenMerchantActivity home = openHome();
        // The list openers take the tapped view, which they are given here as null.
        home.openCheckingMerchantList(null);
        MerchantTypeListActivity list = waitForRows(next(home, MerchantTypeListActivity.class), 1);
        RecyclerView rows = laidOut(list, R.id.merchant_rv);
        assertEquals("赵六餐馆", name(rows, 0));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        MerchantDetailActivity detail = next(list, MerchantDetailActivity.class);
        // Waits for the detail request's answer to fill the name field.
        waitFor("the detail", () -> "赵六".contentEquals(((TextView) detail.findViewById(R.id.name_tv)).getText()));
        // The commit button asks for a confirmation. Confirming sends the withdrawal, after which
        // the screen finishes, and the store's record has status 5.
        detail.findViewById(R.id.commit_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_tv).performClick();
        waitFor("the withdrawal", detail::isFinishing);
        assertEquals(5, Store.number(server.store.first("sdkMerchants", "merchantId", "100002"), "status"));
    }

    @Test
    public void approvedMerchantsAreCountedAndSearched() {
        OpenMerchantActivity home = openHome();
        home.openCheckPassMerchantList(null);
        MerchantTypeListActivity list = waitForRows(next(home, MerchantTypeListActivity.class), 1);
        // The top tip shows the approved count, which has to include the one listed row.
        assertTrue(((TextView) list.findViewById(R.id.tv_top_tip)).getText().toString().contains("1"));
        list.findViewById(R.id.iv_search).performClick();

        PassMerchantSearchActivity search = next(list, PassMerchantSearchActivity.class);
        ((EditText) search.findViewById(R.id.input_cet)).setText("便利");
        waitFor("the result", () -> ((RecyclerView) search.findViewById(R.id.common_rv)).getAdapter().getItemCount() == 1);
        assertEquals("李四便利店", name(laidOut(search, R.id.common_rv), 0));
        ((EditText) search.findViewById(R.id.input_cet)).setText("水果");
        // A ViewStub leaves the view hierarchy once it is inflated, so not_found_vs no longer
        // being found means the not-found view is showing.
        waitFor("no result", () -> search.findViewById(R.id.not_found_vs) == null);
    }

    @Test
    public void anApplicationToFixShowsWhyAndOpensAsADraft() {
        OpenMerchantActivity home = openHome();
        home.openWaitModifyMerchantList(null);
        MerchantTypeListActivity list = waitForRows(next(home, MerchantTypeListActivity.class), 1);
        laidOut(list, R.id.merchant_rv).findViewHolderForAdapterPosition(0).itemView.performClick();

        MerchantDetailActivity detail = next(list, MerchantDetailActivity.class);
        // The product list's adapter appears when the detail request is answered; the refusal
        // reason is shown from the same answer.
        waitFor("the products", () -> ((RecyclerView) detail.findViewById(R.id.pay_type_rv)).getAdapter() != null);
        assertEquals("身份证照片不清晰", ((TextView) detail.findViewById(R.id.reason_tv)).getText().toString());
        // The first product row opens its pay status screen, which shows the failed-opening state.
        laidOut(detail, R.id.pay_type_rv).findViewHolderForAdapterPosition(0).itemView.performClick();
        MerchantPayStatusActivity status = next(detail, MerchantPayStatusActivity.class);
        assertEquals("开通失败", ((TextView) status.findViewById(R.id.pay_state_tv)).getText().toString());

        // For an application to fix, the commit button opens the person info screen with the
        // stored phone and merchant id in the model, and the card number field visible.
        detail.findViewById(R.id.commit_bt).performClick();
        OpenMerchantPersonInfoActivity person = next(detail, OpenMerchantPersonInfoActivity.class);
        assertEquals("13911110003", application(person).getMchtMobile());
        assertEquals("100003", application(person).getMerchantId());
        assertEquals(View.VISIBLE, person.findViewById(R.id.card_number_et).getVisibility());
    }

    @Test
    public void anOpenedHaodaServiceShowsItsCodes() {
        // Edits the stored merchant before any screen asks for it, so the server's answer carries
        // haodaPay "1" and one code in haoDaNo.
        JsonObject merchant = server.store.first("sdkMerchants", "merchantId", "100001");
        merchant.addProperty("haodaPay", "1");
        JsonArray codes = new JsonArray();
        codes.add("H0000009");
        merchant.add("haoDaNo", codes);
        OpenMerchantActivity home = openHome();
        home.openCheckPassMerchantList(null);
        MerchantTypeListActivity list = waitForRows(next(home, MerchantTypeListActivity.class), 1);
        laidOut(list, R.id.merchant_rv).findViewHolderForAdapterPosition(0).itemView.performClick();

        MerchantDetailActivity detail = next(list, MerchantDetailActivity.class);
        waitFor("the products", () -> ((RecyclerView) detail.findViewById(R.id.pay_type_rv)).getAdapter() != null);
        // The second product row opens the status screen, whose sn_rv must list the single code.
        laidOut(detail, R.id.pay_type_rv).findViewHolderForAdapterPosition(1).itemView.performClick();
        MerchantPayStatusActivity status = next(detail, MerchantPayStatusActivity.class);
        RecyclerView devices = status.findViewById(R.id.sn_rv);
        assertNotNull("the Haoda codes are listed", devices.getAdapter());
        assertEquals(1, devices.getAdapter().getItemCount());
    }
}
