/*
 * Opens the invite screen from the home tab's icon list and waits for the posters loaded by
 * request. It then follows the first poster to the full-size image screen and checks the image URL
 * handed to it.
 */
package com.galbevo.union.ui.invite;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.main.MainActivity;
import com.galbevo.union.ui.main.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Inviting friends from the home icon: the posters and news, one shown large. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest extends UnionServerTest {

    @Test
    public void thePostersAreListedAndOneIsShownLarge() {
        MainActivity main = openMain("13800000001");
        View tab = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).requireView();
        // The icons arrive by request, so the row is polled for before it is clicked.
        waitFor("the icons", () -> rowAnywhere(tab, "邀请好友") != null);
        click(rowAnywhere(tab, "邀请好友"));
        InviteFriendActivity invite = openNext(main, InviteFriendActivity.class);
        View root = invite.getWindow().getDecorView();
        waitFor("the posters", () -> rowAnywhere(root, "11月团队交易额再创新高，感谢每一位伙伴！") != null);
        assertEquals("推荐码: H1000001", ((android.widget.TextView) invite.findViewById(R.id.tvRecommendCode)).getText().toString());

        // The matching row's parent is the poster list, and its first child is the first poster,
        // whichever row matched the text.
        View first = ((RecyclerView) rowAnywhere(root, "11月团队交易额再创新高，感谢每一位伙伴！").getParent()).getChildAt(0);
        click(first.findViewById(R.id.ivIcon));
        ImageShowActivity shown = openNext(invite, ImageShowActivity.class);
        // The image screen receives the poster's URL in the imgUrl extra.
        assertEquals("https://img.payment.example/poster/winter.png", shown.getIntent().getStringExtra("imgUrl"));
    }
}
