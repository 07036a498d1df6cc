package com.pelvador.business;

/**
 * The playback built for every player type other than "h5" and "flash" (such as
 * common.Constants.TYPE_H5_NEW). It plays as WatchPlaybackFlash does.
 */
public class WatchPlaybackH5New extends WatchPlaybackFlash {

    WatchPlaybackH5New(Playback.Builder builder) {
        super(builder);
    }
}
