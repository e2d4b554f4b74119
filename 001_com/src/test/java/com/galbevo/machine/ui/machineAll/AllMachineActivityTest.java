/*
 * Exercises the all-machines screen: paging through the list, picking a product from the screen's
 * product list, searching by a typed or scanned SN, and recovering after a refused page. Expected
 * totals are not fixed numbers. They are counted from the stub server's machines table with
 * inHand, so the tests follow the seed data. Each test waits until the total label shows that
 * count before it reads rows.
 */
package com.galbevo.machine.ui.machineAll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;
import com.galbevo.machine.ui.transferRecord.TransferRecordActivity;
import com.galbevo.pos.PosMetrics;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.Store;

/** All machines: paging, the product filter, SN search and scan. */
public class AllMachineActivityTest extends MachineTeamServerTest {

    /** The partner's machines in hand (the seed's table is shared with other products' parts). */
    private int inHand(java.util.function.Predicate<JsonObject> filter) {
        // Counts rows of the server's machines table that the partner owns and that have no
        // transferNo, then narrows them with the given filter. With m -> true it gives the full
        // total the screen should show.
        return server.store.rows("machines", m -> PARTNER_NO.equals(Store.text(m, "ownerBuddyNo"))
                && !m.has("transferNo") && filter.test(m)).size();
    }

    /**
     * Takes the first attached fragment as the list. The cast fails if another fragment is
     * attached ahead of it.
     */
    private static AllMachineFragment list(AllMachineActivity screen) {
        return (AllMachineFragment) screen.getSupportFragmentManager().getFragments().get(0);
    }

    /** Signed in as the partner, opens all machines and waits for the first page of them all. */
    private AllMachineActivity openFirstPage() {
        signIn(PARTNER);
        AllMachineActivity screen = open("/machine/allMachine");
        RecyclerView rows = screen.findViewById(R.id.rvList);
        TextView total = screen.findViewById(R.id.tvTotalCount);
        int all = inHand(m -> true);
        // Both conditions are needed, because the adapter is set only once the list exists and the
        // total label changes only when the first page's answer arrives. With 23 machines in hand,
        // for example, the label must equal the total text built around 23.
        waitFor("the first page", () -> rows.getAdapter() != null && ("总计: " + all + "台").contentEquals(total.getText()));
        return screen;
    }

    @Test
    public void listsEveryMachinePageByPageAndFiltersByProduct() {
        AllMachineActivity screen = openFirstPage();
        RecyclerView rows = screen.findViewById(R.id.rvList);
        TextView total = screen.findViewById(R.id.tvTotalCount);
        int all = inHand(m -> true);
        // ten a page (and the load-more footer)
        assertEquals(10, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        // Calling the load-more callback directly requests the next page without scrolling the
        // list.
        list(screen).onLoadMoreRequested();
        // The second page adds up to ten more rows. With 23 machines the list holds 20; with 14 it
        // stops at 14.
        waitFor("the second page", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == Math.min(all, 20));

        // Keeps the index of the last product whose type is 20. If no product has that type, bpos
        // stays -1 and onItemSelected receives -1.
        int bpos = -1;
        for (int i = 0; i < screen.getProductList().size(); i++) {
            PosMetrics product = screen.getProductList().get(i);
            if (product.getProductType() == 20) {
                bpos = i;
            }
        }
        screen.onItemSelected(bpos);
        int bposCount = inHand(m -> Store.number(m, "productType") == 20);
        waitFor("the product's machines", () -> ("总计: " + bposCount + "台").contentEquals(total.getText()));
        // After the product filter, the first row must be the first product type 20 machine in the
        // seed.
        assertEquals("SN: KQ20A0001", ((TextView) rowAt(rows, 0).findViewById(R.id.tvSn)).getText().toString());

        tap(screen, R.id.ll_right);
        assertNotNull(started(TransferRecordActivity.class));
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() {
        AllMachineActivity screen = openFirstPage();
        RecyclerView rows = screen.findViewById(R.id.rvList);
        int all = inHand(m -> true);
        // Makes the stub server refuse the machine query once for page 2. The next load-more
        // therefore gets an error, and the screen shows the busy toast.
        refuseOnce("rest/machine/machinequery", 2);
        list(screen).onLoadMoreRequested();
        waitFor("the refusal", () -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));

        // The second request must ask for page 2 again instead of skipping ahead. The assertion
        // below checks that exactly min(all, 20) rows are loaded.
        list(screen).onLoadMoreRequested();
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter();
        waitFor("the next page", () -> adapter.getData().size() > 10);
        assertEquals(Math.min(all, 20), adapter.getData().size());
    }

    @Test
    public void searchesBySnTypedOrScanned() {
        signIn(PARTNER);
        AllMachineActivity screen = open("/machine/allMachine");
        TextView total = screen.findViewById(R.id.tvTotalCount);
        int all = inHand(m -> true);
        waitFor("the first page", () -> ("总计: " + all + "台").contentEquals(total.getText()));

        EditText search = screen.findViewById(R.id.etSearch);
        search.setText("EP40B");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        int epos = inHand(m -> Store.text(m, "snNo").contains("EP40B"));
        waitFor("the E-POS machines", () -> ("总计: " + epos + "台").contentEquals(total.getText()));

        // onActivityResult is protected, so reflection delivers the scan result as if the scan
        // screen had returned request code 100 with RESULT_OK and the SN in the result extra.
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "onActivityResult",
                ClassParameter.from(int.class, 100), ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().putExtra("result", "KQ20A0005")));
        waitFor("the scanned machine", () -> "总计: 1台".contentEquals(total.getText()));
        // The scanned SN must also be written into the search field.
        assertEquals("KQ20A0005", search.getText().toString());
    }
}
