package com.pelvador.business;

import android.content.Context;
import android.view.SurfaceView;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.player.PlayerListener;
import com.pelvador.player.vod.VodPlayerView;

import java.util.List;

/**
 * 点播: where an app gets the playback of a recorded webinar. The Builder takes the context, the
 * view to play in (a SurfaceView or a VodPlayerView), the player listener and the callback of the
 * document and whiteboard events, and builds the playback of the webinar's player type.
 */
public class WatchPlayback {

    /**
     * The document and whiteboard events of a playback, as its play position passes them and
     * after a seek.
     */
    public interface DocumentEventCallback {
        /**
         * The events of a key up to the play position: Playback.SHOW_DOC_KEY (document shown or
         * hidden), Playback.BOARD_KEY (whiteboard), "doc/page" (a document page and its
         * scrolls), or "empty" (no document page yet).
         */
        void onEvent(String key, List<MessageServer.MsgInfo> msgInfos);

        /** One event that the play position passed. */
        void onEvent(MessageServer.MsgInfo msgInfo);
    }

    public static class Builder {
        Context context;
        SurfaceView surfaceView;
        VodPlayerView vodPlayerView;
        PlayerListener listener;
        DocumentEventCallback docCallback;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder surfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public Builder vodPlayerView(VodPlayerView vodPlayerView) {
            this.vodPlayerView = vodPlayerView;
            return this;
        }

        public Builder listener(PlayerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder docCallback(DocumentEventCallback docCallback) {
            this.docCallback = docCallback;
            return this;
        }

        /**
         * The playback of the webinar's player type (webinarInfo.player: common.Constants
         * TYPE_FLASH, TYPE_H5 or another), with the webinar info set.
         */
        public WatchPlaybackFlash build(WebinarInfo webinarInfo) {
            Playback.Builder builder = new Playback.Builder();
            builder.context(context).surfaceView(surfaceView).vodPlayerView(vodPlayerView).listener(listener)
                    .docCallback(docCallback);
            WatchPlaybackFlash playback = (WatchPlaybackFlash) builder.build(webinarInfo.player);
            playback.setWebinarInfo(webinarInfo);
            return playback;
        }
    }
}
