/*
 * Stand-in for the outside video player package com.pelvador.player (not served by any
 * registry): the live player view; only its screenshot callback type is used, as a parameter.
 */
package com.pelvador.player.stream.play.impl;

public class VHVideoPlayerView {

    public interface ScreenShotCallback {
    }
}
