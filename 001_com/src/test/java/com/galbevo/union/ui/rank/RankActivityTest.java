/*
 * Opens the ranking screen from the earnings tab of partner 13800000001. It checks the partner's
 * own activation line and both rank numbers. It then checks that the activation ranking list holds
 * three rows, with 王芳 at 20户 on top.
 */
package com.galbevo.union.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.main.EarningFragment;
import com.galbevo.union.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rankings from the earnings tab: one's own places and the activation ranking. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest extends UnionServerTest {

    @Test
    public void ownPlacesAndTheActivationRanking() {
        MainActivity main = openMain("13800000001");
        click(main.findViewById(R.id.llEarning));
        View tab = main.getSupportFragmentManager().findFragmentByTag(EarningFragment.class.getName()).requireView();
        click(tab.findViewById(R.id.llRank));
        RankActivity rank = openNext(main, RankActivity.class);
        // The rank numbers below are asserted without a wait, so the test first waits for the
        // activation line to be filled.
        waitFor("the own places", () -> "昨日激活：12户".contentEquals(((TextView) rank.findViewById(R.id.tvActNum)).getText()));
        assertEquals("2", ((TextView) rank.findViewById(R.id.tvActRankNo)).getText().toString());
        assertEquals("2", ((TextView) rank.findViewById(R.id.tvProfitRankNo)).getText().toString());

        RecyclerView list = rank.findViewById(R.id.rvRank);
        // The adapter is set only once the list has loaded, hence the null check before the
        // three-row count.
        waitFor("the ranking", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // getChildAt(0) needs the first row laid out; it is the top of the ranking.
        View first = list.getChildAt(0);
        assertNotNull(first);
        assertEquals("王芳", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("20户", ((TextView) first.findViewById(R.id.tv_activity_num)).getText().toString());
    }
}
