package com.pelvador.business;

/**
 * 点播 H5兼容方案: the playback built for the "h5" player type. It plays as WatchPlaybackFlash
 * does.
 */
public class WatchPlaybackH5 extends WatchPlaybackFlash {

    WatchPlaybackH5(Playback.Builder builder) {
        super(builder);
    }
}
