/*
 * Chooses the VideoPlayer for an ad. Ads that are not videos get ImageVideoPlayer. Video ads with
 * a template and the setting bit on get a DlVideoPlayer if it reports ready. Every other case gets
 * NormalVideoPlayer.
 */
package com.qq.e.comm.plugin.nativeadunified.player;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.comm.plugin.gdtnativead.player.CoverView.CoverListener;
import com.qq.e.comm.plugin.media.video.SdkPlayer.PlayerListener;
import com.qq.e.comm.plugin.nativeadunified.NativeAdCallback;
import com.qq.e.comm.plugin.nativeadunified.NativeAdData;
import com.qq.e.comm.plugin.settings.SdkSettings;

public class VideoPlayerFactory {
    public static VideoPlayer create(Context context, NativeAdData ad, VideoOption videoOption, CoverListener coverListener, PlayerListener playerListener, NativeAdCallback callback, View.OnTouchListener touchListener, MediaView mediaView) {
        if (!ad.isVideo()) {
            return new ImageVideoPlayer(context, ad, callback, mediaView);
        }
        // Tests bit 0 of a per-position setting. The default 3 has that bit set, so the feature is
        // on when the setting is absent; a value of 2 gives 2 & 1 = 0, which turns it off.
        boolean enableDL = (SdkSettings.getInstance().getInt(ad.getPosId(), "nunrcfg", 3) & 1) == 1;
        if (ad.getTemplate() != null && enableDL) {
            DlVideoPlayer videoPlayer = new DlVideoPlayer(context, ad, videoOption, coverListener, playerListener, callback, touchListener, mediaView);
            // A DlVideoPlayer that is not ready is not returned, and the code falls through to
            // build a NormalVideoPlayer.
            if (videoPlayer.isReady()) {
                return videoPlayer;
            }
        }
        return new NormalVideoPlayer(context, ad, videoOption, coverListener, playerListener, callback, touchListener, mediaView);
    }
}
