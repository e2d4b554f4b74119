/*
 * Plays the promotion video through Robolectric's media player and checks the controller's states.
 * The media info is registered for the video's source before sign-in, the video activity is
 * opened, and the main looper is idled so that preparing and starting run. The private controller
 * and flags are read by reflection. Moving the looper clock forward makes the player reach the
 * end, or the scheduled error, and the tests then check the orientation, where the player sits and
 * the play button.
 */
package com.galbevo.commonbase.widget.commonVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbevo.commonbase.R;
import com.galbevo.commonbusiness.CoreJobTest;
import com.galbevo.union.ui.video.PosVideoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The promotion video plays full screen through the shared player, and leaves it at the end; a
 * playback error stops it without counting it as watched.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonVideoViewControllerTest extends CoreJobTest {

    @Test
    public void thePromotionVideoPlaysFullScreenToTheEnd() {
        // the device's media player knows the video (30 s) that the static resources name
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://h5.payment.example/video/promote.mp4"),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        signInToMain("13800000001");

        PosVideoActivity video = open(new Intent(main, PosVideoActivity.class));
        // Idling runs the posted prepare and start callbacks, so the player is playing before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        CommonVideoViewController controller = ReflectionHelpers.getField(video, "mController");
        HcCommonViedoPlayView player = video.findViewById(com.galbevo.union.R.id.vvPlay);
        ViewGroup page = (ViewGroup) player.getParent();

        assertTrue(controller.isFullScreen());
        // In full screen, the player is attached straight to the window's decor view.
        assertSame(video.getWindow().getDecorView(), page);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        // The 30000 ms duration is shown as "00:30".
        assertEquals("00:30", ((TextView) player.findViewById(R.id.tvEndTime)).getText().toString());
        assertTrue(player.findViewById(R.id.ivPlay).isSelected()); // playing

        // 31 s is one second past the 30 s duration, which is enough for completion to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        assertFalse(controller.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        // After completion the player is no longer attached to the decor view, and the activity's
        // button row is shown.
        assertFalse(player.getParent() == video.getWindow().getDecorView());
        assertEquals(View.VISIBLE, video.findViewById(com.galbevo.union.R.id.llButtons).getVisibility());
    }

    @Test
    public void aPlaybackErrorShowsThePlayerStopped() {
        // the connection drops 5 s into the video
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(30000, 0);
        // The error is scheduled 5000 ms in, with an unknown error and an IO extra.
        info.scheduleErrorAtOffset(5000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://h5.payment.example/video/promote.mp4"), info);
        signInToMain("13800000001");

        PosVideoActivity video = open(new Intent(main, PosVideoActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        HcCommonViedoPlayView player = video.findViewById(com.galbevo.union.R.id.vvPlay);
        assertTrue(player.findViewById(R.id.ivPlay).isSelected());

        // 6 s takes the clock one second past the error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertFalse(player.findViewById(R.id.ivPlay).isSelected()); // no longer shown as playing
        assertEquals(View.VISIBLE, player.findViewById(R.id.llControl).getVisibility());
        // The private `canWithdraw` flag stays false after the error.
        assertFalse(ReflectionHelpers.<Boolean>getField(video, "canWithdraw")); // not taken as watched
    }
}
