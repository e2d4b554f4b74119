/*
 * Exercises the activated and not-activated machine lists against the stub server from
 * MachineTeamServerTest, signing in as the partner and opening each screen by its route with a
 * productType extra. Both list screens and the search screen host their rows in a
 * LoadMoreFragment, so the two private helpers find that fragment and read its adapter data, which
 * the waits and assertions use. When a test needs more than one page, it inserts copies of a
 * seeded machine before signing in.
 */
package com.galbevo.machine.ui.machineActive;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.ui.LoadMoreFragment;
import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.MachineDetailBean;
import com.galbevo.machine.ui.machineUnActive.MachineUnActiveActivity;

import org.junit.Test;

import java.util.List;

/** The activated and the not-activated machines: policy filter, SN search, SN copy. */
public class MachineActiveActivityTest extends MachineTeamServerTest {

    /**
     * Returns the first LoadMoreFragment in the activity's fragment manager, so one helper serves
     * the list screen and the search screen. The cast is unchecked because generic types are
     * erased at run time, and a screen without such a fragment fails with "no list" instead of a
     * NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private static LoadMoreFragment<?, MachineDetailBean> page(FragmentActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoadMoreFragment) {
                return (LoadMoreFragment<?, MachineDetailBean>) fragment;
            }
        }
        throw new AssertionError("no list");
    }

    /**
     * Reads the adapter's backing data rather than the views, so counts include rows that are not
     * laid out yet.
     */
    private static List<MachineDetailBean> rows(FragmentActivity screen) {
        return page(screen).getAdapter().getData();
    }

    @Test
    public void activatedMachinesAndTheirSearch() {
        signIn(PARTNER);
        MachineActiveActivity active = open("/machine/activeMachine", extras("productType", 20));
        // The count label is checked after the rows arrive, so it reflects the loaded total.
        waitFor("the activated machines", () -> rows(active).size() == 2);
        assertEquals("2", ((TextView) active.findViewById(R.id.tvTotalCount)).getText().toString());

        RecyclerView list = page(active).getRecyclerView();
        // The copy icon on the second row puts that machine's SN on the system clipboard, which is
        // read back through ClipboardManager.
        tap(rowAt(list, 1).findViewById(R.id.ivCopy));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("KQ20A0006", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(active, R.id.ll_right);
        MachineActiveSearchActivity search = follow(MachineActiveSearchActivity.class);
        EditText sn = search.findViewById(R.id.etSN);
        sn.setText("A0006");
        // The search runs on the keyboard's search action for the SN field, not on a button.
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the machine found", () -> rows(search).size() == 1);
        assertEquals("KQ20A0006", rows(search).get(0).getSnNo());
    }

    /** A second page of one search is loaded, then another SN is searched: it is found on its first page. */
    @Test
    public void aNewSearchAfterLoadingMoreStartsAtTheFirstPage() {
        // i runs from 10 to 34, giving the 25 SNs KQ20B0010 to KQ20B0034. None of them contains
        // A0006, so the later search matches only the seeded KQ20A0006.
        for (int i = 10; i < 35; i++) {
            com.google.gson.JsonObject copy = machine("KQ20A0006").deepCopy();
            copy.addProperty("snNo", "KQ20B00" + i);
            server.store.insert("machines", copy);
        }
        signIn(PARTNER);
        MachineActiveActivity active = open("/machine/activeMachine", extras("productType", 20));
        tap(active, R.id.ll_right);
        MachineActiveSearchActivity search = follow(MachineActiveSearchActivity.class);
        EditText sn = search.findViewById(R.id.etSN);
        sn.setText("KQ20B");
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Pages hold 20 rows here, so the first load shows 20 of the 25 copies and load-more adds
        // the last 5.
        waitFor("the first page", () -> rows(search).size() == 20);
        // Calls the fragment's load-more handler directly with its own refresh layout instead of
        // scrolling.
        page(search).onLoadMore(page(search).getRefreshLayout());
        waitFor("the second page", () -> rows(search).size() == 25);
        // A search after a page-two load must ask for page one again, because the single match is
        // listed only there.
        sn.setText("A0006");
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the machine found", () -> rows(search).size() == 1);
    }

    @Test
    public void notActivatedMachinesByPolicy() {
        signIn(PARTNER);
        // productType 40 selects the other product line, whose one bound but not activated machine
        // is EP40B0005.
        MachineUnActiveActivity unActive = open("/machine/unActiveMachine", extras("productType", 40));
        waitFor("the bound, not activated machines", () -> rows(unActive).size() == 1);
        assertEquals("EP40B0005", rows(unActive).get(0).getSnNo());
        assertEquals("1", ((TextView) unActive.findViewById(R.id.tvTotalCount)).getText().toString());

        tap(unActive, R.id.tvFilter);
        // The filter opens a popup whose three policies load from the server; the third one is
        // chosen.
        RecyclerView policies = popup().findViewById(R.id.rvList);
        waitFor("the policies", () -> policies.getAdapter().getItemCount() == 3);
        tap(rowAt(policies, 2));
        waitFor("none under 畅享满额返现", () -> rows(unActive).isEmpty());
    }
}
