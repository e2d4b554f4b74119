/*
 * Opens the task centre from the "me" tab as partner 13800000001. The first test turns the task
 * ads on in the server's advert switch, then reads the two tasks' counts and the month's records.
 * The second test taps each task's rule text and checks that the started screen's path extra
 * points to that product's own rule page.
 */
package com.galbevo.union.ui.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The task centre from the "me" tab: the tasks' counts and, where the server turns the
 * task ads on, the records of the month.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest extends UnionServerTest {

    @Test
    public void tasksAndTheirRecords() {
        // The switch is set before the centre opens, so its first load already sees the records
        // turned on.
        server.store.object("advertSwitch").addProperty("adInTaskActivitySwitch", 1);
        TaskCenterActivity center = openTaskCenter();
        TextView count = center.findViewById(R.id.tvMposTaskNum);
        // Each count reads as x/y: 1/5 for the first task and 0/3 for the second.
        waitFor("the tasks", () -> "1/5".contentEquals(count.getText()));
        assertEquals("0/3", ((TextView) center.findViewById(R.id.tvKssposTaskNum)).getText().toString());

        click(center.findViewById(R.id.rl_right));
        TaskListActivity records = openNext(center, TaskListActivity.class);
        RecyclerView list = records.findViewById(R.id.rvList);
        // Each record is numbered, starting with 第1次.
        waitFor("the records", () -> shows(list, "观看广告 第1次"));
    }

    /** Each task's words open its own product's rule page. */
    @Test
    public void eachTaskOpensItsOwnRule() {
        TaskCenterActivity center = openTaskCenter();
        TextView mpos = center.findViewById(R.id.tvMposRule);
        waitFor("the tasks", () -> mpos.getText().toString().startsWith("观看广告服务费最高涨"));

        // The rule text's parent row is clicked, as a user would tap it.
        click((View) mpos.getParent());
        // The started intent is taken from the application's shadow, and its path extra names the
        // rule page.
        assertEquals("https://h5.payment.example/task/mpos.html",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("path"));
        click((View) center.findViewById(R.id.tvKssposRule).getParent());
        assertEquals("https://h5.payment.example/task/kss-sign.html",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("path"));
    }

    /** Me → 任务中心, as partner 13800000001. */
    private TaskCenterActivity openTaskCenter() {
        return openFromMeTab("13800000001", R.id.llTaskCenter, TaskCenterActivity.class);
    }
}
