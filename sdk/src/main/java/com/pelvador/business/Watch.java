package com.pelvador.business;

import android.graphics.Bitmap;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.player.PlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

import java.util.List;

/**
 * 观看基类: the webinar being watched, how its video is scaled, the listener of its player, and
 * the play addresses that the webinar info gives.
 */
abstract class Watch {
    protected WebinarInfo webinarInfo;
    protected int scaleType;
    protected PlayerListener listener;

    public void setWebinarInfo(WebinarInfo webinarInfo) {
        this.webinarInfo = webinarInfo;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public abstract boolean isPlaying();

    public abstract void mute();

    public abstract void unMute();

    public abstract void setDefinition(String dpi);

    public abstract void start();

    public abstract void stop();

    public abstract void destroy();

    public abstract boolean setVideoBackgroundColor(int color);

    public abstract boolean setVideoBackgroundImage(Bitmap bitmap);

    public abstract boolean takeVideoScreenshot(VHVideoPlayerView.ScreenShotCallback callback);

    public abstract void startPlay(String videoPath);

    public abstract void releasePlayer();

    public abstract void initWH(int width, int height);

    public abstract String getOriginalUrl();

    /**
     * The webinar's play address (video), with "{definition}" where the player puts the
     * definition it was given; "" when the webinar info has none.
     */
    protected String setRefreshURL() {
        return webinarInfo == null || webinarInfo.video == null ? "" : webinarInfo.video;
    }

    /**
     * The address of the webinar's default definition, the first of its qualities ("same" when
     * it lists none), which the player plays where the chosen definition is refused.
     */
    protected String setDefaultURL() {
        List<String> qualities = webinarInfo == null ? null : webinarInfo.qualities;
        String definition = qualities == null || qualities.isEmpty() ? "same" : qualities.get(0);
        return setRefreshURL().replace("{definition}", definition);
    }
}
