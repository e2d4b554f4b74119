/*
 * Opens the grade screen from the "me" tab, then the promotion card by route from the main screen,
 * then the good-news screen directly with a content extra. Each test checks the text these screens
 * show for the seed user.
 */
package com.galbevo.union.ui.grade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The grade page with the privileges of the partner's grade, the promotion
 * card a route opens, and the good-news list.
 */
@RunWith(RobolectricTestRunner.class)
public class GradeJobsTest extends UnionServerTest {

    @Test
    public void theGradePageListsThePrivilegesOfTheGrade() {
        UserGradeActivity grade = openFromMeTab("13800000001", R.id.rlGrade, UserGradeActivity.class);
        View root = grade.getWindow().getDecorView();
        RecyclerView list = grade.findViewById(R.id.rvList);
        // The privileges load by request, so the list is polled until it holds the grade's three
        // entries.
        waitFor("the privileges", () -> list.getAdapter().getItemCount() == 3);
        assertTrue(shows(root, "推广奖励"));
        assertEquals("K5专享", ((TextView) grade.findViewById(R.id.tvK5Name)).getText().toString());
    }

    @Test
    public void thePromotionCardAndTheGoodNews() {
        MainActivity main = openMain("13800000001");
        ARouter.getInstance().build("/hclm/upGrade").withString("content", "恭喜您晋升银牌伙伴").navigation(main);
        // The route is navigated from the main screen and only recorded; openNext builds the card
        // from it.
        UpGradeActivity card = openNext(main, UpGradeActivity.class);
        View root = card.getWindow().getDecorView();
        // the card shows the partner's next step in place of the route's content
        assertTrue(shows(root, "再交易35万元升级金牌伙伴"));
        assertTrue(shows(root, "张伟的推荐码: H1000001"));

        // The good-news screen is opened directly with its content extra, since no screen in these
        // tests starts it.
        HappyReportActivity report = open(HappyReportActivity.class, new Intent().putExtra("content", "20261213"));
        waitFor("the good news", () -> shows(report.getWindow().getDecorView(), "交易冠军-晋升名单"));
    }
}
