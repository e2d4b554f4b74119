/*
 * Checks transferring unbound Jinli cards to a team partner, chosen one by one, by a serial range
 * or by box, plus the transfer records. Tests open the unbound screen from the card home and find
 * each pager page's fragment view. They drive the transfer and check pop-ups taken from
 * Robolectric's latest popup window. Results are read back from the server store's
 * machineTransfers rows through transfersTo, and from the counts the screens show.
 */
package com.galbevo.jinlicard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbevo.card.CardServerTest;
import com.galbevo.jinlicard.R;
import com.galbevo.jinlicard.ui.main.CardMainActivity;
import com.galbevo.jinlicard.ui.transferRecord.TransferRecordActivity;
import com.galbevo.jinlicard.ui.transferRecord.TransferRecordDetailActivity;
import com.galbevo.jinlicard.ui.unbind.BoxSelectFragment;
import com.galbevo.jinlicard.ui.unbind.MachineUnBindNewActivity;
import com.galbevo.jinlicard.ui.unbind.SinglesSelectFragment;
import com.galbevo.jinlicard.ui.unbind.StartEndSelectFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Unbound Jinli cards go to a partner of the team; the transfer records. */
public class JinliTransferTest extends CardServerTest {

    /**
     * Opens the card home by router path, taps the unbound entry and builds the screen it starts.
     */
    private MachineUnBindNewActivity unbound() {
        CardMainActivity home = open("/jinlicard/jinliMain");
        tap(home, R.id.llUnBind);
        return follow(MachineUnBindNewActivity.class);
    }

    /**
     * Returns the view of the first fragment of that type; a pager page not yet created throws
     * AssertionError.
     */
    private static <T extends Fragment> View page(MachineUnBindNewActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.requireView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Needs the position's holder to be laid out, since it taps its item view.
     */
    private static void tapRow(RecyclerView list, int position) {
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Fails the test unless the most recent popup window is still showing.
     */
    private static View popup() {
        PopupWindow window = shadowOf(app()).getLatestPopupWindow();
        assertTrue(window != null && window.isShowing());
        return window.getContentView();
    }

    /** In the transfer pop-up: finds the partner and picks them. */
    private static void pickPartner(String buddyNo) {
        View transfer = popup();
        EditText search = transfer.findViewById(R.id.et_buddyNO);
        search.setText(buddyNo);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView buddies = transfer.findViewById(R.id.rvList);
        // Waits for exactly one result whose holder is laid out, so tapRow can tap it.
        waitFor("the partner", () -> buddies.getAdapter().getItemCount() == 1 && buddies.findViewHolderForAdapterPosition(0) != null);
        tapRow(buddies, 0);
        tap(transfer.findViewById(R.id.hc_sure));
    }

    /**
     * Keeps only transfers from the signed-in partner to that buddy number whose status is 0.
     */
    private List<JsonObject> transfersTo(String buddyNo) {
        return server.store.rows("machineTransfers", t -> buddyNo.equals(stubserver.Store.text(t, "toBuddyNo"))
                && PARTNER_NO.equals(stubserver.Store.text(t, "fromBuddyNo")) && stubserver.Store.number(t, "status") == 0);
    }

    @Test
    public void chosenCardsGoToAPartnerAndShowInTheRecords() {
        MachineUnBindNewActivity activity = unbound();
        View singles = page(activity, SinglesSelectFragment.class);
        waitFor("the unbound cards", () -> "4".equals(((TextView) singles.findViewById(R.id.tvTotalNum)).getText().toString()));
        RecyclerView cards = singles.findViewById(R.id.rvList);
        // Each tap selects a card, so the first two rows become the batch.
        tapRow(cards, 0);
        tapRow(cards, 1);
        tap(singles.findViewById(R.id.tvTransfer));
        // The count in the transfer pop-up reflects the two selected cards.
        assertTrue(((TextView) popup().findViewById(R.id.tv_content)).getText().toString().contains("共划拨2张"));
        pickPartner("H1000003");
        // the check pop-up names the partner and the cards
        assertTrue(((TextView) popup().findViewById(R.id.tvTip)).getText().toString().contains("H1000003"));
        tap(popup().findViewById(R.id.tvSure));
        waitFor("the transfer", () -> "划拨成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, transfersTo("H1000003").size());
        // snNos is a JSON array, so its string form lists both serials in order.
        assertEquals("[\"JL90000001\",\"JL90000002\"]", transfersTo("H1000003").get(0).get("snNos").toString());
        // Four unbound cards minus the two moved leaves 2.
        waitFor("the cards left", () -> "2".equals(((TextView) singles.findViewById(R.id.tvTotalNum)).getText().toString()));

        tap(activity, R.id.llRecord);
        TransferRecordActivity records = follow(TransferRecordActivity.class);
        // two earlier transfers of one card each, and this one
        waitFor("the records", () -> "4".equals(((TextView) records.findViewById(R.id.tvTotalNum)).getText().toString()));
        RecyclerView list = records.findViewById(R.id.rvList);
        tapRow(list, 0);
        TransferRecordDetailActivity detail = follow(TransferRecordDetailActivity.class);
        waitFor("the transferred cards", () -> shows(detail, "JL90000001") && shows(detail, "JL90000002"));
        assertTrue(showsPart(root(detail), "H1000003"));
    }

    @Test
    public void aRangeOfCardsGoesToAPartner() {
        MachineUnBindNewActivity activity = unbound();
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(2);
        settle();
        View range = page(activity, StartEndSelectFragment.class);
        ((EditText) range.findViewById(R.id.etStartSn)).setText("JL90000003");
        ((EditText) range.findViewById(R.id.etEndSn)).setText("JL90000004");
        tap(range.findViewById(R.id.tvTransfer));
        pickPartner("H1000003");
        waitFor("the transfer", () -> "划拨成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[\"JL90000003\",\"JL90000004\"]", transfersTo("H1000003").get(0).get("snNos").toString());
        // After a successful transfer the start field is emptied.
        assertEquals("", ((EditText) range.findViewById(R.id.etStartSn)).getText().toString());
    }

    @Test
    public void aBoxListsEveryCardOfTheBox() {
        MachineUnBindNewActivity activity = unbound();
        View box = page(activity, BoxSelectFragment.class);
        EditText search = box.findViewById(R.id.etSearch);
        search.setText("JL90000002");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching by one card's serial lists its whole box, which holds three cards.
        waitFor("the box", () -> "3".equals(((TextView) box.findViewById(R.id.tvTotalNum)).getText().toString()));
    }

    @Test
    public void noTransferWithoutAPartner() {
        MachineUnBindNewActivity activity = unbound();
        View singles = page(activity, SinglesSelectFragment.class);
        RecyclerView cards = singles.findViewById(R.id.rvList);
        waitFor("the unbound cards", () -> cards.getAdapter().getItemCount() == 4);
        tap(singles.findViewById(R.id.tvTransfer));
        // With nothing selected the transfer is refused by toast, before any pop-up.
        assertEquals("请选择一张或多张锦鲤卡", ShadowToast.getTextOfLatestToast());
        tapRow(cards, 0);
        tap(singles.findViewById(R.id.tvTransfer));
        // Confirming without a searched partner is refused too.
        tap(popup().findViewById(R.id.hc_sure));
        assertEquals("请选择要划拨的服务商", ShadowToast.getTextOfLatestToast());
        // Neither refusal may leave a transfer row in the store.
        assertTrue(transfersTo("H1000003").isEmpty());
    }
}
