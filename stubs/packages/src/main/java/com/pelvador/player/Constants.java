/*
 * Stand-in for the outside video player package com.pelvador.player (not served by any
 * registry): the player's states and the codes it reports to its PlayerListener.
 */
package com.pelvador.player;

public class Constants {

    /** NONE: nothing loaded (or released); BUFFER: loading an address; START: playing. */
    public enum State {
        NONE, BUFFER, START, PAUSE, STOP, END
    }

    /** onEvent: the player muted or unmuted its sound. */
    public static final int EVENT_MUTE = 1;
    public static final int EVENT_UNMUTE = 2;

    /** onError: an address could not be played; the inner code is the server's (-1: no answer). */
    public static final int ERROR_PLAY = 1;
}
