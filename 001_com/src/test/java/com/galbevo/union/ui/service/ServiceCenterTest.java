/*
 * Walks the help centre, opened from the me tab, against the test server's questions. The first
 * screen shows the common questions. A category row leads to that category's questions, each
 * question opens ProblemDetailActivity, and a keyword search must return exactly one match. A
 * second test rates an answer as useful and checks that the server stored the verdict under the
 * user and question and that the box stays checked. Each new screen is taken with openNext from
 * the screen that started it.
 */
package com.galbevo.union.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The help centre from the "me" tab: the common questions, a category's questions, and a
 * question's answer from either or from a search.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCenterTest extends UnionServerTest {

    @Test
    public void commonQuestionsCategoriesAndASearchedAnswer() {
        ServiceCenterActivity center = openServiceCenter();
        View root = center.getWindow().getDecorView();
        // The common list holds only the questions marked as common. 分润如何计算？ must not appear among
        // them.
        waitFor("the common questions", () -> shows(root, "收益什么时候到账？") && shows(root, "提现多久到账？"));
        assertFalse(shows(root, "分润如何计算？"));

        RecyclerView categories = center.findViewById(R.id.rvHelpList);
        waitFor("the categories", () -> rowShowing(categories, "提现问题") != null);
        click(rowShowing(categories, "提现问题"));
        ServiceCategoryActivity category = openNext(center, ServiceCategoryActivity.class);
        // Category rows are prefixed with an index and two spaces, so the row is matched as 2
        // 提现失败怎么办？, while the detail shows the bare question.
        waitFor("the category's questions", () -> shows(category.getWindow().getDecorView(), "2  提现失败怎么办？"));
        click(rowShowing(category.findViewById(R.id.rvList), "2  提现失败怎么办？"));
        assertTrue(shows(openNext(category, ProblemDetailActivity.class).getWindow().getDecorView(), "提现失败怎么办？"));
        // The center activity is still alive after the category flow, so its common list is
        // clicked directly.
        click(rowShowing(center.findViewById(R.id.rvProblemList), "收益什么时候到账？"));
        assertTrue(shows(openNext(center, ProblemDetailActivity.class).getWindow().getDecorView(), "收益什么时候到账？"));

        click(center.findViewById(R.id.tvSearchProblem));
        SearchProblemActivity search = openNext(center, SearchProblemActivity.class);
        EditText keyword = search.findViewById(R.id.etProblem);
        keyword.setText("开机");
        // The search is triggered by sending the IME search action to the field, as the keyboard's
        // search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rvList);
        waitFor("the search", () -> rowShowing(found, "机具无法开机怎么办？") != null);
        // Only one question contains 开机, so the result list must hold exactly one item.
        assertEquals(1, found.getAdapter().getItemCount());

        click(rowShowing(found, "机具无法开机怎么办？"));
        ProblemDetailActivity detail = openNext(search, ProblemDetailActivity.class);
        // settle lets the detail's pending loading finish before its text is checked.
        settle();
        assertTrue(shows(detail.getWindow().getDecorView(), "机具无法开机怎么办？"));
    }

    /** 有用 on a common question's answer is stored as the user's verdict and shows ticked. */
    @Test
    public void anAnswerIsRatedUseful() {
        ServiceCenterActivity center = openServiceCenter();
        RecyclerView questions = center.findViewById(R.id.rvProblemList);
        waitFor("the common questions", () -> rowShowing(questions, "收益什么时候到账？") != null);
        click(rowShowing(questions, "收益什么时候到账？"));
        ProblemDetailActivity detail = openNext(center, ProblemDetailActivity.class);
        // answerRequests is called before and after the click, so the requests the detail issues
        // are answered by the server.
        answerRequests(server);
        click(detail.findViewById(R.id.cvUseful));
        // The answerComments key joins the signed-in phone number and question id 101 with #.
        waitFor("the verdict", () -> server.store.first("answerComments", "key", "13800000001#101") != null);
        answerRequests(server);
        // Status 0 is the value stored for the 有用 verdict.
        assertEquals(0, stubserver.Store.number(server.store.first("answerComments", "key", "13800000001#101"), "status"));
        assertTrue(((android.widget.Checkable) detail.findViewById(R.id.cvUseful)).isChecked());
    }

    /** The help centre, as the my tab's service icon opens it. */
    private ServiceCenterActivity openServiceCenter() {
        return openFromMeTab("13800000001", R.id.ivService, ServiceCenterActivity.class);
    }
}
