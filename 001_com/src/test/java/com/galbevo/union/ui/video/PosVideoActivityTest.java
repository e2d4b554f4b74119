/*
 * Follows the withdraw button on the earnings tab for H1000001. The video offer appears in a
 * window and leads to PosVideoActivity, whose 30-second video must end before the answer buttons
 * show. Choosing the wait-for-call answer and confirming it starts WithdrawActivity with the
 * balance passed as total. answers reads the contact types the server stored for this user, and
 * the last click checks that, once the answer is given, withdrawing opens directly.
 */
package com.galbevo.union.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.main.EarningFragment;
import com.galbevo.union.ui.main.MainActivity;
import com.galbevo.union.ui.withdraw.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/**
 * A partner with silent merchants who wants to withdraw first watches the promotion video
 * and answers how to be called back; then the withdraw screen opens, and next time at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PosVideoActivityTest extends UnionServerTest {

    /**
     * Collects the contactType of each promoteAnswers row for H1000001, in the order the store
     * returns them.
     */
    private List<Long> answers() {
        List<Long> types = new ArrayList<>();
        server.store.rows("promoteAnswers", row -> "H1000001".equals(Store.text(row, "buddyNo")))
                .forEach(row -> types.add(Store.number(row, "contactType")));
        return types;
    }

    @Test
    public void theVideoAndTheCallBackAnswerLeadToTheWithdrawScreen() {
        // Registers the video URL with ShadowMediaPlayer as 30000 ms long with no preparation
        // delay, so playback only completes once the main looper's clock moves past 30 seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://h5.payment.example/video/promote.mp4"),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        MainActivity main = openMain("13800000001");
        click(main.findViewById(R.id.llEarning));
        View tab = main.getSupportFragmentManager().findFragmentByTag(EarningFragment.class.getName()).requireView();
        waitFor("the earnings", () -> shows(tab, "48,652.30"));
        click(tab.findViewById(R.id.flWithdraw));
        // The offer is shown in a separate window, so it is searched for across windows rather
        // than in the activity.
        waitFor("the video offer", () -> inWindows(R.id.videoEntry) != null);
        click(inWindows(R.id.videoEntry));
        Intent intent = started(main, PosVideoActivity.class);
        assertNotNull(intent);

        // startActivity is only recorded under Robolectric, so the recorded intent is used to
        // build a real PosVideoActivity.
        PosVideoActivity video = Robolectric.buildActivity(PosVideoActivity.class, intent).setup().get();
        waitFor("the contacts", () -> shows(video.getWindow().getDecorView(), "总部给我致电"));
        // Moving the clock 31 seconds passes the 30-second video, and its completion makes
        // llButtons visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, video.findViewById(R.id.llButtons).getVisibility());

        click(video.findViewById(R.id.rlWaitCall));
        waitFor("the confirmation", () -> inWindows(R.id.ll_sure) != null);
        click(inWindows(R.id.ll_sure));
        Intent withdraw = started(video, WithdrawActivity.class);
        assertNotNull(withdraw);
        // The total extra must equal the balanceAmount the server holds, in the same unit.
        assertEquals(Store.number(server.store.first("incomes", "buddyNo", "H1000001"), "balanceAmount"),
                withdraw.getLongExtra("total", 0L));
        // The answer is stored asynchronously, so the test waits for type 1. The full list must
        // then be 3, 4 and 1, with the new answer last.
        waitFor("the answers", () -> answers().contains(1L));
        assertEquals(List.of(3L, 4L, 1L), answers());

        // answered this month: straight to withdrawing
        click(tab.findViewById(R.id.flWithdraw));
        // tab is still attached to main. This time the click starts the withdraw screen from main
        // without the video offer.
        waitFor("the withdraw screen", () -> started(main, WithdrawActivity.class) != null);
    }
}
